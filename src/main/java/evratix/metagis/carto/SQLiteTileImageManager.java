/*
 * Supplies tile images for a tile context, preferring the copy held in the native SQLite store and
 * falling back to an HTTP download. getTileImage reads the stored tile through the context handle.
 * When no tile is stored, or the map info reports a newer version than the tile, it calls
 * getRemoteTileImage. Any tile that comes back is written to the store by updateTileImage before
 * it is returned. The download sends conditional headers built from the stored tile's date and
 * hash, keeps an image body only when its MD5 check passes, and treats a 304 reply as reuse of the
 * stored tile under the current map version. Failures end in null rather than an exception.
 */
package evratix.metagis.carto;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

import evratix.framework.net.http.HttpUtility;
import evratix.framework.system.DateTime;
import evratix.metagis.system.NativeRefObject;
import evratix.metagis.system.StringUtility;

/**
 * SQLite瓦片数据提供者
 */
public final class SQLiteTileImageManager
{
///////////////////////////////////////////////////////////////////////////////////////////////
////////////////////////                 Fields                      //////////////////////////////    
    private static final int HTTP_Connection_Timeout = 15000;

    /**
     * Both timeouts are in milliseconds, giving 15 seconds to connect and 15 seconds of socket
     * silence before a read fails.
     */
    private static final int HTTP_So_Timeout = 15000;

    /**
     * Pattern for HTTP-style dates such as the Last-Modified header. The English locale lets day
     * and month names parse whatever the device locale is.
     */
    private static final DateFormat dateFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.ENGLISH);


///////////////////////////////////////////////////////////////////////////////////////////////
////////////////////////                 Methods                     //////////////////////////////    
    /**
     * 获得切片图片
     * @param pContext 瓦片上下文对象句柄
     * @return 切片图片
     */
    public static TileImageData getTileImage(ITileStoreProvider.TileContextHandle pContext)
    {
        // A null context or an invalid native handle yields null without touching the store or the
        // network.
        if(pContext != null)
        {
            int ptrContext = pContext.dangerousGetHandle();
            if(NativeRefObject.isValidHandle(ptrContext))
            {
                //首先从本地SQLite数据库获取图片信息
                int ptrImageData = NativeMethods.sqliteTileStoreProviderGetTileImageData(ptrContext);
                // An invalid handle here means the store holds no matching tile, so control falls
                // through to the plain remote fetch below.
                if(NativeRefObject.isValidHandle(ptrImageData))
                {
                    //本地SQLite数据库已存在符合条件的切片图片
                    TileImageData imageData = TileImageData.createTileImageData(ptrImageData, false);
                    
                    //切片图片版本号小于地图版本号，则需要自动更新
                    MapInfoData mapInfo = SQLiteMapInfoManager.getMapInfo(pContext);
                    // Example: with map version 3 and stored tile version 2 a refresh is tried. If
                    // the download fails, the stale stored tile is still returned below.
                    if(mapInfo != null && imageData != null && mapInfo.getVersion() > imageData.getVersion())
                    {
                        // Passing the stored tile makes the request conditional, so the server can
                        // answer 304 instead of resending the image.
                        TileImageData newImageData = getRemoteTileImage(pContext, imageData);
                        if(newImageData != null)
                        {
                            updateTileImage(pContext, newImageData);
                            return newImageData;
                        }
                    }

                    return imageData;
                }

                //本地SQLite数据库不存在符合条件的切片图片，尝试从远程服务器获取数据
                TileImageData newImageData = getRemoteTileImage(pContext, null);
                if(newImageData != null)
                {
                    updateTileImage(pContext, newImageData);
                    return newImageData;
                }
            }
        }

        return null;
    }

    /**
     * Writes the tile back into the native store addressed by the context. Both arguments must be
     * non-null.
     */
    private static void updateTileImage(ITileStoreProvider.TileContextHandle pContext, TileImageData pImageData)
    {
        NativeMethods.sqliteTileStoreProviderUpdateTileImageData(pContext.dangerousGetHandle(), pImageData.dangerousGetHandle());
    }

    private static TileImageData getRemoteTileImage(ITileStoreProvider.TileContextHandle pContext, TileImageData pCurrentImageData)
    {
        // When map options forbid downloads, null is returned and getTileImage falls back to the
        // stored tile or null.
        if(!MapOptionManager.getMapOption().getCanDownloadTileImage())
            return null;

        String url = NativeMethods.sqliteTileStoreProviderGetRemoteImageUrl(pContext.dangerousGetHandle());
        if(StringUtility.isNullOrEmpty(url))
            return null;
        
        // Each download builds its own client configured with the two timeouts.
        HttpParams httpParams = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(httpParams,HTTP_Connection_Timeout);
        HttpConnectionParams.setSoTimeout(httpParams,HTTP_So_Timeout);
        
        HttpClient httpclient =  HttpUtility.createHttpClient(httpParams);
        
        
        try 
        {
            //更新图片信息
            int nVersion = 0;
            // nVersion starts at 0 and takes the map version when that is larger, so a downloaded
            // tile is stamped with the current map version, or 0 without map info.
            MapInfoData mapInfo = SQLiteMapInfoManager.getMapInfo(pContext);
            if(mapInfo != null && mapInfo.getVersion() > nVersion)
                nVersion = mapInfo.getVersion();
            
            HttpGet httpRequest = new HttpGet(url);
            // Conditional headers are sent only when a stored copy exists to compare against.
            if(pCurrentImageData != null)
            {
                httpRequest.setHeader("If-Modified-Since", pCurrentImageData.getUpdateDate().toString());
                httpRequest.setHeader("If-None-Match", pCurrentImageData.getHash());
            }
            
            HttpResponse response = httpclient.execute(httpRequest);
            // This fresh object is kept only on the 200 path. The 304 path replaces it with the
            // stored tile.
            TileImageData newImageData = new TileImageData();
            int statusCode = response.getStatusLine().getStatusCode();
            switch(statusCode)
            {
                case HttpStatus.SC_OK:
                    //获得输出的内容
                    HttpEntity entity = response.getEntity();
                    try
                    {
                        // Only a body whose content type starts with "image/" is accepted.
                        // Anything else yields null.
                        if(entity == null || !entity.getContentType().getValue().startsWith("image/"))
                            return null;
                     
                        newImageData.setVersion(nVersion);
                        // If either header is absent, getFirstHeader returns null. The resulting
                        // exception is caught below, and the whole download yields null.
                        newImageData.setUpdateDate(parseDateTime(response.getFirstHeader("Last-Modified").getValue()));
                        newImageData.setHash(response.getFirstHeader("If-None-Match").getValue());
                     
                        //获得输出的内容
                        InputStream instream = entity.getContent();
                        try
                        {
                            ByteArrayOutputStream output = new ByteArrayOutputStream();
                            // Copies the body in 8 KB chunks until read reports end of stream.
                            byte[] chunk = new byte[8192];
                            int nLength = 0;
                            while((nLength = instream.read(chunk, 0, chunk.length)) > 0)
                            {
                                output.write(chunk, 0, nLength);
                            }
                            byte[] buffer = output.toByteArray();
                            
                            newImageData.setData(buffer);
                            // isValid compares the hash taken from the response headers with the
                            // MD5 of the received bytes. On a mismatch the download is discarded.
                            boolean bValid = newImageData.isValid();
                            if(!bValid)//无效
                            {
                                return null;
                            }
                        } 
                        finally
                        {
                            // The stream is closed even when the invalid-data branch returns
                            // early.
                            instream.close();
                        }
                    }
                    finally
                    {
                        // Releases the entity's content after the body handling, including after
                        // the early returns inside it.
                        entity.consumeContent();
                    }
                   
                    break;
                case HttpStatus.SC_NOT_MODIFIED:
                    // A 304 reply without a stored tile has nothing to reuse.
                    if(pCurrentImageData == null)
                        return null;
                    
                    // The stored tile object itself is reused. Its native version is raised, and
                    // getTileImage then writes it back so the store stops reporting it as
                    // outdated.
                    newImageData = pCurrentImageData;
                    //切片图片版本号小于地图版本号，则需要自动更新
                    if(nVersion > pCurrentImageData.getVersion())
                    {
                        newImageData.setVersion(nVersion);
                    }
                    break;
                case HttpStatus.SC_FORBIDDEN://禁止访问
                // 403 and every other status produce null.
                default:
                    return null;
            }
            
            return newImageData;
        }
        catch (ClientProtocolException e)
        {
            // Each exception is only printed, and control reaches the final return null.
            e.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        } 
        catch (Exception e)
        {
            e.printStackTrace();
        }
        
        return null;
    }

    private static DateTime parseDateTime(String pDateTime)
    {
        // A null or empty string skips parsing and yields DateTime.MIN_VALUE.
        if(!StringUtility.isNullOrEmpty(pDateTime))
        {
            try
            {
                dateFormat.setLenient(false);
                Date date = dateFormat.parse(pDateTime);
                // Date counts years from 1900 and months from 0, hence the +1900 and +1. Fields
                // are read in the device's local time zone.
                return new DateTime(date.getYear() + 1900, 
                                      date.getMonth() + 1, 
                                      date.getDate(), 
                                      date.getHours(), 
                                      date.getMinutes(), 
                                      date.getSeconds());
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
        }

        // Parse failures also land here, so callers get MIN_VALUE rather than null.
        return DateTime.MIN_VALUE;
    }
}
