/*
 * Map command whose public constructor has native code create a command from the MEASURE_AREA
 * UUID; the other wraps an existing handle.
 */
package evratix.metagis.ui;

/**
 * 地图测量面积的命令
 */
public class MeasureAreaToolCommand extends ToolCommand{
	public MeasureAreaToolCommand(){
		super(NativeMethods.toolCommandCreate(ToolCommandFactory.ToolCommandID.MEASURE_AREA.getID()), false);
	}
	
	MeasureAreaToolCommand(int invalidHandleValue, boolean ownsHandle) {
		super(invalidHandleValue, ownsHandle);
	}
}
