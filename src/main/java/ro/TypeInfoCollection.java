package ro;

import evratix.framework.runtime.serialization.RemoteClassAlias;

/**
 * Holds TypeInfo objects.
 */
@RemoteClassAlias("RO.TypeInfoCollection")
public class TypeInfoCollection extends ObjectCollection<TypeInfo> {

        private static final long serialVersionUID = 1L;
}
