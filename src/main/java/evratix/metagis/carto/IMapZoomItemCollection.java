package evratix.metagis.carto;

import evratix.framework.system.IDisposable;

/*
    接口：<IMapZoomItemCollection>
 */
public interface IMapZoomItemCollection extends IDisposable {

    /*
    	Method: Add(IMapZoomItem item)
    	
    	添加 <IMapZoomItem> 对象。
    	
    	参数描述：
    	
    	item <IMapZoomItem> 对象。
    	
    	返回结果：无返回结果。
    */
    void add(IMapZoomItem item);
    
    /*
        Method: Add(double value)
        
        使用缩放级别(相对原始比例尺)创建 <IMapZoomItem> 对象，并且添加到集合中。
        
        参数描述：
        
        value 缩放级别(相对原始比例尺)，详细参看IMap的Property: ZoomValue
        
        返回结果：无返回结果。
    */
    void add(double value);

    /*
    	Method: Clear()
    	
    	删除集合中所有内容。
    	
    	返回结果：无返回结果。
    */
    void clear();

    /*
    	Method: Get(int index)
    	
    	返回指定索引的 <IMapZoomItem> 对象。
    	
    	参数描述：
    	
    	index 索引值。
    	
    	返回结果：<IMapZoomItem> 对象。
    */
    IMapZoomItem get(int index);

    /*
    	Property: Size
    	
    	集合中的总数。类型：<int>。
    */
    int size();

}
