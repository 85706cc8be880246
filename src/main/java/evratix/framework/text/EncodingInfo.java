/*
 * Holds the fixed code page, lookup name and display name for one encoding, and compares and
 * hashes by code page alone.
 */
package evratix.framework.text;

/**
 * 提供有关编码的基本信息。
 */
public final class EncodingInfo
{
    /**
     * 获取当前 EncodingInfo 对象表示的编码的代码页标识符。
     */
    public final int codePage;
    /**
     * 获取编码的名称。
     */
    public final String name;
    /**
     * 获取当前 EncodingInfo 及关联的 Encoding 的人类可读标识符。
     */
    public final String displayName;

    /**
     * Package-private, so only classes in this package, such as Encoding's static table, create
     * instances.
     */
    EncodingInfo(int codePage, String name, String displayName)
    {
        this.codePage = codePage;
        this.name = name;
        this.displayName = displayName;
    }

    /**
     * 返回此实例的哈希代码。
     */
    @Override
    public int hashCode()
    {
        return codePage;
    }

    /**
     * 比较两个 EncodingInfo 对象是否相等。
     */
    @Override
    public boolean equals(Object o)
    {
        return (o instanceof EncodingInfo) && (((EncodingInfo) o).codePage == this.codePage);
    }
    /**
     * 返回此对象的表示形式。
     */
    @Override
    public String toString()
    {
        // For the UTF-8 entry this produces
        // [codePage=65001,displayName=Unicode(UTF-8),name=utf-8].
        return new StringBuilder().append("[")
                .append("codePage=").append(codePage)
                .append(",")
                .append("displayName=").append(displayName)
                .append(",")
                .append("name=").append(name)
                .append("]")
                .toString();
    }
}
