package com.tencent.mapsdk.a.d;

import java.util.ArrayList;
import java.util.List;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.tencent.mapsdk.raster.model.CircleOptions;
import com.tencent.mapsdk.raster.model.GeoPoint;
import com.tencent.mapsdk.raster.model.LatLng;
import com.tencent.mapsdk.raster.model.Marker;

/**
 * Stand-in for the Tencent raster map SDK's overlay handler: it keeps the map's circles and
 * markers, draws them with the open info window (the marker's title in a box above it) and
 * finds what a tap hits.
 */
public final class a {

	public final List<Marker> markers = new ArrayList<Marker>();
	public final List<CircleOptions> circles = new ArrayList<CircleOptions>();
	private final e controller;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Marker shown;

	a(e controller) {
		this.controller = controller;
		paint.setTextSize(24);
	}

	/** Every touch: no stand-in marker is draggable, so nothing follows the finger. */
	public void a(MotionEvent event) {
	}

	/** A long press: no stand-in marker is draggable, so no drag begins. */
	public void a(GeoPoint point, MotionEvent event) {
	}

	/**
	 * A tap: on the open info window it is reported to the info-window listener; on a marker to
	 * the marker listener, and unless that takes it the marker's info window opens. Elsewhere the
	 * info window closes and false is returned.
	 */
	public boolean a(GeoPoint point) {
		b view = controller.c();
		f gestures = controller.gestures();
		PointF p = view.toScreen(new LatLng(point.getLatitudeE6() / 1e6, point.getLongitudeE6() / 1e6));
		RectF window = window(view);
		if (window != null && window.contains(p.x, p.y)) {
			if (gestures.f() != null) {
				gestures.f().onInfoWindowClick(shown);
			}
			return true;
		}
		for (int i = markers.size() - 1; i >= 0; i--) {
			Marker marker = markers.get(i);
			if (bounds(view, marker).contains(p.x, p.y)) {
				if (gestures.d() == null || !gestures.d().onMarkerClick(marker)) {
					shown = marker;
				}
				view.invalidate();
				return true;
			}
		}
		shown = null;
		view.invalidate();
		return false;
	}

	/** The image, its bottom centre on the point. */
	private RectF bounds(b view, Marker marker) {
		Bitmap icon = marker.getIcon().getBitmap(view.getContext());
		PointF p = view.toScreen(marker.getPosition());
		return new RectF(p.x - icon.getWidth() / 2f, p.y - icon.getHeight(), p.x + icon.getWidth() / 2f, p.y);
	}

	private RectF window(b view) {
		if (shown == null || !markers.contains(shown) || shown.getTitle() == null) {
			return null;
		}
		RectF icon = bounds(view, shown);
		float half = paint.measureText(shown.getTitle()) / 2 + 12;
		return new RectF(icon.centerX() - half, icon.top - 52, icon.centerX() + half, icon.top - 4);
	}

	void draw(Canvas canvas, b view) {
		for (CircleOptions circle : circles) {
			PointF c = view.toScreen(circle.getCenter());
			float r = view.pixels(circle.getRadius());
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(circle.getFillColor());
			canvas.drawCircle(c.x, c.y, r, paint);
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(circle.getStrokeWidth());
			paint.setColor(circle.getStrokeColor());
			canvas.drawCircle(c.x, c.y, r, paint);
		}
		for (Marker marker : markers) {
			RectF r = bounds(view, marker);
			canvas.drawBitmap(marker.getIcon().getBitmap(view.getContext()), r.left, r.top, null);
		}
		RectF window = window(view);
		if (window != null) {
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(0xffffffff);
			canvas.drawRect(window, paint);
			paint.setColor(0xff000000);
			canvas.drawText(shown.getTitle(), window.left + 12, window.bottom - 16, paint);
		}
	}
}
