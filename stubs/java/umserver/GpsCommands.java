package umserver;

import java.util.LinkedHashMap;
import java.util.Map;

import ro.BaseOutRes;
import ro.GPSPoint;
import ro.GPSPointCollection;

/**
 * Part of the business-server stand-in: the GPS track (type 2, no envelope). The points go to
 * the track of the user whose session the collection names, with the time each was taken on
 * the device. Table: gps.
 */
public class GpsCommands {

	static void register(final UmServer server) {
		server.register(2, -1, new UmServer.Command() {
			@Override
			public Object run(UmServer.Session session, Object para) {
				GPSPointCollection points = (GPSPointCollection) para;
				UmServer.Session owner = server.session(points.passportId);
				if (owner == null) {
					return AccountCommands.noSession(new BaseOutRes());
				}
				for (GPSPoint point : points) {
					Map<String, String> row = new LinkedHashMap<String, String>();
					row.put("userId", String.valueOf(owner.userId));
					row.put("absX", String.valueOf(point.absX));
					row.put("absY", String.valueOf(point.absY));
					row.put("geoX", String.valueOf(point.geoX));
					row.put("geoY", String.valueOf(point.geoY));
					row.put("time", String.valueOf(point.dateTime.toJavaDate().getTime()));
					server.tables.insert("gps", row);
				}
				return new BaseOutRes();
			}
		});
	}
}
