package ro;

import evratix.framework.runtime.serialization.RemoteClassAlias;

/**
 * Holds ObInGrid objects.
 */
@RemoteClassAlias("RO.ObInGridCollection")
public class ObInGridCollection extends ObjectCollection<ObInGrid> {

        private static final long serialVersionUID = 1L;
}
