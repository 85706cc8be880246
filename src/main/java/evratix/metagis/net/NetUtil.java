/*
 * Static helpers that classify the active network connection through Android's ConnectivityManager
 * and test content-type strings. The connection checks catch any exception and report false.
 */
package evratix.metagis.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetUtil
{

	private static final int WAP_APPROACH_UNKNOWN = 0;
	private static final int WAP_APPROACH_PROXY = 1;

	/**
	 * Process-wide state that resetWapApproach sets back to unknown.
	 */
	private static int wapApproach = WAP_APPROACH_UNKNOWN;

	public static boolean isMobile(Context context)
	{
		boolean result;
		try
		{
			// 获取手机系统信息,检测是否为GPRS/3G
			ConnectivityManager con = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = con.getActiveNetworkInfo();
			// A null NetworkInfo means there is no active network, which counts as not mobile.
			result = info != null && info.getType() == ConnectivityManager.TYPE_MOBILE;

		}
		catch (Exception e)
		{
			result = false;
		}

		return result;
	}

	public static boolean isWAPFeePage(String contentType)
	{
		// A case-sensitive substring test; a null content type gives false.
		return contentType != null && contentType.contains("vnd.wap.wml");
	}

	public static boolean isWifi(Context context)
	{

		boolean result;
		try
		{
			// 获取手机系统信息,检测是否为WiFi
			ConnectivityManager con = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = con.getActiveNetworkInfo();
			result = info != null && info.getType() == ConnectivityManager.TYPE_WIFI;

		}
		catch (Exception e)
		{
			result = false;
		}

		return result;
	}

	/**
	 * Scans the semicolon-separated parts for the first one containing "charset" and returns the
	 * trimmed text after its first "=". For example, "text/html; charset=UTF-8" gives "UTF-8".
	 * Falls back to "GBK" when the type is null, has no charset part, or that part has no "=".
	 */
	private static String parseCharset(String mimeType)
	{

		String charset = "GBK";
		if (mimeType != null)
		{
			String[] ss = mimeType.split(";");

			for (String s : ss)
			{
				if (s.contains("charset"))
				{
					String[] strings = s.split("=");
					if (strings.length > 1)
					{
						charset = strings[1].trim();
					}
					break;
				}
			}

		}
		return charset;
	}

	public static void resetWapApproach()
	{
		wapApproach = WAP_APPROACH_UNKNOWN;
	}
}
