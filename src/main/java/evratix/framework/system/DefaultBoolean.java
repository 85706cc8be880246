package evratix.framework.system;

/**
 * 默认布尔类型
 */
public enum DefaultBoolean implements IIntEnumValue {
    /**
     * 默认
     */
    DEFAULT(0),
    /**
     * 真
     */
    TRUE(1),
    /**
     * 假
     */
    FALSE(2);

    private final int mValue;

    /**
     * 构造函数，初始化DefaultBoolean的整数值
     * @param value 整数值
     */
    DefaultBoolean(int value) {
        // EnumUtility.parseValue finds constants by this number, which here equals each ordinal.
        mValue = value;
    }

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
