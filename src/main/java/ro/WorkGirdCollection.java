package ro;

import evratix.framework.runtime.serialization.RemoteClassAlias;

/**
 * Holds WorkGird objects.
 */
@RemoteClassAlias("RO.WorkGirdCollection")
public class WorkGirdCollection extends ObjectCollection<WorkGird> {

        private static final long serialVersionUID = 1L;
}
