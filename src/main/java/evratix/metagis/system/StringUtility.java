package evratix.metagis.system;

public final class StringUtility {

	private StringUtility() {
	}

	public static boolean isNullOrEmpty(String value) {
		return value == null || value.length() == 0;
	}

	/**
	 * Null-safe: two nulls are equal, a null and a string are not.
	 */
	public static boolean equals(String a, String b) {
		return a == null ? b == null : a.equals(b);
	}
}
