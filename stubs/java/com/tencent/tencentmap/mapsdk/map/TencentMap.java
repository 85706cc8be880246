package com.tencent.tencentmap.mapsdk.map;

import com.tencent.mapsdk.a.d.e;
import com.tencent.mapsdk.raster.model.CameraPosition;
import com.tencent.mapsdk.raster.model.CircleOptions;
import com.tencent.mapsdk.raster.model.LatLng;
import com.tencent.mapsdk.raster.model.Marker;
import com.tencent.mapsdk.raster.model.MarkerOptions;

/**
 * Stand-in for the Tencent raster map SDK's map object: the overlays, the camera and the
 * listeners of one MapView.
 */
public final class TencentMap {

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	public interface OnInfoWindowClickListener {
		void onInfoWindowClick(Marker marker);
	}

	public interface OnMapCameraChangeListener {
		void onCameraChange(CameraPosition position);

		void onCameraChangeFinish(CameraPosition position);
	}

	public interface OnMapClickListener {
		void onMapClick(LatLng latLng);
	}

	public interface OnMapLongClickListener {
		void onMapLongClick(LatLng latLng);
	}

	/** No stand-in marker is draggable, so nothing is reported to it. */
	public interface OnMarkerDraggedListener {
	}

	/** The stand-in draws every info window itself, as the marker's title. */
	public interface InfoWindowAdapter {
	}

	private final e controller;

	TencentMap(e controller) {
		this.controller = controller;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		controller.gestures().a(listener);
	}

	public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
		controller.gestures().a(listener);
	}

	public void addCircle(CircleOptions options) {
		controller.e().circles.add(options);
		controller.c().invalidate();
	}

	public Marker addMarker(MarkerOptions options) {
		return new Marker(controller.e().markers, controller.c(), options);
	}

	public void setCenter(LatLng center) {
		controller.c().setCenter(center);
	}

	public void setZoom(int zoom) {
		controller.c().setZoom(zoom);
	}
}
