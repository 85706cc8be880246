package ro;

import evratix.framework.runtime.serialization.RemoteClassAlias;

/**
 * Holds CheckInOutInfo objects.
 */
@RemoteClassAlias("RO.CheckInOutInfoCollection")
public class CheckInOutInfoCollection extends ObjectCollection<CheckInOutInfo> {

        private static final long serialVersionUID = 1L;
}
