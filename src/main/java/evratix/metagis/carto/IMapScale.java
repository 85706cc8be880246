package evratix.metagis.carto;

import evratix.metagis.drawing.Color;

/*
    <summary>
    比例尺。
    </summary>
*/
public interface IMapScale extends ILayer {

    /*
    	<summary>
    	比例尺的颜色。
    	</summary>
    */
    Color getColor();

    void setColor(Color value);

    /*
    <summary>
    比例尺的线条粗细。
    </summary>
    */
    float getLineWidth();

    /**
     * Width of the scale bar's lines, as a float; no range is set here.
     */
    void setLineWidth(float value);
}
