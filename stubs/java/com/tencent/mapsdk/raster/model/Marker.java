package com.tencent.mapsdk.raster.model;

import java.util.List;

import android.view.View;

/**
 * Stand-in for the Tencent raster map SDK's marker: a point with an image and a title, kept in
 * its map's list until removed.
 */
public final class Marker {

	private final List<Marker> markers;
	private final View view;
	private LatLng position;
	private final String title;
	private final BitmapDescriptor icon;

	public Marker(List<Marker> markers, View view, MarkerOptions options) {
		this.markers = markers;
		this.view = view;
		this.position = options.position;
		this.title = options.title;
		this.icon = options.icon;
		markers.add(this);
		view.invalidate();
	}

	public String getTitle() {
		return title;
	}

	public LatLng getPosition() {
		return position;
	}

	public void setPosition(LatLng position) {
		this.position = position;
		view.invalidate();
	}

	public BitmapDescriptor getIcon() {
		return icon;
	}

	public void remove() {
		markers.remove(this);
		view.invalidate();
	}
}
