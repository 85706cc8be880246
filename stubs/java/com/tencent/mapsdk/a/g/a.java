package com.tencent.mapsdk.a.g;

import com.tencent.mapsdk.raster.model.GeoPoint;
import com.tencent.mapsdk.raster.model.LatLng;

/**
 * Stand-in for the Tencent raster map SDK's conversion of degrees into millionths of a degree.
 */
public final class a {

	public static GeoPoint a(LatLng latLng) {
		return new GeoPoint((int) Math.round(latLng.getLatitude() * 1e6), (int) Math.round(latLng.getLongitude() * 1e6));
	}
}
