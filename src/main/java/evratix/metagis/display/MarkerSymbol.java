package evratix.metagis.display;

import evratix.metagis.drawing.Color;

/// <summary>
/// GEODATABASE: MarkerSymbol is a class for representing point geometries.
/// </summary>
/// <remarks>MarkerSymbol is a base class for point symbols.</remarks>
public class MarkerSymbol extends Symbol implements IMarkerSymbol
{
    /**
     * Constructor for subclass.
     * @param hMarkerSymbol a handle of a specified native IMarkerSymbol instance
     * @param addRef indicate whether calling AddRef() internally or not.
     */
    protected MarkerSymbol(int hMarkerSymbol, boolean addRef)
    {
        // Only subclasses call this; there is no public constructor.
        super(hMarkerSymbol, addRef);
    }

    @Override
    public Color getColor()
    {
        // Every accessor checks disposal first, so mHandle never reaches native code after
        // dispose.
        checkDisposed();

        int value = NativeMethods.markerSymbolGetColor(mHandle);
        return Color.valueOf(value);
    }
    @Override
    public void setColor(Color value)
    {
        checkDisposed();

        // Colors cross as one ARGB int; a null value throws NullPointerException here.
        int argb = value.getValue();
        NativeMethods.markerSymbolSetColor(mHandle, argb);
    }

    @Override
    public float getXOffset()
    {
        checkDisposed();

        return NativeMethods.markerSymbolGetXOffset(mHandle);
    }
    @Override
    public void setXOffset(float value)
    {
        checkDisposed();

        NativeMethods.markerSymbolSetXOffset(mHandle, value);
    }

    @Override
    public float getYOffset()
    {
        checkDisposed();

        return NativeMethods.markerSymbolGetYOffset(mHandle);
    }
    @Override
    public void setYOffset(float value)
    {
        checkDisposed();

        NativeMethods.markerSymbolSetYOffset(mHandle, value);
    }
}
