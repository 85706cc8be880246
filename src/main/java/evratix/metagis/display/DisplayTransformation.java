/*
 * Converts between map coordinates and device pixels through a native display transformation, and
 * reads and writes its map bounds, fitted bounds, device frame and resolution. Values coming back
 * from native code travel through an InteropParcel or array segments, which each method obtains,
 * fills or reads, and recycles in a finally block. The direction is chosen from the TO_DEVICE and
 * TO_MAP bits of a TransformationEnum, with TO_DEVICE tested first. Wrappers for existing handles
 * come from createDisplayTransformation, and most methods call checkDisposed before using mHandle.
 */
package evratix.metagis.display;

import evratix.metagis.drawing.Point;
import evratix.metagis.drawing.Rectangle;
import evratix.metagis.geometries.GeoEnvelope;
import evratix.metagis.geometries.GeoPoint;
import evratix.metagis.geometries.IGeoEnvelope;
import evratix.metagis.geometries.IGeoPoint;
import evratix.metagis.geometries.WKSPoint;
import evratix.metagis.interop.InteropParcel;
import evratix.metagis.system.DoubleArraySegment;
import evratix.metagis.system.GlobalRefObject;
import evratix.metagis.system.IntArraySegment;

public class DisplayTransformation extends GlobalRefObject implements IDisplayTransformation {

	protected DisplayTransformation(int hNativeObject, boolean addRef) {
		super(hNativeObject, addRef);
	}

	/**
	 * An invalid handle throws NullPointerException; a newly made wrapper passes addRef as true.
	 */
	public static IDisplayTransformation createDisplayTransformation(int hDisplayTransformation) {
		if(!isValidHandle(hDisplayTransformation)) throw new NullPointerException();
		
		IDisplayTransformation pDisplayTransformation = (IDisplayTransformation)fromHandle(hDisplayTransformation);
		if(pDisplayTransformation == null) { // 不存在托管部分对象
			pDisplayTransformation = new DisplayTransformation(hDisplayTransformation, true);
		}
		return pDisplayTransformation;
	}

	/**
	 * For TO_DEVICE, the native call fills the parcel and deviceRect is read from it only on
	 * success, so a failure leaves deviceRect unchanged. For TO_MAP, deviceRect is first written
	 * into the parcel as input and the map side is passed as mapRect's handle. If neither bit is
	 * set, nothing happens.
	 */
	@Override
	public void transformRect(IGeoEnvelope mapRect, Rectangle deviceRect, TransformationEnum options) {
		checkDisposed();
		
		int hMapRect = getNativeHandleThrowError(mapRect);
		
		InteropParcel pDevParcel = InteropParcel.obtain();
		int hDevParcel = pDevParcel.handle();
		int iOption = options.value();
		try {
			if((TransformationEnum.TO_DEVICE.value() & iOption) != 0) {
				if(NativeMethods.displayTransformationTransformRect(mHandle, hMapRect, hDevParcel, iOption)) {
					deviceRect.readFromParcel(pDevParcel, null);
				}
			} else if ((TransformationEnum.TO_MAP.value() & iOption) != 0) {
				deviceRect.writeToParcel(pDevParcel, null);
				NativeMethods.displayTransformationTransformRect(mHandle, hMapRect, hDevParcel, iOption);		
			}
		} finally {
			pDevParcel.recycle();
		}
	}
				

	/**
	 * Map points travel as interleaved x,y doubles and device points as interleaved x,y ints, so
	 * each segment holds pointCount << 1 slots; for 3 points that is 6 values laid out
	 * x0,y0,x1,y1,x2,y2. The input side is packed by DisplayUtility, the output side is obtained
	 * empty, and after a successful native call the output is unpacked into the caller's array. A
	 * failed call, or options with neither direction bit, throws IllegalArgumentException. Both
	 * segments are recycled in finally, with null checks because packing can throw before the
	 * second segment exists.
	 */
	@Override
	public void transformCoords(WKSPoint[] mapPoints, int mapPointIndex, Point[] devPoints, int devPointIndex, int pointCount, TransformationEnum options) {
		checkDisposed();
		int iOptions = options.value();
		
		DoubleArraySegment mapSegment = null;
		IntArraySegment devSegment = null;
		
		try {
			if((TransformationEnum.TO_DEVICE.value() & iOptions) != 0) {
				mapSegment = DisplayUtility.getDoubleArraySegment(mapPoints, mapPointIndex, pointCount);
				devSegment = IntArraySegment.obtain(pointCount << 1);
				if(NativeMethods.displayTransformationTransformCoords(mHandle, mapSegment.getArray(), mapSegment.offset(), devSegment.getArray(), devSegment.offset(), pointCount, iOptions)) {
					DisplayUtility.copyIntArraySegment(devPoints, devPointIndex, pointCount, devSegment);
				} else {
					throw new IllegalArgumentException();
				}
			} else if((TransformationEnum.TO_MAP.value()& iOptions) != 0) {
				mapSegment = DoubleArraySegment.obtain(pointCount << 1);
				devSegment = DisplayUtility.getIntArraySegment(devPoints, devPointIndex, pointCount);
				if(NativeMethods.displayTransformationTransformCoords(mHandle, mapSegment.getArray(), mapSegment.offset(), devSegment.getArray(), devSegment.offset(), pointCount, iOptions)) {
					DisplayUtility.copyFromDoubleArraySegment(mapPoints, mapPointIndex, pointCount, mapSegment);
				} else {
					throw new IllegalArgumentException();
				}
			} else {
				throw new IllegalArgumentException();
			}
		} finally {
			if(mapSegment != null) mapSegment.recycle();
			if(devSegment != null) devSegment.recycle();
		}
	}
	

	@Override
	public void transformCoords(WKSPoint[] mapPoints, Point[] devPoints, int pointCount, TransformationEnum options) {
		transformCoords(mapPoints, 0, devPoints, 0, pointCount, options);
	}
	
	@Override
	public Point fromMapPoint(IGeoPoint mapPoint) {
		Point devPoint = new Point();
		queryDevicePoint(mapPoint, devPoint);
		return devPoint;
	}
	
	@Override
	public Point fromMapPoint(double geomX, double geomY) {
		Point devPoint = new Point();
		queryDevicePoint(geomX, geomY, devPoint);
		return devPoint;
	}

	/**
	 * A null out point throws NullPointerException before checkDisposed, and a failed native
	 * conversion throws IllegalArgumentException. The return inside try still runs finally, so the
	 * parcel is recycled on both paths.
	 */
	@Override
	public void queryDevicePoint(IGeoPoint mapPoint, Point outDevPoint) {
		if(outDevPoint == null) {
			throw new NullPointerException();
		}
		checkDisposed();
		
		int hMapPoint = getNativeHandleThrowError(mapPoint);
		
		InteropParcel devParcel = InteropParcel.obtain();
		try {
			if(NativeMethods.displayTransformationFromMapPoint(mHandle, hMapPoint, devParcel.handle())) {
				outDevPoint.readFromParcel(devParcel, null);
				return;
			}
		} finally {
			devParcel.recycle();
		}		
		throw new IllegalArgumentException();
	}

	@Override
	public void queryDevicePoint(double geomX, double geomY, Point outDevPoint) {
		if(outDevPoint == null) {
			throw new NullPointerException();
		}
		checkDisposed();
		
		InteropParcel devParcel = InteropParcel.obtain();
		try {
			if(NativeMethods.displayTransformationFromMapPointXY(mHandle, geomX, geomY, devParcel.handle())) {
				outDevPoint.readFromParcel(devParcel, null);
				return;
			}
		} finally {
			devParcel.recycle();
		}		
		throw new IllegalArgumentException();
	}
	
	@Override
	public IGeoPoint toMapPoint(Point devPoint) {
		GeoPoint mapPoint = new GeoPoint();
		queryMapPoint(devPoint, mapPoint);
		return mapPoint;
	}
	
	@Override
	public IGeoPoint toMapPoint(int x, int y) {
		GeoPoint mapPoint = new GeoPoint();
		queryMapPoint(x, y, mapPoint);
		return mapPoint;
	}

	@Override
	public void queryMapPoint(Point devPoint, IGeoPoint outMapPoint) {
		queryMapPoint(devPoint.x, devPoint.y, outMapPoint);
	}

	@Override
	public void queryMapPoint(int x, int y, IGeoPoint outMapPoint) {
		int hMapPoint = getNativeHandleThrowError(outMapPoint);
		
		checkDisposed();
		NativeMethods.displayTransformationQueryToMapPoint(mHandle, hMapPoint, x, y);
	}

	@Override
	public IGeoEnvelope getBounds() {
		checkDisposed();
		
		GeoEnvelope bounds = new GeoEnvelope();
		NativeMethods.displayTransformationGetBounds(mHandle, bounds.dangerousGetHandle());
		
		return bounds;
	}

	@Override
	public void setBounds(IGeoEnvelope value) {
		int hBounds = getNativeHandle(value);
		
		NativeMethods.displayTransformationSetBounds(mHandle, hBounds);		
	}
	
	@Override
	public IGeoEnvelope getFittedBounds() {
		checkDisposed();
		
		GeoEnvelope bounds = new GeoEnvelope();
		NativeMethods.displayTransformationGetFittedBounds(mHandle, bounds.dangerousGetHandle());
		
		return bounds;		
	}
	
	@Override
	public Rectangle getDeviceFrame() {
		checkDisposed();

	    InteropParcel devRectParcel = InteropParcel.obtain();
	    try {
	    	if(NativeMethods.displayTransformationGetDeviceFrame(mHandle, devRectParcel.handle())) {
	    		Rectangle devRect = new Rectangle();
	    		devRect.readFromParcel(devRectParcel, null);
	    		return devRect;
	    	}	    	
	    }  finally {
	    	devRectParcel.recycle();
	    }
	    throw new IllegalArgumentException();//不能返回null
	}

	@Override
	public void setDeviceFrame(Rectangle value) {
		checkDisposed();
		
		// Passes the rectangle as four ints, so this path needs no parcel; a null value throws
		// NullPointerException.
		NativeMethods.displayTransformationSetDeviceFrame(mHandle, value.x, value.y, value.width, value.height);
	}
	
	@Override
	public double getResolution() {
		checkDisposed();
		
		return NativeMethods.displayTransformationGetResolution(mHandle);
	}

	@Override
	public void setResolution(double value) {
		checkDisposed();
		
		NativeMethods.displayTransformationSetResolution(mHandle, value);
	}
	

}
