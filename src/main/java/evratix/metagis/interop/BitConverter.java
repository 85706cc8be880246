package evratix.metagis.interop;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.UUID;

/** 
 Converts base data types to an array of bytes, and an array of bytes to base data
 types.
 
 When converting to an array of bytes or converting from an array of bytes, this may
 set a byte order. 
*/
public abstract class BitConverter
{

	//region Protected成员

	/**
	 * Constructor.
	 */
	protected BitConverter()
	{
	}

	/** 
	 返回 order 对应的BitConverter。
	 @param order 字节顺序。
	 @return 与<code>order</code>对应的Bit Converter。
	*/
	public static BitConverter getBitConverter(ByteOrder order)
	{
		BitConverter convertor;
	  // A null order throws NullPointerException from the switch. Any other unmatched value falls
	  // back to little-endian.
	  switch (order)
	  {
			case BIG_ENDIAN:
        convertor = bigEndian;
        break;

	    case LITTLE_ENDIAN:
	  		convertor = littleEndian;
	  		break;
	  
		  default:
        convertor = littleEndian;
	  }
	  
	  return convertor;
	}

	/** 
	 将 value 转换为 byte[] 。
	 
	 @param value
	 */
	public final void getBytes(byte[] buffer, int index, boolean value) 
	{
		buffer[index] = value ?(byte) 1 :(byte) 0; 
	}
	
	/** 
	 将 value 转换为 byte[] 。
	 
	 @param value
	 */
	public final void getBytes(byte[] buffer, int index, char value) 
	{
		// The cast to short keeps the char's 16 bits unchanged, and toChar casts them back.
		getBytes(buffer, index, (short) value); 
	}
	
	/** 
	 将 value 转换为 byte[] 。
	 
	 @param value
	 */
	public final void getBytes(byte[] buffer, int index, float value) 
	{
		// floatToIntBits maps every NaN to one bit pattern, so NaN payloads are not kept. The same
		// holds for doubles.
		getBytes(buffer, index, Float.floatToIntBits(value)); 
	}

	/** 
	 将 value 转换为 byte[] 。
	 
	 @param value
	 */
	public final void getBytes(byte[] buffer, int index, double value) 
	{
		getBytes(buffer, index, Double.doubleToLongBits(value)); 
	}
	
	/**
	 将 value 转换为 byte[] 。
	 
	 @param value
	 */	
	public final void getBytes(byte[] buffer, int index, Calendar value) 
	{
		// Stores the packed field layout of dateTimeToInt64Bits, not epoch milliseconds.
		getBytes(buffer, index, dateTimeToInt64Bits(value)); 
	}
	

	/**
	 将 value 转换为 byte[] 。
	 
	 @param value
	 */
	public abstract void getBytes(byte[] buffer, int index, short value);
	
	/**
	 将 value 转换为 byte[] 。
	 
	 @param value
	 */
	public abstract void getBytes(byte[] buffer, int index, int value);

	/**
	 将 value 转换为 byte[] 。
	 
	 @param value
	 */
	public abstract void getBytes(byte[] buffer, int index, long value);

	/**
	 将 value 转换为 byte[] 。
	 
	 @param value
	 */
	public abstract void getBytes(byte[]buffer, int index, UUID value) ;

	/**
	 将 value 转换为 byte[] 。
	 
	 @param value
	 */
	public abstract void getBytes(byte[] buffer, int index, BigDecimal value) ;	
	
	/** 
	 将 value 转换为 byte[] 。结果中的字节顺序取决于BitConverter的字节顺序。
	 
	 @param value
	 @return byte[]。
	 */
	public final byte[] getBytes(boolean value)
	{
		// Writes 1 for true, and toBoolean treats any nonzero byte as true.
		return new byte[] { value == false ?(byte) 0 :(byte) 1 }; 
	}
	
	/** 
	 将 value 转换为 byte[] 。结果中的字节顺序取决于BitConverter的字节顺序。
	 
	 @param value
	 @return byte[]。
	 */
	public final byte[] getBytes(char value)
	{
		return getBytes((short) value); 
	}
	
	/** 
	 将 value 转换为 byte[] 。结果中的字节顺序取决于BitConverter的字节顺序。
	 
	 @param value
	 @return byte[]。
	 */
	public final byte[] getBytes(short value)
	{
		byte[] buffer = new byte[INT16_BYTE_LEN];
		getBytes(buffer, 0, value);
		return buffer;
	}
	
	/** 
	 将 value 转换为 byte[] 。结果中的字节顺序取决于BitConverter的字节顺序。
	 
	 @param value
	 @return byte[]。
	 */
	public final byte[] getBytes(int value)
	{
		byte[] buffer = new byte[INT32_BYTE_LEN];
		getBytes(buffer, 0, value);
		return buffer;
	}
	
	/** 
	 将 value 转换为 byte[] 。结果中的字节顺序取决于BitConverter的字节顺序。
	 
	 @param value
	 @return byte[]。
	 */
	public final byte[] getBytes(long value)
	{
		byte[] buffer = new byte[INT64_BYTE_LEN];
		getBytes(buffer, 0, value);
		return buffer;

	}
	
	/** 
	 将 value 转换为 byte[] 。结果中的字节顺序取决于BitConverter的字节顺序。
	 
	 @param value
	 @return byte[]。
	 */
	public final byte[] getBytes(float value)
	{
		byte[] buffer = new byte[SINGLE_BYTE_LEN];
		getBytes(buffer, 0, Float.floatToIntBits(value));
		return buffer;
	}

	/** 
	 将 value 转换为 byte[] 。结果中的字节顺序取决于BitConverter的字节顺序。
	 
	 @param value
	 @return byte[]。
	 */
	public final byte[] getBytes(double value)
	{
		byte[] buffer = new byte[DOUBLE_BYTE_LEN];
		getBytes(buffer, 0, Double.doubleToLongBits(value));
		return buffer;
	}
	
	/**
	 将 value 转换为 byte[] 。结果中的字节顺序取决于BitConverter的字节顺序。
	 
	 @param value
	 */
	public final byte[] getBytes(Calendar value)
	{
		byte[] buffer = new byte[DATETIME_BYTE_LEN];
		getBytes(buffer, 0, value); 
		return buffer;
	} 
	

	/**
	 将 value 转换为 byte[] 。 结果中的字节顺序取决于BitConverter的字节顺序。
	 
	 @param value
	 */
	public final byte[] getBytes(UUID value)
	{
		byte[] buffer = new byte[GUID_BYTE_LEN];
		getBytes(buffer, 0, value) ;
		return buffer;
	}

	/**
	 将 value 转换为 byte[] 。 结果中的字节顺序取决于BitConverter的字节顺序。
	 
	 @param value
	 */
	public final byte[] getBytes(BigDecimal value)
	{
		byte[] buffer = new byte[DECIMAL_BYTE_LEN];
		getBytes(buffer, 0, value) ;
		return buffer;
	}	

	/** 
	 Converts the specified <code>Calendar</code> value to its equivalent 64-bits signed integer representation.
	 
	 @param value
	 某个日期时间。
	 @return 以位表示的 <code>Calendar</code> 值。
	 */
	public final long dateTimeToInt64Bits(Calendar value)
	{
	  // 精度为1ms。各字段在结果中的位置：
	  // 年，位于 >>45 处：共14位，最大年份为9999。
	  // 月（1-12），位于 >>38 处：共7位。
	  // 日，位于 >>31 处：共7位。
	  // 时，位于 >>24 处：共7位。
	  // 分，位于 >>17 处：共7位。
	  // 秒，位于 >>10 处：共7位。
	  // 毫秒，位于最低10位。
	  long ticks = value.get(Calendar.YEAR);
	  // Years above 9999 are clamped to 9999, though 14 bits could hold up to 16383. The era is
	  // not stored.
	  if(ticks > MAX_YEAR)
	    ticks = MAX_YEAR;
	  
	  long d_ticks = THOUSAND_MASK & ticks; 
	  // Example: 2000-01-01 00:00:00.000 packs to (2000 << 45) | (1 << 38) | (1 << 31) =
	  // 70369021203054592. The year's top bit is bit 58, so the result is never negative.
	  ticks = d_ticks << 45;
	  
	  // Calendar.MONTH is 0-based, so 1 is added to store months as 1-12.
	  d_ticks = TEN_MASK & (value.get(Calendar.MONTH) + 1); 
	  ticks |= (d_ticks << 38);
	  
	  d_ticks = TEN_MASK & value.get(Calendar.DAY_OF_MONTH); 
	  ticks |= (d_ticks << 31);

	  d_ticks = TEN_MASK & value.get(Calendar.HOUR_OF_DAY); 
	  ticks |= (d_ticks << 24);

	  d_ticks = TEN_MASK & value.get(Calendar.MINUTE); 
	  ticks |= (d_ticks << 17);

	  d_ticks = TEN_MASK & value.get(Calendar.SECOND); 
	  ticks |= (d_ticks << 10);

	  // Milliseconds 0-999 fit in the low 10 bits.
	  ticks |= (HUNDRED_MASK & value.get(Calendar.MILLISECOND));
	  
	  return ticks;
	}

	/** 
	 从对应于 Calendar 的64位有符号整数返回一个Calendar。
	 
	 @param value
	 64位有符号整数日期和时间表示形式。
	 @return	Calendar。
	 */
	public final Calendar int64BitsToDateTime(long value)
	{
	  // 各字段的位置与 dateTimeToInt64Bits 相同；月份按1-12存储。
	  int year   = (int) (0x3FFF & (value >> 45));
	  // A stored month of 0 becomes -1 below, and the lenient GregorianCalendar rolls it into
	  // December of the previous year instead of failing.
	  int month  = (int) (0x007F & (value >> 38));
	  int day    = (int) (0x007F & (value >> 31));
	  int hour   = (int) (0x007F & (value >> 24));
	  int minute = (int) (0x007F & (value >> 17));
	  int second = (int) (0x007F & (value >> 10));
	  int milli = (int) (0x03FF & value);
	  
	  // GregorianCalendar 的月份从0开始。
	  GregorianCalendar calendar = new GregorianCalendar(year, month - 1, day, hour, minute, second);
	  // The constructor above uses the default time zone. No zone is stored, so the same fields
	  // can name a different instant than the original Calendar.
	  calendar.set(Calendar.MILLISECOND, milli);
	  return calendar;
	}

	/** 
	 返回由一个字节构成的<code>Boolean</code>。
	 
	 @param value 字节数组。
	 @param  index
	 @return 如果 index 处的字节非零，则返回 true；否则为false。
	 */
	public final boolean toBoolean(byte[] value, int index)
	{
	  return value[index] != 0;
	}
	
	/** 
	 返回由二个字节构成的字符型<code>char</code>。
	 
	 @param value：字节数组。
	 @param  index
	 @return index 处 二个字节构成的字符型。
	 */
	public final char toChar(byte[] value, int index)
	{
	  return (char)toInt16(value, index);
	}	

	/** 
	 返回由四个字节构成的单精度浮点型<code>float</code>。
	 
	 @param value：字节数组。
	 @param	index
	 @return index 处由四个字节构成的单精度浮点型。
	 */
	public final float toSingle(byte[] value, int index)
	{
	  return Float.intBitsToFloat(toInt32(value, index));
	}	

	/** 
	 返回由八个字节构成的双精度浮点型<code>Double</code>。
	 
	 @param value：字节数组。
	 @param	index
	 @return index 处由八个字节构成的双精度浮点型。
	 */
	public final double toDouble(byte[] value, int index)
	{
	  return Double.longBitsToDouble(toInt64(value, index));
	}	

	/** 
	 返回由八个字节构成的<code>Calendar</code>。
	 
	 @param value：字节数组。
	 @param	index
	 @return index 处由八个字节构成的<code>Calendar</code>。
	 */
	public final Calendar toDateTime(byte[] value, int index)
	{
	  return (Calendar)int64BitsToDateTime(toInt64(value, index));
	}	
	
	/** 
	 返回由二个字节构成的16位有符号整数。
	 
	 @param value：字节数组。
	 @param	index
	 @return index 处由二个字节构成的16位有符号整数。
	 */
	public abstract short toInt16(byte[] value, int index);
	
	
	/** 
	 返回由四个字节构成的32位有符号整数。
	 
	 @param value：字节数组。
	 @param	index
	 @return index 处由四个字节构成的32位有符号整数。
	 */
	public abstract int toInt32(byte[] value, int index);

	/** 
	 返回由八个字节构成的64位有符号整数。
	 
	 @param value：字节数组。
	 @param	index
	 @return index 处由八个字节构成的64位有符号整数。
	 */
	public abstract long toInt64(byte[] value, int index);
	
	/** 
	 将十六个字节的字节数组转换为UUIDs。
	 
	 @param value：字节数组
	 @param	index.
	 @return index 处，由十六个字节的字节数组转换为UUIDs。。
	 */
	public abstract UUID toGuid(byte[] value, int index);
		
	/** 
	 将十六个字节的字节数组转换为BigDecimal。
	 
	 @param value
	 @param	index
	 @return
	 */
	public abstract BigDecimal toDecimal(byte[] value, int index);
	
	/**
	 返回转换器的字节顺序。
	 
	 @return
	 */
	public abstract ByteOrder byteOrder();
	
	//endregion

	/** 
	 BitConverter-Little Endian
	*/
	public static final BitConverter littleEndian = new LittleEndianBitConverter();
	
	/** 
	 BitConverter-Big Endian
	*/
	public static final BitConverter bigEndian = new BigEndianBitConverter();
	
	/** 
	 BitConverter with big endian byte order.
	*/
	private  final static class BigEndianBitConverter extends BitConverter
	{

		/**
		 返回转换器的字节顺序。
		 
		 @return
		 */
		@Override
		public final ByteOrder byteOrder()
		{
			return ByteOrder.BIG_ENDIAN;
		}

		/**
		 将 value 转换为 byte[] 。
		 
		 @param value
		 */
		@Override
		public final void getBytes(byte[] buffer, int index, short value) 
		{
			buffer[index]   = (byte) (value >> 8);
			buffer[index+1] = (byte) (value);
		}

		/**
		 将 value 转换为 byte[] 。
		 
		 @param value
		 */
		@Override
		public final void getBytes(byte[] buffer, int index, int value) 
		{
		  buffer[index]   = (byte)(value >> 24);
			buffer[index+1] = (byte)(value >> 16);
			buffer[index+2] = (byte)(value >> 8);
			buffer[index+3] = (byte)(value);
		}

		/**
		 将 value 转换为 byte[] 。
		 
		 @param value
		 */
		@Override
		public final void getBytes(byte[] buffer, int index, long value)
		{
		  buffer[index]   = (byte)(value >> 56);
		  buffer[index+1] = (byte)(value >> 48);
		  buffer[index+2] = (byte)(value >> 40);
		  buffer[index+3] = (byte)(value >> 32);
		  buffer[index+4] = (byte)(value >> 24);
		  buffer[index+5] = (byte)(value >> 16);
		  buffer[index+6] = (byte)(value >> 8);
		  buffer[index+7] = (byte)(value);
		}	

		/**
		将 value 转换为 byte[] 。 
		@param value
		*/
		@Override
		public final void getBytes(byte[] buffer, int index, UUID value) 
		{
			long h = value.getMostSignificantBits();
			getBytes(buffer, index, h);
			h = value.getLeastSignificantBits();
			getBytes(buffer, index + 8, h);
		}

		/**
		将 value 转换为 byte[] 。 
		@param value
		*/
		@Override
		public final void getBytes(byte[] buffer, int index, BigDecimal value) 
		{
		  // The layout is sign-magnitude as in the little-endian converter, but here the sign byte
		  // is at index+12 and the scale at index+13.
		  int vCur = value.signum();
		  if(vCur == 0)
		  {
		  	int end =  index + DECIMAL_BYTE_LEN;
		  	for(int i = index; i < end; i++)
		  	{
		  		buffer[i] = 0;
		  	}
		  	
		  	return;
		  }
		  
		  if(vCur < 0)
		    value = value.negate();
		  
		  BigInteger bigVal = value.unscaledValue();
		  byte[] bytes = bigVal.toByteArray();
		  
		  // 最多取bigVal字节数组的12个字节。
		  int byteLens = bytes.length <= 12 ?bytes.length :12;
		  // Magnitude bytes go out most significant first, after zeros for any of the 12 bytes
		  // left unused, so the last byte is the least significant.
		  for(int i=0,end = 12-byteLens; i<end; i++)
		  {
		    buffer[index++] = 0;
		  }  
		  
		  for(int i=0;i<byteLens; i++)
		  {
		    buffer[index++] = bytes[bytes.length - byteLens + i];
		  }  
		  
		  if(vCur > 0)
		    buffer[index++] = (byte)0x00;
		  else
		    buffer[index++] = (byte)0x80;		    
		  
		  buffer[index++] = (byte)value.scale();
		  
		  // 最后2个字节未使用。
		  buffer[index++] = (byte)0x00;
		  buffer[index++] = (byte)0x00;
		}
		
		/**
		 返回由二个字节构成的16位有符号整数。
		 
		 @param value：字节数组。
		 @param	index
		 */
		@Override
		public short toInt16(byte[] value, int index) 
		{
			// Masking with 0xff removes the sign extension Java applies when a byte is widened to
			// int.
			return (short)((value[index] & 0xff)<<8 |  (value[index + 1] & 0xff));
		}

		/**
		 返回由四个字节构成的32位有符号整数。
		 
		 @param value：字节数组。
		 @param	index
		 @return index 处由四个字节构成的32位有符号整数。
		 */
		@Override
		public int toInt32(byte[] value, int index) 
		{			
			return (value[index] & 0xff)<<24 |(value[index+1] & 0xff)<<16 |
					(value[index+2] & 0xff)<<8 |(value[index+3] & 0xff);		
		}

		/** 
		 返回由八个字节构成的64位有符号整数。
		 
		 @param value：字节数组。
		 @param	index
		 @return index 处由八个字节构成的64位有符号整数。
		 */
		@Override
		public long toInt64(byte[] value, int index) 
		{
			// Only the first term is widened to long. The other terms are non-negative ints below
			// 2^24, so no sign bits spread into hi.
			long hi = (long)(value[index] & 0xff)<<24 |(value[index+1] & 0xff)<<16 |
					(value[index+2] & 0xff)<<8 |(value[index+3] & 0xff);
			// Widening byte index+4 keeps lo within 32 bits. As an int, a first byte of 0x80 or
			// more would go negative and set every upper bit when OR-ed with hi<<32.
			long lo = (long)(value[index+4] & 0xff)<<24 |(value[index+5] & 0xff)<<16 |
					(value[index+6] & 0xff)<<8 |(value[index+7] & 0xff);
			return (hi<<32) | lo;
		}

		/** 
		 将十六个字节的字节数组转换为UUIDs。
		 
		 @param value：字节数组
		 @param	index.
		 @return index 处，由十六个字节的字节数组转换为UUIDs。。
		 */
		@Override
		public UUID toGuid(byte[] value, int index) 
		{
			// Most significant half first, then least, each big-endian, matching getBytes(UUID).
			long h = toInt64(value, index);
			long l = toInt64(value, index + 8);
			return new UUID(h, l);
		}
		
		/** 
		 将十六个字节的字节数组转换为BigDecimal。
		 
		 @param value
		 @param	index
		 @return
		 */
		@Override
		public BigDecimal toDecimal(byte[] value, int index)
		{
		  // 前12个字节为数值，value[index+12]为符号，value[index+13]为小数位数。
			int iCur = index;
		  int end = iCur + 11;
		  byte[] bytes = new byte[end - iCur + 1];
		  // Copies bytes index to index+11 in stored order, which new BigInteger takes as most
		  // significant first.
		  for(; iCur<=end; iCur++)
		  {
		  	bytes[iCur - index] = value[iCur];
		  }
		  
		  BigInteger bigVal = new BigInteger(1, bytes);
		  // value[index+13] is the scale, read as a signed byte just as it was written.
		  BigDecimal decimal = new BigDecimal(bigVal, value[index+13]);
		  if((value[index+12] & 0x80) != 0)
		    decimal = decimal.negate();
		  
		  return decimal;
		}

	};//BigEndianBitConverter end

	/** 
	 BitConverter with little endian byte order.
	 */
	private static final class LittleEndianBitConverter extends BitConverter
	{
		/**
		 返回转换器的字节顺序。
		 
		 @return
		 */
		@Override
		public final ByteOrder byteOrder()
		{
			return ByteOrder.LITTLE_ENDIAN;
		}

		/**
		 将 value 转换为 byte[] 。
		 
		 @param value
		 */
		@Override
		public final void getBytes(byte[] buffer, int index, short value) 
		{
		  buffer[index]   = (byte) value;
		  buffer[index+1] = (byte)(value >> 8);
		}

		/**
		 将 value 转换为 byte[] 。
		 
		 @param value
		 */
		@Override
		public final void getBytes(byte[] buffer, int index, int value) 
		{
		  buffer[index]   = (byte)(value);
		  buffer[index+1] = (byte)(value >> 8);
		  buffer[index+2] = (byte)(value >> 16);
		  buffer[index+3] = (byte)(value >> 24);
		}

		/**
		 将 value 转换为 byte[] 。
		 
		 @param value
		 */
		@Override
		public final void getBytes(byte[] buffer, int index, long value)
		{
		  buffer[index]   = (byte)(value);
		  buffer[index+1] = (byte)(value >> 8);
		  buffer[index+2] = (byte)(value >> 16);
		  buffer[index+3] = (byte)(value >> 24);
		  buffer[index+4] = (byte)(value >> 32);
		  buffer[index+5] = (byte)(value >> 40);
		  buffer[index+6] = (byte)(value >> 48);
		  buffer[index+7] = (byte)(value >> 56);
		}	

		/**
		将 value 转换为 byte[] 。 
		@param value
		*/
		@Override
		public final void getBytes(byte[] buffer, int index, UUID value) 
		{
			// Unlike the big-endian converter, the first 8 bytes hold the most significant half as
			// one 4-byte group and two 2-byte groups, each low byte first. The last 8 bytes are
			// written big-endian. toGuid reads back the same layout.
			long h = value.getMostSignificantBits();
			int low = (int)(h >> 32);
			buffer[index] = (byte)low;
			buffer[index+1] = (byte)(low >> 8);
			buffer[index+2] = (byte)(low >> 16);
			buffer[index+3] = (byte)(low >> 24);
			
			low = (int)h;
			// Each 16-bit group of the low int is stored low byte first. For example, low
			// 0x11223344 writes 0x22, 0x11, 0x44, 0x33 at index+4 to index+7.
			buffer[index+4] = (byte)(low >> 16);
			buffer[index+5] = (byte)(low >> 24);
			buffer[index+6] = (byte)low;
			buffer[index+7] = (byte)(low >> 8);
			
			h = value.getLeastSignificantBits();
			low = (int)(h >> 32);
			buffer[index+8] = (byte)(low >> 24);
			buffer[index+9] = (byte)(low >> 16);
			buffer[index+10] = (byte)(low >> 8);
			buffer[index+11] = (byte)low;
			
			low = (int)h;
			buffer[index+12] = (byte)(low >> 24);
			buffer[index+13] = (byte)(low >> 16);
			buffer[index+14] = (byte)(low >> 8);
			buffer[index+15] = (byte)(low);
		}

		/**
		将 value 转换为 byte[] 。 
		@param value
		*/
		@Override
		public final void getBytes(byte[] buffer, int index, BigDecimal value) 
		{
		  // Sign and magnitude are stored apart. A negative value is negated first, and its sign
		  // goes into a separate byte where 0x80 means negative.
		  int vCur = value.signum();
		  if(vCur == 0)
		  {
		  	// Zero is written as 16 zero bytes, so its scale is dropped and 0.00 reads back with
		  	// scale 0.
		  	int end =  index + DECIMAL_BYTE_LEN;
		  	for(int i = index; i < end; i++)
		  	{
		  		buffer[i] = 0;
		  	}
		  	
		  	return;
		  }
		  
		  if(vCur < 0)
		    value = value.negate();
		  
		  BigInteger bigVal = value.unscaledValue();
		  byte[] bytes = bigVal.toByteArray();
		  
		  // 最多取bigVal字节数组的12个字节。
		  int byteLens = bytes.length <= 12 ?bytes.length :12;
		  //反向输出
		  int iCur = index;
		  // Magnitude bytes are reversed so the least significant byte comes first.
		  for(int i=byteLens-1; i>=0; i--)
		  {
		    buffer[iCur++] = bytes[bytes.length - byteLens + i];
		  }  
		  
		  // Zeros run through index+13, so the scale lands at index+14 and the sign at index+15,
		  // where toDecimal reads them.
		  for(int i=0,end = 12-byteLens+2; i<end; i++)
		  {
		    buffer[iCur++] = 0;
		  }  
		  
		  // Only the low 8 bits of the scale are kept, and toDecimal reads it back as a signed
		  // byte.
		  buffer[iCur++] = (byte)value.scale();
		  if(vCur > 0)
		    buffer[iCur++] = (byte)0x00;
		  else
		    buffer[iCur++] = (byte)0x80;		    
		}
		
		
		/**
		 返回由二个字节构成的16位有符号整数。
		 
		 @param value：字节数组。
		 @param	index
		 */
		@Override
		public short toInt16(byte[] value, int index) 
		{
			return (short)((value[index] & 0xff) | (value[index + 1] & 0xff)<<8);
		}

		/** 
		 返回由四个字节构成的32位有符号整数。
		 
		 @param value：字节数组。
		 @param	index
		 @return index 处由四个字节构成的32位有符号整数。
		 */
		@Override
		public int toInt32(byte[] value, int index) 
		{			
			return (value[index] & 0xff) | (value[index+1] & 0xff)<<8 |
					(value[index+2] & 0xff)<<16 |(value[index+3] & 0xff)<<24;		
		}

		/** 
		 返回由八个字节构成的64位有符号整数。
		 
		 @param value：字节数组。
		 @param	index
		 @return index 处由八个字节构成的64位有符号整数。
		 */
		@Override
		public long toInt64(byte[] value, int index) 
		{
			// Bytes index+3 and index+7 are widened to long before the 24-bit shift, so a high
			// byte of 0x80 or more does not sign-extend into the upper 32 bits.
			return ((value[index] & 0xff) | (value[index+1] & 0xff)<<8 |
					(value[index+2] & 0xff)<<16 |(long)(value[index+3] & 0xff)<<24) |
					((value[index+4] & 0xff) | (value[index+5] & 0xff)<<8 |
					(value[index+6] & 0xff)<<16 |(long)(value[index+7] & 0xff)<<24)<<32L;		
		}

		/** 
		 将十六个字节的字节数组转换为UUIDs。
		 
		 @param value：字节数组
		 @param	index.
		 @return index 处，由十六个字节的字节数组转换为UUIDs。。
		 */
		@Override
		public UUID toGuid(byte[] value, int index) 
		{
			long h = value[index] & 0xff | (value[index+1] & 0xff)<<8 |
					(value[index+2] & 0xff)<<16 |(long)(value[index+3] & 0xff)<<24;
			// Bytes index+6 and index+7 form the lower 16 bits and bytes index+4 and index+5 the
			// upper 16, mirroring the write order in getBytes(UUID).
			long l = value[index+6] & 0xff | (value[index+7] & 0xff)<<8 |
					(value[index+4] & 0xff)<<16 |(long)(value[index+5] & 0xff)<<24;
			h <<=32;
			h |=l;
			
			// The least significant half is read big-endian, the same way it was written.
			l = (long)(value[index+8] & 0xff)<<24 | (value[index+9] & 0xff)<<16 |
			    (value[index+10] & 0xff)<<8 |(value[index+11] & 0xff);
			long l_end = (long)(value[index+12] & 0xff)<<24 | (value[index+13] & 0xff)<<16 |
					    (value[index+14] & 0xff)<<8 |(value[index+15] & 0xff);
			l = (l<<32) | l_end;
			return new UUID(h, l);
		}
			
		/** 
		 将十六个字节的字节数组转换为BigDecimal。
		 
		 @param value
		 @param	index
		 @return
		 */
		@Override
		public BigDecimal toDecimal(byte[] value, int index)
		{
		  // 前12个字节为数值（低位在前），value[index+14]为小数位数，value[index+15]为符号。
			int iCur = index + 11;
			int iBelow = 0;
		  byte[] bytes = new byte[iCur - index + 1];
		  for(; iCur>=index; iCur--, iBelow++)
		  {  //反向给定。
		  	bytes[iBelow] = value[iCur];
		  }
		  
		  // The magnitude is read unsigned; the separate sign byte applies the sign.
		  BigInteger bigVal = new BigInteger(1, bytes);
		  BigDecimal decimal = new BigDecimal(bigVal, value[index+14]);
		  if((value[index+15] & 0x80) != 0)
		    decimal = decimal.negate();
		  
		  return decimal;
		}

	};
	
	/**
	 * Field masks for dateTimeToInt64Bits: 14 bits for the year, 10 for milliseconds and 7 for
	 * each other field.
	 */
	private static final int THOUSAND_MASK = 0x3FFF;// 16383;
	private static final int HUNDRED_MASK = 0x03FF;
	private static final int TEN_MASK = 0x7F;
	private static final int MAX_YEAR = 9999;

	// 所有单位均为字节数(byte)
	public static final int BOOLEAN_BYTE_LEN = 1;
	public static final int BYTE_BYTE_LEN = 1;
	public static final int CHAR_BYTE_LEN = 2;
	public static final int INT16_BYTE_LEN = 2;
	public static final int INT32_BYTE_LEN = 4;
	public static final int INT64_BYTE_LEN = 8;
	public static final int GUID_BYTE_LEN = 16;
	public static final int DATETIME_BYTE_LEN = 8;
	public static final int DECIMAL_BYTE_LEN = 16;
	public static final int SINGLE_BYTE_LEN = 4;
	public static final int DOUBLE_BYTE_LEN = 8;
}//BitConverter.
