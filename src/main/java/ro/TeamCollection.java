package ro;

import evratix.framework.runtime.serialization.RemoteClassAlias;

/**
 * Holds Team objects.
 */
@RemoteClassAlias("RO.TeamCollection")
public class TeamCollection extends ObjectCollection<Team> {

        private static final long serialVersionUID = 1L;
}
