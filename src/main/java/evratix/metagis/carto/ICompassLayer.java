/*
 * Layer contract for a compass image, with a colour to be treated as transparent.
 */
package evratix.metagis.carto;

import evratix.metagis.drawing.Color;
import evratix.metagis.drawing.IImage;

public interface ICompassLayer extends ILayer {
	IImage getImage();
	
	Color getTransparentColor();
	
	void setImage(IImage image);
	
	void setTransparentColor(Color color);
}
