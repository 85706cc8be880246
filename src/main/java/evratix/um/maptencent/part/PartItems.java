/*
 * List of PartItem that can be filled with 50 generated sample parts scattered around a given
 * position, each with a fresh random UUID.
 */
package evratix.um.maptencent.part;

import java.util.ArrayList;
import java.util.Random;
import java.util.UUID;

public class PartItems extends ArrayList<PartItem>{


	/**
	 * The %s slot receives i+50, so the generated codes end in 50 through 99.
	 */
	private static final String value_format = "44060701010025%s";
	private static final int value_size = 50;
	private static double value_base = 0.0002;
	public static PartItems createValues(double latitude,double longitude,String address){
		double latitude_temp = 0 ;
		double longitude_temp = 0 ;
		Random random = new Random();
		PartItems items = new PartItems();
		for (int i = 0; i < value_size; i++) {
			if(i%2==0){
				// Each offset is 0.0002 times a random integer from 0 to 49, so at most 0.0098
				// degrees; even indices raise both coordinates and odd ones lower them.
				latitude_temp = latitude + value_base * random.nextInt(value_size);
				longitude_temp = longitude + value_base * random.nextInt(value_size);
			}else{
				latitude_temp = latitude -  value_base * random.nextInt(value_size);
				longitude_temp = longitude -  value_base * random.nextInt(value_size);
			}
			PartItem item = new PartItem();
			item.guid = UUID.randomUUID().toString();
			item.OBJCODE = String.format(value_format, i+value_size );  
			item.OBJNAME = "上水井盖"; 
			item.DEPTNAME1 = "自来水有限公司"; 
			item.OBJPOS = address;
			// absX takes the longitude and absY the latitude.
			item.absX = longitude_temp;
			item.absY = latitude_temp;
			item.longitude = longitude_temp;
			item.latitude = latitude_temp;
			items.add(item);
		}
		
		return items;
	}



}
