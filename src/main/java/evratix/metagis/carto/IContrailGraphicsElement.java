/*
 * Contract for an animated track built from a list of PointF points, with settings for duration,
 * delay, colours, line width and marker image. It adds play, stop and reset controls and reports
 * the current tracking point.
 */
package evratix.metagis.carto;

import android.graphics.PointF;

import java.util.ArrayList;

import evratix.metagis.drawing.Color;
import evratix.metagis.drawing.Image;
import evratix.metagis.geometries.IGeoPoint;

public interface IContrailGraphicsElement {
	void setPlaySeconds(int seconds);
	void setTrackingColor(Color color);
	void setLineWidth(float width);
	void setLineColor(Color color);
	void setMarkerImage(Image image);
	void setPlayDelay(int delay);
	
	IGeoPoint getTrackingPoint();
	
	void setPoints(ArrayList<PointF> points);
	
	void play();
	void stop();
	void reset();
}
