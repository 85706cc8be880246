package ro;

import evratix.framework.runtime.serialization.RemoteClassAlias;

/**
 * Holds ApplyTimeinfo objects.
 */
@RemoteClassAlias("RO.ApplyTimeinfoCollection")
public class ApplyTimeinfoCollection extends ObjectCollection<ApplyTimeinfo> {

        private static final long serialVersionUID = 1L;
}
