package evratix.metagis.carto;

import evratix.framework.system.IDisposable;

/*
    接口: <IMapZoomItem>
 */
public interface IMapZoomItem extends IDisposable {

    /*
    	Property: ToolTip
    	
    	提示。 类型： String。
    */
    String getToolTip();

    /*
    	Property: ZoomValue
    	
    	缩放级别（相对原始比例），类型： Double。
    */
    double getZoomValue();

}
