/*
 * ArrayList of GPSPointInfo whose getLocation returns the newest (last) entry, stamps its curTime
 * with the current time, and clears the list when it holds more than 15 entries; an empty list
 * gives null.
 */
package evratix.android.gps;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 自定义的定位信息列表
 *
 */
public class GPSPointInfoList extends ArrayList<GPSPointInfo> {

	public GPSPointInfoList() {  
        super();   
    } 
	
	public GPSPointInfo getLocation() {
		GPSPointInfo location = null;
		int size = this.size();
		if(size > 0) {
			location = this.get(size - 1);
			location.curTime = Calendar.getInstance().getTime().getTime();
			// With 16 entries the 16th is returned and the list is left empty; with 15 the list is
			// kept.
			if(size > 15) {
				this.clear();
			}
		}
		return location;
	}
}
