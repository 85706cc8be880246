/*
 * Stores a date and time as one long. The low 62 bits count 100-nanosecond ticks from midnight of
 * 0001-01-01 under the Gregorian leap rules, and the top two bits hold the kind: unspecified, UTC
 * or local. Constructors turn year, month, day and time parts into ticks through dateToTicks and
 * timeToTicks. Getters turn ticks back into calendar parts through getDatePart and plain division.
 * Arithmetic methods build a fresh instance and carry the kind bits across, while comparison,
 * equality and hashing look at ticks alone. Conversions to and from Calendar, Date and the packed
 * binary form use the JVM default time zone.
 */
package evratix.framework.system;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import evratix.framework.runtime.serialization.IBinarySerializable;
import evratix.framework.runtime.serialization.IObjectBinaryReader;
import evratix.framework.runtime.serialization.IObjectBinaryWriter;

/**
 * 日期时间类
 */
public final class DateTime implements Comparable<DateTime>, Cloneable, IBinarySerializable {
    // ////////////////////////////////////
    // Private Consts Fields
    // ////////////////////////////////////
    /**
     * 每年的天数
     */
    private static final int DAYS_PER_YEAR = 365; // Common years

    /**
     * 每4年的天数
     */
    private static final int DAYS_PER_4_YEARS = DAYS_PER_YEAR * 4 + 1; // Leap year

    /**
     * 每100年的天数
     */
    private static final int DAYS_PER_100_YEARS = DAYS_PER_4_YEARS * 25 - 1; // Leap

    /**
     * 每400年的天数
     */
    private static final int DAYS_PER_400_YEARS = DAYS_PER_100_YEARS * 4 + 1; // Leap

    /**
     * These selectors are passed to getDatePart to choose which calendar part it returns, and it
     * stops as soon as that part is known.
     */
    private static final int DATE_PART_YEAR = 0;
    private static final int DATE_PART_DAY_OF_YEAR = 1;
    private static final int DATE_PART_MONTH = 2;
    private static final int DATE_PART_DAY = 3;

    /**
     * 高两位为时间类型标志
     */
    private static final long FLAGS_MASK = 0xC000000000000000L;
    /**
     * The low 62 bits hold the tick count. Shifting a DateTimeKind value by KIND_SHIFT puts it in
     * the two flag bits, so UTC(1) becomes KIND_UTC and LOCAL(2) becomes KIND_LOCAL.
     */
    private static final long TICKS_MASK = 0x3FFFFFFFFFFFFFFFL;
    private static final long KIND_SHIFT = 62L;
    private static final long KIND_UNSPECIFIED = 0L;
    private static final long KIND_UTC = 0x4000000000000000L;
    private static final long KIND_LOCAL = 0x8000000000000000L;

    /**
     * MAX_TICKS is one tick before 10000-01-01: 3652059 days times TICKS_PER_DAY, minus one,
     * matching the year 9999 limit in dateToTicks. MAX_MILLIS is the same 3652059 days in
     * milliseconds and bounds the fractional add methods.
     */
    private static final long MIN_TICKS = 0L;
    private static final long MAX_TICKS = 3155378975999999999L;
    private static final long MAX_MILLIS = 315537897600000L;

    private static final int MILLIS_PER_SECOND = 1000;
    private static final int MILLIS_PER_MINUTE = 60000;
    private static final int MILLIS_PER_HOUR = 3600000;
    private static final int MILLIS_PER_DAY = 86400000;

    /**
     * A tick is 100 nanoseconds, so one millisecond is 10000 ticks, and each larger unit scales up
     * from there.
     */
    private static final long TICKS_PER_MILLISECOND = 10000L;
    private static final long TICKS_PER_SECOND = 10000000L;
    private static final long TICKS_PER_MINUTE = 600000000L;
    private static final long TICKS_PER_HOUR = 36000000000L;
    private static final long TICKS_PER_DAY = 864000000000L;

    /**
     * Cumulative days before each month in a common year, indexed by month minus one. Entry 12 is
     * the year length, so entry[m] - entry[m-1] is the length of month m.
     */
    private static final int[] DAYS_TO_MONTH_365 = {0, 31, 59, 90, 120, 151, 181, 212, 243, 273,
            304, 334, 365};

    /**
     * The same table for leap years, one day larger from March onward.
     */
    private static final int[] DAYS_TO_MONTH_366 = {0, 31, 60, 91, 121, 152, 182, 213, 244,
            274, 305, 335, 366};

    // ////////////////////////////////////
    // Public Consts Fields
    // ////////////////////////////////////
    /**
     * DateTime所支持的最大值
     */
    public static final DateTime MAX_VALUE = new DateTime(MAX_TICKS);

    /**
     * DateTime所支持的最小值（在DateTime.FromBinary, FromJavaDate, FromCalendar，有限制）
     */
    public static final DateTime MIN_VALUE = new DateTime(MIN_TICKS);

    // ////////////////////////////////////
    // Private Fields
    // ////////////////////////////////////
    private long mData;

    // ////////////////////////////////////
    // Constructors
    // ////////////////////////////////////
    private DateTime() {
    }

    /**
     * 构造函数
     * @param ticks tick值
     */
    public DateTime(long ticks) {
        // Only the tick range is checked; the kind bits stay zero, so the instance is UNSPECIFIED.
        if (ticks < MIN_TICKS || ticks > MAX_TICKS) {
            throw new IllegalArgumentException();
        }
        mData = ticks;
    }

    /**
     * 构造函数
     * @param ticks tick值
     * @param kind 类型
     */
    public DateTime(long ticks, DateTimeKind kind) {
        if (ticks < MIN_TICKS || ticks > MAX_TICKS) {
            throw new IllegalArgumentException();
        }
        // The kind value is shifted into the top two bits and ORed with the ticks, which the range
        // check keeps within the low 62 bits.
        mData = (long) kind.value() << KIND_SHIFT | ticks;
    }

    /**
     * 构造函数
     * @param year 年
     * @param month 月
     * @param day 日
     */
    public DateTime(int year, int month, int day) {
        // dateToTicks throws IllegalArgumentException for any out-of-range part; the result is
        // midnight of that day with UNSPECIFIED kind.
        mData = dateToTicks(year, month, day);
    }

    /**
     * 构造函数
     * @param year 年
     * @param month 月
     * @param day 日
     * @param hour 时
     * @param minute 分
     * @param second 秒
     */
    public DateTime(int year, int month, int day, int hour, int minute, int second) {
        // The time of day is added to the date's midnight; timeToTicks throws for an hour, minute
        // or second out of range.
        mData = dateToTicks(year, month, day) + timeToTicks(hour, minute, second);
    }

    /**
     * 构造函数
     * @param year 年
     * @param month 月
     * @param day 日
     * @param hour 时
     * @param minute 分
     * @param second 秒
     * @param kind 类型
     */
    public DateTime(int year, int month, int day, int hour, int minute, int second,
                    DateTimeKind kind) {
        long ticks = dateToTicks(year, month, day) + timeToTicks(hour, minute, second);

        // The kind is checked against the UNSPECIFIED to LOCAL range before packing, so only those
        // two flag bits can be set.
        int kindValue = kind.value();
        if (kindValue < DateTimeKind.UNSPECIFIED.value()
                || kindValue > DateTimeKind.LOCAL.value()) {
            throw new IllegalArgumentException();
        }

        mData = (long) kindValue << KIND_SHIFT | ticks;
    }

    /**
     * 构造函数
     * @param year 年
     * @param month 月
     * @param day 日
     * @param hour 时
     * @param minute 分
     * @param second 秒
     * @param millisecond 毫秒
     */
    public DateTime(int year, int month, int day, int hour, int minute, int second, int millisecond) {
        long ticks = dateToTicks(year, month, day) + timeToTicks(hour, minute, second);

        // The millisecond must lie in 0 to 999; for example, 250 adds 2500000 ticks.
        if (millisecond < 0 || millisecond >= MILLIS_PER_SECOND) {
            throw new IllegalArgumentException();
        }
        ticks += millisecond * TICKS_PER_MILLISECOND;
        // The range is checked again after the milliseconds are added, since dateToTicks bounds
        // only the date part.
        if (ticks < MIN_TICKS || ticks > MAX_TICKS) {
            throw new IllegalArgumentException();
        }
        mData = ticks;
    }

    /**
     * 构造函数
     * @param year 年
     * @param month 月
     * @param day 日
     * @param hour 时
     * @param minute 分
     * @param second 秒
     * @param millisecond 毫秒
     * @param kind 类型
     */
    public DateTime(int year, int month, int day, int hour, int minute, int second,
                    int millisecond, DateTimeKind kind) {
        long ticks = dateToTicks(year, month, day) + timeToTicks(hour, minute, second);

        if (millisecond < 0 || millisecond >= MILLIS_PER_SECOND) {
            throw new IllegalArgumentException();
        }
        ticks += millisecond * TICKS_PER_MILLISECOND;
        if (ticks < MIN_TICKS || ticks > MAX_TICKS) {
            throw new IllegalArgumentException();
        }

        // The kind is checked only after the time parts, so an invalid time throws before a bad
        // kind is seen.
        int kindValue = kind.value();
        if (kindValue < DateTimeKind.UNSPECIFIED.value()
                || kindValue > DateTimeKind.LOCAL.value()) {
            throw new IllegalArgumentException();
        }

        mData = (long) kindValue << KIND_SHIFT | ticks;
    }

    // ////////////////////////////////////
    // Publish Methods
    // ////////////////////////////////////
    /**
     * 将指定的值增加到该实例的值上
     * @param ts TimeSpan实例
     * @return 新DateTime的实例
     */
    public DateTime add(TimeSpan ts) {
        // Delegates to addTicks, so a negative span moves the value back, and the range and kind
        // rules of addTicks apply.
        return addTicks(ts.getTicks());
    }

    /**
     * 值增加若干天
     * @param value 日数
     * @return 新DateTime实例
     */
    public DateTime addDays(double value) {
        // Days are scaled to milliseconds and rounded by add; for example, addDays(0.5) adds
        // 43200000 ms, which is 432000000000 ticks.
        return add(value, MILLIS_PER_DAY);
    }

    /**
     * 值增加若干小时
     * @param value 小时数
     * @return 新DateTime实例
     */
    public DateTime addHours(double value) {
        return add(value, MILLIS_PER_HOUR);
    }

    /**
     * 值增加若干分钟
     * @param value 分钟数
     * @return 新DateTime实例
     */
    public DateTime addMinutes(double value) {
        return add(value, MILLIS_PER_MINUTE);
    }

    /**
     * 值增加若干秒数
     * @param value 秒数
     * @return 新DateTime实例
     */
    public DateTime addSeconds(double value) {
        return add(value, MILLIS_PER_SECOND);
    }

    /**
     * 值增加若干毫秒
     * @param value 毫秒数
     * @return 新DateTime实例
     */
    public DateTime addMillseconds(double value) {
        // A scale of 1 means the value is already in milliseconds; it is still rounded to a whole
        // millisecond.
        return add(value, 1);
    }

    /**
     * 将一个tick值与当前值相加
     * @param ticks tick值
     * @return 新DateTime实例
     */
    public DateTime addTicks(long ticks) {
        // Only the tick part is used here; the kind bits are ORed back at the end, so the result
        // keeps this instance's kind.
        long internalTicks = internalTicks();

        // The test uses two subtractions instead of computing internalTicks + ticks, so the test
        // itself cannot overflow a long. It rejects any result below MIN_TICKS or above MAX_TICKS.
        if (ticks > MAX_TICKS - internalTicks ||
                ticks < -internalTicks) {
            throw new IllegalArgumentException();
        }

        // The private constructor does no validation; the range was checked just above.
        DateTime dt = new DateTime();
        dt.mData = internalTicks + ticks | internalKind();
        return dt;
    }

    /**
     * 当前值减去指定的DateTime实例的值
     * @param dt DateTime实例
     * @return DateTime实例
     */
    public DateTime subtract(DateTime dt) {
        // Only an earlier or equal argument is accepted, so the difference is never negative.
        if (internalTicks() < dt.internalTicks()) {
            throw new IllegalArgumentException();
        }
        DateTime result = new DateTime();
        // The tick difference is stored without kind bits, so the result is UNSPECIFIED; two
        // instants one day apart give 864000000000 ticks.
        result.mData = internalTicks() - dt.internalTicks();
        return result;
    }

    /**
     * 当前值减去指定的时间间隔
     * @param ts TimeSpan实例
     * @return DateTime实例
     */
    public DateTime subtract(TimeSpan ts) {
        long internalTicks = internalTicks();
        long subTicks = ts.getTicks();

        // The first test rejects a result below zero. The second rejects a negative span that
        // would push the result above MAX_TICKS, because internalTicks - MAX_TICKS is the most
        // negative span allowed.
        if (internalTicks < subTicks || internalTicks - MAX_TICKS > subTicks) {
            throw new IllegalArgumentException();
        }

        DateTime result = new DateTime();
        result.mData = internalTicks - subTicks | internalKind();
        return result;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#clone()
     */
    @Override
    public Object clone() {
        // The whole of mData is copied, so the clone keeps both ticks and kind.
        DateTime dt = new DateTime();
        dt.mData = mData;
        return dt;
    }

    /**
     * 比较两个DateTime对象大小
     * @param t1 DateTime
     * @param t2 DateTime
     * @return 0：相等；1：t1大于t2；-1：t1小于t2
     */
    public static int compareTo(DateTime t1, DateTime t2) {
        // Identical references, including two nulls, compare as equal, and a null sorts before any
        // instance. Otherwise ticks decide and the kind is ignored.
        int i = 0;

        if (t1 != t2) {
            if (t1 != null && t2 == null) {
                i = 1;
            } else if (t2 != null && t1 == null) {
                i = -1;
            } else {
                long ticks1 = t1.internalTicks();
                long ticks2 = t2.internalTicks();
                if (ticks1 > ticks2) {
                    i = 1;
                } else if (ticks1 < ticks2) {
                    i = -1;
                }
            }
        }

        return i;
    }

    /* (non-Javadoc)
     * @see java.lang.Comparable#compareTo(java.lang.Object)
     */
    @Override
    public int compareTo(DateTime another) {
        // Starting at 1 puts this instance after a null argument. Kinds are not compared, so equal
        // ticks marked UTC and LOCAL give 0.
        int i = 1;

        if (another != null) {
            long ticks1 = internalTicks();
            long ticks2 = another.internalTicks();
            if (ticks1 > ticks2) {
                i = 1;
            } else if (ticks1 < ticks2) {
                i = -1;
            } else {
                i = 0;
            }
        }

        return i;
    }

    /**
     * 判断两个DateTime对象是否相等
     * @param t1 DateTime
     * @param t2 DateTime
     * @return true：相等；否则不等
     */
    public static boolean equals(DateTime t1, DateTime t2) {
        // Two nulls are equal, and one null with one instance is not; otherwise the typed equals
        // compares ticks.
        boolean b = true;

        if (t1 != t2) {
            if (t1 != null && t2 != null) {
                b = t1.equals(t2);
            } else {
                b = false;
            }
        }

        return b;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object object) {
        // The empty first branch leaves b true for the same reference. Only ticks are compared, so
        // instances that differ only in kind are equal.
        boolean b = true;

        if (this == object) {
        } else if (object == null) {
            b = false;
        } else if (!(object instanceof DateTime)) {
            b = false;
        } else if (internalTicks() != ((DateTime) object).internalTicks()) {
            b = false;
        }

        return b;
    }

    /**
     * 判断是否与另一个DateTime实例相等
     * @param value DateTime实例
     * @return true：相等；否则不相等
     */
    public boolean equals(DateTime value) {
        // This overload is chosen at compile time for an argument typed DateTime and gives the
        // same answer as equals(Object).
        boolean b = true;

        if (this == value) {
        } else if (value == null) {
            b = false;
        } else if (internalTicks() != value.internalTicks()) {
            b = false;
        }

        return b;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        // The high and low 32 bits of the ticks are folded together, as Long.hashCode does; the
        // kind bits are left out, as in equals.
        long ticks = internalTicks();
        return (int) (ticks ^ (ticks >>> 32));
    }

    /**
     * 公历月份天数
     * @param year 年
     * @param month 月
     * @return 天数
     */
    public static int daysInMonth(int year, int month) {
        int i;
        int[] iaMonthDay365or366;

        // The month is checked first because the tables are indexed by month and by month - 1.
        if (month < 1 || month > 12) {
            throw new IllegalArgumentException();
        }

        if (isLeapYear(year)) {
            iaMonthDay365or366 = DAYS_TO_MONTH_366;
        } else {
            iaMonthDay365or366 = DAYS_TO_MONTH_365;
        }

        // For example, February 2000 gives 60 - 31 = 29 from the leap table, and February 1900
        // gives 59 - 31 = 28.
        i = iaMonthDay365or366[month] - iaMonthDay365or366[month - 1];

        return i;
    }

    /**
     * 将日历值转为DateTime
     * @param c 日历值
     * @return DateTime实例
     */
    public static DateTime fromCalendar(Calendar c) {
        return fromCalendar(c, DateTimeKind.UNSPECIFIED);
    }

    /**
     * 将日历值转为DateTime
     * @param c 日历值
     * @param kind 时区代表的时间类型
     * @return DateTime实例
     */
    public static DateTime fromCalendar(Calendar c, DateTimeKind kind) {
        // Calendar months are zero-based, hence the +1. The fields are read in the calendar's own
        // time zone and go through the validating constructor, so a year outside 1 to 9999 throws.
        return new DateTime(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1,
                c.get(Calendar.DAY_OF_MONTH), c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE),
                c.get(Calendar.SECOND), c.get(Calendar.MILLISECOND), kind);
    }

    /**
     * 将java日期转为DateTime实例
     * @param date 日期
     * @return DateTime实例
     */
    public static DateTime fromJavaDate(Date date) {
        // The calendar uses the JVM default time zone, so its fields are local wall-clock values,
        // yet the result is marked UNSPECIFIED.
        Calendar c = new GregorianCalendar();
        c.setTime(date);
        return fromCalendar(c);
    }

    /**
     * 将当前系统时间转为全球标准时间
     * @return DateTime实例
     */
    public static DateTime getUtcNow() {
        // getNow yields LOCAL, so toUniversalTime subtracts the raw offset and marks the result
        // UTC.
        return getNow().toUniversalTime();
    }

    /**
     * 获取当前系统时间
     * @return DateTime实例
     */
    public static DateTime getNow() {
        // Calendar.getInstance reads the current time in the default zone, and its fields are
        // stamped LOCAL.
        return fromCalendar(Calendar.getInstance(), DateTimeKind.LOCAL);
    }

    /**
     * 获取当前实例的日期部分
     * @return DateTime实例
     */
    public DateTime getDate() {
        DateTime dt = new DateTime();

        long ticks = internalTicks();
        // Subtracting ticks % TICKS_PER_DAY truncates to midnight of the same day, and the kind
        // bits are ORed back.
        dt.mData = ticks - ticks % TICKS_PER_DAY | internalKind();

        return dt;
    }

    /**
     * 年
     * @return 年
     */
    public int getYear() {
        return getDatePart(DATE_PART_YEAR);
    }

    /**
     * 月
     * @return 月
     */
    public int getMonth() {
        return getDatePart(DATE_PART_MONTH);
    }

    /**
     * 日
     * @return 日
     */
    public int getDay() {
        return getDatePart(DATE_PART_DAY);
    }

    /**
     * 一年中的第几天
     * @return 一年中的第几天
     */
    public int getDayOfYear() {
        return getDatePart(DATE_PART_DAY_OF_YEAR);
    }

    /**
     * 时
     * @return 时
     */
    public int getHour() {
        // The cast applies before % 24; the quotient fits an int, since MAX_TICKS / TICKS_PER_HOUR
        // is under 88 million.
        return (int) (internalTicks() / TICKS_PER_HOUR) % 24;
    }

    /**
     * 分钟
     * @return 分钟
     */
    public int getMinute() {
        return (int) ((internalTicks() / TICKS_PER_MINUTE) % 60);
    }

    /**
     * 秒数
     * @return 秒数
     */
    public int getSecond() {
        return (int) ((internalTicks() / TICKS_PER_SECOND) % 60);
    }

    /**
     * 毫秒数
     * @return 毫秒数
     */
    public int getMillisecond() {
        // The count of whole milliseconds modulo 1000 gives the part within the current second.
        return (int) ((internalTicks() / TICKS_PER_MILLISECOND) % MILLIS_PER_SECOND);
    }

    /**
     * ticks
     * @return ticks
     */
    public long getTicks() {
        return internalTicks();
    }

    /**
     * 类型
     * @return 类型
     */
    public DateTimeKind getKind() {
        // The kind bits are matched against the two single-bit patterns; any other pattern,
        // including both bits set, reads as LOCAL.
        long ticks = internalKind();
        return ticks == KIND_UNSPECIFIED ? DateTimeKind.UNSPECIFIED
                : ticks == KIND_UTC ? DateTimeKind.UTC : DateTimeKind.LOCAL;
    }

    /**
     * 使值设置指定的时间类型
     * @param value DateTime实例
     * @param kind 类型
     * @return 新DateTime实例
     */
    public static DateTime specifyKind(DateTime value, DateTimeKind kind) {
        // Goes through the public constructor, which checks the tick range again and replaces any
        // earlier kind.
        return new DateTime(value.internalTicks(), kind);
    }

    /**
     * 将指定的二进制序列化的值转换为 DateTime
     * @param binaryData 二进制数据
     * @return 新DateTime实例
     */
    public static DateTime fromBinary(long binaryData) {
        DateTime dt;

        // Bit 63 set marks a value packed by toBinary from a LOCAL instance. Its ticks had the
        // zone offset taken off and must be shifted back.
        if ((binaryData & KIND_LOCAL) == KIND_LOCAL) {
            long ticks = binaryData & TICKS_MASK;

            // toBinary stores a negative tick count by adding KIND_UTC, which is 2 to the 62nd. A
            // value within one day of that limit is taken as such and made negative again.
            if (ticks > KIND_UTC - TICKS_PER_DAY) {
                ticks -= KIND_UTC;
            }

            // Adding the current raw offset restores local ticks; with a +8 hour zone,
            // 288000000000 ticks are added.
            ticks += DateTime.getOffsetTicks();

            // A result still below zero is moved forward by one day.
            if (ticks < MIN_TICKS) {
                ticks += DateTime.TICKS_PER_DAY;
            }

            if (ticks < MIN_TICKS || ticks > MAX_TICKS) {
                throw new IllegalArgumentException();
            }

            dt = new DateTime();
            dt.mData = ticks;
        } else {
            // Unspecified and UTC values are stored unchanged, so only their tick range needs
            // checking.
            dt = DateTime.fromBinaryRaw(binaryData);
        }

        return dt;
    }

    /**
     * 将 DateTime序列化为二进制原始数据值
     * @return 二进制原始数据值
     */
    public long toBinary() {
        long rawData;

        // Local values are written as ticks minus the raw offset; fromBinary adds back the offset
        // of whatever default zone is current when it reads them.
        if (getKind() == DateTimeKind.LOCAL) {
            long ticks = getTicks();

            ticks -= DateTime.getOffsetTicks();

            // A negative result, possible near MIN_VALUE with a positive offset, is folded into
            // the 62-bit field by adding KIND_UTC; fromBinary reverses this.
            if (ticks < MIN_TICKS) {
                ticks += KIND_UTC;
            }

            rawData = KIND_LOCAL | ticks;
        } else {
            // Other kinds are written as mData unchanged, flag bits included.
            rawData = mData;
        }

        return rawData;
    }

    /**
     * 根据本地时区转换时间
     * @return 新DateTime实例
     */
    public DateTime toLocalTime() {
        // Only the raw offset is used, so daylight saving is ignored. UNSPECIFIED is shifted as if
        // it were UTC, and the result is marked LOCAL.
        return getKind() != DateTimeKind.LOCAL
                ? specifyKind(addTicks(getOffsetTicks()), DateTimeKind.LOCAL) : this;
    }

    /**
     * 将当前时间转为全球标准时间
     * @return 新DateTime实例
     */
    public DateTime toUniversalTime() {
        // The raw offset is subtracted for both LOCAL and UNSPECIFIED values, and a UTC value
        // comes back as the same instance. Daylight saving is not applied.
        return getKind() != DateTimeKind.UTC
                ? specifyKind(addTicks(-getOffsetTicks()), DateTimeKind.UTC) : this;
    }

    /**
     * 将DateTime转为日历
     * @return 日历
     */
    public Calendar toCalendar() {
        // The calendar is built in the default time zone from the wall-clock fields, so the kind
        // has no effect; the month is made zero-based.
        Calendar c = new GregorianCalendar(getYear(), getMonth() - 1, getDay(), getHour(),
                getMinute(), getSecond());
        c.set(Calendar.MILLISECOND, getMillisecond());
        return c;
    }

    /**
     * 将DateTime转为java日期对象
     * @return java日期对象
     */
    public Date toJavaDate() {
        return toCalendar().getTime();
    }

    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        // Fields are not zero-padded; for example, 2000-03-01 09:05:07.040 prints as 2000-3-1
        // 9:5:7.40.
        return getYear() + "-" + getMonth() + "-" + getDay() + " " + getHour() + ":" + getMinute()
                + ":" + getSecond() + "." + getMillisecond();
    }

    /**
     * 是否闰年
     * @param year 年
     * @return true：闰年；否则平年
     */
    public static boolean isLeapYear(int year) {
        // A year divisible by 4 is leap, except centuries, which are leap only when divisible by
        // 400; so 1900 is common and 2000 is leap.
        boolean b = false;

        if ((year % 4) == 0) {
            if ((year % 100) == 0) {
                if ((year % 400) == 0) {
                    b = true;
                }
            } else {
                b = true;
            }
        }

        return b;
    }

    private static DateTime fromBinaryRaw(long binaryData) {
        // Masking keeps the ticks non-negative, so only the upper bound can fail; the two flag
        // bits are copied as given.
        long ticks = binaryData & TICKS_MASK;

        if (ticks < DateTime.MIN_TICKS
                || ticks > MAX_TICKS) {
            throw new IllegalArgumentException();
        }

        DateTime dt = new DateTime();
        dt.mData = ticks | (binaryData & FLAGS_MASK);

        return dt;
    }

    private static long getOffsetTicks() {
        // getRawOffset is in milliseconds and excludes daylight saving. Multiplying by the long
        // TICKS_PER_MILLISECOND widens it before an int overflow could occur.
        return TimeZone.getDefault().getRawOffset() * TICKS_PER_MILLISECOND;
    }

    private DateTime add(double value, int scale) {
        // Converts the value to milliseconds and rounds half away from zero; for example,
        // addMillseconds(-2.5) gives -2.5 - 0.5 = -3.
        double millis = value * scale;
        long wholeDays = (long) (millis + (millis >= 0.0 ? 0.5D : -0.5D));

        // The limit is the full DateTime span in milliseconds, and nothing at or beyond it can
        // fit; addTicks makes the exact range check.
        if (wholeDays <= -(MAX_MILLIS) || wholeDays >= (MAX_MILLIS)) {
            throw new IllegalArgumentException();
        }

        return addTicks(wholeDays * TICKS_PER_MILLISECOND);
    }

    private int getDatePart(int part) {
        long ticks = internalTicks();
        long remainingTicks;

        // Counts whole days since 0001-01-01, then removes whole 400-year cycles of 146097 days,
        // then 100-year blocks of 36524, 4-year blocks of 1461 and single years of 365.
        int days = (int) (ticks / TICKS_PER_DAY);
        int num2 = days / DAYS_PER_400_YEARS;

        remainingTicks = days - DAYS_PER_400_YEARS * num2;

        // Only the last day of a 400-year cycle divides to 4, because that cycle's final century
        // has one extra leap day; clamping it to 3 keeps that day in the fourth century.
        int num3 = (int) remainingTicks / DAYS_PER_100_YEARS;
        if (num3 == 4) {
            num3 = 3;
        }

        remainingTicks -= DAYS_PER_100_YEARS * num3;

        int num4 = (int) remainingTicks / DAYS_PER_4_YEARS;

        remainingTicks -= (long) (DAYS_PER_4_YEARS * num4);

        // Likewise, only the last day of a leap 4-year block gives 1460 / 365 = 4, and that day
        // belongs to the fourth year.
        int num5 = (int) remainingTicks / DAYS_PER_YEAR;
        if (num5 == 4) {
            num5 = 3;
        }
        // Each count starts at zero, hence the final + 1. For example, day 730179 gives 4 cycles,
        // 3 centuries, 24 blocks and 3 years, so the year is 1600 + 300 + 96 + 3 + 1 = 2000.
        if (part == DATE_PART_YEAR) {
            return num2 * 400 + num3 * 100 + num4 * 4 + num5 + 1;
        }
        // What remains is the zero-based day of the year, 60 in the example above, so getDayOfYear
        // returns 61.
        remainingTicks -= (long) (num5 * DAYS_PER_YEAR);
        if (part == DATE_PART_DAY_OF_YEAR) {
            return (((int) remainingTicks) + 1);
        }
        // A year is leap when it is the fourth of its 4-year block. The exception is block index
        // 24, the century year, which is leap only when num3 is 3; in the example, 2000 uses the
        // leap table.
        int[] iaMonthDay365or366 = ((num5 == 3) && ((num4 != 0x18) || (num3 == 3)))
                ? DAYS_TO_MONTH_366 : DAYS_TO_MONTH_365;
        // Shifting by 6 divides by 64, giving a starting month index that cannot pass the true
        // month, since every month has fewer than 64 days. For day 60 the guess is 0 and the loop
        // stops at 3, which is March, with day 60 - 60 + 1 = 1.
        int num6 = ((int) remainingTicks) >> 6;
        while (remainingTicks >= iaMonthDay365or366[num6]) {
            num6++;
        }
        return (part == DATE_PART_MONTH) ? num6
                : ((((int) remainingTicks) - iaMonthDay365or366[num6 - 1]) + 1);
    }

    private static long dateToTicks(int year, int month, int day) {
        // Limiting years to 1 through 9999 keeps every result within MAX_TICKS.
        if (year < 1 || year > 9999) {
            throw new IllegalArgumentException();
        }

        if (month < 1 || month > 12) {
            throw new IllegalArgumentException();
        }

        int[] iaMonthDay365or366;
        if (isLeapYear(year)) {
            iaMonthDay365or366 = DAYS_TO_MONTH_366;
        } else {
            iaMonthDay365or366 = DAYS_TO_MONTH_365;
        }

        // The day must exist in that month; for example, February 29 is accepted only in leap
        // years.
        if (day < 1 || day > iaMonthDay365or366[month] - iaMonthDay365or366[month - 1]) {
            throw new IllegalArgumentException();
        }

        // After --year, year counts the complete years before the date, and the leap days before
        // it are year/4 - year/100 + year/400. For 2000-03-01: 1999*365 + 499 - 19 + 4 + 60 + 1 -
        // 1 = 730179 days.
        int days = --year * DAYS_PER_YEAR
                + year / 4 - year / 100 + year / 400
                + iaMonthDay365or366[month - 1] + day - 1;

        // days is an int, but multiplying by the long TICKS_PER_DAY widens it before the product
        // can overflow.
        return days * TICKS_PER_DAY;
    }

    private static long timeToTicks(int hour, int minute, int second) {
        // Each part is checked here, so TimeSpan.timeToTicks only ever receives values within a
        // single day.
        if (hour < 0 || hour >= 24
                || minute < 0 || minute >= 60
                || second < 0 || second >= 60) {
            throw new IllegalArgumentException();
        }

        return TimeSpan.timeToTicks(hour, minute, second);
    }

    private long internalTicks() {
        // Comparisons, getters and arithmetic all read ticks through this mask, so the kind bits
        // never enter the numbers.
        return mData & TICKS_MASK;
    }

    private long internalKind() {
        return mData & FLAGS_MASK;
    }

    /* (non-Javadoc)
     * @see evratix.framework.runtime.serialization.IBinarySerializable#readObjectData(evratix.framework.runtime.serialization.IObjectBinaryReader)
     */
    @Override
    public void readObjectData(IObjectBinaryReader reader) {
        // Reads the raw 64 bits, kind included, without the range check or the LOCAL conversion
        // that fromBinary performs.
        mData = reader.readInt64();
    }

    /* (non-Javadoc)
     * @see evratix.framework.runtime.serialization.IBinarySerializable#writeObjectData(evratix.framework.runtime.serialization.IObjectBinaryWriter)
     */
    @Override
    public void writeObjectData(IObjectBinaryWriter writer) {
        // Writes mData unchanged, so this pairs with readObjectData rather than with fromBinary.
        writer.writeInt64(mData);
    }
}
