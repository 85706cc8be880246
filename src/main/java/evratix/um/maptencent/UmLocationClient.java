package evratix.um.maptencent;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.elmeza.location.IUmLocationDevice;
import com.elmeza.location.UmLocation;

import evratix.android.location.EvilTransform;

/**
 * The own position for the maps. Either map type takes its fixes from Android's LocationManager
 * (GPS), through one IUmLocationDevice; each new fix goes to the listener.
 */
public class UmLocationClient {

	private static Device device = null;
	private static ReceiveUmLocationListener listener = null;

	/**
	 * Replaces the device, stopping the earlier one.
	 */
	public static void setContext(Context context, LocationTypeEnum type) {
		if (device != null) device.stopLocation();
		device = new Device();
		device.setContext(context.getApplicationContext());
	}

	public static void start() {
		device.startLocation();
	}

	/**
	 * The latest fix, else the last one Android knows, else null.
	 */
	public static UmLocation getLocation() {
		return device == null ? null : device.getUmLocation();
	}

	public static void setReceiveUmLocationListener(ReceiveUmLocationListener l) {
		listener = l;
	}

	private static class Device implements IUmLocationDevice, LocationListener {
		private Context context;
		private boolean started = false;
		private UmLocation location = null;

		private LocationManager manager() {
			return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		}

		public void startLocation() {
			manager().requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0, this, Looper.getMainLooper());
			started = true;
		}

		public void stopLocation() {
			manager().removeUpdates(this);
			started = false;
		}

		public boolean isStarted() {
			return started;
		}

		public Context getContext() {
			return context;
		}

		public void setContext(Context context) {
			this.context = context;
		}

		public boolean isProviderEnabled() {
			return manager().isProviderEnabled(LocationManager.GPS_PROVIDER);
		}

		public UmLocation getLastKnownUmLocation() {
			Location l = manager().getLastKnownLocation(LocationManager.GPS_PROVIDER);
			return l == null ? null : toUmLocation(l);
		}

		public UmLocation getUmLocation() {
			return location != null ? location : getLastKnownUmLocation();
		}

		public void onLocationChanged(Location l) {
			location = toUmLocation(l);
			if (listener != null) listener.onReceiveUmLocation(location);
		}

		private static UmLocation toUmLocation(Location l) {
			// Android's fix is WGS-84; the maps and the cases are in GCJ-02.
			EvilTransform.EvilValue value = EvilTransform.transform(l.getLatitude(), l.getLongitude());
			UmLocation u = new UmLocation();
			u.absX = value.mgLon;
			u.absY = value.mgLat;
			u.geoX = value.mgLon;
			u.geoY = value.mgLat;
			return u;
		}
	}
}
