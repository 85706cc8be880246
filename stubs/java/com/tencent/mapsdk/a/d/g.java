package com.tencent.mapsdk.a.d;

/**
 * Stand-in for the Tencent raster map SDK's gesture settings. Nothing in the app changes them, so
 * every gesture stays on.
 */
public final class g {

	/** Whether the map is drawn anew when a touch begins and ends. */
	public boolean g() {
		return true;
	}

	/** Whether a drag or fling moves the map. */
	public boolean h() {
		return true;
	}

	/** Whether pinches, taps and double taps zoom the map. */
	public boolean i() {
		return true;
	}
}
