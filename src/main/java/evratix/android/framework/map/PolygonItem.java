/*
 * Pairs a polygon with a UUID and a code so PolygonList can find it by either.
 */
package evratix.android.framework.map;

import java.util.UUID;

import evratix.android.framework.utils.UUIDUtils;
import evratix.metagis.geometries.IGeoPolygon;

//多边形类及其属性
public class PolygonItem {
	public PolygonItem(){
		
	}
	public PolygonItem(UUID _id,IGeoPolygon polygon){
		id=_id;
		value=polygon;
	}
	/**
	 * id defaults to the empty UUID from UUIDUtils and code to an empty string, so lookups see
	 * non-null fields unless null is assigned.
	 */
	public UUID id=UUIDUtils.getUUIDEmpty();
	public String code="";
	public IGeoPolygon value;
	/**
	 * Replaces this item's code and polygon instead of adding anything; this overload keeps the
	 * current id.
	 */
	public void addItem(String code_,IGeoPolygon polygon){
		code=code_;
		value=polygon;
	}
	public void addItem(String code_,UUID id_,IGeoPolygon polygon){
		id=id_;
		code=code_;
		value=polygon;
	}
}
