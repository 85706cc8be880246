package com.tencent.mapsdk.a.d;

/**
 * Stand-in for the Tencent raster map SDK's zoom level value.
 */
public final class d {

	private final double level;

	d(double level) {
		this.level = level;
	}

	public double a() {
		return level;
	}
}
