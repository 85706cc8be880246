package evratix.metagis.drawing;

import java.util.HashMap;

import evratix.metagis.interop.IInteropParcelable;
import evratix.metagis.interop.InteropParcel;

/**
 * Represents an ARGB (alpha, red, green, blue) color.
 * 
 */
public class Color implements IInteropParcelable
{
	/**
	 * The index of the alpha component in the Argb color value.
	 */
	private static final int ALPHA_SHIFT = 24;

	/**
	 * The index of the red component in the Argb color value.
	 */
	private static final int RED_SHIFT = 16;

	/**
	 * The index of the green component in the Argb color value.
	 */
	private static final int GREEN_SHIFT = 8;

	/**
	 * A color without value, ie. ARGB = 0x00000000.
	 */
	private static final int ARGB_EMPTY = 0;

	/**
	 * A transparent color, ie. ARGB = 0x00FFFFFF.
	 */
	private static final int ARGB_TRANSPARENT = 0x00FFFFFF;

	/**
	 * A solid white color, ie. ARGB = 0xFFFFFFFF.
	 */
	private static final int ARGB_WHITE = 0xffffffff;

	/**
	 * A solid black color, ie. ARGB = 0xFF000000.
	 */
	private static final int ARGB_BLACK = 0xff000000;

	/**
	 * A solid red color, ie. ARGB = 0xFFFF0000.
	 */
	private static final int ARGB_RED = 0xffff0000;

	/**
	 * A solid green color, ie. ARGB = 0xFF00FF00.
	 */
	private static final int ARGB_GREEN = 0xff00ff00;

	/**
	 * A solid blue color, ie. ARGB = 0xFF0000FF.
	 */
	private static final int ARGB_BLUE = 0xff0000ff;

	/**
	 * The color value is empty.
	 * 
	 * @see #getAlpha()
	 * @see #getRed()
	 * @see #getGreen()
	 * @see #getBlue()
	 * @see #getValue()
	 * @see #EMPTY
	 */
	public static final Color EMPTY = new Color();
	
	/**
	 * The color value is transparent.
	 * 
	 * @see #getAlpha()
	 * @see #getRed()
	 * @see #getGreen()
	 * @see #getBlue()
	 * @see #getValue()
	 * @see #TRANSPARENT
	 */
	public static final Color TRANSPARENT = new Color(ARGB_TRANSPARENT);	
	
	/**
	 * The color value is white.
	 * 
	 * @see #getAlpha()
	 * @see #getRed()
	 * @see #getGreen()
	 * @see #getBlue()
	 * @see #getValue()
	 * @see #WHITE
	 */
	public static final Color WHITE = new Color(ARGB_WHITE);

	/**
	 * The color value is black.
	 * 
	 * @see #getAlpha()
	 * @see #getRed()
	 * @see #getGreen()
	 * @see #getBlue()
	 * @see #getValue()
	 * @see #BLACK
	 */
	public static final Color BLACK = new Color(ARGB_BLACK);

	/**
	 * The color value is red.
	 * 
	 * @see #getAlpha()
	 * @see #getRed()
	 * @see #getGreen()
	 * @see #getBlue()
	 * @see #getValue()
	 * @see #RED
	 */
	public static final Color RED = new Color(ARGB_RED);

	/**
	 * The color value is green.
	 * 
	 * @see #getAlpha()
	 * @see #getRed()
	 * @see #getGreen()
	 * @see #getBlue()
	 * @see #getValue()
	 * @see #GREEN
	 */
	public static final Color GREEN = new Color(ARGB_GREEN);

	/**
	 * The color value is blue.
	 * 
	 * @see #getAlpha()
	 * @see #getRed()
	 * @see #getGreen()
	 * @see #getBlue()
	 * @see #getValue()
	 * @see #BLUE
	 */
	public static final Color BLUE = new Color(ARGB_BLUE);
	
	
	/**
	 * Holds the seven predefined colors so valueOf can return their shared instances. It is filled
	 * by the static block at the end of the class.
	 */
	private static final HashMap<Integer, Color> sColors = new HashMap<Integer, Color>();
	
	/**
	 * Initializes a new instance of the {@link Color} class.
	 */
	public Color()
	{
		// Do nothing.
	}
    
    /**
     * Initializes a new instance of the {@link Color} class.  
     * @param argb
     * 		The argb value of color.          
     */
    public Color(int argb)
    {
    	this.mArgb = argb;
    }
    
    /**
     * Initializes a new instance of the {@link Color} class based on the
     * specified values of a red, green, and blue component.
     * 
     * @param r
     * 		The red component value for the new {@link Color}.
     * 		Valid values are 0 through 255.
     * @param g
     * 		The green component value for the new {@link Color}.
     * 		Valid values are 0 through 255.
     * @param b
     * 		The blue component value for the new {@link Color}.
     * 		Valid values are 0 through 255.
     */
    public Color(int r, int g, int b)
    {
    	// Alpha is fixed at 255, so the color is always opaque. Color(255, 0, 0) has the same
    	// value as RED.
    	this(255, r, g, b);
    }    
    
    /**
     * Initializes a new instance of the {@link Color} class based on the
     * specified values of an alpha, red, green, and blue component.
     * 
     * @param a
     * 		The alpha component value for the new {@link Color}.
     * 		Valid values are 0 through 255.
     * @param r
     * 		The red component value for the new {@link Color}.
     * 		Valid values are 0 through 255.
     * @param g
     * 		The green component value for the new {@link Color}.
     * 		Valid values are 0 through 255.
     * @param b
     * 		The blue component value for the new {@link Color}.
     * 		Valid values are 0 through 255.
     */
    public Color(int a, int r, int g, int b)
    {
    	// Each component is masked to its low 8 bits before shifting, so out-of-range input wraps
    	// instead of spilling into a neighbor: 256 becomes 0 and -1 becomes 255.
    	int a8 = (a & 0xFF) << ALPHA_SHIFT;
    	int r8 = (r & 0xFF) << RED_SHIFT;
    	int g8 = (g & 0xFF) << GREEN_SHIFT;
    	int b8 = (b & 0xFF);
    	// For example, a=0x80, r=0x12, g=0x34, b=0x56 gives 0x80123456.
    	this.mArgb = a8 | r8 | g8 |b8;
    }   
    
    /**
     * Initializes a new instance of the {@link Color} class.
     * @param argb
     * 		The argb value.
     * @return The {@link Color} class.
     */
    public static Color valueOf(int argb){
    	// Only the seven predefined values return a shared instance. Any other value gets a new
    	// Color on each call and is not stored, so compare colors with equals rather than ==.
    	Color color = sColors.get(argb);
    	if (color == null)
    	{
    		color = new Color(argb);
    	}
    	return color;
    }
    
    
	/**
	 * The ARGB value of color.
	 */
	private int mArgb;

	/**
	 * Gets the alpha component of this color structure.
	 * 
	 * @return
	 * 		A byte that represents the alpha component of this {@link Color}.
	 */
	public byte getAlpha()
	{
		// The byte cast keeps only the low 8 bits, so components above 127 come back negative: an
		// alpha of 255 reads as -1 and 0x80 as -128. Mask with 0xFF to get 0 through 255.
		return (byte)(this.mArgb >> ALPHA_SHIFT);
	}
    
    /**
     * Gets the red component of this color structure.
     * 
     * @return
     * 		A byte that represents the red component of this {@link Color}.
     */
	public byte getRed()
	{
		// Returns the same signed-byte result as getAlpha; mask with 0xFF to get 0 through 255.
		return (byte)(this.mArgb >> RED_SHIFT);
	}
    
    /**
     * Gets the green component of this color structure.
     * 
     * @return
     * 		A byte that represents the green component of this {@link Color}.
     */
	public byte getGreen()
	{
		return (byte)(this.mArgb >> GREEN_SHIFT);
	}
    
    /**
     * Gets the blue component of this color structure.
     * 
     * @return
     * 		A byte that represents the blue component of this {@link Color}.
     */
	public byte getBlue()
	{
		// No shift is needed, because the cast keeps the low 8 bits, which hold blue.
		return (byte)(this.mArgb);
	}
    
    /**
     * Gets the 32-bit Argb value of this {@link Color}.
     * 
     * @return
     * 		An integer that represents the Argb value of
     * 		this {@link Color}.
     */
	public int getValue()
	{
		return this.mArgb;
	}
	
	/**
	 * Determines whether this {@link Color} value is empty.
	 * 
	 * @return
	 * 		True if this color value is empty otherwise false.
	 */
	public boolean isEmpty()
	{
		// Matches only the exact value 0. Other colors with alpha 0 are not empty.
		return mArgb == ARGB_EMPTY;
	}

	/**
	 * Determines whether this {@link Color} value is transparent.
	 * 
	 * @return
	 * 		True if this color value is transparent otherwise false.
	 */
	public boolean isTransparent()
	{
		// Matches only 0x00FFFFFF. An ARGB of 0 also has alpha 0, but it counts as empty, not
		// transparent.
		return mArgb == ARGB_TRANSPARENT;
	}
	
	/**
	 * Convert this {@link Color} to native ARGB color.
	 * @return A native color value.
	 */
	public  int toArgb() {
    	// Returns the same value as getValue.
    	return this.mArgb;
    }

	/**
	 * Equality depends only on the ARGB value, so a shared constant and a newly built Color with
	 * the same value are equal.
	 */
	@Override
	public boolean equals(Object obj)
	{
		if (obj == this)
		{
			return true;
		}
		if (obj instanceof Color)
		{
			Color cl = (Color)obj;
			return this.mArgb == cl.mArgb;
		}
		return false;
	}
	
	/**
	 * Returning the ARGB value keeps hashCode consistent with equals.
	 */
	@Override
	public int hashCode()
	{
		return mArgb;
	}

	/**
	 * Components print as signed bytes, so opaque white shows A=-1 R=-1 G=-1 B=-1.
	 */
	@Override
	public String toString()
	{
		StringBuilder sb = new StringBuilder();
		sb.append("Color { ");
		sb.append("A=");
		sb.append(getAlpha());
		sb.append(" ");
		sb.append("R=");
		sb.append(getRed());
		sb.append(" ");
		sb.append("G=");
		sb.append(getGreen());
		sb.append(" ");
		sb.append("B=");
		sb.append(getBlue());
		sb.append(" }");
		return sb.toString();
	}

	/**
	 * Writes the {@link Color} to specified target parcel.
	 * @param parcel
	 * 		The target parcel.
	 * @param context
	 * 		The target parcel context.
	 */
	@Override
    public void writeToParcel(InteropParcel parcel, Object context)
	{
		// Written as one 32-bit int, which readFromParcel reads back in a single step.
		parcel.writeInt32(this.mArgb);
	}

	/**
	 * Reads the {@link Color} from specified source parcel.
	 * @param parcel
	 * 		The source parcel.
	 * @param context
	 * 		The source parcel context.
	 */
	@Override
    public void readFromParcel(InteropParcel parcel, Object context)
	{
		// Overwrites this instance's value in place.
		this.mArgb = parcel.readInt32();
	}
	
	/**
	 * Runs after sColors and every constant are initialized, because static initializers run in
	 * textual order. Placed above the sColors declaration, it would not compile.
	 */
	static
	{		
		sColors.put(ARGB_EMPTY, EMPTY);
		sColors.put(ARGB_TRANSPARENT, TRANSPARENT);
		sColors.put(ARGB_WHITE, WHITE);
		sColors.put(ARGB_BLACK, BLACK);
		sColors.put(ARGB_RED, RED);
		sColors.put(ARGB_GREEN, GREEN);
		sColors.put(ARGB_BLUE, BLUE);
	}
	
}
