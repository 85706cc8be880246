package ro;

import evratix.framework.runtime.serialization.RemoteClassAlias;

/**
 * Holds GetMyTaskEntity objects.
 */
@RemoteClassAlias("RO.GetMyTaskEntityCollection")
public class GetMyTaskEntityCollection extends ObjectCollection<GetMyTaskEntity> {

        private static final long serialVersionUID = 1L;
}
