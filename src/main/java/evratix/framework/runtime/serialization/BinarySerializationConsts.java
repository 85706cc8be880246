package evratix.framework.runtime.serialization;

public interface BinarySerializationConsts
{
	byte MARKER_FORMAT = -1;
	byte MARKER_VERSION = 3;
	byte BOOLEAN = 1;
	byte BYTE = 2;
	byte CHAR = 3;
	byte INT16 = 4;
	byte INT32 = 5;
	byte INT64 = 6;
	byte SINGLE = 7;
	byte DOUBLE = 8;
	byte DECIMAL = 9;
	byte STRING = 10;
	byte DATETIME = 11;
	byte GUID = 12;
	byte OBJECT = 13;
	byte TYPE = 14;
	byte CLASS_DEFINITION = 15;
	byte ENUM = 16;
	byte BINARY_SERIALIZABLE = 17;	//可二进制序列化
	byte ARRAY = 18;
	byte ILIST = 19;
	byte IDICTIONARY = 20;
	byte INVOKE_CONTEXT = 21;
	byte RUNTIME_ERROR = 22;

	
	byte EMPTY_GUID = 101;
	byte STRING_REF = 102;
	byte INTERNAL_TYPE = 103;           //Object set as class type
	byte TYPE_REF = 104;          //Type already included in payload
	byte CLASS_DEFINITION_REF = 105; //Same class definition already included in payload
	byte OBJECT_REF = 106;          //Same object already included in payload
	byte NULL = 107;                     //Null object value
	byte DBNULL = 108;                   //Internal marker for serializing DbNull
	byte EMPTY_STRING = 109;
	byte ZERO_INT32 = 110;			//Zero Int32
	byte TRUE = 111;
	byte FALSE = 112;
}
