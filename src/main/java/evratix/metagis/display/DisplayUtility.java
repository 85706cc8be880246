/*
 * Packs and unpacks point arrays to and from the flat interleaved x,y arrays that the native
 * transform calls take. The two get methods copy a slice of WKSPoint or Point objects into a newly
 * obtained segment. The two copy methods write a segment back into a slice, creating any missing
 * point objects. All four check the slice bounds first.
 */
package evratix.metagis.display;

import evratix.metagis.drawing.Point;
import evratix.metagis.geometries.WKSPoint;
import evratix.metagis.system.DoubleArraySegment;
import evratix.metagis.system.IntArraySegment;

final class DisplayUtility {
	private DisplayUtility() {
	}

	
	/**
	 * DisplayTransformation recycles the returned segment in a finally block; a null entry inside
	 * the slice throws NullPointerException while packing.
	 */
	public static DoubleArraySegment getDoubleArraySegment(WKSPoint[] mapPoints, int pointIndex, int pointCount) {
		if(pointIndex < 0 || pointCount < 0 || pointIndex + pointCount > mapPoints.length) {
			throw new IndexOutOfBoundsException();
		}
		DoubleArraySegment segment = DoubleArraySegment.obtain(pointCount << 1);

		double[] array = segment.getArray();
		// k advances twice per point: with pointIndex 2 and pointCount 2, mapPoints[2] and
		// mapPoints[3] fill array slots 0 to 3.
		for(int i = 0, k = 0; i < pointCount; i++) {
			WKSPoint mapPoint = mapPoints[pointIndex++];
			array[k++] = mapPoint.x;
			array[k++] = mapPoint.y;
		}
		return segment;
	}


	public static IntArraySegment getIntArraySegment(Point[] devPoints, int pointIndex, int pointCount) {
		if(pointIndex < 0 || pointCount < 0 || pointIndex + pointCount > devPoints.length) {
			throw new IndexOutOfBoundsException();
		}

		IntArraySegment segment = IntArraySegment.obtain(pointCount << 1);

		int[] array = segment.getArray();
		for(int i = 0, k = 0; i < pointCount; i++) {
			Point devPoint = devPoints[pointIndex++];
			array[k++] = devPoint.x;
			array[k++] = devPoint.y;
		}
		return segment;
	}


	public static void copyFromDoubleArraySegment(WKSPoint[] mapPoints, int mapIndex, int mapCount, DoubleArraySegment srcSegment) {
		if(mapIndex < 0 || mapCount < 0 || mapIndex + mapCount > mapPoints.length) {
			throw new IndexOutOfBoundsException();
		}
		// Only as many points as both the slice and the segment hold are copied: a segment of size
		// 6 gives 3 points, so with mapCount 5 only the first 3 slots are written.
		int min = Math.min(mapCount, srcSegment.size() >> 1);
		if(min != 0) {
			double[] array = srcSegment.getArray();
			for(int i = 0, k = 0; i < min; i++, mapIndex++) {
				WKSPoint mapPoint = mapPoints[mapIndex];
				// Null entries are filled with new objects, so an output array can be passed in
				// with no points allocated.
				if(mapPoint == null) {
					mapPoint = new WKSPoint();
					mapPoints[mapIndex] = mapPoint;
				}
				mapPoint.x = array[k++];
				mapPoint.y = array[k++];
			}
		}
	}
	

	/**
	 * Integer counterpart of copyFromDoubleArraySegment, for device points.
	 */
	public static void copyIntArraySegment(Point[] devPoints, int devIndex, int devCount, IntArraySegment srcSegment) {
		if(devIndex < 0 || devCount < 0 || devIndex + devCount > devPoints.length) {
			throw new IndexOutOfBoundsException();
		}
		
		int min = Math.min(devCount, srcSegment.size() >> 1);
		if(min != 0) {
			int[] array = srcSegment.getArray();
			for(int i = 0, k = 0; i < min; i++, devIndex++) {
				Point devPoint = devPoints[devIndex];
				if(devPoint == null) {
					devPoint = new Point();
					devPoints[devIndex] = devPoint;
				}
				devPoint.x = array[k++];
				devPoint.y = array[k++];
			}
		}
	}
}
