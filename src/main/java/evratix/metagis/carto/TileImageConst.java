/*
 * Constants for the tile image database: its file name, a split character, a tile table name
 * prefix and a table size limit.
 */
package evratix.metagis.carto;

/**
 * 地图图片信息表常量
 *
 */
public final class TileImageConst
{
	/**
	 * 数据库名称
	 */
	public static final String DatabaseName = "mapImages.db";

	public static final char StrSplitChar = '_';

	public static final String StrTileTablePrefix = "td";

	public static final int TableMaxSize = 35566;
}
