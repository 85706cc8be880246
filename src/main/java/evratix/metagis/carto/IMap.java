package evratix.metagis.carto;

import evratix.framework.system.DefaultBoolean;
import evratix.framework.system.IDisposable;
import evratix.metagis.display.IScreenDisplay;
import evratix.metagis.drawing.Point;
import evratix.metagis.drawing.Rectangle;
import evratix.metagis.geometries.IGeoEnvelope;
import evratix.metagis.geometries.IGeoPoint;
import evratix.metagis.system.IIdentity;

/*
    Interface: IMap
    	
    对象: <IMap>
 */
public interface IMap extends IIdentity, IDisposable {

    /** PROPERTY INFORMATION ***********************************************************************/

    /*
				Property: ActiveCommand
				
				活动命令，类型： <ICommand>。
			*/
    ICommand getActiveCommand();

    /**
     * Replaces the command returned by getActiveCommand. Only one command is active at a time.
     */
    void setActiveCommand(ICommand value);

    /*
				Property: ContainerGraphicsLayer
				
				容器图形图层，类型： <IContainerGraphicsLayer>。
			*/
    IContainerGraphicsLayer getContainerGraphicsLayer();

    /*
				Property: CurrentGeometryCenterPoint
				
				当前地图的地理中心点，类型：<IGeoPoint>。
			*/
    IGeoPoint getCurrentGeometryCenterPoint();

    /*
				Property: CurrentViewBounds
				
				当前绘制视口，类型： <Rectangle>。
			*/
    Rectangle getCurrentViewBounds();

    /*
				Property: CurrentViewCenterPoint
				
				当前绘制视口的中心点，类型： <Point>。
			*/
    Point getCurrentViewCenterPoint();

    /*
				Property: Exent
				
				当前地图的投影坐标系地图范围，类型：<IGeoEnvelope>。
			*/
    IGeoEnvelope getExent();

    /*
				Property: FullExent
				
				完全地图范围，类型：<IGeoEnvelope>。
			*/
    IGeoEnvelope getFullExent();

    /**
     * Sets the full map extent as a geographic IGeoEnvelope. getFullMapScale is documented as the
     * scale of this same full extent, so the two describe one view.
     */
    void setFullExtent(IGeoEnvelope value);

    /*
				Property: FullExentView
				
				地图地理范围视图，类型： <Rectangle>。
			*/
    Rectangle getFullExtentView();

    /**
     * The device-side counterpart of the full extent, as a drawing Rectangle. Keep it apart from
     * the IGeoEnvelope extents.
     */
    void setFullExtentView(Rectangle value);

    /*
				Property: FullMapScale
				
				当前地图的参考比例尺，类型：double。
			
				注：完全地图范围的比例尺。
			*/
    double getFullMapScale();

    /**
     * Sets the reference scale. ZoomValue and the zoom items are documented as relative to this
     * original scale, so it is their baseline.
     */
    void setFullMapScale(double value);

    /*
				Property: Layers
				
				地图图层集合， 类型：<ILayerCollection>。
			
				注：此集合包含地图的所有图层。
			*/
    ILayerCollection getLayers();

    /*
				Property: MapScale
				
				当前地图比例尺，类型：double。
			*/
    double getMapScale();

    /*
				Property: ScreenDisplay
				
				当前地图显示对象，类型：<IScreenDisplay>。
			
				注：地图绘制的上下文环境。
			*/
    IScreenDisplay getScreenDisplay();

    /*
				Property: ViewBounds
				
				视口范围，类型： <Rectangle>。
			
				注：这里就是显示地图的实际范围。
			*/
    Rectangle getViewBounds();

    /*
							Property: VisibleCenterPoint
							
							可视区域的中心点，类型：<Point>。
						*/
    Point getVisibleCenterPoint();

    /*
				Property: VisibleBounds
				
				可视范围，类型：<Rectangle>。
			*/
    Rectangle getVisibleBounds();

    /**
     * Visible bounds are a device Rectangle, not geographic coordinates. ViewBounds and the move
     * and zoom methods that take a Point also work in this device space.
     */
    void setVisibleBounds(Rectangle value);

    /*
				Property: ViewCenterPoint
				
				视口范围的中心点，类型： <Point>。
				*/
    Point getViewCenterPoint();

    /*
				Property: ZoomItems
				
				地图缩放项集合，类型： <IMapZoomItemCollection>。
			*/
    IMapZoomItemCollection getZoomItems();

    /*
				Property: ZoomLevel
				
				缩放级别，类型： Integer。
				*/

    int getZoomLevel();

    /*
				Property: ZoomValue
				
				相对缩放级别的缩放值，类型： Double。
				*/
    double getZoomValue();

    /**
     * Takes no refresh flag or negoSave choice, unlike the move and zoom methods below, which
     * carry both per call.
     */
    void invalidate();

    /** METHOD INFORMATION *************************************************************************/

    /*
				Method: MoveMap(double zoomValue,Point coreViewPoint,bool refresh,DefaultBoolean negoSave)
				
				保持地图中心范围大小不变，按指定的缩放值和中心点移动。
			
				参数描述：
				
				zoomValue 缩放值。
				coreViewPoint 地图范围的中心点。
				refresh 是否重新绘制地图。
				negoSave 是否完全保存图层对象，<see cref="DefaultBoolean">True</see> 表示每次都保存，<see cref="DefaultBoolean">False</see> 表示每次都不保存，<see cref="DefaultBoolean">Default</see> 表示由引擎度量是否保存。
			
				返回：无返回值。
			*/
    void moveMap(double zoomValue, Point coreViewPoint, boolean refresh, DefaultBoolean negoSave);

    /*
				Method: MoveMap(double zoomValue,IGeoPoint coreGeoPoint,bool refresh,DefaultBoolean negoSave)
				
				保持地图中心范围大小不变，按指定的缩放值和地理中心点移动。
			
				参数描述：
				
				zoomValue 缩放值。
				coreGeoPoint 地图范围的地理中心点。
				refresh 是否重新绘制地图。
				negoSave 是否完全保存图层对象，<see cref="DefaultBoolean">True</see> 表示每次都保存，<see cref="DefaultBoolean">False</see> 表示每次都不保存，<see cref="DefaultBoolean">Default</see> 表示由引擎度量是否保存。
			
				返回：无返回值。
			*/
    void moveMap(double zoomValue, IGeoPoint coreGeoPoint, boolean refresh,
            DefaultBoolean negoSave);

    /*
				Method: MoveMapLevel(int zoomLevel,Point coreViewPoint,bool refresh,DefaultBoolean negoSave)
				
				保持地图中心范围大小不变，按指定的缩放级别和中心点移动。
			
				参数描述：
				
				zoomLevel 缩放级别。
				coreViewPoint 地图范围的中心点。
				refresh 否重新绘制地图。
				negoSave 是否完全保存图层对象，<see cref="DefaultBoolean">True</see> 表示每次都保存，<see cref="DefaultBoolean">False</see> 表示每次都不保存，<see cref="DefaultBoolean">Default</see> 表示由引擎度量是否保存。
			
				返回：无返回值。
			*/
    void moveMapLevel(int zoomLevel, Point coreViewPoint,
            boolean refresh, DefaultBoolean negoSave);

    /*
				Method: MoveMapLevel(int zoomLevel,IGeoPoint coreGeoPoint,bool refresh,DefaultBoolean negoSave)
				
				保持地图中心范围大小不变，按指定的缩放级别和中心点移动。
			
				参数描述：
				
				zoomLevel 缩放级别。
				coreGeoPoint 地图范围的地理中心点。
				refresh 是否重新绘制地图。
				negoSave 是否完全保存图层对象，<see cref="DefaultBoolean">True</see> 表示每次都保存，<see cref="DefaultBoolean">False</see> 表示每次都不保存，<see cref="DefaultBoolean">Default</see> 表示由引擎度量是否保存。
			
				返回：无返回值。
			*/
    void moveMapLevel(int zoomLevel, IGeoPoint coreGeoPoint,
            boolean refresh, DefaultBoolean negoSave);

    /*
				Method: ZoomMapLevel(int zoomLevel,Point coreViewPoint,bool refresh,DefaultBoolean negoSave)
				
				按指定的缩放级别和中心点缩放。
			
				参数描述：
				
				zoomLevel 缩放级别。
				coreViewPoint 地图范围的中心点。
				refresh 是否重新绘制地图。
				negoSave 否完全保存图层对象，<see cref="DefaultBoolean">True</see> 表示每次都保存，<see cref="DefaultBoolean">False</see> 表示每次都不保存，<see cref="DefaultBoolean">Default</see> 表示由引擎度量是否保存。
			
				返回：无返回值。
			*/
    void zoomMapLevel(int zoomLevel, Point coreViewPoint,
            boolean refresh, DefaultBoolean negoSave);

    /*
				Method: ZoomMapLevel(int zoomLevel,IGeoPoint coreGeoPoint,bool refresh,DefaultBoolean negoSave)
				
				按指定的缩放级别和中心点缩放。
			
				参数描述：
				
				zoomLevel 缩放级别。
				coreGeoPoint 地图范围的地理中心点。
				refresh 是否重新绘制地图。
				negoSave 否完全保存图层对象，<see cref="DefaultBoolean">True</see> 表示每次都保存，<see cref="DefaultBoolean">False</see> 表示每次都不保存，<see cref="DefaultBoolean">Default</see> 表示由引擎度量是否保存。
			
				返回：无返回值。
			*/
    void zoomMapLevel(int zoomLevel, IGeoPoint coreGeoPoint,
            boolean refresh, DefaultBoolean negoSave);

    /*
				Method: ZoomMap(double deltaDistance, Point coreViewPoint,bool refresh,DefaultBoolean negoSave)
				
				以指定的核心点，按移动距离缩小或缩放地图范围(参数基于设备坐标系统，单位为像素）。
			
				参数描述：
				
				deltaDistance 地图范围的边线的移动距离值。
				coreViewPoint 核心点。
				refresh 是否重新绘制地图。
				negoSave 否完全保存图层对象，<see cref="DefaultBoolean">True</see> 表示每次都保存，<see cref="DefaultBoolean">False</see> 表示每次都不保存，<see cref="DefaultBoolean">Default</see> 表示由引擎度量是否保存。
			
				返回：无返回值。
			*/
    void zoomMap(double deltaDistance, Point coreViewPoint,
            boolean refresh, DefaultBoolean negoSave);

    /*
				Method: ZoomMap(double deltaDistance, IGeoPoint coreGeoPoint,bool refresh,DefaultBoolean negoSave)
				
				以指定的核心点的地理坐标，按移动距离缩小或缩放地图范围。
			
				参数描述：
				
				deltaDistance 地图范围的边线的移动距离值。
				coreGeoPoint 地理核心点。
				refresh 是否重新绘制地图。
				negoSave 否完全保存图层对象，<see cref="DefaultBoolean">True</see> 表示每次都保存，<see cref="DefaultBoolean">False</see> 表示每次都不保存，<see cref="DefaultBoolean">Default</see> 表示由引擎度量是否保存。
			
				返回：无返回值。
			*/
    void zoomMap(double deltaDistance, IGeoPoint coreGeoPoint,
            boolean refresh, DefaultBoolean negoSave);

    /*
				Method: ZoomMapToEnvelope(IGeoEnvelope envelope,bool refresh,DefaultBoolean negoSave)
				
				将视图调整到指定的地理范围。
			
				参数描述：
				
				envelope 划定的指定的地理范围。
				refresh 是否重新绘制地图。
				negoSave 否完全保存图层对象，<see cref="DefaultBoolean">True</see> 表示每次都保存，<see cref="DefaultBoolean">False</see> 表示每次都不保存，<see cref="DefaultBoolean">Default</see> 表示由引擎度量是否保存。
			
				返回：无返回值。
			*/
    void zoomMapToEnvelope(IGeoEnvelope envelope, boolean refresh,
            DefaultBoolean negoSave);
}
