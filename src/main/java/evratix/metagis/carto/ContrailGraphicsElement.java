/*
 * Animated track element backed by native code. setPoints serialises a list of points into a
 * parcel for the native side, and play starts a java.util.Timer that advances the track on each
 * tick until native code reports it finished. After each advance, invalidate redraws the layer's
 * map and can recentre it on the current tracking point when auto-move is on. stop and dispose
 * cancel the timer. reset replaces the timer and rewinds the native track, so play can run again
 * after it.
 */
package evratix.metagis.carto;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import evratix.framework.system.DefaultBoolean;
import evratix.metagis.drawing.Color;
import evratix.metagis.drawing.Image;
import evratix.metagis.geometries.GeoPoint;
import evratix.metagis.geometries.IGeoPoint;
import evratix.metagis.interop.IInteropParcelable;
import evratix.metagis.interop.InteropParcel;

/**
 * 表示轨迹图形。
 * 
 *
 */
public class ContrailGraphicsElement extends GraphicsElement implements
		IContrailGraphicsElement {
	protected ContrailGraphicsElement(int handle, boolean addRef) {
		super(handle, addRef);
	}

	public ContrailGraphicsElement() {
		this((String) null, (IGraphicsLayer) null);
	}

	public ContrailGraphicsElement(String elemID) {
		this(elemID, (IGraphicsLayer) null);
	}

	public ContrailGraphicsElement(String elemID, IGraphicsLayer layer) {
		super(NativeMethods.contrailGraphicsElementCreate(elemID,
				getNativeHandle(layer)), false);
	}

	/**
	 * This runs on the timer's own thread, not the caller's, so each tick calls native code and
	 * the map from that thread.
	 */
	private class TrackTimerTask extends TimerTask {
		@Override
		public void run() {
			// Once native code reports the track finished, later ticks do nothing, but the timer
			// keeps running until it is cancelled.
			if (!NativeMethods
					.contrailGraphicsElementIsFinished(ContrailGraphicsElement.this.mHandle)) {
				NativeMethods
						.contrailGraphicsElementOnTrackTimer(ContrailGraphicsElement.this.mHandle);
				ContrailGraphicsElement.this.invalidate();
			}
		}
	}

	public void clear() {
		NativeMethods.contrailGraphicsElementClear(this.mHandle);
	}

	/**
	 * 界面上滚动轨迹
	 * 
	 */
	public void play() {
		if (!NativeMethods.contrailGraphicsElementIsFinished(this.mHandle)) {
			// The first tick comes after 500 ms, and later ticks follow every mPlayDelay ms. The
			// delay is read only here, so changing it later does not affect a track already
			// playing.
			mTimer.schedule(new TrackTimerTask(), 500, mPlayDelay);
		}
	}

	public void setAutoMove(boolean value) {
		this.mAutoMove = value;
	}

	/**
	 * 停止界面上动态显示轨迹
	 * 
	 */
	public void stop() {
		// A cancelled java.util.Timer cannot schedule again, so play after stop throws
		// IllegalStateException unless reset is called in between.
		mTimer.cancel();
	}

	/**
	 * 重置轨迹
	 * 
	 */
	public void reset() {
		mTimer.cancel();
		// The fresh timer is what makes a later play possible after stop or an earlier reset.
		this.mTimer = new Timer();
		NativeMethods.contrailGraphicsElementReset(this.mHandle);
	}

	@Override
	protected void disposeCore(boolean disposing) throws RuntimeException {
		// Ends the timer thread, so no tick reaches native code with a released handle.
		mTimer.cancel();
		super.disposeCore(disposing);
	}

	public void setLineColor(Color color) {
		NativeMethods.contrailGraphicsElementSetLineColor(mHandle,
				color.getValue());
	}

	public void setTrackingColor(Color color) {
		NativeMethods.contrailGraphicsElementSetTrackingColor(mHandle,
				color.getValue());
	}

	public void setLineWidth(float value) {
		NativeMethods.contrailGraphicsElementSetLineWidth(mHandle, value);
	}

	public void setMarkerImage(Image value) {
		int hImage = getNativeHandle(value);
		NativeMethods.contrailGraphicsElementSetMarkerImage(mHandle, hImage);
	}

	/**
	 * 设置播放的点比较多的情形下，性能会受到影响，一般要把时间间隔设长比较好，至少要在100毫秒以上。
	 * 
	 * @param points
	 */

	public void setPoints(ArrayList<PointF> points) {
		// The parcel is recycled in the finally block even if writing or the native call throws.
		InteropParcel parcel = InteropParcel.obtain();

		try {
			ContrailData data = new ContrailData(points);
			data.writeToParcel(parcel, null);

			NativeMethods.contrailGraphicsElementSetContrailData(mHandle,
					parcel.handle());
		} finally {
			parcel.recycle();
		}
	}

	public void setPlayDelay(int playDelay) {
		// Values below 100 are silently ignored, keeping the previous delay. For example, 50
		// leaves the default of 100 in place.
		if (playDelay >= 100) {
			this.mPlayDelay = playDelay;
			NativeMethods.contrailGraphicsElementSetPlayDelay(mHandle,
					playDelay);
		}
	}

	public void setPlaySeconds(int playSeconds) {
		// Values below 10 are ignored. Only 10 and above reach native code.
		if (playSeconds >= 10) {
			this.mPlaySeconds = playSeconds;
			NativeMethods.contrailGraphicsElementSetPlaySeconds(mHandle,
					playSeconds);
		}
	}

	// 只读属性
	/**
	 * 当前跟踪点
	 * 
	 * @return 如果当前运动点存在，返回该点，否则返回null
	 */
	public IGeoPoint getTrackingPoint() {
		double[] array = NativeMethods.contrailGraphicsElementGetCurrentPoint(mHandle);

		// The native array holds x at index 0 and y at index 1. A null array means there is no
		// current point.
		return array != null ? new GeoPoint(array[0], array[1]) : null;
	}

	private void invalidate() {
		IGraphicsLayer layer = this.getGraphicsLayer();

		if (layer != null) {
			IMap map = layer.getMap();

			if (map != null) {
				IGeoPoint point = this.getTrackingPoint();

				// The map is recentred on the tracking point at its current zoom level, and only
				// when auto-move is on.
				if (point != null && mAutoMove) {
					int zoomLevel = map.getZoomLevel();

					map.zoomMapLevel(zoomLevel, point, false,
							DefaultBoolean.DEFAULT);
				}

				map.invalidate();
			}
		}
	}

	private static class ContrailData implements IInteropParcelable {
		private ArrayList<PointF> mPoints;

		public ContrailData(ArrayList<PointF> points) {
			mPoints = points;
		}

		public void writeToParcel(InteropParcel parcel, Object context) {
			int size = mPoints.size();
			// Layout: a 32-bit count, then each point's x and y as doubles. For two points that is
			// 4 + 2 × 16 = 36 bytes of payload.
			parcel.writeInt32(size);

			for (int i = 0; i < size; i++) {
				PointF p = mPoints.get(i);

				parcel.writeDouble(p.x);
				parcel.writeDouble(p.y);
			}
		}

		public void readFromParcel(InteropParcel parcel, Object context) {
			int size = parcel.readInt32();

			mPoints = new ArrayList<PointF>();

			for (int i = 0; i < size; i++) {
				PointF p = new PointF();
				// Reading narrows the doubles back to PointF's floats.
				p.x = (float) parcel.readDouble();
				p.y = (float) parcel.readDouble();
				mPoints.add(p);
			}
		}
	}

	/**
	 * The defaults match the lower limits enforced by setPlayDelay and setPlaySeconds.
	 */
	private int mPlayDelay = 100;
	private int mPlaySeconds = 10;
	private boolean mAutoMove = false;
	private Timer mTimer = new Timer();
}
