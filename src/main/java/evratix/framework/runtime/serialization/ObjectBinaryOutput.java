package evratix.framework.runtime.serialization;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.UUID;

import evratix.framework.io.IStream;
import evratix.framework.io.StreamBinaryWriter;
import evratix.framework.system.DBNull;
import evratix.framework.system.DateTime;
import evratix.framework.system.IIntEnumValue;
import evratix.framework.system.NotSupportedException;

/**
 * Writes objects as a type tag (BinarySerializationConsts) and a payload. A serializable class
 * is written as its wire type name, given once and then by index, and its writeObjectData.
 * A null Guid or DateTime inside a payload goes as the empty Guid or DateTime.MIN_VALUE.
 */
public class ObjectBinaryOutput extends StreamBinaryWriter implements IObjectBinaryWriter {

	private final ArrayList<String> mTypes = new ArrayList<String>();

	public ObjectBinaryOutput(IStream output) {
		super(output);
	}

	@Override
	public void writeObject(Object obj) {
		if (obj == null) {
			writeByte(BinarySerializationConsts.NULL);
		} else if (obj instanceof DBNull) {
			writeByte(BinarySerializationConsts.DBNULL);
		} else if (obj instanceof Boolean) {
			writeByte((Boolean) obj ? BinarySerializationConsts.TRUE : BinarySerializationConsts.FALSE);
		} else if (obj instanceof Integer) {
			int value = (Integer) obj;
			if (value == 0) {
				writeByte(BinarySerializationConsts.ZERO_INT32);
			} else {
				writeByte(BinarySerializationConsts.INT32);
				writeInt32(value);
			}
		} else if (obj instanceof Long) {
			writeByte(BinarySerializationConsts.INT64);
			writeInt64((Long) obj);
		} else if (obj instanceof Short) {
			writeByte(BinarySerializationConsts.INT16);
			writeInt16((Short) obj);
		} else if (obj instanceof Byte) {
			writeByte(BinarySerializationConsts.BYTE);
			writeByte((Byte) obj);
		} else if (obj instanceof Character) {
			writeByte(BinarySerializationConsts.CHAR);
			writeChar((Character) obj);
		} else if (obj instanceof Float) {
			writeByte(BinarySerializationConsts.SINGLE);
			writeSingle((Float) obj);
		} else if (obj instanceof Double) {
			writeByte(BinarySerializationConsts.DOUBLE);
			writeDouble((Double) obj);
		} else if (obj instanceof BigDecimal) {
			writeByte(BinarySerializationConsts.DECIMAL);
			writeDecimal((BigDecimal) obj);
		} else if (obj instanceof String) {
			String value = (String) obj;
			if (value.length() == 0) {
				writeByte(BinarySerializationConsts.EMPTY_STRING);
			} else {
				writeByte(BinarySerializationConsts.STRING);
				writeUTF(value);
			}
		} else if (obj instanceof DateTime) {
			writeByte(BinarySerializationConsts.DATETIME);
			writeDateTime((DateTime) obj);
		} else if (obj instanceof UUID) {
			UUID value = (UUID) obj;
			if (value.getMostSignificantBits() == 0 && value.getLeastSignificantBits() == 0) {
				writeByte(BinarySerializationConsts.EMPTY_GUID);
			} else {
				writeByte(BinarySerializationConsts.GUID);
				writeGuid(value);
			}
		} else if (obj instanceof Enum) {
			writeByte(BinarySerializationConsts.ENUM);
			writeType(obj.getClass());
			writeInt32(obj instanceof IIntEnumValue ? ((IIntEnumValue) obj).value() : ((Enum<?>) obj).ordinal());
		} else if (obj instanceof IBinarySerializable) {
			writeByte(BinarySerializationConsts.BINARY_SERIALIZABLE);
			writeType(obj.getClass());
			((IBinarySerializable) obj).writeObjectData(this);
		} else {
			throw new NotSupportedException(obj.getClass().getName());
		}
	}

	/**
	 * The wire has no null Guid: null goes as the empty Guid.
	 */
	@Override
	public void writeGuid(UUID value) {
		super.writeGuid(value != null ? value : new UUID(0, 0));
	}

	/**
	 * The wire has no null DateTime: null goes as DateTime.MIN_VALUE.
	 */
	@Override
	public void writeDateTime(DateTime value) {
		super.writeDateTime(value != null ? value : DateTime.MIN_VALUE);
	}

	private void writeType(Class<?> type) {
		String name = TypeReflection.getTypeName(type);
		int index = mTypes.indexOf(name);
		if (index < 0) {
			writeByte(BinarySerializationConsts.TYPE);
			writeUTF(name);
			mTypes.add(name);
		} else {
			writeByte(BinarySerializationConsts.TYPE_REF);
			writeInt32(index);
		}
	}
}
