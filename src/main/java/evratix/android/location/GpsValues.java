/*
 * A list of GpsValue objects with no behavior beyond ArrayList.
 */
package evratix.android.location;

import java.util.ArrayList;

public class GpsValues extends ArrayList<GpsValue>
		
{
    
}
