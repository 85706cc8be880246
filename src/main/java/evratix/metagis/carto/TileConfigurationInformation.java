/*
 * Holds a tile service's configuration: a local root path, group and service names, image and
 * map-info URLs, a tile size and a transparent colour. It is exchanged with the native tile layer
 * through an InteropParcel. writeToParcel and readFromParcel must agree on field order: the five
 * strings, then the size, then the colour. Size and colour are created with defaults on first
 * access, so neither is ever returned as null.
 */
package evratix.metagis.carto;

import evratix.metagis.drawing.Color;
import evratix.metagis.drawing.Size;
import evratix.metagis.interop.InteropParcel;

/**
 *切片服务配置信息类
 */
public final class TileConfigurationInformation implements ITileConfigurationInformation
{
///////////////////////////////////////////////////////////////////////////////////////////////
////////////////////////                 Fields                      //////////////////////////////    
    private String mLocalRootPath;

    private String mGroupName;

    private String mServiceName;

    private String mImageUrl;

    private String mMapInfoUrl;

    private Size mTileSize;

    private Color mTransparentColor;

///////////////////////////////////////////////////////////////////////////////////////////////
////////////////////////                 Properties                  //////////////////////////////    
    @Override
    public String getLocalRootPath()
    {
        return mLocalRootPath; 
    }
    @Override
    public void setLocalRootPath(String value)
    {
        mLocalRootPath = value;
    }

    @Override
    public String getGroupName()
    {
        return mGroupName;
    }
    @Override
    public void setGroupName(String value)
    {
        mGroupName = value;
    }

    @Override
    public String getServiceName()
    {
        return mServiceName;
    }
    @Override
    public void setServiceName(String value)
    {
        mServiceName = value;
    }

    @Override
    public String getImageUrl()
    {
        return mImageUrl;
    }
    @Override
    public void setImageUrl(String value)
    {
        mImageUrl = value;
    }

    @Override
    public String getMapInfoUrl()
    {
        return mMapInfoUrl;
    }
    @Override
    public void setMapInfoUrl(String value)
    {
        mMapInfoUrl = value;
    }

    @Override
    public Size getTileSize() 
    {
        // An unset or null size defaults to 256 by 256 pixels on first read.
        if(mTileSize == null)
            mTileSize = new Size(256, 256);

        return mTileSize; 
    }

    @Override
    public void setTileSize(Size value)
    {
        mTileSize = value;
    }

    @Override
    public Color getTransparentColor()
    {
        // An unset or null colour defaults to Color.EMPTY on first read.
        if(mTransparentColor == null)
            mTransparentColor = Color.EMPTY;

        return mTransparentColor;
    }
    @Override
    public void setTransparentColor(Color value)
    {
        mTransparentColor = value;
    }


///////////////////////////////////////////////////////////////////////////////////////////////
////////////////////////                 Methods                     //////////////////////////////    
    @Override
    public void writeToParcel(InteropParcel dest, Object arg)
    {
        // Field order here must match readFromParcel exactly, because the parcel carries no field
        // names.
        dest.writeUTF(mLocalRootPath);
        dest.writeUTF(mGroupName);
        dest.writeUTF(mServiceName);
        dest.writeUTF(mImageUrl);
        dest.writeUTF(mMapInfoUrl);

        // Going through the getters means unset size and colour are written as their defaults
        // rather than as null.
        Size sz = getTileSize();
        sz.writeToParcel(dest, arg);

        Color cl = getTransparentColor();
        cl.writeToParcel(dest, arg);
    }

    @Override
    public void readFromParcel(InteropParcel source, Object arg)
    {
        mLocalRootPath = source.readUTF();
        mGroupName = source.readUTF();
        mServiceName = source.readUTF();
        mImageUrl = source.readUTF();
        mMapInfoUrl = source.readUTF();

        // The call ensures mTileSize exists. The parcel values are then read into that object in
        // place rather than into a new one.
        getTileSize();
        mTileSize.readFromParcel(source, arg);

        // Same pattern for the colour: ensure an instance exists, then fill it from the parcel.
        getTransparentColor();
        mTransparentColor.readFromParcel(source, arg);
    }
}
