package evratix.um.maptencent;

/**
 * Lists the two map providers used here: Baidu and Tencent.
 */
public enum LocationTypeEnum {

	/**百度地图*/
	Baidu,
	/**腾讯地图*/
	Tencent;
}
