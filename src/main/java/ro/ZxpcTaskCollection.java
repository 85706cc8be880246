package ro;

import evratix.framework.runtime.serialization.RemoteClassAlias;

/**
 * Holds ZxpcTask objects.
 */
@RemoteClassAlias("RO.ZxpcTaskCollection")
public class ZxpcTaskCollection extends ObjectCollection<ZxpcTask> {

        private static final long serialVersionUID = 1L;
}
