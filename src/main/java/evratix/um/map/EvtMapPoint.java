/*
 * Pairs a map point with a case point and stores the straight-line distance between them. The
 * nested list collects such pairs and returns the case point of the closest pair.
 */
package evratix.um.map;

import java.util.ArrayList;

import evratix.metagis.geometries.IGeoPoint;

/**
 * 案件与地图位置
 * 
 */
public class EvtMapPoint {
	public IGeoPoint mapPoint;// 地图的点
	public IGeoPoint evtPoint;// 案件的点
	public double distance = 0;// 地图点与案件点的距离

	/**
	 * The distance is Euclidean, in the points' own coordinate units; for example, (0,0) and (3,4)
	 * give 5.
	 */
	public EvtMapPoint(IGeoPoint point1, IGeoPoint point2) {
		double x = Math.abs(point1.getX() - point2.getX());
		double y = Math.abs(point1.getY() - point2.getY());
		this.distance = Math.sqrt(x * x + y * y);
		this.mapPoint = point1;
		this.evtPoint = point2;
	}

	/**
	 * 案件位置集合
	 * 
	 */
	public static class EvtMapPoints extends ArrayList<EvtMapPoint> {
		public void add(IGeoPoint mapPoint, IGeoPoint evtPoint) {
			EvtMapPoint item = new EvtMapPoint(mapPoint, evtPoint);
			this.add(item);
		}

		/**
		 * A linear scan picks the pair with the smallest distance. On ties it keeps the earliest
		 * pair, because only a strictly smaller distance replaces the current choice. An empty
		 * list gives null.
		 */
		public IGeoPoint getEvtPoint() {
			IGeoPoint returnvalue = null;
			int len = this.size();
			if (len > 0) {
				if (len == 1) {
					returnvalue = this.get(0).evtPoint;
				} else {
					double min_distance = this.get(0).distance;
					returnvalue = this.get(0).evtPoint;
					for (int i = 1; i < len; i++) {
						if (this.get(i).distance < min_distance) {
							min_distance = this.get(i).distance;
							returnvalue = this.get(i).evtPoint;
						}
					}
				}
			}
			return returnvalue;
		}
	}
}
