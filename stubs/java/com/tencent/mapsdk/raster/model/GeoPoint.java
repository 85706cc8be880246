package com.tencent.mapsdk.raster.model;

/**
 * Stand-in for the Tencent raster map SDK's point in millionths of a degree, the form its touch
 * handling hands to the overlays.
 */
public class GeoPoint {

	private final int latitudeE6;
	private final int longitudeE6;

	public GeoPoint(int latitudeE6, int longitudeE6) {
		this.latitudeE6 = latitudeE6;
		this.longitudeE6 = longitudeE6;
	}

	public int getLatitudeE6() {
		return latitudeE6;
	}

	public int getLongitudeE6() {
		return longitudeE6;
	}
}
