/*
 * Java handle to a native tile image record holding an id, X and Y indices, the image bytes, an
 * MD5 hash string, a version, an update timestamp and an access count. Every accessor checks the
 * native handle first. With an invalid handle, getters return -1 or null and setters do nothing.
 * isValid ties the bytes and hash together. SQLiteTileImageManager fills a fresh record from a
 * download, checks isValid, and then stores it.
 */
package evratix.metagis.carto;

import evratix.framework.system.DateTime;
import evratix.metagis.system.MD5Helper;
import evratix.metagis.system.NativeRefObject;
import evratix.metagis.system.StringUtility;

/**
 * 地图图片对象
 */
public final class TileImageData extends NativeRefObject
{
///////////////////////////////////////////////////////////////////////////////////////////////
////////////////////////                 Constructors                //////////////////////////////    
    public TileImageData()
    {
        // Creates a new, empty native record and wraps it.
        super(NativeMethods.tileImageDataCreate(), false);
    }

    private TileImageData(int ptr,boolean bLocal)
    {
        super(ptr,bLocal);
    }

    /**
     * Returns null for an invalid handle instead of wrapping it. bLocal is passed to
     * NativeRefObject unchanged.
     */
    public static TileImageData createTileImageData(int ptr,boolean bLocal)
    {
        return NativeRefObject.isValidHandle(ptr) ? new TileImageData(ptr,bLocal) : null;
    }

///////////////////////////////////////////////////////////////////////////////////////////////
////////////////////////                 Properties                  //////////////////////////////    
    /**
     * 地图切片索引号
     */
    public int getID()
    {
        // -1 marks an invalid handle and cannot be told apart from a stored value of -1.
        return NativeRefObject.isValidHandle(mHandle) ? NativeMethods.tileImageDataGetID(mHandle): -1;
    }
    public void setID(int index)
    {
        if(NativeRefObject.isValidHandle(mHandle))
            NativeMethods.tileImageDataSetID(mHandle, index);
    }

    /**
     * 地图切片X索引号
     */
    public int getX()
    {
        return NativeRefObject.isValidHandle(mHandle) ? NativeMethods.tileImageDataGetX(mHandle): -1;
    }
    public void setX(int index)
    {
        if(NativeRefObject.isValidHandle(mHandle))
            NativeMethods.tileImageDataSetX(mHandle, index);
    }

    /**
     * 地图切片Y索引号
     */
    public int getY()
    {
        return NativeRefObject.isValidHandle(mHandle) ? NativeMethods.tileImageDataGetY(mHandle): -1;
    }
    public void setY(int index)
    {
        if(NativeRefObject.isValidHandle(mHandle))
            NativeMethods.tileImageDataSetY(mHandle, index);
    }

    /**
     * 地图切片图片
     */
    public byte[] getData()
    {
        // Returns null when the handle is invalid. The byte array itself comes from the native
        // side.
        return NativeRefObject.isValidHandle(mHandle) ? NativeMethods.tileImageDataGetData(mHandle): null;
    }
    public void setData(byte[] data)
    {
        if(NativeRefObject.isValidHandle(mHandle))
            NativeMethods.tileImageDataSetData(mHandle, data);
    }
    
    /**
     * 地图切片图片MD5哈希校验字符串
     */
    public String getHash()
    {
        // Returns null when the handle is invalid. isValid compares this value with the MD5 of the
        // image bytes.
        return NativeRefObject.isValidHandle(mHandle) ? NativeMethods.tileImageDataGetHash(mHandle): null;
    }
    public void setHash(String hash)
    {
        if(NativeRefObject.isValidHandle(mHandle))
            NativeMethods.tileImageDataSetHash(mHandle, hash);
    }
    
    /**
     * 图片版本号
     */
    public int getVersion()
    {
        // -1 marks an invalid handle. SQLiteTileImageManager compares this with the map version to
        // decide on a refresh.
        return NativeRefObject.isValidHandle(mHandle) ? NativeMethods.tileImageDataGetVersion(mHandle): -1;
    }
    public void setVersion(int accessCount)
    {
        if(NativeRefObject.isValidHandle(mHandle))
            NativeMethods.tileImageDataSetVersion(mHandle, accessCount);
    }

    /**
     * 地图缓存时间戳
     */
    public DateTime getUpdateDate()
    {
        if(NativeRefObject.isValidHandle(mHandle))
        {
            // The timestamp is stored natively as ticks and rebuilt through the DateTime(long)
            // constructor.
            long ticks = NativeMethods.tileImageDataGetUpdateDate(mHandle);
            return new DateTime(ticks);
        }
            
        // Null means the handle is invalid, not that no date was set.
        return null;
    }
    public void setUpdateDate(DateTime timestamp)
    {
        // A null timestamp is ignored, leaving the stored date unchanged.
        if(NativeRefObject.isValidHandle(mHandle) && timestamp != null)
            NativeMethods.tileImageDataSetUpdateDate(mHandle, timestamp.getTicks());
    }

    /**
     *  地图缓存访问计数  
     */
    public int getAccessCount()
    {
        return NativeRefObject.isValidHandle(mHandle) ? NativeMethods.tileImageDataGetAccessCount(mHandle): -1;
    }
    public void setAccessCount(int accessCount)
    {
        if(NativeRefObject.isValidHandle(mHandle))
            NativeMethods.tileImageDataSetAccessCount(mHandle, accessCount);
    }

///////////////////////////////////////////////////////////////////////////////////////////////
////////////////////////                 Methods                     //////////////////////////////    
    /**
     * 验证图片数据有效性
     */
    public boolean isValid()
    {
        // Both the bytes and a non-empty hash are required. The hash must equal MD5Helper's string
        // for the bytes exactly, so its letter case and format must match that helper's output.
        String hash = getHash();
        byte[] data = getData();
        if((data != null) &&
           !StringUtility.isNullOrEmpty(hash))
        {
            return  hash.equals(MD5Helper.getHash(data));
        }

        return false;
    }
}
