package ro;

import evratix.framework.runtime.serialization.RemoteClassAlias;

/**
 * Holds SpotChkInfo objects.
 */
@RemoteClassAlias("RO.SpotChkInfoCollection")
public class SpotChkInfoCollection extends ObjectCollection<SpotChkInfo> {

        private static final long serialVersionUID = 1L;
}
