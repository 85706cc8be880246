package ro;

import evratix.framework.runtime.serialization.RemoteClassAlias;

/**
 * Holds NotebookInfo objects.
 */
@RemoteClassAlias("RO.NotebookCollection")
public class NotebookCollection extends ObjectCollection<NotebookInfo> {

        private static final long serialVersionUID = 1L;
}
