package evratix.metagis.system;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class MD5Helper {

	private MD5Helper() {
	}

	/**
	 * The MD5 of the bytes as 32 lower-case hex digits.
	 */
	public static String getHash(byte[] data) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
				sb.append(String.format("%02x", b & 0xFF));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
