package evratix.android.framework.zoom;

import java.util.Observable;

/**
 * Zoom and pan of an image. Pan is the image point (0..1 of its width and height) shown at the
 * centre of the view; zoom 1 fits the whole image. Observers hear of changes on notifyObservers.
 */
public class ZoomState extends Observable {

	private float zoom;

	private float panX;

	private float panY;

	public float getZoom() {
		return zoom;
	}

	public void setZoom(float zoom) {
		if (this.zoom != zoom) {
			this.zoom = zoom;
			setChanged();
		}
	}

	public float getPanX() {
		return panX;
	}

	public void setPanX(float panX) {
		if (this.panX != panX) {
			this.panX = panX;
			setChanged();
		}
	}

	public float getPanY() {
		return panY;
	}

	public void setPanY(float panY) {
		if (this.panY != panY) {
			this.panY = panY;
			setChanged();
		}
	}
}
