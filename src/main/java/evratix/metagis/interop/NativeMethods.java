/*
 * Declares the JNI entry points used by InteropParcel and Marshal. The class is package-private
 * and its constructor is private, so native code is reached only through those wrappers. Every
 * function takes the native int handle as its first argument.
 */
package evratix.metagis.interop;

final class NativeMethods
{
    private NativeMethods()
    {
    }

    /**
     * Returns the handle of a new parcel; InteropParcel always passes a capacity of 0 and treats a
     * returned 0 as failure.
     */
    public static native int interopParcelCreate(int dataCapacity);
    /**
     * InteropParcel ignores the boolean results of the free, set and write functions.
     */
    public static native boolean interopParcelFree(int parcelPtr);
    public static native int interopParcelGetDataCapacity(int parcelPtr);
    public static native int interopParcelGetDataLength(int parcelPtr);
    public static native int interopParcelGetDataPosition(int parcelPtr);
    public static native boolean interopParcelReadBoolean(int parcelPtr);
    public static native byte interopParcelReadByte(int parcelPtr);
    /**
     * Returns the number of bytes actually copied into buffer. InteropParcel.readBytes trims its
     * array to this count, and readGuid requires exactly 16.
     */
    public static native int interopParcelReadBytes(int parcelPtr, byte[] buffer, int offset, int count);
    public static native char interopParcelReadChar(int parcelPtr);
    public static native double interopParcelReadDouble(int parcelPtr);
    public static native short interopParcelReadInt16(int parcelPtr);
    public static native int interopParcelReadInt32(int parcelPtr);
    public static native long interopParcelReadInt64(int parcelPtr);
    public static native float interopParcelReadSingle(int parcelPtr);
    public static native String interopParcelReadUTF(int parcelPtr);
    public static native boolean interopParcelSetDataCapacity(int parcelPtr, int value);
    public static native boolean interopParcelSetDataLength(int parcelPtr, int value);
    public static native boolean interopParcelSetDataPosition(int parcelPtr, int offset);
    public static native boolean interopParcelWriteBoolean(int parcelPtr, boolean value);
    public static native boolean interopParcelWriteByte(int parcelPtr, byte value);
    /**
     * The Java callers don't check this int result.
     */
    public static native int interopParcelWriteBytes(int parcelPtr, byte[] buffer, int offset, int count);
    public static native boolean interopParcelWriteChar(int parcelPtr, char value);
    public static native boolean interopParcelWriteDouble(int parcelPtr, double value);
    public static native boolean interopParcelWriteInt16(int parcelPtr, short value);
    public static native boolean interopParcelWriteInt32(int parcelPtr, int value);
    public static native boolean interopParcelWriteInt64(int parcelPtr, long value);
    public static native boolean interopParcelWriteSingle(int parcelPtr, float value);
    public static native boolean interopParcelWriteUTF(int parcelPtr, String value);

    /**
     * Marshal passes the results of addRef, release and getObjectID through to its callers; it
     * checks only the finalRelease result, where a negative value raises an exception.
     */
    public static native int marshalAddRef(int unmanagedObjPtr);
    public static native int marshalRelease(int unmanagedObjPtr);
    public static native int marshalGetObjectID(int unmanagedObjPtr);
    public static native int marshalFinalRelease(int unmanagedObjPtr);
}
