/*
 * Hashes doubles and longs by XORing their upper and lower 32 bits, and floats by their bit
 * pattern; equals uses ==, so NaN never equals NaN and 0.0 equals -0.0.
 */
package evratix.metagis.system;

public final class NumberUtility {
	
	private NumberUtility()
	{}
	
	public static int hashCode(double value) {
		long v = Double.doubleToLongBits(value);
		return (int) (v ^ (v >>> 32));
	}
	
	public static int hashCode(long value) {
		return (int) (value ^ (value >>> 32));
	}
		
	public static int hashCode(float value) {
		return Float.floatToIntBits(value);
	}
	
	public static boolean equals(double a, double b) {
		return a == b;
	}
	
	public static boolean equals(float a, float b) {
		return a == b;
	}
}
