package com.tencent.mapsdk.raster.model;

/**
 * Stand-in for the Tencent raster map SDK's factory of marker images.
 */
public final class BitmapDescriptorFactory {

	public static BitmapDescriptor fromResource(int resId) {
		return new BitmapDescriptor(resId);
	}
}
