package evratix.metagis.carto;

import evratix.metagis.display.ISymbol;

/*
	<summary>
	线图形元素。
	</summary>
*/
public interface IPolylineGraphicsElement extends IGraphicsElement {

	/*
	<summary>
	线图形元素的符号。
	</summary>
	*/
	ISymbol getSymbol();

	/**
	 * Accepts any ISymbol; no narrower symbol type is required here.
	 */
	void setSymbol(ISymbol value);
}
