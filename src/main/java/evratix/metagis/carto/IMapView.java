package evratix.metagis.carto;

import evratix.framework.system.IDisposable;
import evratix.metagis.drawing.Rectangle;

public interface IMapView extends IDisposable {

    /*
    	Property: Bounds
    	<summary>
    	控件的绘图区域。
    	</summary>
    */
    Rectangle getBounds();

    /**
     * The control's drawing area, as a device Rectangle rather than a geographic envelope.
     */
    void setBounds(Rectangle value);

    /*
    Property: Map
    <summary>
    接受或返回当前视图显示的地图对象。
    </summary>
    */
    IMap getMap();

    /**
     * A view shows one map at a time; this replaces it.
     */
    void setMap(IMap value);

    /*
    Property: Visible
    <summary>
    是否显示地图。
    </summary>
    */
    boolean getVisible();

    void setVisible(boolean value);

}
