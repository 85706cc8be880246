/*
 * Map command created natively from the MEASURE_LENGTH UUID, or wrapping a given handle.
 */
package evratix.metagis.ui;

public class MeasureLengthToolCommand extends ToolCommand{
	public MeasureLengthToolCommand(){
		super(NativeMethods.toolCommandCreate(ToolCommandFactory.ToolCommandID.MEASURE_LENGTH.getID()), false);
	}
	
	MeasureLengthToolCommand(int handle, boolean addRef){
		super(handle, addRef);
	}
}
