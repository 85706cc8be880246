package evratix.um.gprs;

import java.util.Collection;

import ro.GPSPoint2;
import ro.GPSPointCollection2;

/**
 * Same buffer as GPSQueue, for GPSPoint2. It is filled while MutualHandTimer is active and drained
 * by it.
 */
public class GPSQueue2 {
		private static final GPSQueue2 instance = new GPSQueue2();
		private final Object lockObject = new Object();
		private final GPSPointCollection2 listGpsPoint = new GPSPointCollection2();

		private GPSQueue2() {

		}

		public final static GPSQueue2 getInstance() {
			return instance;
		}

		public void add(GPSPoint2 item) {
			synchronized (lockObject) {
				listGpsPoint.add(item);
			}
		}

		public void addAll(int index, Collection<? extends GPSPoint2> c) {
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
		 * Takes up to 11 points from the tail. They are removed only after all of them have been
		 * copied, all inside one lock.
		 */
		public void moveTo(GPSPointCollection2 parameter) {
			synchronized (lockObject) {
				int length = listGpsPoint.size();
				int count = 0;
				for (int i = length - 1; i >= 0 && count <= 10; i--, count++) {
					GPSPoint2 point = listGpsPoint.get(i);
					parameter.add(point);
				}
				listGpsPoint.removeAll(parameter);
			}
		}

}
