package evratix.framework.system;

/**
 * 日期时间种类
 */
public enum DateTimeKind implements IIntEnumValue {
    /**
     * 未定
     */
    UNSPECIFIED(0),
    /**
     * 全球标准时间
     */
    UTC(1),
    /**
     * 本地当前系统时间
     */
    LOCAL(2);

    // ////////////////////////////////////
    // Private Field
    // ////////////////////////////////////
    private final int mValue;

    // ////////////////////////////////////
    // Constructors
    // ////////////////////////////////////
    /**
     * 构造函数，初始化DateTimeKind的整数值
     * @param value 整数值
     */
    DateTimeKind(int value) {
        // DateTime shifts this value into two flag bits, and its range checks use UNSPECIFIED and
        // LOCAL as the ends, so values must stay within 0..2.
        mValue = value;
    }

    // ////////////////////////////////////
    // IIntEnumValue Members
    // ////////////////////////////////////

    /**
     * 获取和与之对应的整数值
     * @return 整数值
     * @see evratix.framework.system.IIntEnumValue#value()
     */
    @Override
    public final int value() {
        return mValue;
    }

}
