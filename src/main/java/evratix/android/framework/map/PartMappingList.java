/*
 * List of PartMappingItemData with three extra flags, all false by default.
 */
package evratix.android.framework.map;

import java.util.ArrayList;

public class PartMappingList extends ArrayList<PartMappingItemData>{
	public boolean isDiscarded=false;
    public boolean isTrashed=false;
    public boolean isSpecial=false;  
}
