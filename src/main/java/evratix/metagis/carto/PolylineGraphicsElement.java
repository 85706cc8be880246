/*
 * A line graphics element that caches the last accepted symbol in mSymbol and otherwise falls back
 * to the natively held symbol. Only ISimpleLineSymbol or null is accepted, and disposal clears the
 * cached symbol before the base class runs.
 */
package evratix.metagis.carto;

import evratix.metagis.display.ISimpleLineSymbol;
import evratix.metagis.display.ISymbol;
import evratix.metagis.display.Symbol;

public class PolylineGraphicsElement 
	extends GraphicsElement 
	implements IPolylineGraphicsElement {
	
	private ISymbol mSymbol;
		
	public PolylineGraphicsElement()
	{
		this(null, null);
	}
	
	public PolylineGraphicsElement(String elemID)
	{
		this(elemID, null);
	}
	
	public PolylineGraphicsElement(String elemID, IGraphicsLayer layer)
	{
		this(NativeMethods.polylineGraphicsElementCreate(
			elemID, getNativeHandle(layer)), false);
	}

	protected PolylineGraphicsElement(int handle, boolean addRef)
	{
		super(handle, addRef);
	}

	//#region ISymbol
	@Override
	public ISymbol getSymbol()
	{
		this.checkDisposed();

		// With nothing cached, the native symbol is wrapped fresh on each call and not stored, so
		// repeated calls can return different wrapper objects.
		if (mSymbol == null)
		{
			int hSymbol = NativeMethods.graphicsElementGetSymbol(mHandle);
			if (isValidHandle(hSymbol))
				return Symbol.createSymbol(hSymbol);
		}

		return mSymbol;
	}

	@Override
	public void setSymbol(ISymbol value)
	{
		this.checkDisposed();

		// Skips the native call when value is the same reference as, or equal to, the cached
		// symbol; for example, setting null twice does nothing the second time.
		if (mSymbol != value && (value == null || !value.equals(mSymbol)))
		{
			if (!onSymbolChecked(value))
				return;

			mSymbol = value;
			int handle = getNativeHandle(value);
			
			NativeMethods.graphicsElementSetSymbol(mHandle, handle);
		}
	}
	
	
	protected boolean onSymbolChecked(ISymbol value) {
		if (value != null && !(value instanceof ISimpleLineSymbol)) {
			throw new IllegalArgumentException();
		}
		return true;
	}

	@Override
	protected void disposeCore(boolean disposing)
			throws RuntimeException {
		// The cached symbol is cleared before the base disposal runs.
		this.mSymbol = null;
		super.disposeCore(disposing);
	}
	//#endregion ISymbol
}
