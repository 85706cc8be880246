package evratix.metagis.ui;

/**
 * 地图中心移动的命令
 */
public class MapMoveToCenterToolCommand extends ToolCommand{
	/**
	 * 初始化 MapMoveToCenterToolCommand 的新实例
	 */
	public MapMoveToCenterToolCommand() {
		// ToolCommandFactory builds this class through this public no-argument constructor, so it
		// must stay public.
		super(NativeMethods.toolCommandCreate(ToolCommandFactory.ToolCommandID.MOVE_TO_CENTER.getID()), false);
	}
	
	/**
	 * 初始化 MapMoveToCenterToolCommand 的新实例
	 * @param invalidHandleValue 要引用的对象的句柄或指针
	 */
	MapMoveToCenterToolCommand(int invalidHandleValue, boolean ownsHandle) {
		super(invalidHandleValue, ownsHandle);
	}

}
