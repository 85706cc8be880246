package evratix.metagis.carto;

import evratix.metagis.display.ISymbol;

/*
	Interface: ISimpleFeatureRenderer
	
	对象： <ISimpleFeatureRenderer>
*/

public interface ISimpleFeatureRenderer extends IFeatureRenderer {
    
	/*
	<summary>
	符号。类型： <see cref="ISymbol"/>。
	</summary>
	*/
	public ISymbol getSymbol();
	/**
	 * Holds a single ISymbol; setting it replaces the previous one.
	 */
	public void setSymbol(ISymbol value);
}
