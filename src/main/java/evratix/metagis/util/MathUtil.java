/*
 * Rounds to a given number of decimal places with half-up rounding through BigDecimal.
 */
package evratix.metagis.util;

import java.math.BigDecimal;

public class MathUtil
{
	public static double getDoubleByDecimalNum(double v, int num)
	{
	    // String.valueOf gives the short decimal text, so 2.675 with 2 places becomes 2.68 rather
	    // than rounding the binary value.
	    BigDecimal b = new BigDecimal(String.valueOf(v));
	    double d = b.setScale(num,BigDecimal.ROUND_HALF_UP).doubleValue();
	    return d;
	}
	
	/**
	 * 保留指定位数的小数
	 * @param v
	 * @param num
	 * @return
	 */
	public static float getFloatByDecimalNum(float v, int num)
	{
	    BigDecimal b = new BigDecimal(String.valueOf(v));
	    float f = b.setScale(num,BigDecimal.ROUND_HALF_UP).floatValue();
	    return f;
	}
}
