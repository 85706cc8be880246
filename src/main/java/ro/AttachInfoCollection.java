package ro;

import evratix.framework.runtime.serialization.RemoteClassAlias;

/**
 * Holds AttachInfo objects.
 */
@RemoteClassAlias("RO.AttachInfoCollection")
public class AttachInfoCollection extends ObjectCollection<AttachInfo> {

        private static final long serialVersionUID = 1L;

        /**
         * Deletes the local files of the attachments (http URLs are already on the server).
         */
        public void clearFiles() {
                for (int i = 0; i < this.size(); i++) {
                        String uri = this.get(i).uri;
                        if (uri != null && !uri.startsWith("http")) {
                                new java.io.File(uri).delete();
                        }
                }
        }
}
