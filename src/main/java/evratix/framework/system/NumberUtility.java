package evratix.framework.system;

/**
 * 数字类型工具
 */
public final class NumberUtility {
    private NumberUtility() {
    }

    /**
     * 获取Double的哈希值
     * @param value 值
     * @return 哈希值
     */
    public static int hashCode(double value) {
        long v = Double.doubleToLongBits(value);
        // The halves are folded the same way Double.hashCode does. doubleToLongBits maps every NaN
        // to one pattern, but 0.0 and -0.0 hash differently.
        return (int) (v >>> 32 ^ v);
    }

    /**
     * 获取Long的哈希值
     * @param value 值
     * @return 哈希值
     */
    public static int hashCode(long value) {
        return (int) (value >>> 32 ^ value);
    }

    /**
     * 获取Float的哈希值
     * @param value 值
     * @return 哈希值
     */
    public static int hashCode(float value) {
        return Float.floatToIntBits(value);
    }
}
