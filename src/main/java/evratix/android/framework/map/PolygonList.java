/*
 * Keeps polygons in insertion order and finds them by UUID or by code with linear scans that
 * return the first match.
 */
package evratix.android.framework.map;

import java.util.ArrayList;
import java.util.UUID;

import evratix.metagis.geometries.IGeoPolygon;

//多边形集合类型
public class PolygonList extends ArrayList<PolygonItem> {
	
	/**
	 * Each addItem appends a new entry; duplicates are kept, so lookups return the earliest one.
	 */
	public void addItem(UUID id,IGeoPolygon polygon){
		PolygonItem pi=new PolygonItem();
		pi.id=id;
		pi.value=polygon;		
		add(pi);
	}
	public void addItem(String code,IGeoPolygon polygon){
		PolygonItem pi=new PolygonItem();
		pi.code=code;
		pi.value=polygon;		
		add(pi);
	}
	public void addItem(String code,UUID id,IGeoPolygon polygon){
		PolygonItem pi=new PolygonItem();
		pi.id=id;
		pi.code=code;
		pi.value=polygon;		
		add(pi);
	}
	/**
	 * Compares the string forms of the UUIDs regardless of case. A null idTo, or an item whose id
	 * was set to null, throws NullPointerException.
	 */
	public IGeoPolygon getPolygon(UUID idTo){		
		for(PolygonItem pi:this){
			if(pi.id.toString().equalsIgnoreCase(idTo.toString())){
				return pi.value;
			}
		}
		return null;
	}
	public PolygonItem getItem(UUID idTo){
		for(PolygonItem pi:this){
			if(pi.id.toString().equalsIgnoreCase(idTo.toString())){
				return pi;
			}
		}
		return null;
	}
	/**
	 * Matches codes regardless of case; items added with only a UUID have code "" and so match an
	 * empty codeTo.
	 */
	public IGeoPolygon getPolygon(String codeTo){
		for(PolygonItem pi:this){
			if(pi.code.equalsIgnoreCase(codeTo)){
				return pi.value;
			}
		}
		return null;
	}
	public PolygonItem getItem(String codeTo){
		for(PolygonItem pi:this){
			if(pi.code.equalsIgnoreCase(codeTo)){
				return pi;
			}
		}
		return null;
	}
}
