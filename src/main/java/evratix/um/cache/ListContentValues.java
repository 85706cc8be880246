package evratix.um.cache;

import android.content.ContentValues;

import java.util.ArrayList;
import java.util.UUID;

import ro.TypeInfo;
import ro.TypeInfoCollection;

public class ListContentValues extends ArrayList<ContentValues>{

	public void addTypeInfo(TypeInfo info) {
		if (info != null) {
			ContentValues values = new ContentValues();
			values.put("id", info.id);
			values.put("parentId", info.parentId);
			values.put("name", info.name);
			values.put("type", info.type);
			add(values);
		}
	}
	
 
	/**
	 * Matches on the "parentId" value, ignoring case. Every entry must hold a non-null parentId,
	 * or this throws.
	 */
	public boolean containsItem(String parentId) {
		boolean result = false;
		for (ContentValues contentValues : this) {
			String  id =contentValues.getAsString("parentId");
			if(id.equalsIgnoreCase(parentId)) {
				result = true;
				break;
			}
		}
		return result;
	}
	
	/**
	 * Unlike the String overload, this compares against the "id" value, not "parentId".
	 */
	public boolean containsItem(UUID parentId) {
		boolean result = false;
		for (ContentValues contentValues : this) {
			String  id =contentValues.getAsString("id");
			if(id.equalsIgnoreCase(parentId.toString())) {
				result = true;
				break;
			}
		}
		return result;
	}
	
	public void addTypeInfoCollection(TypeInfoCollection infos) {
		if (infos != null) {
			for (TypeInfo typeInfo : infos) {
				addTypeInfo(typeInfo);
			}
		}
	}
}
