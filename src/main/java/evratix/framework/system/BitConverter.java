/*
 * Converts primitives, DateTime, UUID and BigDecimal values to and from byte arrays in little- or
 * big-endian order, and getBitConverter picks one of two shared converters by ByteOrder. The base
 * class builds char, float, double and DateTime on top of the integer conversions. Each subclass
 * therefore supplies only the 16-, 32- and 64-bit integer forms plus its own UUID and 16-byte
 * decimal layouts. Indexed writers fill buffer from index onward and readers read from index, so
 * positions past the array end throw ArrayIndexOutOfBoundsException.
 */
package evratix.framework.system;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.UUID;

public abstract class BitConverter {

    /**
     * Encoded sizes in bytes. Each array-returning getBytes allocates exactly its type's length,
     * and callers of the indexed overloads need that many bytes free from index.
     */
    public final static int SINGLE_BYTE_LEN = 4;
    public final static int DOUBLE_BYTE_LEN = 8;
    public final static int CHAR_BYTE_LEN = 2;
    public final static int BOOLEAN_BYTE_LEN = 1;
    public final static int BYTE_BYTE_LEN = 1;
    public final static int INT16_BYTE_LEN = 2;
    public final static int INT32_BYTE_LEN = 4;
    public final static int INT64_BYTE_LEN = 8;
    public final static int GUID_BYTE_LEN = 16;
    public final static int DATETIME_BYTE_LEN = 8;
    public final static int DECIMAL_BYTE_LEN = 16;
    /**
     * Shared instances holding no state; getBitConverter returns one of these two rather than
     * creating new ones.
     */
    public final static BitConverter littleEndian = new LittleEndianBitConverter();
    public final static BitConverter bigEndian = new BigEndianBitConverter();

    protected BitConverter() {
    }

    public static BitConverter getBitConverter(ByteOrder byteOrder) {
        BitConverter converter;
        // Each constant picks the matching singleton; a null byteOrder throws NullPointerException
        // at this switch.
        switch (byteOrder) {
            case LITTLE_ENDIAN:
                converter = BitConverter.littleEndian;
                break;
            case BIG_ENDIAN:
                converter = BitConverter.bigEndian;
                break;
            default:
                converter = BitConverter.littleEndian;
                break;
        }

        return converter;
    }

    public abstract ByteOrder byteOrder();

    /**
     * One byte: 1 for true, 0 for false.
     */
    public final void getBytes(byte[] buffer, int index, boolean value) {
        buffer[index] = value ? (byte) 1 : (byte) 0;
    }

    /**
     * Stored as the char's 16 bits through the short overload; for example, char 0xFFFF becomes
     * short -1 and is written as FF FF.
     */
    public final void getBytes(byte[] buffer, int index, char value) {
        this.getBytes(buffer, index, (short) value);
    }

    /**
     * Writes the raw IEEE bits from Float.floatToIntBits as a 32-bit int; that call folds every
     * NaN into one canonical pattern.
     */
    public final void getBytes(byte[] buffer, int index, float value) {
        this.getBytes(buffer, index, Float.floatToIntBits(value));
    }

    public final void getBytes(byte[] buffer, int index, double value) {
        this.getBytes(buffer, index, Double.doubleToLongBits(value));
    }

    /**
     * Writes the value's toBinary form. toDateTime reads the 8 bytes back as an Int64 and passes
     * them to DateTime.fromBinary. A null value throws NullPointerException.
     */
    public final void getBytes(byte[] buffer, int index, DateTime value) {
        this.getBytes(buffer, index, value.toBinary());
    }

    public abstract void getBytes(byte[] buffer, int index, UUID value);

    public abstract void getBytes(byte[] buffer, int index, BigDecimal value);

    public abstract void getBytes(byte[] buffer, int index, short value);

    public abstract void getBytes(byte[] buffer, int index, int value);

    public abstract void getBytes(byte[] buffer, int index, long value);

    public final byte[] getBytes(boolean value) {
        byte[] buffer = new byte[]{(byte) 0};
        final byte b = (!value) ? (byte) 0 : (byte) 1;
        buffer[0] = b;

        return buffer;
    }

    public final byte[] getBytes(char value) {
        return getBytes((short) value);
    }
    
    /**
     * Each array-returning overload allocates a buffer of exactly its type's length and fills it
     * from index 0 through the indexed overload, in this converter's byte order.
     */
    public final byte[] getBytes(short value) {
        byte[] buffer = new byte[BitConverter.INT16_BYTE_LEN];
        this.getBytes(buffer, 0, (short)value);
        return buffer;
    }

    public final byte[] getBytes(int value) {
        byte[] buffer = new byte[BitConverter.INT32_BYTE_LEN];
        this.getBytes(buffer, 0, (int)value);
        return buffer;
    }

    public final byte[] getBytes(long value) {
        byte[] buffer = new byte[BitConverter.INT64_BYTE_LEN];
        this.getBytes(buffer, 0, (long)value);
        return buffer;
    }

    public final byte[] getBytes(float value) {
        byte[] buffer = new byte[BitConverter.SINGLE_BYTE_LEN];
        final int i = Float.floatToIntBits((float) value);
        this.getBytes(buffer, 0, i);

        return buffer;
    }

    public final byte[] getBytes(double value) {
        byte[] buffer = new byte[BitConverter.DOUBLE_BYTE_LEN];
        final long l = Double.doubleToLongBits((double) value);
        this.getBytes(buffer, 0, l);

        return buffer;
    }

    public final byte[] getBytes(DateTime value) {
        byte[] buffer = new byte[BitConverter.DATETIME_BYTE_LEN];
        this.getBytes(buffer, 0, value);

        return buffer;
    }

    public final byte[] getBytes(UUID value) {
        byte[] buffer = new byte[BitConverter.GUID_BYTE_LEN];
        this.getBytes(buffer, 0, value);
        return buffer;
    }

    public final byte[] getBytes(BigDecimal value) {
        byte[] buffer = new byte[BitConverter.DECIMAL_BYTE_LEN];
        this.getBytes(buffer, 0, value);

        return buffer;
    }

    //Convert
    public abstract BigDecimal toDecimal(byte[] bytes, int index);

    /**
     * Any nonzero byte reads as true, not only 1.
     */
    public final boolean toBoolean(byte[] bytes, int index) {
        return bytes[index] != 0;
    }

    public abstract int toInt32(byte[] bytes, int index);

    public abstract long toInt64(byte[] bytes, int index);

    public abstract UUID toGuid(byte[] bytes, int index);

    public abstract short toInt16(byte[] bytes, int index);

    /**
     * The cast keeps all 16 bits, so the short -1 read from FF FF comes back as char 0xFFFF rather
     * than a negative value.
     */
    public final char toChar(byte[] bytes, int index) {
        return (char) toInt16(bytes, index);
    }

    public final float toSingle(byte[] bytes, int index) {
        int i = toInt32(bytes, index);
        return Float.intBitsToFloat(i);
    }

    public final double toDouble(byte[] bytes, int index) {
        long i = toInt64(bytes, index);
        return Double.longBitsToDouble(i);
    }

    public final DateTime toDateTime(byte[] bytes, int index) {
        long i = toInt64(bytes, index);
        return DateTime.fromBinary(i);
    }

    /**
     * LittleEndian
     */
    private final static class LittleEndianBitConverter extends BitConverter {

        public final ByteOrder byteOrder() {
            return ByteOrder.LITTLE_ENDIAN;
        }

        /**
         * Low byte first: 0x1234 is written as 34 12. The (byte) cast keeps only the low 8 bits,
         * so the sign fill of the arithmetic shift never reaches the output.
         */
        public final void getBytes(byte[] buffer, int index, short value) {
            buffer[index] = (byte) value;
            buffer[index + 1] = (byte) (value >> 8);
        }

        /**
         * Example: 0x01020304 is written as 04 03 02 01.
         */
        public final void getBytes(byte[] buffer, int index, int value) {
            buffer[index] = (byte) value;
            buffer[index + 1] = (byte) (value >> 8);
            buffer[index + 2] = (byte) (value >> 16);
            buffer[index + 3] = (byte) (value >> 24);
        }

        public final void getBytes(byte[] buffer, int index, long value) {
            buffer[index] = (byte) value;
            buffer[index + 1] = (byte) (value >> 8);
            buffer[index + 2] = (byte) (value >> 16);
            buffer[index + 3] = (byte) (value >> 24);
            buffer[index + 4] = (byte) (value >> 32);
            buffer[index + 5] = (byte) (value >> 40);
            buffer[index + 6] = (byte) (value >> 48);
            buffer[index + 7] = (byte) (value >> 56);
        }

        /**
         * Mixed layout. From the most significant half, bits 32..63 go to bytes 0..3, bits 16..31
         * to bytes 4..5 and bits 0..15 to bytes 6..7, each group low byte first. The least
         * significant half goes to bytes 8..15 high byte first. toGuid in this class undoes
         * exactly this order.
         */
        public final void getBytes(byte[] buffer, int index, UUID value) {
            long longValue = value.getMostSignificantBits();
            buffer[index] = (byte) (longValue >> 32);
            buffer[index + 1] = (byte) (longValue >> 40);
            buffer[index + 2] = (byte) (longValue >> 48);
            buffer[index + 3] = (byte) (longValue >> 56);
            
            buffer[index + 4] = (byte) (longValue >> 16);
            buffer[index + 5] = (byte) (longValue >> 24);
            
            buffer[index + 6] = (byte) longValue;
            buffer[index + 7] = (byte) (longValue >> 8);
            
            longValue = value.getLeastSignificantBits();
            buffer[index + 8] = (byte) (longValue >> 56);
            buffer[index + 9] = (byte) (longValue >> 48);
            buffer[index + 10] = (byte) (longValue >> 40);
            buffer[index + 11] = (byte) (longValue >> 32);

            buffer[index + 12] = (byte) (longValue >> 24);
            buffer[index + 13] = (byte) (longValue >> 16);

            buffer[index + 14] = (byte) (longValue >> 8);
            buffer[index + 15] = (byte) longValue;            

        }

        /**
         * Fixed 16-byte layout in this class: bytes 0..11 hold the unsigned unscaled magnitude low
         * byte first, bytes 12..13 are zero, byte 14 holds the scale, and byte 15 is 0x80 for
         * negative values or 0 otherwise. Example: -1.5 has magnitude 15 and scale 1, giving 0F,
         * thirteen zeros, 01, 80.
         */
        public final void getBytes(byte[] buffer, int index, BigDecimal value) {
            final int MaxByteLength = 12;

            int sign;
            int intLen = MaxByteLength;
            int scale = 0;

            sign = value.signum();
            int indexEnd;
            int i;

            // Any zero is written as sixteen zero bytes, so it reads back as 0 with scale 0
            // whatever scale it had.
            if (sign == 0) {
                indexEnd = index + DECIMAL_BYTE_LEN;
                for (i = index; i < indexEnd; i++) {
                    buffer[i] = 0;
                }

                return;
            }

            // The sign is kept separately in byte 15, so only the magnitude is encoded.
            if (sign < 0) {
                value = value.negate();
            }

            scale = value.scale();

            BigInteger iValue = value.unscaledValue();
            byte[] byteArray = iValue.toByteArray();
            // toByteArray is two's complement and may prepend a 0 byte. A magnitude of exactly 96
            // bits gives 13 bytes, passes the bitLength check and is cut to its low 12. More than
            // 96 bits throws ArithmeticException.
            if (byteArray.length <= MaxByteLength) {
                intLen = byteArray.length;
            } else {
                if (iValue.bitLength() > MaxByteLength * 8) {
                    throw new ArithmeticException("Decimal value out of range");
                }
                intLen = MaxByteLength;
            }

            // Copies the last intLen bytes in reverse, turning big-endian order into low byte
            // first.
            for (i = intLen - 1; i >= 0; i--) {
                buffer[index++] = byteArray[byteArray.length - intLen + i];
            }

            // Pads the rest of the magnitude plus bytes 12 and 13; for intLen 1 it writes 13
            // zeros, leaving index at byte 14.
            indexEnd = MaxByteLength - intLen + 2;
            for (i = 0; i < indexEnd; i++) {
                buffer[index++] = 0;
            }

            // The scale is narrowed to one byte; toDecimal reads it back from byte 14 and reads
            // the sign from byte 15.
            buffer[index++] = (byte) scale;

            if (sign > 0) {
                buffer[index++] = 0;
            } else {
                buffer[index++] = (byte) 0x80;
            }
        }

        /**
         * Masking with 0xff stops a negative byte from sign-extending into the other bits before
         * the OR.
         */
        public final short toInt16(byte[] bytes, int index) {
            return (short) ((bytes[index] & 0xff) | ((bytes[index + 1] & 0xff) << 8));
        }
	

        public final int toInt32(byte[] bytes, int index) {
            return (int) ((bytes[index] & 0xff) | ((bytes[index + 1] & 0xff) << 8) | ((bytes[index + 2] & 0xff) << 16) | ((bytes[index + 3] & 0xff) << 24));
        }

        public final long toInt64(byte[] bytes, int index) {
            // Each half is built separately. The (long) cast on the shifted top byte stops a byte
            // of 0x80 or more from becoming a negative int that would sign-extend across the upper
            // 32 bits.
            long i1 = (bytes[index] & 0xff) | ((bytes[index + 1] & 0xff) << 8) | ((bytes[index + 2] & 0xff) << 16) | ((long) (bytes[index + 3] & 0xff) << 24);
            long i2 = (bytes[index + 4] & 0xff) | ((bytes[index + 5] & 0xff) << 8) | ((bytes[index + 6] & 0xff) << 16) | ((long) (bytes[index + 7] & 0xff) << 24);

            // The high half from bytes 4..7 is shifted above the low half from bytes 0..3.
            return (i2 << 32) | i1;
        }

        /**
         * Reads only bytes 0..11, 14 and 15 of the layout the writer produces; bytes 12 and 13 are
         * ignored.
         */
        public final BigDecimal toDecimal(byte[] bytes, int index) {
            int max = index + 11;

            // the 12 mantissa bytes are stored low byte first, BigInteger wants high byte first
            byte[] byteBuffer = new byte[(max - index + 1)];
            for (int i = max; i >= index; i--) {
                byteBuffer[max - i] = bytes[i];
            }

            // Signum 1 reads the reversed bytes as an unsigned magnitude, so a top byte of 0x80 or
            // more is not taken as negative.
            BigInteger iValue = new BigInteger(1, byteBuffer);
            // The scale byte widens as a signed value, so stored bytes 0x80..0xFF give negative
            // scales.
            BigDecimal d = new BigDecimal(iValue, bytes[index + 14]);

            if ((bytes[index + 15] & 0x80) != 0) {
                d = d.negate();
            }
            return d;
        }

        public final UUID toGuid(byte[] bytes, int index) {
            // i1 rebuilds bits 32..63 from bytes 0..3, and i2 rebuilds bits 0..31 from bytes 6..7
            // and then 4..5, undoing the writer's order before the two form the most significant
            // half.
            long i1 = ((bytes[index] & 0xff) | ((bytes[index + 1] & 0xff) << 8) | ((bytes[index + 2] & 0xff) << 16) | ((long) (bytes[index + 3] & 0xff) << 24));
            long i2 = ((bytes[index + 6] & 0xff) | ((bytes[index + 7] & 0xff) << 8) |
                    ((bytes[index + 4] & 0xff) << 16) | ((long) (bytes[index + 5] & 0xff) << 24));
            i1 = (i1 << 32) | i2;
            // Bytes 8..15 are read high byte first, matching the writer.
            i2 = ((long) (bytes[index + 8] & 0xff) << 24) | ((bytes[index + 9] & 0xff) << 16) |
                    ((bytes[index + 10] & 0xff) << 8) | (bytes[index + 11] & 0xff);
            long i3 = ((long) (bytes[index + 12] & 0xff) << 24) | ((bytes[index + 13] & 0xff) << 16) |
                    ((bytes[index + 14] & 0xff) << 8) | (bytes[index + 15] & 0xff);
            i2 = (i2 << 32) | i3;
            return new UUID(i1, i2);

        }

    }

    /**
     * BigEndian
     */
    private final static class BigEndianBitConverter extends BitConverter {

        public final ByteOrder byteOrder() {
            return ByteOrder.BIG_ENDIAN;
        }

        /**
         * High byte first: 0x1234 is written as 12 34, and the wider types follow the same rule.
         */
        public final void getBytes(byte[] buffer, int index, short value) {
            buffer[index] = (byte) (value >> 8);
            buffer[index + 1] = (byte) value;
        }

        public final void getBytes(byte[] buffer, int index, int value) {
            buffer[index] = (byte) (value >> 24);
            buffer[index + 1] = (byte) (value >> 16);
            buffer[index + 2] = (byte) (value >> 8);
            buffer[index + 3] = (byte) value;
        }

        public final void getBytes(byte[] buffer, int index, long value) {
            buffer[index] = (byte) (value >> 56);
            buffer[index + 1] = (byte) (value >> 48);
            buffer[index + 2] = (byte) (value >> 40);
            buffer[index + 3] = (byte) (value >> 32);
            buffer[index + 4] = (byte) (value >> 24);
            buffer[index + 5] = (byte) (value >> 16);
            buffer[index + 6] = (byte) (value >> 8);
            buffer[index + 7] = (byte) value;
        }

        /**
         * Both halves are written as plain big-endian longs, so the 16 bytes follow the UUID's hex
         * digits in order, unlike the little-endian layout.
         */
        public final void getBytes(byte[] buffer, int index, UUID value) {
            long longValue = value.getMostSignificantBits();
            getBytes(buffer, index, longValue);
            
            longValue = value.getLeastSignificantBits();
            getBytes(buffer, index + 8, longValue);
        }

        /**
         * This class's decimal layout differs from the little-endian one beyond byte order. Bytes
         * 0..11 hold the magnitude high byte first and right-aligned, byte 12 holds the sign, byte
         * 13 the scale, and bytes 14..15 are zero. Example: 1.5 gives eleven zeros, 0F, 00, 01,
         * 00, 00.
         */
        public final void getBytes(byte[] buffer, int index, BigDecimal value) {
            final int MaxByteLength = 12;

            int sign;
            int intLen = MaxByteLength;
            int scale = 0;
            int indexEnd;
            int i;

            sign = value.signum();

            if (sign == 0) {
                indexEnd = index + DECIMAL_BYTE_LEN;
                for (i = index; i < indexEnd; i++) {
                    buffer[i] = 0;
                }

                return;
            }

            if (sign < 0) {
                value = value.negate();
            }

            scale = value.scale();

            BigInteger iValue = value.unscaledValue();
            byte[] byteArray = iValue.toByteArray();
            if (byteArray.length <= MaxByteLength) {
                intLen = byteArray.length;
            } else {
                if (iValue.bitLength() > MaxByteLength * 8) {
                    throw new ArithmeticException("Decimal value out of range");
                }
                intLen = MaxByteLength;
            }

            // Leading zeros come first so the magnitude ends at byte 11; for intLen 1 this writes
            // 11 zeros.
            indexEnd = MaxByteLength - intLen;
            for (i = 0; i < indexEnd; i++) {
                buffer[index++] = 0;
            }

            indexEnd = intLen;
            for (i = 0; i < indexEnd; i++) {
                buffer[index++] = byteArray[byteArray.length - intLen + i];
            }

            if (sign > 0) {
                buffer[index++] = 0;
            } else {
                buffer[index++] = (byte) 0x80;
            }
            buffer[index++] = (byte) scale;
            buffer[index++] = 0;
            buffer[index] = 0;

        }

        /**
         * The readers mirror the writers, taking the first byte as the most significant.
         */
        public short toInt16(byte[] bytes, int index) {
            return (short) (((bytes[index] & 0xff) << 8) | (bytes[index + 1] & 0xff));
        }

        public int toInt32(byte[] bytes, int index) {
            return (int) (((bytes[index] & 0xff) << 24) | ((bytes[index + 1] & 0xff) << 16) |
                    ((bytes[index + 2] & 0xff) << 8) | (bytes[index + 3] & 0xff));

        }

        /**
         * The cast on the top byte of each half prevents sign extension, for the same reason as in
         * the little-endian toInt64.
         */
        public long toInt64(byte[] bytes, int index) {
            long i1 = ((long) (bytes[index] & 0xff) << 24) | ((bytes[index + 1] & 0xff) << 16) |
                    ((bytes[index + 2] & 0xff) << 8) | (bytes[index + 3] & 0xff);
            long i2 = ((long) (bytes[index + 4] & 0xff) << 24) | ((bytes[index + 5] & 0xff) << 16) |
                    ((bytes[index + 6] & 0xff) << 8) | (bytes[index + 7] & 0xff);
            return (i1 << 32) | i2;
        }

        public final BigDecimal toDecimal(byte[] bytes, int index) {
            int max = index + 11;

            BigDecimal d;
            byte[] byteBuffer = new byte[max - index + 1];
            for (int i = index; i <= max; i++) {
                byteBuffer[i - index] = bytes[i];

            }

            BigInteger iValue = new BigInteger(1, byteBuffer);
            // Scale comes from byte 13 and sign from byte 12, where the writer placed them.
            d = new BigDecimal(iValue, bytes[index + 13]);

            if ((bytes[index + 12] & 0x80) != 0) {
                d = d.negate();
            }
            return d;
        }

        public final UUID toGuid(byte[] bytes, int index) {
            long i1 = toInt64(bytes, index);
            long i2 = toInt64(bytes, index + 8);
            return new UUID(i1, i2);
        }
    }
}
