package evratix.metagis.events;

/**
 * Mouse button codes 0 to 3, where each code equals its position in sButtons.
 */
public enum MouseButtons
{
	NONE(0),
	LEFT(1),
	RIGHT(2),
	MIDDLE(3);
	
	private static final int MAX_VALUE = 3;
	private static final MouseButtons[] sButtons = { NONE, LEFT, RIGHT, MIDDLE };
	
	public static MouseButtons parse(int value)
	{
		// Out-of-range codes map to NONE, so parse(5) and parse(-1) give NONE, while parse(2)
		// indexes sButtons and gives RIGHT.
		return value < 0 || value > MAX_VALUE ? sButtons[0] : sButtons[value];
	}
	
	private final int mValue;
	
	private MouseButtons(int value)
	{
		mValue = value;
	}
	
	public final int value()
	{
		return mValue;
	}	
}
