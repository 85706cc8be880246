/*
 * UUID helpers that compare UUIDs by their text, ignoring case, and treat null or emptyValue as
 * empty.
 */
package evratix.android.framework.utils;

import java.util.UUID;

public class UUIDUtils {
	public static final String emptyValue = "00000000-0000-0000-0000-000000000000";

	public static UUID getUUIDEmpty() {
		return UUID.fromString(emptyValue);
	}

	public static boolean isEmpty(UUID value) {
		return (value == null || value.toString().equalsIgnoreCase(emptyValue));
	}

	public static boolean equalsIgnoreCase(UUID value1, UUID value2) {
		// A null on either side gives false, even when both are null.
		if (value1 != null && value2 != null) {
			return value1.toString().equalsIgnoreCase(value2.toString());
		}
		return false;
	}
}
