package evratix.framework.runtime.serialization;

import java.util.ArrayList;
import java.util.UUID;

import evratix.framework.io.IStream;
import evratix.framework.io.StreamBinaryReader;
import evratix.framework.system.Activator;
import evratix.framework.system.DBNull;
import evratix.framework.system.EnumUtility;
import evratix.framework.system.IIntEnumValue;
import evratix.framework.system.ISelfFactory;
import evratix.framework.system.NotSupportedException;

/**
 * Reads what ObjectBinaryOutput writes.
 */
public class ObjectBinaryInput extends StreamBinaryReader implements IObjectBinaryReader {

	private final ArrayList<Class<?>> mTypes = new ArrayList<Class<?>>();

	public ObjectBinaryInput(IStream input) {
		super(input);
	}

	@Override
	public Object readObject() {
		return readObject(null);
	}

	/**
	 * Reads the next object; a serializable one is read into value when value is of its type.
	 */
	@Override
	public Object readObject(Object value) {
		byte tag = readByte();
		switch (tag) {
		case BinarySerializationConsts.NULL:
			return null;
		case BinarySerializationConsts.DBNULL:
			return DBNull.VALUE;
		case BinarySerializationConsts.TRUE:
			return Boolean.TRUE;
		case BinarySerializationConsts.FALSE:
			return Boolean.FALSE;
		case BinarySerializationConsts.ZERO_INT32:
			return 0;
		case BinarySerializationConsts.INT32:
			return readInt32();
		case BinarySerializationConsts.INT64:
			return readInt64();
		case BinarySerializationConsts.INT16:
			return readInt16();
		case BinarySerializationConsts.BYTE:
			return readByte();
		case BinarySerializationConsts.CHAR:
			return readChar();
		case BinarySerializationConsts.SINGLE:
			return readSingle();
		case BinarySerializationConsts.DOUBLE:
			return readDouble();
		case BinarySerializationConsts.DECIMAL:
			return readDecimal();
		case BinarySerializationConsts.EMPTY_STRING:
			return "";
		case BinarySerializationConsts.STRING:
			return readUTF();
		case BinarySerializationConsts.DATETIME:
			return readDateTime();
		case BinarySerializationConsts.EMPTY_GUID:
			return new UUID(0, 0);
		case BinarySerializationConsts.GUID:
			return readGuid();
		case BinarySerializationConsts.ENUM: {
			Class<?> type = readType();
			int number = readInt32();
			return IIntEnumValue.class.isAssignableFrom(type) ? EnumUtility.parseValue(type, number)
					: EnumUtility.parseOrdinal(type, number);
		}
		case BinarySerializationConsts.BINARY_SERIALIZABLE: {
			Class<?> type = readType();
			Object obj = type.isInstance(value) ? value : Activator.newInstance(type);
			if (obj instanceof ISelfFactory) {
				obj = ((ISelfFactory) obj).CreateInstance();
			}
			if (obj == null) {
				throw new NotSupportedException(type.getName());
			}
			((IBinarySerializable) obj).readObjectData(this);
			return obj instanceof IObjectReference ? ((IObjectReference) obj).GetRealObject(obj) : obj;
		}
		default:
			throw new NotSupportedException("Tag " + tag);
		}
	}

	private Class<?> readType() {
		byte tag = readByte();
		if (tag == BinarySerializationConsts.TYPE_REF) {
			return mTypes.get(readInt32());
		}
		if (tag != BinarySerializationConsts.TYPE) {
			throw new NotSupportedException("Tag " + tag);
		}
		Class<?> type = TypeReflection.getType(readUTF());
		mTypes.add(type);
		return type;
	}
}
