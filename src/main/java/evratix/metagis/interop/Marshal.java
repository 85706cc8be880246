/*
 * Static wrappers that forward reference-counting and identity calls on a native object handle to
 * NativeMethods. Each one rejects the zero handle with NullPointerException before any native call
 * is made.
 */
package evratix.metagis.interop;

public final class Marshal
{
    private final static int INVALID_HANDLE = 0;

    private Marshal()
    {
    }

    public static int addRef(int nativeHandle)
    {
        if( nativeHandle == INVALID_HANDLE )
        {
            throw new NullPointerException();
        }
        
        // The native result is returned unchanged; release and getObjectID do the same.
        return NativeMethods.marshalAddRef(nativeHandle);
    }

    public static int release(int nativeHandle)
    {
        if( nativeHandle == INVALID_HANDLE )
        {
            throw new NullPointerException();
        }

        return NativeMethods.marshalRelease(nativeHandle);
    }

    public static int getObjectID(int nativeHandle)
    {
        if( nativeHandle == INVALID_HANDLE )
        {
            throw new NullPointerException();
        }

        return NativeMethods.marshalGetObjectID(nativeHandle);
    }

    public static void finalRelease(int nativeHandle)
    {
        if( nativeHandle == INVALID_HANDLE )
        {
            throw new NullPointerException();
        }

        int ret = NativeMethods.marshalFinalRelease(nativeHandle);

        // A negative native result is reported as NullPointerException; other results are
        // discarded.
        if( ret < 0 )
        {
            throw new NullPointerException();
        }
    }
}
