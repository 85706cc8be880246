package ro;

import evratix.framework.runtime.serialization.RemoteClassAlias;

/**
 * Holds DeptItem objects.
 */
@RemoteClassAlias("RO.DeptItemList")
public class DeptItemList extends ObjectCollection<DeptItem> {

        private static final long serialVersionUID = 1L;
}
