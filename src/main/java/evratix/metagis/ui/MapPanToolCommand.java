/*
 * Map command object whose public constructor has native code create a command from the PAN
 * identifier's UUID.
 */
package evratix.metagis.ui;

/**
 * 地图平移工具的命令
 */
public class MapPanToolCommand extends ToolCommand
{
	/**
	 * 初始化 MapPanToolCommand 的新实例
	 */
	public MapPanToolCommand() {
		super(NativeMethods.toolCommandCreate(ToolCommandFactory.ToolCommandID.PAN.getID()), false);
    }
	
	/**
	 * Wraps an existing native command handle instead of creating a new one.
	 */
	MapPanToolCommand(int invalidHandleValue, boolean ownsHandle) {
		super(invalidHandleValue, ownsHandle);
	}
}
