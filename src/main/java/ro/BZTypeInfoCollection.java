package ro;

import evratix.framework.runtime.serialization.RemoteClassAlias;

/**
 * Holds BZTypeInfo objects.
 */
@RemoteClassAlias("RO.BZTypeInfoCollection")
public class BZTypeInfoCollection extends ObjectCollection<BZTypeInfo> {

        private static final long serialVersionUID = 1L;
}
