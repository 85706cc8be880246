/*
 * Base class for native-backed map commands: it keeps a command handle through Command and runs it
 * natively against a tool context handle.
 */
package evratix.metagis.ui;

import evratix.metagis.carto.Command;

/**
 * Command接口的具体实现.此类提供访问地图视图上命令的功能.
 */
public class ToolCommand extends Command {

    ToolCommand(int invalidHandleValue, boolean ownsHandle) {
		super(invalidHandleValue, ownsHandle);
	}
    
	/**
	 * 执行地图命令.句柄无效时返回 false
	 *
	 * @param nToolContext 地图工具上执行的引用
	 */	
    @Override
    public boolean execute(int nToolContext)
    {
        return isValidHandle(mHandle) ? NativeMethods.toolCommandExecute(mHandle, nToolContext) : false;
    }
}
