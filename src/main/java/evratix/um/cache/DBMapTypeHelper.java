package evratix.um.cache;

import android.content.ContentValues;
import android.database.Cursor;

import ro.GetMapTreePara;
import ro.GetMapTreeRes;
import ro.MapTree;
import ro.MapTreeCollection;

import evratix.um.net.ServiceHandle;

public class DBMapTypeHelper {

	protected static String[] columns = { "id", "code", "deptId", "mapID",
			"mapType", "name", "parentID", "sort", "treeID" };
	private static String TABLE_NAME = "t_um_map_type";

	static {
		String sql = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME
				+ " (fid INTEGER PRIMARY KEY," + "id INTEGER,"
				+ "code VARCHAR, " + "deptId INTEGER," + "mapID INTEGER,"
				+ "mapType INTEGER," + "name VARCHAR," + "parentID INTEGER,"
				+ "sort INTEGER," + "treeID INTEGER" + ");";
		DBSDHelper.createTable(sql);
	}

	public static void clear() {
		DBSDHelper.clear(TABLE_NAME);
	}

	public static MapTreeCollection getValue(String selection,
			String[] selectionArgs) {
		// When there are no rows this returns null, not an empty collection. Callers check for
		// both.
		MapTreeCollection result = null;
		// Null columns selects every column in table order, so index 0 is fid and the MapTree
		// fields start at index 1.
		String[] columns = null;
		Cursor cursor = DBSDHelper
				.query(TABLE_NAME, columns, selection, selectionArgs);
		if (cursor != null && cursor.getCount() > 0) {
			result = new MapTreeCollection();
			cursor.moveToFirst();
			while (cursor.getPosition() != cursor.getCount()) {
				MapTree item = new MapTree();
				item.id = cursor.getInt(1);
				item.code = cursor.getString(2);
				item.deptId = cursor.getInt(3);
				item.mapID = cursor.getInt(4);
				item.mapType = cursor.getInt(5);
				item.name = cursor.getString(6);
				item.parentID = cursor.getInt(7);
				item.sort = cursor.getInt(8);
				item.treeID = cursor.getInt(9);
				result.add(item);
				cursor.moveToNext();
			}
		}

		if (cursor != null) {
			cursor.close();
		}

		return result;
	}

	/**
	 * Reads children from the local table. On a miss it asks the service and stores the answer, so
	 * later calls are served locally. An empty answer is not stored, so that parent is asked for
	 * again every time.
	 */
	private static MapTreeCollection getValue(int parentId) {
		MapTreeCollection result;

		String selection = "parentID=?";
		String[] selectionArgs = { String.valueOf(parentId) };
		result = getValue(selection, selectionArgs);
		if (result == null || result.size() == 0) {
			result = updateValue(parentId);
			if (result == null || result.size() <= 0) {
				return result;
			}

			// 将result保存到数据库中

			ListContentValues listContentValues = new ListContentValues();

			for (MapTree mapTree : result) {
				ContentValues item = new ContentValues();
				item.put("id", mapTree.id);
				item.put("code", mapTree.code);
				item.put("deptId", mapTree.deptId);
				item.put("mapID", mapTree.mapID);
				item.put("mapType", mapTree.mapType);
				item.put("name", mapTree.name);
				item.put("parentID", mapTree.parentID);
				item.put("sort", mapTree.sort);
				item.put("treeID", mapTree.treeID);
				listContentValues.add(item);
			}

			DBSDHelper.insert(TABLE_NAME, listContentValues);
		}

		return result;
	}

	/**
	 * Falls back to an empty collection when the request fails. On success, res.datas is returned
	 * as it comes and may be null.
	 */
	private static MapTreeCollection updateValue(int parentId) {
		MapTreeCollection types = new MapTreeCollection();
		GetMapTreePara para = new GetMapTreePara();
		para.parentId = parentId;
		GetMapTreeRes res = ServiceHandle.GetMapTree(para);
		if (res != null && res.isSuccess) {
			types = res.datas;
		}

		return types;
	}

	/**
	 * Depth-first walk: one service request per node, with each node's children added to items
	 * before any deeper level. A node with no children ends its branch.
	 */
	private static void updateRun(int parentId, MapTreeCollection items) {
		MapTreeCollection objects = updateValue(parentId);
		if (objects == null || objects.size() <= 0) {
			return;
		}

		items.addAll(objects);
		for (MapTree obj : objects) {
			updateRun(obj.id, items);
		}
	}

	public static void update() {

		ListContentValues listContentValues = new ListContentValues();
		// Clearing happens before any request, so a failed walk leaves the table empty.
		clear();

		// 获取所有的数据
		MapTreeCollection items = new MapTreeCollection();
		// The walk starts from parent id 1.
		updateRun(1, items);

		// 将result保存到数据库中

		if (items == null || items.size() <= 0) {
			return;
		}

		for (MapTree mapTree : items) {
			ContentValues item = new ContentValues();
			item.put("id", mapTree.id);
			item.put("code", mapTree.code);
			item.put("deptId", mapTree.deptId);
			item.put("mapID", mapTree.mapID);
			item.put("mapType", mapTree.mapType);
			item.put("name", mapTree.name);
			item.put("parentID", mapTree.parentID);
			item.put("sort", mapTree.sort);
			item.put("treeID", mapTree.treeID);
			listContentValues.add(item);
		}
		DBSDHelper.insert(TABLE_NAME, listContentValues);
	}

	public static MapTreeCollection getValueByParentId(int parentId) {
		MapTreeCollection result = getValue(parentId);
		return result;
	}

	public static MapTree getValueById(int id) {
		String selection = "id=?";
		String[] selectionArgs = { String.valueOf(id) };
		return getValueItem(selection, selectionArgs);
	}

	/**
	 * Returns the first matching row in the query's order, or null when nothing matches.
	 */
	private static MapTree getValueItem(String selection,
			String[] selectionArgs) {
		MapTree item = null;
		MapTreeCollection items = getValue(selection, selectionArgs);
		if (items != null && items.size() > 0) {
			item = items.get(0);
		}
		return item;
	}

	public static MapTree getValueByCode(String customWorkgridCode) {
		String selection = "code=?";
		// A null code becomes the text "null" here, so the query looks for that literal value.
		String[] selectionArgs = { String.valueOf(customWorkgridCode) };
		return getValueItem(selection, selectionArgs);
	}

}
