/*
 * Wraps a natively allocated data parcel that is identified by an int handle. It offers typed
 * sequential reads and writes plus length, position and capacity control, and each call forwards
 * the handle to NativeMethods. Instances come from obtain(), which reuses a pooled parcel before
 * creating a new one, and go back through recycle(), which empties the data and pools up to 32
 * instances. dispose() frees the native side and zeroes the handle; after that, most operations
 * throw NullPointerException through checkHandle, while getDataLength and getDataCapacity return
 * 0. The pool is a static stack guarded by synchronizing on itself.
 */
package evratix.metagis.interop;

import java.util.UUID;

import evratix.framework.collections.LiteStack;
import evratix.framework.system.IDisposable;

public final class InteropParcel implements IDisposable
{
    /**
     * Byte size of a UUID as it is moved by readGuid and writeGuid: the 128 bits make 16 bytes.
     */
    private static final int BUFFER_SIZE = 16;
    private static final int POOL_SIZE = 32;
    /**
     * Shared across threads; every push, pop and size check happens inside synchronized(sPool).
     */
    private static final LiteStack<InteropParcel> sPool = new LiteStack<InteropParcel>(POOL_SIZE);
    
    /**
     * Zero means there is no native parcel: either creation never succeeded or dispose has already
     * freed it.
     */
    private int mHandle;
    /**
     * Scratch array allocated on the first GUID read or write and reused by both methods, so later
     * GUID transfers don't allocate.
     */
    private byte[] mBuffer;

    private InteropParcel()
    {
        // Requests a parcel with initial capacity 0; a zero handle from the native side is treated
        // as creation failure.
        mHandle = NativeMethods.interopParcelCreate(0);
        if( mHandle == 0 )
        {
            throw new NullPointerException();
        }
    }

    public static InteropParcel obtain()
    {
        InteropParcel obj = null;

        // Only the pop is locked; a new parcel is constructed outside the lock, so native
        // allocation doesn't hold up other threads calling obtain or recycle.
        synchronized(sPool)
        {
            obj = sPool.pop();
            if( obj != null )
            {
                return obj;
            }
        }

        obj = new InteropParcel();
        return obj;
    }
    
    @Override
    protected void finalize() throws Throwable
    {
        // Frees the native parcel when an instance that nobody references is collected; a parcel
        // still in sPool stays reachable and is not finalized.
        dispose();
    }
    
    @Override
    public void dispose() throws RuntimeException
    {
        // Repeat calls do nothing, because the handle is already 0.
        if( mHandle != 0 )
        {
            NativeMethods.interopParcelFree(mHandle);
            mHandle = 0;
        }
    }

    public void recycle()
    {
        // A disposed parcel is not put back in the pool.
        if( mHandle == 0 )
        {
            return;
        }

        synchronized(sPool)
        {
            // When the pool already holds 32 parcels, this one is not pooled and keeps its native
            // handle until dispose or finalization.
            if( sPool.size() < POOL_SIZE )
            {
                // Setting the length to 0 means the next owner gets an empty parcel.
                setDataLength(0);
                sPool.push(this);
            }
        }
    }

    public int  handle()
    {
        return mHandle;
    }

    public boolean readBoolean()
    {
        checkHandle();
        return NativeMethods.interopParcelReadBoolean(mHandle);
    }

    public byte readByte()
    {
        checkHandle();
        return NativeMethods.interopParcelReadByte(mHandle);
    }

    public int readBytes(byte[] buffer, int offset, int count)
    {
        checkHandle();
        return NativeMethods.interopParcelReadBytes(mHandle, buffer, offset, count);
    }

    /**
     * Returns null for count 0 or when nothing was read. A short read yields a trimmed copy: with
     * count 8 and only 5 bytes read, the result is a 5-byte array.
     */
    public byte[] readBytes(int count)
    {
        if( count < 0 )
        {
            throw new IllegalArgumentException();
        }

        byte[] buffer = null;

        if( count == 0 )
        {
            return buffer;
        }
        buffer = new byte[count];

        int readLen = readBytes(buffer, 0, count);
        if( readLen != count )
        {
            if( readLen > 0 )
            {
                byte[] newBuffer = new byte[readLen];
                System.arraycopy(buffer, 0, newBuffer, 0, readLen);
                buffer = newBuffer;
            }
            else
            {
                buffer = null;
            }
        }

        return buffer;
    }

    public char readChar()
    {
        checkHandle();
        return NativeMethods.interopParcelReadChar(mHandle);
    }

    public short readInt16()
    {
        checkHandle();
        return NativeMethods.interopParcelReadInt16(mHandle);
    }

    public int readInt32()
    {
        checkHandle();
        return NativeMethods.interopParcelReadInt32(mHandle);
    }

    public long readInt64()
    {
        checkHandle();
        return NativeMethods.interopParcelReadInt64(mHandle);
    }

    public float readSingle()
    {
        checkHandle();
        return NativeMethods.interopParcelReadSingle(mHandle);
    }

    public double readDouble()
    {
        checkHandle();
        return NativeMethods.interopParcelReadDouble(mHandle);
    }

    /**
     * Returns null unless exactly 16 bytes were read; the bytes are decoded as little-endian
     * through BitConverter.
     */
    public UUID readGuid()
    {
        checkHandle();

        if( mBuffer == null )
        {
            mBuffer = new byte[BUFFER_SIZE];
        }

        if( NativeMethods.interopParcelReadBytes(mHandle, mBuffer, 0, BUFFER_SIZE) == BUFFER_SIZE )
        {
            return BitConverter.littleEndian.toGuid(mBuffer, 0);
        }

        return null;
    }

    public String readUTF()
    {
        checkHandle();
        return NativeMethods.interopParcelReadUTF(mHandle);
    }

    public void writeBoolean(boolean value)
    {
        checkHandle();
        NativeMethods.interopParcelWriteBoolean(mHandle, value);
    }

    public void writeByte(byte value)
    {
        checkHandle();
        NativeMethods.interopParcelWriteByte(mHandle, value);
    }

    /**
     * An empty array is skipped before the handle check, so writing one to a disposed parcel
     * doesn't throw.
     */
    public void writeBytes(byte[] buffer)
    {
        if( buffer == null )
        {
            throw new NullPointerException();
        }

        if( buffer.length > 0 )
        {
            checkHandle();
            NativeMethods.interopParcelWriteBytes(mHandle, buffer, 0, buffer.length);
        }
    }

    public void writeBytes(byte[] buffer, int offset, int count)
    {
        if( buffer == null )
        {
            throw new NullPointerException();
        }

        if( count > 0 )
        {
            checkHandle();
            NativeMethods.interopParcelWriteBytes(mHandle, buffer, offset, count);
        }
    }

    public void writeChar(char value)
    {
        checkHandle();
        NativeMethods.interopParcelWriteChar(mHandle, value);
    }

    public void writeInt16(short value)
    {
        checkHandle();
        NativeMethods.interopParcelWriteInt16(mHandle, value);
    }

    public void writeInt32(int value)
    {
        checkHandle();
        NativeMethods.interopParcelWriteInt32(mHandle, value);
    }

    public void writeInt64(long value)
    {
        checkHandle();
        NativeMethods.interopParcelWriteInt64(mHandle, value);
    }

    public void writeSingle(float value)
    {
        checkHandle();
        NativeMethods.interopParcelWriteSingle(mHandle, value);
    }

    public void writeDouble(double value)
    {
        checkHandle();
        NativeMethods.interopParcelWriteDouble(mHandle, value);
    }

    /**
     * Encodes the UUID as little-endian into the shared 16-byte scratch array, then writes all 16
     * bytes, matching the layout readGuid decodes.
     */
    public void writeGuid(UUID value)
    {
        if( value == null )
        {
            throw new NullPointerException();
        }

        checkHandle();

        if( mBuffer == null )
        {
            mBuffer = new byte[BUFFER_SIZE];
        }

        BitConverter.littleEndian.getBytes(mBuffer, 0, value);
        NativeMethods.interopParcelWriteBytes(mHandle, mBuffer, 0, BUFFER_SIZE);
    }

    public void writeUTF(String value)
    {
        checkHandle();
        NativeMethods.interopParcelWriteUTF(mHandle, value);
    }

    /**
     * Unlike most accessors, this one and getDataCapacity return 0 for a disposed parcel instead
     * of throwing.
     */
    public int getDataLength()
    {
        if( mHandle != 0 )
        {
            return NativeMethods.interopParcelGetDataLength(mHandle);
        }
        
        return 0;
    }
    
    public void setDataLength(int value)
    {
        checkHandle();
        NativeMethods.interopParcelSetDataLength(mHandle, value);
    }

    public int getDataPosition()
    {
        checkHandle();
        return NativeMethods.interopParcelGetDataPosition(mHandle);
    }
    
    public void setDataPosition(int value)
    {
        checkHandle();
        NativeMethods.interopParcelSetDataPosition(mHandle, value);
    }

    public int getDataCapacity()
    {
        if( mHandle != 0 )
        {
            return NativeMethods.interopParcelGetDataCapacity(mHandle);
        }
        return 0;
    }

    public void setDataCapacity(int value)
    {
        checkHandle();
        NativeMethods.interopParcelSetDataCapacity(mHandle, value);
    }

    /**
     * Guard called before native access; a freed parcel surfaces to callers as
     * NullPointerException.
     */
    private void checkHandle()
    {
        if( mHandle == 0 )
        {
            throw new NullPointerException();
        }
    }
}
