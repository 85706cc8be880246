/*
 * Layer contract binding a feature class to a renderer, with a filter expression, a minimum zoom
 * level, and minimum and maximum scale values.
 */
package evratix.metagis.carto;

import evratix.metagis.data.IFeatureClass;

public interface IFeatureLayer extends ILayer {
	
	IFeatureClass getFeatureClass();
	void setFeatureClass(IFeatureClass featureClass);

	String getFilterExpression();
	void setFilterExpression(String expression);
	
	IFeatureRenderer getRenderer();
	void setRenderer(IFeatureRenderer value);
	
	int getMiniZoomLevel();
	void setMiniZoomLevel(int value);
	
	double getMinimumScale();
	void setMinimumScale(double value);

	double getMaximumScale();
	void setMaximumScale(double value);
}
