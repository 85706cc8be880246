/*
 * Typed list of MapValue entries that adds no members to ArrayList.
 */
package evratix.android.framework.map;

import java.util.ArrayList;

public class MapValueList extends ArrayList<MapValue>{

}
