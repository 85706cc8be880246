package ro;

import evratix.framework.runtime.serialization.RemoteClassAlias;

/**
 * Holds MapTree objects.
 */
@RemoteClassAlias("RO.MapTreeCollection")
public class MapTreeCollection extends ObjectCollection<MapTree> {

        private static final long serialVersionUID = 1L;
}
