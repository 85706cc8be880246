package ro;

import evratix.framework.runtime.serialization.RemoteClassAlias;

/**
 * Holds TeamUser objects.
 */
@RemoteClassAlias("RO.TeamUserCollection")
public class TeamUserCollection extends ObjectCollection<TeamUser> {

        private static final long serialVersionUID = 1L;
}
