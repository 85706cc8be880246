/*
 * Map command whose public constructor has native code create a command from the SET_FULL_EXTENT
 * UUID; the other constructor wraps an existing handle.
 */
package evratix.metagis.ui;

/**
 * 地图屏幕校准的命令
 */
public class MapSetFullExtentToolCommand extends ToolCommand{
	public MapSetFullExtentToolCommand(){
		super(NativeMethods.toolCommandCreate(ToolCommandFactory.ToolCommandID.SET_FULL_EXTENT.getID()), false);
	}
	
	MapSetFullExtentToolCommand(int invalidHandleValue, boolean ownsHandle) {
		super(invalidHandleValue, ownsHandle);
	}
}
