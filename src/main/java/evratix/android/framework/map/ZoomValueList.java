/*
 * Builds and searches lists of zoom levels, each tagged with its index.
 */
package evratix.android.framework.map;

import java.util.ArrayList;

//地图缩放级别集合类
public class ZoomValueList extends ArrayList<ZoomValue>{
	public ZoomValueList(){
		super();
	}
	/**
	 * Fills powers of two: count 4 gives values 1, 2, 4, 8 at positions 0 to 3, and count 0 gives
	 * an empty list.
	 */
	public ZoomValueList(int count){
		for(int i=0;i<count;i++){
			add(i,(int) Math.pow(2,i));			
		}
	}
	public void add(int position,int value){
		ZoomValue zv=new ZoomValue();
		zv.position=position;
		zv.value=value;
		add(zv);
	}
	/**
	 * Positions restart at 0 on each call, so appending to a non-empty list repeats positions.
	 */
	public void add(ArrayList<Integer> values){
		int count=values.size();
		for(int i=0;i<count;i++){
			add(i,values.get(i).intValue());
		}
	}
	/**
	 * Returns the stored position of the first entry with an equal value, or -1 when none matches.
	 */
	public int indexOfValue(int value){
		int position=-1;
		for(ZoomValue zv:this){
			if(zv.value==value){
				position=zv.position;
				break;
			}
		}
		return position;
	}
}
