package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import java.util.ArrayList;

/**
 * Stand-in for the Baidu location SDK's client (com.baidu.location): fixes come from Android's
 * LocationManager, GPS first and then the network, at the option's scan span.
 */
public class LocationClient {
	private final LocationManager mManager;
	private final ArrayList<BDLocationListener> mListeners = new ArrayList<BDLocationListener>();
	private LocationClientOption mOption = new LocationClientOption();
	private boolean mStarted;

	private final LocationListener mListener = new LocationListener() {
		@Override
		public void onLocationChanged(Location location) {
			BDLocation bdLocation = new BDLocation(location, mOption.coorType);
			for (BDLocationListener listener : new ArrayList<BDLocationListener>(mListeners)) {
				listener.onReceiveLocation(bdLocation);
			}
		}
	};

	public LocationClient(Context context) {
		mManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	public void setLocOption(LocationClientOption option) {
		mOption = option;
	}

	public void registerLocationListener(BDLocationListener listener) {
		mListeners.add(listener);
	}

	public void unRegisterLocationListener(BDLocationListener listener) {
		mListeners.remove(listener);
	}

	public void start() {
		for (String provider : providers()) {
			mManager.requestLocationUpdates(provider, mOption.scanSpan, 0, mListener, Looper.getMainLooper());
		}
		mStarted = true;
	}

	public void stop() {
		mManager.removeUpdates(mListener);
		mStarted = false;
	}

	public boolean isStarted() {
		return mStarted;
	}

	public BDLocation getLastKnownLocation() {
		for (String provider : providers()) {
			Location location = mManager.getLastKnownLocation(provider);
			if (location != null) {
				return new BDLocation(location, mOption.coorType);
			}
		}
		return null;
	}

	private ArrayList<String> providers() {
		ArrayList<String> providers = new ArrayList<String>();
		for (String provider : mOption.openGps ? new String[] { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER } : new String[] { LocationManager.NETWORK_PROVIDER }) {
			if (mManager.getAllProviders().contains(provider)) {
				providers.add(provider);
			}
		}
		return providers;
	}
}
