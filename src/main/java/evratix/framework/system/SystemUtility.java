package evratix.framework.system;

import java.util.Collection;
import java.util.Map;
import java.util.UUID;

/**
 * 系统工具
 */
public final class SystemUtility
{
    /**
     * 表示空的 GUID 字符串
     */
    public final static String EMPTY_GUID_STRING = "00000000-0000-0000-0000-000000000000";
    /**
     * 空字符串
     */
    public final static String EMPTY_STRING = "";//string.Empty
    /**
     * Always a single line feed, whatever the platform's own line separator is.
     */
    public final static String NEW_LINE = "\n";
    
    /**
     * 表示空的 GUID
     */
    public final static UUID EMPTY_GUID = UUID.fromString(EMPTY_GUID_STRING);
    
    /**
     * Holds only static members, so no instances are ever made.
     */
    private SystemUtility()
    {
        
    }
    
    /**
     * 报告指定的 System.String 是 null 还是 System.String.Empty 字符串。
     * @param value
     * @return
     */
    public static boolean isNullOrEmpty(String value)
    {
        return value == null || value.length() == 0;
    }
    /**
     * 报告指定的 UUID 是 null 还是空的 GUID。
     * @param value
     * @return
     */
    public static boolean isNullOrEmpty(UUID value)
    {
        // A UUID equal to EMPTY_GUID counts as empty, the same as null.
        return value == null || EMPTY_GUID.equals(value);
    }
    public static boolean isNullOrEmpty(Collection<?> value)
    {
        return value == null || value.size() == 0;
    }
    public static boolean isNullOrEmpty(Map<?,?> value)
    {
        return value == null || value.size() == 0;
    }
    
    /**
     * 确定两个指定的 String 对象是否具有相同的值。
     * @param strA
     * @param strB
     * @param ignoreCase
     * @return
     */
    public static boolean stringEquals(String strA, String strB, boolean ignoreCase)
    {
        // The same reference, including two nulls, is equal. Past this check at most one of the
        // two can be null.
        if (strA==strB)
        {
            return true;
        }
        if (strA==null || strB==null)
        {
            return false;
        }
        if (ignoreCase)
        {
            // Case is folded char by char, so a result of 0 means the strings are equal ignoring
            // case.
            return strA.compareToIgnoreCase(strB) == 0;
        }
        
        return strA.compareTo(strB) == 0;
    }
}
