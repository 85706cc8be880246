package evratix.metagis.display;

import evratix.framework.system.IDisposable;
import evratix.metagis.drawing.Point;
import evratix.metagis.drawing.Rectangle;
import evratix.metagis.geometries.IGeoEnvelope;
import evratix.metagis.geometries.IGeoPoint;
import evratix.metagis.geometries.WKSPoint;

/// <summary>
	/// <para>Implemented by an object responsible for defining the data 
	/// coordinate system of a IScreenDisplay.</para>
	/// <para>IDisplayTransformation let's you do the following: </para>
	/// <list type="bullet">
	/// <item>-Define the data bounds of a IScreenDisplay (Bounds)</item>
	/// <item>-Define the device frame of a IScreenDisplay (DeviceFrame)</item>
	/// <item>-Get a fitted data bounds of data bounds (FittedBounds)</item>
	/// <item>-Define the scale of a IScreenDisplay (Resolution)</item>
	/// <item>-Transformation between map units and device units</item>
	/// </list>
	/// </summary>
	public interface IDisplayTransformation extends IDisposable
	{
		
		/// <summary>
		/// <para>The data bounds of a IScreenDisplay.</para>
		/// <para>The data bounds of a IScreenDisplay describe the geographic or data 
		/// extent of a map or dataset.</para>
		/// </summary>
		IGeoEnvelope getBounds();
		/**
		 * @see {@link #getBounds}
		 * @param value
		 */
		void setBounds(IGeoEnvelope value);
		
		/// <summary>
		/// <para>An integer that represents device dimensions of a IScreenDisplay.</para> 
		/// <para>A device frame contains a set of four pixel values that describe the 
		/// boundary of the device on which the map display is rendered.</para>
		/// </summary>
		Rectangle getDeviceFrame();
		/**
		 * @see {@link #getDeviceFrame}
		 * @param value
		 */
		void setDeviceFrame(Rectangle value);
		
		/// <summary>
		/// Provides the numeric scale of the IScreenDisplay.
		/// <value>A numeric scale measured in pixels per unit.</value>
		/// </summary>
		double getResolution();
		/**
		 * @see {@link #getResolution}
		 * @param value
		 */
		void setResolution(double value);

		
		/// <summary>
		/// Used to query how the DisplayTransformation is fitting the IEnvelope to the
		/// Rectangle.
		/// </summary>
		IGeoEnvelope getFittedBounds();
		
		/// <summary>
		/// Converts a point on the map to a point on the screen.
		/// </summary>
		/// <param name="x">X position of point.</param>
		/// <param name="y">Y position of point.</param>
		/// <param name="devicePoint">Returns a device point.</param>
		void queryDevicePoint(double x, double y, Point devicePoint);
		
		/// <summary>
		/// Converts a point on the map to a point on the screen.
		/// </summary>
		/// <param name="mapPoint">Requires a map point.</param>
		/// <param name="devicePoint">Returns a device point.</param>
		void queryDevicePoint(IGeoPoint mapPoint, Point devicePoint);

		/// <summary>
		/// Converts a point on the screen into a point on the map.
		/// </summary>
		/// <param name="devicePoint">Requires a device point.</param>
		/// <param name="mapPoint">Returns a map point.</param>
		void queryMapPoint(Point devicePoint, IGeoPoint mapPoint);
		/// <summary>
		/// Converts a point on the screen into a point on the map.
		/// </summary>
		/// <param name="x">X position of point.</param>
		/// <param name="y">Y position of point.</param>
		/// <param name="mapPoint">Returns a map point.</param>
		void queryMapPoint(int x, int y, IGeoPoint mapPoint);
		/// <summary>
		/// Convert a point represented in the viewing coordinate system to 
		/// the world coordinate system.
		/// </summary>
		/// <param name="x">x coordinates of point</param>
		/// <param name="y">y coordinates of point</param>
		IGeoPoint toMapPoint(int x, int y);
		/// <summary>
		/// Convert a point represented in the viewing coordinate system to 
		/// the world coordinate system.
		/// </summary>
		IGeoPoint toMapPoint(Point point);
		/**
		 * 
		 * Convert a point represented in the world coordinate system to the 
		 * viewing coordinate system.
		 * Param: a point represented in the world coordinate system.
		 * Return: a point represented in the viewing coordinate system.
		 */
		Point fromMapPoint(IGeoPoint mapPoint);
		/**
		 * 
		 * Convert a point represented in the world coordinate system to the 
		 * viewing coordinate system.
		 * Param: x and y coordinates in the world coordinate system.
		 * Return: a point represented in the viewing coordinate system.
		 */
		Point fromMapPoint(double x, double y);
		
		
		/**
		 * Convert a transformation betweent the world coordinate system and the device coordinate system.
		 * @param source points represented in the world coordinate system
		 * @param sourceOffset starting offset of source
		 * @param target points represented in the device coordinate system
		 * @param targetOffset starting offset of target
		 * @param count
		 * @param tranformation 
		 */
		void transformCoords(WKSPoint[] source, int sourceOffset, Point[] target, int targetOffset, int count, TransformationEnum tranformation);
		
		/**
		 * Convert a transformation betweent the world coordinate system and the device coordinate system.
		 * @param source points represented in the world coordinate system
		 * @param target points represented in the device coordinate system
		 * @param count
		 * @param tranformation 
		 */
		void transformCoords(WKSPoint[] source, Point[] target, int count, TransformationEnum tranformation);
		
		/**
		 * Convert a transformation betweent the world coordinate system and the device coordinate system.
		 * @param sourceRect represented in the world coordinate system
		 * @param deviceRect represented in the device coordinate system
		 * @param tranformation 
		 */
		void transformRect(IGeoEnvelope sourceRect, Rectangle deviceRect, TransformationEnum tranformation);
	}
