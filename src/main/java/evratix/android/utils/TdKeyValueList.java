package evratix.android.utils;

import android.text.TextUtils;

import java.util.ArrayList;

/**
 * @description: KeyValueList
 */
public class TdKeyValueList extends ArrayList<TdKeyValue> {

	public void add(String key, String value) {
		add(key, value, false);
	}

	/**
	 * With isIgnoreEmpty, null or empty values are dropped. A duplicate key is always appended,
	 * never replaced.
	 */
	public void add(String key, String value, boolean isIgnoreEmpty) {
		TdKeyValue item = new TdKeyValue(key, value);
		if (isIgnoreEmpty) {
			if (!TextUtils.isEmpty(value)) {
				add(item);
			}
		} else {
			add(item);
		}
	}

	/**
	 * 键值对是否存在。
	 * 
	 * @param key
	 *            要查询的关键字。
	 * @return
	 */
	public boolean containsKey(String key) {
		boolean isSuccess = false;
		for (TdKeyValue item : this) {
			// Keys match ignoring case. A null argument never matches.
			if (item.key.equalsIgnoreCase(key)) {
				isSuccess = true;
				break;
			}
		}
		return isSuccess;
	}

	public boolean containsValue(String value) {
		boolean isSuccess = false;
		for (TdKeyValue item : this) {
			// A stored null value never matches; add only drops nulls when isIgnoreEmpty is
			// true.
			if (item.value != null && item.value.equalsIgnoreCase(value)) {
				isSuccess = true;
				break;
			}
		}
		return isSuccess;
	}
}
