package ro;

import evratix.framework.runtime.serialization.RemoteClassAlias;

/**
 * Holds CaseSearchInfo objects.
 */
@RemoteClassAlias("RO.CaseSearchInfoCollection")
public class CaseSearchInfoCollection extends ObjectCollection<CaseSearchInfo> {

        private static final long serialVersionUID = 1L;
}
