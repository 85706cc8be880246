package evratix.metagis.geometries;

import evratix.metagis.system.NativeRefObject;

/**
 * Topological relations between geometries, computed by the native library in map units.
 */
public final class RelationTopoUtility {

	private RelationTopoUtility() {
	}

	/**
	 * True when the point lies inside the polygon or on its boundary.
	 */
	public static boolean PointInPolygon(IGeoPoint point, IGeoPolygon polygon) {
		return NativeMethods.relationPointInPolygon(NativeRefObject.getNativeHandleThrowError(point),
				NativeRefObject.getNativeHandleThrowError(polygon));
	}

	/**
	 * The shortest distance from the point to the polygon's boundary; the nearest boundary point
	 * is copied into nearestPoint unless it is null.
	 */
	public static double PointToPolygonDistance(IGeoPoint point, IGeoPolygon polygon, WKSPoint nearestPoint) {
		double[] xy = new double[2];
		double distance = NativeMethods.relationPointToPolygonDistance(NativeRefObject.getNativeHandleThrowError(point),
				NativeRefObject.getNativeHandleThrowError(polygon), xy);
		if (nearestPoint != null) {
			nearestPoint.x = xy[0];
			nearestPoint.y = xy[1];
		}
		return distance;
	}
}
