package evratix.metagis.carto;

import evratix.metagis.drawing.Color;
import evratix.metagis.drawing.Size;
import evratix.metagis.interop.IInteropParcelable;

/*
	Interface: ITileConfigurationInformation
	
	对象： <ITileConfigurationInformation>
*/
public interface ITileConfigurationInformation extends IInteropParcelable {

	/*
	Property: GroupName
	
	组名称。
	*/
	String getGroupName();
	void setGroupName(String value);

	/*
	Property: ImageUrl
	
	切片配置的图片数据的地址信息。
			*/
	String getImageUrl();
	void setImageUrl(String value);

	/*
	Property: LocalRootPath
	
	本地缓存路径。
	*/
	String getLocalRootPath();
	/**
	 * Local cache directory, separate from the two remote addresses ImageUrl and MapInfoUrl.
	 */
	void setLocalRootPath(String value);

	/*
	Property: MapInfoUrl
	
	地图的详细信息描述数据的地址。
	*/
	String getMapInfoUrl();
	void setMapInfoUrl(String value);

	/*
	Property: ServiceName
	
	切片配置的名称。
	*/
	String getServiceName();
	void setServiceName(String value);

	/*
	Property: TileSize
	
	切片的尺寸。
	*/
	Size getTileSize();
	/**
	 * Size of one tile, as a drawing Size.
	 */
	void setTileSize(Size value);

	/*
	Property: TransparentColor
	
	切片的透明色信息。
	*/
	Color getTransparentColor();
	/**
	 * Colour treated as transparent in tile images.
	 */
	void setTransparentColor(Color value);

	

}
