package com.tencent.mapsdk.a.d;

import android.content.Context;

/**
 * Stand-in for the Tencent raster map SDK's map controller: it ties one map view to its
 * overlays, projection, gesture settings and touch handling (f, the SDK's own class).
 */
public final class e {

	private static Context context;
	private final b view;
	private final a overlays;
	private final c projection;
	private final g settings = new g();
	private final f gestures;

	e(b view) {
		context = view.getContext();
		this.view = view;
		this.overlays = new a(this);
		this.projection = new c(view);
		this.gestures = new f(this);
	}

	public static Context a() {
		return context;
	}

	public c b() {
		return projection;
	}

	public b c() {
		return view;
	}

	public b d() {
		return view;
	}

	public a e() {
		return overlays;
	}

	public g f() {
		return settings;
	}

	public f gestures() {
		return gestures;
	}

	/** The camera moved; while moving, the fling goes on from computeScroll. */
	public void c(boolean moving) {
		view.invalidate();
	}

	/** A touch begins. */
	public void i() {
		view.invalidate();
	}

	/** A touch ends. */
	public void j() {
		view.invalidate();
	}
}
