/*
 * Map command whose public constructor has native code create a command from the ZOOM_IN UUID; the
 * second constructor wraps an existing handle.
 */
package evratix.metagis.ui;

/**
 * 地图放大工具的命令
 */
public class MapZoomInToolCommand extends ToolCommand{
	/**
	 * 初始化 MapZoomInToolCommand的新实例
	 */
	public MapZoomInToolCommand() {
		super(NativeMethods.toolCommandCreate(ToolCommandFactory.ToolCommandID.ZOOM_IN.getID()), false);
	}
	
	MapZoomInToolCommand(int invalidHandleValue, boolean ownsHandle) {
		super(invalidHandleValue, ownsHandle);
	}

}
