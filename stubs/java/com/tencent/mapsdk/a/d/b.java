package com.tencent.mapsdk.a.d;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.mapsdk.a.a.a.a_2;
import com.tencent.mapsdk.raster.model.LatLng;
import com.tencent.tencentmap.mapsdk.map.CancelableCallback;

/**
 * Stand-in for the Tencent raster map SDK's map view: a Web Mercator camera (centre and zoom) over
 * a plain gridded background, with the overlays drawn on top. Its touches and D-pad keys go
 * through the SDK's own handler f. There are no map tiles.
 */
public class b extends View {

	static final double MAX_ZOOM = 18;
	private static final double MIN_ZOOM = 3;
	protected final e controller;
	private double latitude;
	private double longitude;
	private double zoom = 15;
	private final Paint paint = new Paint();

	public b(Context context, AttributeSet attrs) {
		super(context, attrs);
		controller = new e(this);
		setFocusable(true);
		setOnKeyListener(controller.gestures());
	}

	private double size() {
		return 256 * Math.pow(2, zoom);
	}

	private double worldX(double lng) {
		return (lng + 180) / 360 * size();
	}

	private double worldY(double lat) {
		double s = Math.sin(Math.toRadians(lat));
		return (0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI)) * size();
	}

	public PointF toScreen(LatLng p) {
		return new PointF((float) (worldX(p.getLongitude()) - worldX(longitude) + getWidth() / 2.0),
				(float) (worldY(p.getLatitude()) - worldY(latitude) + getHeight() / 2.0));
	}

	public LatLng fromScreen(float x, float y) {
		double wx = worldX(longitude) + x - getWidth() / 2.0;
		double wy = worldY(latitude) + y - getHeight() / 2.0;
		double n = Math.PI - 2 * Math.PI * wy / size();
		return new LatLng(Math.toDegrees(Math.atan(Math.sinh(n))), wx / size() * 360 - 180);
	}

	/** A distance on the ground at the centre, in pixels. */
	float pixels(double metres) {
		return (float) (metres * size() / (40075016.686 * Math.cos(Math.toRadians(latitude))));
	}

	public void setCenter(LatLng center) {
		latitude = center.getLatitude();
		longitude = center.getLongitude();
		invalidate();
	}

	public void setZoom(double level) {
		zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, level));
		invalidate();
	}

	/** Moves the camera by pixels, not the view's content. */
	@Override
	public void scrollBy(int x, int y) {
		setCenter(fromScreen(getWidth() / 2f + x, getHeight() / 2f + y));
	}

	/** One level out (a two-finger tap). */
	public void b(boolean animate, CancelableCallback callback) {
		setZoom(zoom - 1);
		finish(callback);
	}

	/** A pinch step: the span grew or shrank by scale. */
	public void a(float scale, PointF focus) {
		setZoom(zoom + Math.log(scale) / Math.log(2));
	}

	public double c() {
		return zoom;
	}

	public void a(double level, PointF focus, boolean animate, int ms, a_2 curve, CancelableCallback callback) {
		setZoom(level);
		finish(callback);
	}

	public d d() {
		return new d(zoom);
	}

	/** One level in on the point (a double tap). */
	public void a(PointF focus, boolean animate, CancelableCallback callback) {
		setCenter(fromScreen(focus.x, focus.y));
		setZoom(zoom + 1);
		finish(callback);
	}

	private static void finish(CancelableCallback callback) {
		if (callback != null) {
			callback.onFinish();
		}
	}

	public void stopAnimation() {
		controller.gestures().b();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		controller.gestures().b(MotionEvent.obtain(event));
		return controller.gestures().a(event);
	}

	@Override
	public void computeScroll() {
		controller.gestures().a();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(0xfff2efe9);
		paint.setColor(0xffd0ccc4);
		double left = worldX(longitude) - getWidth() / 2.0;
		double top = worldY(latitude) - getHeight() / 2.0;
		for (float x = (float) -(left % 64); x < getWidth(); x += 64) {
			canvas.drawLine(x, 0, x, getHeight(), paint);
		}
		for (float y = (float) -(top % 64); y < getHeight(); y += 64) {
			canvas.drawLine(0, y, getWidth(), y, paint);
		}
		controller.e().draw(canvas, this);
	}
}
