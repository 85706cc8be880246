package ro;

import evratix.framework.runtime.serialization.RemoteClassAlias;

/**
 * Holds FlowInfo objects.
 */
@RemoteClassAlias("RO.FlowInfoCollection")
public class FlowInfoCollection extends ObjectCollection<FlowInfo> {

        private static final long serialVersionUID = 1L;
}
