/*
 * A Location subclass that adds region absolute coordinates, satellite counts, an identifier, an
 * FID, an address, and collection and fix dates. Providers such as GpsBaidu fill it field by
 * field. Apart from getGpsDate, the accessors only store and return values.
 */
package evratix.android.location;

import android.location.Location;

import java.io.Serializable;
import java.util.Date;
import java.util.UUID;

public class GpsValue extends Location implements Serializable  {
    
    private double distance;
    
	/**
     * 区域绝对坐标X
     */
    private double absX;
	
	/**
     * 区域绝对坐标Y
     */
    private double absY;
	
	/**
     * Gps当前连接卫星个数
     */
    private int connectCount;
	
	/**
     * Gps可探测卫星个数 
     */
    private int findCount;
    
    /**
     * GPS的唯一标识
     */
    private UUID id = UUID.randomUUID();         

	/**
     * 对应的FID
     */
    private int fid;	
    
    /**
     * 采集时间
     */
    private Date collectDate;    

    /**
     * Fix time as a Date; when unset, getGpsDate derives it from the Location time.
     */
    private Date gpsDate; 
    
    private String addrStr;
    
    /**
     * Copies only the Location state; the added fields keep their defaults, and id gets a new
     * random UUID.
     */
    public GpsValue(Location l) {
    	super(l);
    }
    
    public GpsValue()
    {
        super("");
    }

    public double getAbsX()
    {
        return absX;
    }

    public void setAbsX(double absX)
    {
        this.absX = absX;
    }

    public double getAbsY()
    {
        return absY;
    }

    public void setAbsY(double absY)
    {
        this.absY = absY;
    }

    public int getConnectCount()
    {
        return connectCount;
    }

    public void setConnectCount(int connectCount)
    {
        this.connectCount = connectCount;
    }

    public int getFindCount()
    {
        return findCount;
    }

    public void setFindCount(int findCount)
    {
        this.findCount = findCount;
    }

    public UUID getId()
    {
        return id;
    }

    public void setId(UUID id)
    {
        this.id = id;
    }

    public int getFid()
    {
        return fid;
    }

    public void setFid(int fid)
    {
        this.fid = fid;
    }

    public Date getCollectDate()
    {
        return collectDate;
    }

    public void setCollectDate(Date collectDate)
    {
        this.collectDate = collectDate;
    }

    /**
     * Built from getTime() on first read and cached. Example: read at time 1000 gives 1000 ms;
     * after setTime(2000) it still returns 1000 ms until setGpsDate is called.
     */
    public Date getGpsDate()
    {
        if (gpsDate == null) {
        	gpsDate = new Date(getTime());
        }
    	return gpsDate;
    }

    public void setGpsDate(Date gpsDate)
    {
        this.gpsDate = gpsDate;
    }

    public double getDistance()
    {
        return distance;
    }

    public void setDistance(double distance)
    {
        this.distance = distance;
    }

    public String getAddrStr()
    {
        return addrStr;
    }

    public void setAddrStr(String addrStr)
    {
        this.addrStr = addrStr;
    }
}
