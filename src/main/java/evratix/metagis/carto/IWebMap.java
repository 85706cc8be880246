package evratix.metagis.carto;

/*
    Interface: IWebMap
    	
    对象: <IWebMap>
 */
public interface IWebMap extends IMap {

    /*
        Property: ContainerTileLayer
        
        容器切片图层，类型： <IContainerTileLayer>。
    */
    IContainerTileLayer getContainerTileLayer();

}
