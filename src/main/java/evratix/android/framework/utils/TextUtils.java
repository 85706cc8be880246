/*
 * Provides null-tolerant text helpers for strings and TextViews, which treat null and
 * whitespace-only text as empty. Also converts between UUIDs and a 32-character hex form whose
 * first three groups are byte-reversed; hexStringToGuid and guidToHexString undo each other.
 */
package evratix.android.framework.utils;

import android.widget.TextView;

import java.util.UUID;

public class TextUtils {

	/**
	 * Returns "" for both null and whitespace-only input, so callers never get null back.
	 */
	public static String trim(String value) {
		if (!isEmpty(value))
			return value.trim();
		return "";
	}

	public static boolean isEmpty(TextView textView) {
		if (textView != null)
			return isEmpty(textView.getText());
		return true;
	}

	/**
	 * Whitespace-only text counts as empty; for example, "  " gives true.
	 */
	public static boolean isEmpty(CharSequence cs) {
		if (cs == null || cs.toString().trim().length() == 0)
			return true;
		return false;
	}

	public static String getText(TextView textView) {
		if (textView != null)
			return getText(textView.getText());
		return "";
	}

	public static String getText(CharSequence cs) {
		if (cs != null)
			return cs.toString().trim();
		return "";
	}

	public static void setText(TextView textView, CharSequence cs) {
		if (textView != null)
			textView.setText(cs);
	}

	/**
	 * Reverses the byte order of the first three groups and keeps the last two as they are. For
	 * example, "00112233445566778899AABBCCDDEEFF" becomes 33221100-5544-7766-8899-aabbccddeeff.
	 * Any length other than 32 returns null, and non-hex characters make UUID.fromString throw
	 * IllegalArgumentException.
	 */
	public static UUID hexStringToGuid(String hex) {
		String guid = "";
		UUID result = null;
		if (hex.length() == 32) {
			guid += hex.charAt(6);
			guid += hex.charAt(7);
			guid += hex.charAt(4);
			guid += hex.charAt(5);
			guid += hex.charAt(2);
			guid += hex.charAt(3);
			guid += hex.charAt(0);
			guid += hex.charAt(1);
			guid += '-';
			guid += hex.charAt(10);
			guid += hex.charAt(11);
			guid += hex.charAt(8);
			guid += hex.charAt(9);
			guid += '-';
			guid += hex.charAt(14);
			guid += hex.charAt(15);
			guid += hex.charAt(12);
			guid += hex.charAt(13);
			guid += '-';
			guid += hex.charAt(16);
			guid += hex.charAt(17);
			guid += hex.charAt(18);
			guid += hex.charAt(19);
			guid += '-';
			guid += hex.charAt(20);
			guid += hex.charAt(21);
			guid += hex.charAt(22);
			guid += hex.charAt(23);
			guid += hex.charAt(24);
			guid += hex.charAt(25);
			guid += hex.charAt(26);
			guid += hex.charAt(27);
			guid += hex.charAt(28);
			guid += hex.charAt(29);
			guid += hex.charAt(30);
			guid += hex.charAt(31);
			result = UUID.fromString(guid);
		}
		return result;
	}

	public static String guidToHexString(UUID uuid) {
		// Bytes are taken in the order hexStringToGuid expects. The first group's four bytes come
		// low byte first, then each two-byte group low byte first, then the last eight bytes as
		// they are. So the example UUID above gives back "00112233445566778899AABBCCDDEEFF".
		long msb = uuid.getMostSignificantBits();
		long lsb = uuid.getLeastSignificantBits();
		byte[] data = new byte[] { (byte) (msb >>> 32),
				(byte) (msb >>> 40), (byte) (msb >>> 48), (byte) (msb >>> 56),
				(byte) (msb >>> 16), (byte) (msb >>> 24), (byte) msb,
				(byte) (msb >>> 8), (byte) (lsb >>> 56), (byte) (lsb >>> 48),
				(byte) (lsb >>> 40), (byte) (lsb >>> 32), (byte) (lsb >>> 24),
				(byte) (lsb >>> 16), (byte) (lsb >>> 8), (byte) lsb };
		return bytesToString(data);
	}

	public static String bytesToString(byte[] data) {
		if (data != null) {
			int k = 0;
			// 用来将字节转换成 16 进制表示的字符
			char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8',
					'9', 'A', 'B', 'C', 'D', 'E', 'F' };
			char buff[] = new char[data.length * 2];
			for (int i = 0; i < data.length; i++) {
				byte byte0 = data[i]; // 取第 i 个字节
				// The byte is sign-extended to int, but the shift and the 0xf mask keep only one
				// nibble, so 0xAB yields 'A' then 'B'. Output is upper case, two characters per
				// byte.
				buff[k++] = hexDigits[byte0 >>> 4 & 0xf];
				buff[k++] = hexDigits[byte0 & 0xf];
			}
			return new String(buff);
		}
		// A null array gives "" rather than null.
		return "";
	}
}
