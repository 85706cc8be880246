/*
 * Base layer contract: a disposable identity that belongs to a map and has visibility.
 */
package evratix.metagis.carto;

import evratix.framework.system.IDisposable;
import evratix.metagis.system.IIdentity;

public interface ILayer extends IIdentity, IDisposable {
	
	IMap getMap();

	boolean getVisible();

	void setVisible(boolean value);
}
