/*
 * Integer codes for update packet kinds; UpdateApp's packetType defaults to Application (0).
 */
package ro.solvefen;

public class UpdatePacketType {
	/**
	 * 程序包
	 */
	public static final int Application = 0;

	/**
	 * 地图包
	 */
	public static final int Map = 1;

	/**
	 * 资源包
	 */
	public static final int Resource = 2;

	/**
	 * 其他
	 */
	public static final int Others = 3;

	/**
	 * Unkown
	 */
	public static final int Unkown = 4;
}
