/*
 * Graphics element that also carries a symbol, which can be read and replaced.
 */
package evratix.metagis.carto;

import evratix.metagis.display.ISymbol;

public interface IFillGraphicsElement extends IGraphicsElement {
	ISymbol getSymbol();

	void setSymbol(ISymbol value);
}
