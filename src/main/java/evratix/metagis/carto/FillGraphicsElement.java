/*
 * Adds a symbol to a graphics element: getSymbol reads it from native code when none is cached,
 * and setSymbol writes changes back. Subclasses can veto a new symbol by overriding
 * onSymbolChecked.
 */
package evratix.metagis.carto;

import evratix.metagis.display.ISymbol;
import evratix.metagis.display.Symbol;

public class FillGraphicsElement extends GraphicsElement 
	implements IFillGraphicsElement {

	private ISymbol mSymbol;
	
	protected FillGraphicsElement(int handle, boolean addRef) {
		super(handle, addRef);
	}
	
	@Override
	public ISymbol getSymbol() {
		checkDisposed();
		// When nothing is cached, each call returns a fresh wrapper, which is never stored in
		// mSymbol.
		if (mSymbol == null) {
			int hSymbol = NativeMethods.graphicsElementGetSymbol(mHandle);
			if (isValidHandle(hSymbol)) {
				return Symbol.createSymbol(hSymbol);
			}
		}
		return mSymbol;
	}
	
	@Override
	public void setSymbol(ISymbol value) {
		checkDisposed();
		if (mSymbol != value) {
			if (value == null || !value.equals(mSymbol)) {

				if (onSymbolChecked(value)) {
					mSymbol = value;
					int handle = getNativeHandle(value);
					NativeMethods.graphicsElementSetSymbol(mHandle, handle);
				}
			}
		}
	}
	
	protected boolean onSymbolChecked(ISymbol symbol) {
		return true;
	}
	
	@Override
	protected void disposeCore(boolean disposing) throws RuntimeException {
		mSymbol = null;
		super.disposeCore(disposing);
	}

}
