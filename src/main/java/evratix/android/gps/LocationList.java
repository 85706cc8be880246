/*
 * ArrayList of Location whose getLocation returns the newest (last) entry without removing it, or
 * null when empty; callers clear the list themselves.
 */
package evratix.android.gps;

import android.location.Location;

import java.util.ArrayList;

/**
 * 自定义的定位信息列表
 *
 */
public class LocationList extends ArrayList<Location> {

	public LocationList() {  
        super();   
    } 
	
	public Location getLocation() {
		Location location = null;
		int size = this.size();
		if(size > 0) {
			location = this.get(size - 1);
		}
		return location;
	}
}
