package com.tencent.mapsdk.raster.model;

/**
 * Stand-in for the Tencent raster map SDK's marker description.
 */
public final class MarkerOptions {

	LatLng position;
	String title;
	BitmapDescriptor icon;
	boolean draggable;

	public MarkerOptions position(LatLng position) {
		this.position = position;
		return this;
	}

	public MarkerOptions title(String title) {
		this.title = title;
		return this;
	}

	public MarkerOptions icon(BitmapDescriptor icon) {
		this.icon = icon;
		return this;
	}

	public MarkerOptions draggable(boolean draggable) {
		this.draggable = draggable;
		return this;
	}
}
