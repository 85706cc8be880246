/*
 * Stores a signed duration as a count of 100-nanosecond ticks, ten million per second, and derives
 * every other unit from that count. Constructors turn days, hours, minutes, seconds and
 * milliseconds into ticks, and they throw IllegalArgumentException when a total falls outside what
 * a long can hold after scaling. add, subtract and negate detect sign overflow and throw the same
 * exception. Accessors either split the span into parts with truncating division and remainder, or
 * scale it to fractional totals. No method changes mTicks after construction, so arithmetic always
 * returns a new instance.
 */
package evratix.framework.system;

public final class TimeSpan implements Comparable<TimeSpan>	, Cloneable
{
	/**
	 * The *_PER_TICK doubles are reciprocals of the matching TICKS_PER_* constants, so the total*
	 * methods multiply instead of divide.
	 */
	private static final double DAYS_PER_TICK = 1.1574074074074074e-12;

	private static final double HOURS_PER_TICK = 2.7777777777777777e-11;
	/**
	 * This is Long.MAX_VALUE divided by 10000 ticks per millisecond and truncated, so a
	 * millisecond count in this range can be multiplied by 10000 without overflowing; MAX_SECONDS
	 * is the same bound for 10000000 ticks per second.
	 */
	private static final long MAX_MILLISECONDS = 922337203685477L;
	private static final long MAX_SECONDS = 922337203685L;

	private static final double MILLISECONDS_PER_TICK = 0.0001;

	private static final int MILLIS_PER_DAY = 86400000;

	private static final int MILLIS_PER_HOUR = 3600000;

	private static final int MILLIS_PER_MINUTE = 60000;

	private static final int MILLIS_PER_SECOND = 1000;

	private static final double MINUTES_PER_TICK = 1.6666666666666667e-09;

	private static final long MIN_MILLISECONDS = -922337203685477L;
	private static final long MIN_SECONDS = -922337203685L;

	private static final double SECONDS_PER_TICK = 1e-07;
	
	/**
	 * 指示 {@link TimeSpan} 类型的一个值可表示的最大正数。此字段为只读字段。
	 */
	public final static TimeSpan MAX_VALUE = new TimeSpan(Long.MAX_VALUE);
	/**
	 * 指示 {@link TimeSpan} 的最小值。此字段为只读。
	 */
	public final static TimeSpan MIN_VALUE = new TimeSpan(Long.MIN_VALUE);
	/**
	 * 以刻度为单位表示一天的大小(1)
	 */
	public static final long TICKS_PER_DAY = 864000000000L;
	/**
	 * 以刻度为单位表示一小时的大小(1)
	 */
	public static final long TICKS_PER_HOUR = 36000000000L;
	/**
	 * 以刻度为单位表示一毫秒的大小(1)
	 */
	public static final long TICKS_PER_MILLISECOND = 10000L;
	/**
	 * 以刻度为单位表示一分钟的大小(1)
	 */
	public static final long TICKS_PER_MINUTE = 600000000L;
	/**
	 * 以刻度为单位表示一秒钟的大小(1)
	 */
	public static final long TICKS_PER_SECOND = 10000000L;
	/**
	 * 表示 {@link TimeSpan} 的零值。此字段为只读。(0)
	 */
	public final static TimeSpan ZERO = new TimeSpan(0);
	
	/**
	 * Assigned only in constructors; equals, hashCode and both compareTo methods all compare this
	 * one value.
	 */
	private long mTicks;
	
	public TimeSpan(long ticks)
	{
		mTicks = ticks;
	}
	
	/**
	 * 将 {@link TimeSpan} 类的新实例初始化为一个指定小时数、分钟数和秒数的时间间隔。
	 * @param hours
	 * @param minutes
	 * @param seconds
	 */
	public TimeSpan(int hours, int minutes, int seconds)
	{
		this.mTicks = timeToTicks(hours, minutes, seconds);
	}

	/**
	 * 将 {@link TimeSpan} 类的新实例初始化为在指定天数、小时数、分钟数和秒数的时间间隔。
	 * @param days
	 * @param hours
	 * @param minutes
	 * @param seconds
	 */
	public TimeSpan(int days, int hours, int minutes, int seconds)
	{
		this(days, hours, minutes, seconds, 0);
	}
	
	public TimeSpan(int days, int hours, int minutes, int seconds, int milliseconds)
	{
		// 0xe10 is 3600 and 0x18 is 24, so days add days*86400 seconds; for example (1, 2, 3, 4,
		// 5) gives 86400+7200+180+4 = 93784 s, then 93784005 ms and 937840050000 ticks.
		long num = (((days * 0xe10L) * 0x18L) + ((hours * 0xe10L) + (minutes * 60L))) + seconds;
		long millis = (num * MILLIS_PER_SECOND) + milliseconds;
		// The range is checked in milliseconds before scaling, so the multiply by
		// TICKS_PER_MILLISECOND below cannot overflow.
		if ((millis > MAX_MILLISECONDS) || (millis < MIN_MILLISECONDS))
		{
		    throw new IllegalArgumentException();
		}
		this.mTicks = millis * TICKS_PER_MILLISECOND;
	}
	
	public TimeSpan add(TimeSpan ts)
	{
		long ticks = mTicks + ts.mTicks;
		// Shifting by 63 leaves 0 for a non-negative value and -1 for a negative one. Overflow has
		// happened exactly when both operands share a sign and the sum's sign differs; for example
		// MAX_VALUE plus one tick wraps negative and throws.
		if ((mTicks >> 0x3f == ts.mTicks >> 0x3f) && (mTicks >> 0x3f != ticks >> 0x3f)) 
		{
			throw new IllegalArgumentException();
		}
		return new TimeSpan(ticks);
	}

	@Override
	public Object clone()
	{
		return new TimeSpan(mTicks);
	}
	
	/**
	 * Orders null before any instance, and treats two nulls or the same reference as equal.
	 */
	public static int compareTo(TimeSpan t1, TimeSpan t2)
	{
		int num = 0;
		if (t1 != t2)
		{
			if ((t1 != null) && (t2 == null)) { return 1; }
			if ((t2 != null) && (t1 == null)) { return -1; }
			if (t1.mTicks > t2.mTicks)
			{
				num = 1;
			}
			else if (t1.mTicks < t2.mTicks)
			{
				num = -1;
			}
		}
		return num;
	}

	@Override
	public int compareTo(TimeSpan another)
	{
		// Starts at 1 so that a null argument sorts before this instance.
		int result = 1;
		if (another != null)
		{
			long ticks = another.mTicks;
			if (mTicks <= ticks)
			{
				result = mTicks < ticks ? -1 : 0;
			}
		}
		return result;
	}

	public static boolean equals(TimeSpan t1, TimeSpan t2)
	{
		if (t1 != t2)
		{
			if ((t1 != null) && (t2 != null)) 
			{
				return t1.mTicks == t2.mTicks;
			}
			return false;
		}
		return true;
	}
	
	@Override
	public boolean equals(Object object)
	{
		if (this != object) 
		{
			if (object == null)
			{
			    return false;
			}
			if (!(object instanceof TimeSpan))
			{
			    return false;
			}
			return this.mTicks == ((TimeSpan) object).mTicks;
		}
		return true;
	}
	
	public boolean equals(TimeSpan ts) 
	{
		if (this != ts)
		{
			if (ts == null) 
			{
			    return false;
			}
			return this.mTicks == ts.mTicks;
		}
		return true;
	}

	@Override
	public int hashCode()
	{
		// Folds the upper 32 bits into the lower ones so the high half of the tick count also
		// affects the hash.
		return (int)(mTicks ^ (mTicks >>> 32));
	}
	
	/**
	 * 返回表示指定天数的时间间隔，其中按四舍五入至最接近的毫秒。
	 * @param value
	 * @return
	 */
	public TimeSpan fromDays(double value)
	{
		// These from* methods do not read the receiver's ticks; each passes its unit's length in
		// milliseconds to interval.
		return interval(value, MILLIS_PER_DAY);
	}

	/**
	 *  返回表示指定小时数的时间间隔，其中按四舍五入至最接近的毫秒。
	 * @param value
	 * @return
	 */
	public TimeSpan fromHours(double value)
	{
		return interval(value, MILLIS_PER_HOUR);
	}

	/**
	 * 返回表示指定分钟数的时间间隔，其中按四舍五入至最接近的毫秒。
	 * @param value
	 * @return
	 */
	public TimeSpan fromMinutes(double value)
	{
		return interval(value, MILLIS_PER_MINUTE);
	}

	/**
	 * 返回表示指定秒数的时间间隔，其中按四舍五入至最接近的毫秒。
	 * @param value
	 * @return
	 */
	public TimeSpan fromSeconds(double value)
	{
		return interval(value, MILLIS_PER_SECOND);
	}

	/**
	 * 返回表示指定刻度数的时间间隔。
	 * @param value
	 * @return
	 */
	public TimeSpan fromTicks(long value)
	{
		return new TimeSpan(value);
	}

	/**
	 * 获取此实例的天数部分所表示的整数
	 * @return
	 */
	public int getDays()
	{
		// Returns whole days in the entire span, truncated toward zero. The other get* methods
		// return their part, so 90 minutes gives getHours 1 and getMinutes 30.
		return (int)(mTicks / TICKS_PER_DAY);
	}

	/**
	 *  获取此实例的小时数部分所表示的整数
	 * @return
	 */
	public int getHours()
	{
		// Java's % keeps the sign of the dividend, so negative spans give negative parts: -90
		// minutes yields getHours -1 and getMinutes -30.
		return (int)((mTicks / TICKS_PER_HOUR) % 24);
	}

	/**
	 * 获取此实例的分钟数部分所表示的整数
	 * @return
	 */
	public int getMinutes()
	{
		return (int) ((mTicks / TICKS_PER_MINUTE) % 60);
	}
	/**
	 * 获取此实例的秒数部分所表示的整数
	 * @return
	 */
	public int getSeconds()
	{
		return (int)((mTicks / TICKS_PER_SECOND) % 60);
	}
	/**
	 * 获取此实例的毫秒部分所表示的整数
	 * @return
	 */
	public int getMillseconds()
	{
		return (int) ((mTicks / TICKS_PER_MILLISECOND) % MILLIS_PER_SECOND);
	}
	/**
	 * 获取此实例的刻度数
	 * @return
	 */
	public long getTicks()
	{
		return mTicks;
	}
	
	public TimeSpan negate()
	{
		// Negating Long.MIN_VALUE wraps back to itself, so the smallest span has no positive
		// counterpart and is rejected.
		if (this.mTicks == MIN_VALUE.mTicks)
		{
			throw new IllegalArgumentException();
		}
		return new TimeSpan(-this.mTicks);
	}
	
	public double totalDays()
	{
		// Gives fractional results; for example 90 minutes, which is 54000000000 ticks, gives a
		// totalHours of about 1.5. Very large tick counts lose low-order precision in the double.
		return mTicks * DAYS_PER_TICK;
	}

	public double totalHours()
	{
		return mTicks * HOURS_PER_TICK;
	}

	public double totalMinutes()
	{
		return mTicks * MINUTES_PER_TICK;
	}

	public double totalSeconds()
	{
		return mTicks * SECONDS_PER_TICK;
	}

	public double totalMilliseconds()
	{
		return mTicks * MILLISECONDS_PER_TICK;
	}

	public TimeSpan subtract(TimeSpan ts)
	{
		long ticks = mTicks - ts.mTicks;
		// A difference can overflow only when the operands have opposite signs, and it did when
		// the result's sign differs from this instance's; for example MIN_VALUE minus one tick
		// throws.
		if ((mTicks >> 0x3f != ts.mTicks >> 0x3f) && (mTicks >> 0x3f != ticks >> 0x3f)) 
		{
			throw new IllegalArgumentException();
		}
		return new TimeSpan(ticks);
	}
	
	static long timeToTicks(int hour, int minute, int second)
	{
		// The final multiply is long arithmetic because TICKS_PER_SECOND is a long; for example
		// (1, 30, 0) gives 5400 s and 54000000000 ticks.
		int totalSeconds = (
				hour * 3600 + 
				minute * 60 +
				second);
		
		if (totalSeconds > TimeSpan.MAX_SECONDS || totalSeconds < MIN_SECONDS)
		{
		    throw new IllegalArgumentException();
		}
		
		return (totalSeconds * TimeSpan.TICKS_PER_SECOND);
	}
	
	private static TimeSpan interval(double value, int scale)
	{
		// NaN is rejected here because casting it to long yields 0, which would pass the range
		// check; infinities cast to Long.MAX_VALUE or Long.MIN_VALUE and fail that check.
		if (Double.isNaN(value))
		{
		    throw new IllegalArgumentException();
		}
		
		double res = value * scale;
		// Adding ±0.5 before the truncating cast rounds half away from zero: a product of 2.6 ms
		// becomes 3, and -2.6 ms becomes -3.
		double newValue = value >= 0.0D ? 0.5D : -0.5D;
		long millis = (long)(res + newValue);

		if ((millis > MAX_MILLISECONDS) || (millis < MIN_MILLISECONDS))
		{
		    throw new IllegalArgumentException();
		}
		
		return new TimeSpan(millis * TimeSpan.TICKS_PER_MILLISECOND);
	}
}
