/*
 * Map command whose public constructor has native code create a command from the ZOOM_OUT UUID;
 * the second constructor wraps an existing handle.
 */
package evratix.metagis.ui;

/**
 * 地图缩小工具的命令
 */
public class MapZoomOutToolCommand extends ToolCommand{
	/**
	 * 初始化 MapZoomOutToolCommand的新实例
	 */
	public MapZoomOutToolCommand() {
		super(NativeMethods.toolCommandCreate(ToolCommandFactory.ToolCommandID.ZOOM_OUT.getID()), false);
	}
	
	MapZoomOutToolCommand(int invalidHandleValue, boolean ownsHandle) {
		super(invalidHandleValue, ownsHandle);
	}
}
