package evratix.metagis.geometries;

/**
 * Static bridge to the native library for geometries. Every native object crosses as an int
 * handle, and the class is never instantiated.
 */
final class NativeMethods {

	private NativeMethods() {}

	/* for IGeometry */

	public static native int geometryGetType(int hGeometry);
	public static native int geometryGetEnvelope(int hGeometry);
	public static native boolean geometryIsEmpty(int hGeometry);

	/* for IGeoPoint */

	public static native int geoPointCreate();
	public static native int geoPointCreateXY(double x, double y);
	public static native double geoPointGetX(int hPoint);
	public static native double geoPointGetY(int hPoint);
	public static native void geoPointPutX(int hPoint, double x);
	public static native void geoPointPutY(int hPoint, double y);
	public static native void geoPointPutCoords(int hPoint, double x, double y);
	public static native void geoPointOffsetXY(int hPoint, double x, double y);
	public static native void geoPointOffsetPoint(int hPoint, int hOffsetPoint);

	/* for IGeoEnvelope */

	public static native int geoEnvelopeCreate();
	public static native int geoEnvelopeCreateLTRB(double xMin, double yMin, double xMax, double yMax);
	public static native double geoEnvelopeGetXMin(int hEnvelope);
	public static native double geoEnvelopeGetYMin(int hEnvelope);
	public static native double geoEnvelopeGetXMax(int hEnvelope);
	public static native double geoEnvelopeGetYMax(int hEnvelope);
	public static native double geoEnvelopeGetWidth(int hEnvelope);
	public static native double geoEnvelopeGetHeight(int hEnvelope);
	public static native double geoEnvelopeGetLength(int hEnvelope);
	public static native double geoEnvelopeGetArea(int hEnvelope);
	public static native void geoEnvelopePutCoords(int hEnvelope, double xMin, double yMin, double xMax, double yMax);

	/* for curves, segments and paths */

	public static native double geoCurveGetLength(int hCurve);
	public static native boolean geoCurveIsClosed(int hCurve);
	public static native int geoLineCreate();
	public static native int geoPathCreate();
	public static native int geoRingCreate();
	public static native double geoRingGetArea(int hRing);
	public static native boolean geoRingIsExterior(int hRing);
	public static native int geoSegmentGetFromPoint(int hSegment);
	public static native int geoSegmentGetToPoint(int hSegment);
	public static native void geoSegmentSetFromPoint(int hSegment, int hPoint);
	public static native void geoSegmentSetToPoint(int hSegment, int hPoint);

	/* for IGeoSegmentCollection */

	public static native int geoSegmentCollectionGetCount(int hCollection);
	public static native void geoSegmentCollectionAdd(int hCollection, int hSegment);
	public static native void geoSegmentCollectionRemove(int hCollection, int hSegment);
	public static native int geoSegmentCollectionIndexOf(int hCollection, int hSegment);
	public static native int geoSegmentCollectionGet(int hCollection, int index);
	public static native void geoSegmentCollectionRemoveAt(int hCollection, int index);
	public static native void geoSegmentCollectionRemoveRange(int hCollection, int index, int count);

	/* for polycurves */

	public static native int geoPolylineCreate();
	public static native int geoPolygonCreate();
	public static native double geoPolygonGetArea(int hPolygon);
	public static native int geoPolyCurveGetGeometries(int hPolyCurve);

	/* for RelationTopoUtility */

	public static native boolean relationPointInPolygon(int hPoint, int hPolygon);
	/**
	 * nearestXY (length 2) receives the nearest boundary point.
	 */
	public static native double relationPointToPolygonDistance(int hPoint, int hPolygon, double[] nearestXY);
}
