/*
 * Defines the base for character codecs that are identified by a numeric code page, and keeps a
 * static registry of them. Subclasses implement counting, encoding and decoding over index ranges.
 * The final overloads here build on those steps: they first ask for the exact byte or char count,
 * allocate an array of that size, then fill it. A metadata table keyed by code page supplies the
 * names, and a lowercased name index is built from it once at class load. GetEncoding caches one
 * instance per supported code page, and equality and hashing use only the code page.
 */
package evratix.framework.text;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 表示字符编码。
 */
public abstract class Encoding
{
    /**
     * UTF-8 is registered under this value both in the metadata table and in GetEncoding's switch.
     */
    final static int CodePageUTF8 = 65001;
    /**
     * 获取编码为 UTF-8 格式的对象
     */
    public final static Encoding utf8 = new UTF8Encoding();

    private final static Object sLockObj = new Object();
    /**
     * Cache filled by GetEncoding; it is created lazily and written only while sLockObj is held.
     */
    private static HashMap<Integer, Encoding> sEncoders;

    /**
     * UTF-8 is the only entry added, so name(), displayName() and toString() return null for any
     * other code page.
     */
    private final static TreeMap<Integer, EncodingInfo> sEncodingInfos = new TreeMap<Integer, EncodingInfo>();
    static
    {
        sEncodingInfos.put(new Integer(CodePageUTF8), new EncodingInfo(
                CodePageUTF8, "utf-8", "Unicode(UTF-8)"));
    }

    private static final ConcurrentHashMap<String, EncodingInfo> sHashByName;
    /**
     * Must stay after the block above, because static initializers run top to bottom and this one
     * copies entries out of sEncodingInfos.
     */
    static
    {
        sHashByName = new ConcurrentHashMap<String, EncodingInfo>();
        Set<Map.Entry<Integer, EncodingInfo>> entries = sEncodingInfos.entrySet();
        Iterator<Map.Entry<Integer, EncodingInfo>> iterator = entries.iterator();
        while (iterator.hasNext())
        {
            Map.Entry<Integer, EncodingInfo> entry = iterator.next();
            EncodingInfo info = entry.getValue();
            // Keys are lowercased so GetCodePageFromName can match names without regard to case;
            // for example "UTF-8" finds "utf-8".
            sHashByName.put(info.name.toLowerCase(), info);
        }
    }

    private final int mCodePage;

    protected Encoding(int codePage)
    {
        mCodePage = codePage;
    }

    /**
     * 当在派生类中重写时，计算对指定字符串中的字符进行编码所产生的字节数。
     * 
     * @param s
     *            包含要编码的字符集的 String
     * @param charIndex
     *            字符起始
     * @param charCount
     *            字符数目
     * @return
     */
    public abstract int getByteCount(String s, int charIndex, int charCount);

    /**
     * 当在派生类中重写时，计算对指定字符数组中的字符进行编码所产生的字节数。
     * 
     * @param chars
     * @param charIndex
     *            字符起始
     * @param charCount
     *            字符数目
     * @return
     */
    public abstract int getByteCount(char[] chars, int charIndex, int charCount);

    /**
     * 计算对指定字符串中的所有字符进行编码所产生的字节数。
     * 
     * @param s
     * @return
     */
    public final int getByteCount(String s)
    {
        // A null string throws NullPointerException here, because length() is called on it.
        return getByteCount(s, 0, s.length());
    }

    /**
     * 计算对指定字符数组中的所有字符进行编码所产生的字节数。
     * 
     * @param chars
     * @return
     */
    public final int getByteCount(char[] chars)
    {
        return getByteCount(chars, 0, chars.length);
    }

    /**
     * 当在派生类中重写时，计算对指定数量的字符进行编码所产生的最大字节数。
     * 
     * @param charCount
     *            字符数目
     * @return
     */
    public abstract int getMaxByteCount(int charCount);

    /**
     * 当在派生类中重写时，将指定字符串中的指定一组字符的所有字符编码为一个字节序列，并将结果字节序列写入指定的字节数组中的指定位置。
     * 
     * @param s
     *            要编码的字符串
     * @param charIndex
     *            字符起始
     * @param charCount
     *            字符数目
     * @param bytes
     *            要写入结果字节序列的字节数组
     * @param byteIndex
     *            要写入的起始索引处
     * @return
     */
    public abstract int getBytes(String s, int charIndex, int charCount,
            byte[] bytes, int byteIndex);

    /**
     * 当在派生类中重写时，将指定字符数组中的指定一组字符的所有字符编码为一个字节序列，并将结果字节序列写入指定的字节数组中的指定位置。
     * 
     * @param chars
     *            包含要编码的字符的字符数组
     * @param charIndex
     *            字符起始
     * @param charCount
     *            字符数目
     * @param bytes
     *            要写入结果字节序列的字节数组
     * @param byteIndex
     *            要写入的起始索引处
     * @return
     */
    public abstract int getBytes(char[] chars, int charIndex, int charCount,
            byte[] bytes, int byteIndex);

    /**
     * 当在派生类中重写时，将指定字符串中的所有字符编码为一个字节序列。
     * 
     * @param s
     *            包含要编码的字符的字符串
     * @return
     */
    public final byte[] getBytes(String s)
    {
        int charCount = s.length();
        // The array is sized with the same encoder's count, so getBytes fills it exactly; in
        // UTF8Encoding both the count and the write stop at the first '\0' char, so the array ends
        // there.
        int byteCount = getByteCount(s, 0, charCount);
        byte[] result = new byte[byteCount];
        getBytes(s, 0, charCount, result, 0);
        return result;
    }

    /**
     * 当在派生类中重写时，将指定字符数组中的所有字符编码为一个字节序列。
     * 
     * @param chars
     *            包含要编码的字符的字符串
     * @return
     */
    public final byte[] getBytes(char[] chars)
    {
        int charCount = chars.length;
        int byteCount = getByteCount(chars, 0, charCount);
        byte[] result = new byte[byteCount];
        getBytes(chars, 0, charCount, result, 0);
        return result;
    }

    public final byte[] getBytes(char[] chars, int charIndex, int charCount)
    {
        // The result always starts at index 0; charIndex selects only the source range.
        int byteCount = getByteCount(chars, charIndex, charCount);
        byte[] result = new byte[byteCount];
        getBytes(chars, charIndex, charCount, result, 0);
        return result;
    }

    public final byte[] getBytes(String s, int charIndex, int charCount)
    {
        int byteCount = getByteCount(s, charIndex, charCount);
        byte[] result = new byte[byteCount];
        getBytes(s, charIndex, charCount, result, 0);
        return result;
    }

    /**
     * 当在派生类中重写时，计算对指定字节数组中的字节进行解码所产生的字符数。
     * 
     * @param bytes
     *            包含要解码的字节序列的字节数组
     * @param byteIndex
     *            字节起始
     * @param byteCount
     *            字节数目
     * @return
     */
    public abstract int getCharCount(byte[] bytes, int byteIndex, int byteCount);

    /**
     * 计算对指定字节数组中的所有字节进行解码所产生的字符数。
     * 
     * @param bytes
     *            包含要解码的字节序列的字节数组
     * @return
     */
    public final int getCharCount(byte[] bytes)
    {
        return getCharCount(bytes, 0, bytes.length);
    }

    /**
     * 计算对指定数量的字节进行解码所产生的最大字符数。
     * 
     * @param byteCount
     * @return
     */
    public abstract int getMaxCharCount(int byteCount);

    /**
     * 当在派生类中重写时，将指定字节数组中的指定一组字节的所有字节进行解码，并将结果字符序列写入指定的字符数组。
     * 
     * @param bytes
     *            包含要解码的字节序列的字节数组
     * @param byteIndex
     *            字节起始
     * @param byteCount
     *            字节数目
     * @param chars
     *            要写入结果字符集的字符数组
     * @param charIndex
     *            要写入的起始索引处
     * @return
     */
    public abstract int getChars(byte[] bytes, int byteIndex, int byteCount,
            char[] chars, int charIndex);

    /**
     * 将指定字节数组中的所有字节解码为一个字符数组。
     * 
     * @param bytes
     *            包含要解码的字节序列的字节数组
     * @return
     */
    public final char[] getChars(byte[] bytes)
    {
        int byteCount = bytes.length;
        // Decoding writes into an array sized by getCharCount, so a subclass's count and its
        // getChars must agree on every input.
        int charCount = getCharCount(bytes, 0, byteCount);
        char[] result = new char[charCount];
        getChars(bytes, 0, byteCount, result, 0);
        return result;
    }

    /**
     * 将指定字节数组中的指定一组字节的所有字节解码为一个字符数组。
     * 
     * @param bytes
     *            包含要解码的字节序列的字节数组
     * @param byteIndex
     *            字节起始
     * @param byteCount
     *            字节数目
     * @return
     */
    public final char[] getChars(byte[] bytes, int byteIndex, int byteCount)
    {
        int charCount = getCharCount(bytes, byteIndex, byteCount);
        char[] result = new char[charCount];
        getChars(bytes, byteIndex, byteCount, result, 0);
        return result;
    }

    /**
     * 当在派生类中重写时，将指定字节数组中的所有字节进行解码，并将结果字符集转换成 String。
     * 
     * @param bytes
     *            包含要解码的字节序列的字节数组
     * @param byteIndex
     *            字节起始
     * @param byteCount
     *            字节数目
     * @return
     */
    public abstract String getString(byte[] bytes, int byteIndex, int byteCount);

    /**
     * 将指定字节数组解码为字符串。
     * 
     * @param bytes
     *            包含要解码的字节序列的字节数组
     * @return 包含指定字节数组已解码部分的字符串
     */
    public final String getString(byte[] bytes)
    {
        return getString(bytes, 0, bytes.length);
    }

    /**
     * 获取代码页的 ID。
     * 
     * @return
     */
    public final int codePage()
    {
        return mCodePage;
    }

    /**
     * 获取描述当前 Encoding 的可显示名称。
     * 
     * @return
     */
    public String displayName()
    {
        // The metadata is looked up on each call rather than stored, so an encoding whose code
        // page is not in sEncodingInfos returns null.
        EncodingInfo ei = GetEncodingInfoFromCodePage(mCodePage);
        return ei != null ? ei.displayName : null;
    }

    /**
     * 获取当前 Encoding 的名称。
     * 
     * @return
     */
    public String name()
    {
        EncodingInfo ei = GetEncodingInfoFromCodePage(mCodePage);
        return ei != null ? ei.name : null;
    }

    @Override
    public boolean equals(Object o)
    {
        // Compares code pages only, so two distinct instances of the same encoding are equal;
        // hashCode returns the code page to stay consistent with this.
        if (o instanceof Encoding)
        {
            Encoding encoder = (Encoding) o;
            return encoder.mCodePage == this.mCodePage;
        }

        return false;
    }

    @Override
    public int hashCode()
    {
        return mCodePage;
    }

    /**
     * 返回表示字符编码的字符串。
     * 
     * @return
     */
    @Override
    public String toString()
    {
        EncodingInfo ei = GetEncodingInfoFromCodePage(mCodePage);
        return ei != null ? ei.toString() : null;
    }

    /**
     * 返回在指定的代码页中的 Encoding。
     * 
     * @param codePage
     * @return
     */
    public static Encoding GetEncoding(int codePage)
    {
        // Negative values and values above 0xffff (65535) are rejected before any lookup.
        if (codePage < 0 || codePage > 0xffff)
            throw new IllegalArgumentException("codePage");

        Encoding encode = null;
        Integer iCodePage = new Integer(codePage);
        // The fast path reads the cache without the lock. On a miss the lock is taken and the map
        // is checked again, so two threads asking for the same code page store only one instance.
        if (null != sEncoders)
            encode = sEncoders.get(iCodePage);
        if (null != encode)
            return encode;

        synchronized (sLockObj)
        {
            if (null == sEncoders)
            {
                sEncoders = new HashMap<Integer, Encoding>();
            }

            encode = sEncoders.get(iCodePage);
            if (null == encode)
            {
                // Only 65001 maps to an implementation; any other in-range code page leaves encode
                // null, so nothing is cached and null is returned.
                switch (codePage)
                {
                case CodePageUTF8:
                    encode = new UTF8Encoding();
                    break;
                }

                if (encode != null)
                    sEncoders.put(iCodePage, encode);
            }
        }

        return encode;
    }

    /**
     * 返回在指定的名称的 Encoding。
     * 
     * @param codeName
     * @return
     */
    public static Encoding GetEncoding(String codeName)
    {
        // An unknown or empty name resolves to code page 0, which passes the range check but has
        // no case in the switch, so null is returned.
        return GetEncoding(GetCodePageFromName(codeName));
    }

    private static int GetCodePageFromName(String codeName)
    {
        int codePage = 0;
        // A null name throws IllegalArgumentException; an empty one skips the lookup and keeps 0.
        if (codeName == null)
        {
            throw new IllegalArgumentException("codeName");
        }
        if (codeName.length() > 0)
        {
            EncodingInfo ei = sHashByName.get(codeName.toLowerCase());
            if (ei != null)
            {
                codePage = ei.codePage;
            }
        }
        return codePage;
    }

    private static EncodingInfo GetEncodingInfoFromCodePage(int codePage)
    {
        EncodingInfo ei = sEncodingInfos.get(new Integer(codePage));

        return ei;
    }
}
