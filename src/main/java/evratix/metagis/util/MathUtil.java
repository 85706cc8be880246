package evratix.metagis.util;

import java.math.BigDecimal;

public class MathUtil
{
	public static double getDoubleByDecimalNum(double v, int num)
	{
	    // new BigDecimal(double) keeps the exact binary value, so 2.675 rounded to 2 places gives
	    // 2.67.
	    BigDecimal b = new BigDecimal(v);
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
