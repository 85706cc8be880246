package evratix.um.app;

import java.util.Calendar;
import java.util.Date;

/**
 * Each getter returns the value only when param is exactly that boxed type. There is no
 * conversion, so a Long passed to getIntValue gives Integer.MIN_VALUE.
 */
public class ObjectUtils {
	/**
	 * 默认值为 Integer.MIN_VALUE<br/>
	 * error:
	 * 1，在param参数不是Integer类型时，返回Integer.MIN_VALUE<br/>
	 * 2，在param参数是null时，返回Integer.MIN_VALUE
	 * 
	 * @param param
	 * @return
	 */
	public static int getIntValue(Object param) {
		int nanValue = Integer.MIN_VALUE;
		if (param instanceof Integer) {
			nanValue = (Integer) param;

		}
		return nanValue;
	}

	/**
	 * 默认值为 -32768<br/>
	 * * error:
	 * 1，在param参数不是Short类型时，返回-32768<br/>
	 * 2，在param参数是null时，返回-32768<br/>
	 * 
	 * @param param
	 * @return
	 */
	public static short getShortValue(Object param) {
		short nanValue = -32768;
		if (param instanceof Short) {
			nanValue = (Short) param;
		}
		return nanValue;
	}

	/**
	 * 默认值为 Long.MIN_VALUE
	 * * error:
	 * 1，在param参数不是Long类型时，返回Long.MIN_VALUE<br/>
	 * 2，在param参数是null时，返回Long.MIN_VALUE<br/>
	 * 
	 * @param param
	 * @return
	 */
	public static long getLongValue(Object param) {
		long nanValue = Long.MIN_VALUE;
		if (param instanceof Long) {
			nanValue = (Long) param;
		}
		return nanValue;
	}

	/**
	 * 默认值为 ""<br/>
	 * * error:
	 * 1，在param参数不是String类型时，返回""<br/>
	 * 2，在param参数是null时，返回""<br/>
	 * 
	 * @param param
	 * @return
	 */
	public static String getStringValue(Object param) {
		String stringValue = "";
		if (param instanceof String) {
			stringValue = (String) param;
		}
		return stringValue;
	}

	/**
	 * 默认值为 0.0d<br/>
	 * * error:
	 * 1，在param参数不是Double类型时，返回0.0d<br/>
	 * 2，在param参数是null时，返回0.0d<br/>
	 * 
	 * @param param
	 * @return
	 */
	public static double getDoubleValue(Object param) {
		// A real 0.0 cannot be told apart from the default.
		double nanValue = 0.0d;
		if (param instanceof Double) {
			nanValue = (Double) param;
		}
		return nanValue;
	}

	/**
	 * 默认值为 Float.MIN_VALUE<br/>
	 * * error:
	 * 1，在param参数不是Float类型时，返回 Float.MIN_VALUE<br/>
	 * 2，在param参数是null时，返回 Float.MIN_VALUE<br/>
	 * 
	 * @param param
	 * @return
	 */
	public static double getFloatValue(Object param) {
		// Float.MIN_VALUE is the smallest positive float, about 1.4e-45, not a negative value. The
		// result is widened to double.
		Float nanValue = Float.MIN_VALUE;
		if (param instanceof Float) {
			nanValue = (Float) param;
		}
		return nanValue;
	}

	/**
	 * 默认值为false<br/>
	 * * error:
	 * 1，在param参数不是Boolean类型时，返回false<br/>
	 * 2，在param参数是null时，返回 false<br/>
	 * 
	 * @param param
	 * @return
	 */
	public static boolean getBooleanValue(Object param) {
		boolean nanValue = false;
		if (param instanceof Boolean) {
			nanValue = (Boolean) param;
		}
		return nanValue;
	}

	/**
	 * 默认值为当前时间<br/>
	 * * error:
	 * 1，在param参数不是Date类型时，返回当前时间<br/>
	 * 2，在param参数是null时，返回 当前时间<br/>
	 * 
	 * @param param
	 * @return
	 */
	public static Date getDateValue(Object param) {
		// The default is the current time, taken on every call, even when param is a Date.
		Date nanValue = Calendar.getInstance().getTime();
		if (param instanceof Date) {
			nanValue = (Date) param;
		}
		return nanValue;
	}
}
