/*
 * Formats byte counts as megabytes, tests strings and URL-encodes text in GBK or UTF-8.
 */
package evratix.metagis.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class StringUtil
{
	/**
	 * byte 数据转换为 MB
	 * @param total
	 * @return
	 */
	public static String byte2MBFormat(long total)
	{
		// 1572864 bytes is 1.5 after two divisions, giving "1.5MB".
		float f = total / 1024f / 1024f;
		f = MathUtil.getFloatByDecimalNum(f, 1);
		return  f + "MB";
	}
	
	public static boolean isEmpty(String content)
	{
		return content == null || content.trim().length() == 0;
	}
	
	public static boolean isMatched(String keyWord,String content)
	{
		// True only when content starts with keyWord; an empty keyword matches any content.
		int index = content.indexOf(keyWord);
		return index == 0;
	}
	
	public static String toGBK(String content)
	{
		// Null input and an unsupported charset both yield an empty string.
		if(content == null) return "";
		
		try
		{
			
			return URLEncoder.encode(content, "gbk");
		}
		catch(UnsupportedEncodingException ex)
		{
			
		}
		return "";
	}
	
	public static String toUTF8(String content)
	{
		if(content == null) return "";
		
		try
		{
			return URLEncoder.encode(content, "utf-8");
		}
		catch(UnsupportedEncodingException ex)
		{
			
		}
		return "";
	}
}
