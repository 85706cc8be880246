package com.tencent.mapsdk.a.d;

import com.tencent.mapsdk.raster.model.CameraPosition;
import com.tencent.mapsdk.raster.model.LatLng;

/**
 * Stand-in for the Tencent raster map SDK's projection between the screen and degrees.
 */
public final class c {

	private final b view;

	c(b view) {
		this.view = view;
	}

	public CameraPosition c() {
		return new CameraPosition(a(view.getWidth() / 2, view.getHeight() / 2), (float) view.c());
	}

	public LatLng a(int x, int y) {
		return view.fromScreen(x, y);
	}

	/** The deepest zoom level. */
	public d h() {
		return new d(b.MAX_ZOOM);
	}
}
