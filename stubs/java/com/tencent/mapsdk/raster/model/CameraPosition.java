package com.tencent.mapsdk.raster.model;

/**
 * Stand-in for the Tencent raster map SDK's camera: the map's centre and zoom level, handed to
 * camera-change listeners.
 */
public final class CameraPosition {

	private final LatLng target;
	private final float zoom;

	public CameraPosition(LatLng target, float zoom) {
		this.target = target;
		this.zoom = zoom;
	}
}
