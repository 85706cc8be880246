package evratix.um.gprs;

import java.util.Collection;

import ro.GPSPoint;
import ro.GPSPointCollection;

/**
 * Process-wide buffer of GPS points waiting to be sent. Every change is made under lockObject.
 */
public class GPSQueue {
	private static final GPSQueue instance = new GPSQueue();
	private final Object lockObject = new Object();
	private final GPSPointCollection listGpsPoint = new GPSPointCollection();

	private GPSQueue() {

	}

	public final static GPSQueue getInstance() {
		return instance;
	}

	public void add(GPSPoint item) {
		synchronized (lockObject) {
			listGpsPoint.add(item);
		}
	}

	public void addAll(int index, Collection<? extends GPSPoint> c) {
		synchronized (lockObject) {
			listGpsPoint.addAll(index, c);
		}
	}

	public boolean hasValue() {
		return listGpsPoint.size() > 0;
	}

	public void clear() {
		synchronized (lockObject) {
			listGpsPoint.clear();
		}
	}

	/**
	 * Moves the newest points, taken from the tail, into parameter. The count runs 0 to 10, so at
	 * most 11 points are moved. An empty queue moves nothing.
	 */
	public void moveTo(GPSPointCollection parameter) {
		synchronized (lockObject) {
			int length = listGpsPoint.size();
			int count = 0;
			for (int i = length - 1; i >= 0 && count <= 10; i--, count++) {
				GPSPoint point = listGpsPoint.get(i);
				parameter.add(point);
			}
			listGpsPoint.removeAll(parameter);
		}
	}

}
