/*
 * Declares a layer configured only by a line color and a line width, each readable and writable.
 */
package evratix.metagis.carto;

import evratix.metagis.drawing.Color;

public interface ISimpleCenterPoint extends ILayer {

    /*
    	Property: Color
    	
    	绘制线条的颜色。
    */
    Color getColor();

    void setColor(Color value);

    /*
                线的宽度
            */
    float getLineWidth();

    void setLineWidth(float value);
}
