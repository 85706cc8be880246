package ro;

import evratix.framework.runtime.serialization.RemoteClassAlias;

/**
 * Holds GPSPoint2 objects.
 */
@RemoteClassAlias("RO.GPSPointCollection2")
public class GPSPointCollection2 extends ObjectCollection<GPSPoint2> {

        private static final long serialVersionUID = 1L;
}
