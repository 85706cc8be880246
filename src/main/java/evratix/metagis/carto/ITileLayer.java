package evratix.metagis.carto;

/*
    Interface: ITileLayer
        
    对象：<ITileLayer>
 */
public interface ITileLayer extends ILayer {

    /*
        Property: ContainerTileLayer
        
         容器切片图层。 类型：
        <IContainerTileLayer>。
     */
    IContainerTileLayer getContainerTileLayer();

    /*
        Property: TileConfigurationInformation
        
         切片配置信息。 类型： <ITileConfigurationInformation>。
    */
    ITileConfigurationInformation getTileConfigurationInformation();

    /**
     * Replaces the tile configuration. The container tile layer has no setter, so it is not chosen
     * through this interface.
     */
    void setTileConfigurationInformation(ITileConfigurationInformation value);
            
}
