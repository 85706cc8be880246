package ro;

import evratix.framework.runtime.serialization.RemoteClassAlias;

/**
 * Holds ApplyTimeRecordInfo objects.
 */
@RemoteClassAlias("RO.ApplyTimeRecordInfoCollection")
public class ApplyTimeRecordInfoCollection extends ObjectCollection<ApplyTimeRecordInfo> {

        private static final long serialVersionUID = 1L;
}
