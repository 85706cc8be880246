package evratix.android.framework.zoom;

import android.view.MotionEvent;
import android.view.View;

/**
 * Turns drags on the view into pan (PAN) or zoom (ZOOM, dragging up zooms in) of a ZoomState.
 */
public class SimpleZoomListener implements View.OnTouchListener {

	public enum ControlType {
		PAN, ZOOM
	}

	private ControlType controlType = ControlType.ZOOM;

	private ZoomState state;

	private float x;

	private float y;

	public void setZoomState(ZoomState state) {
		this.state = state;
	}

	public void setControlType(ControlType controlType) {
		this.controlType = controlType;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		float ex = event.getX();
		float ey = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			x = ex;
			y = ey;
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = (ex - x) / v.getWidth();
			float dy = (ey - y) / v.getHeight();
			if (controlType == ControlType.ZOOM) {
				state.setZoom(state.getZoom() * (float) Math.pow(20, -dy));
			} else {
				float zoom = state.getZoom();
				state.setPanX(state.getPanX() - dx / zoom);
				state.setPanY(state.getPanY() - dy / zoom);
			}
			state.notifyObservers();
			x = ex;
			y = ey;
			break;
		}
		return true;
	}
}
