/*
 * Resolves map-info records for the SQLite tile store, looked up by the remote URL the native
 * provider derives from a tile configuration and a full-view rectangle. The first request for a
 * URL downloads XML over HTTP when the map option allows it. A usable download is written back
 * into the native store; otherwise the locally stored record is used. The outcome is kept in a
 * process-wide cache keyed by URL. The context overload only walks from a tile context to its tile
 * layer and map to build the two filters.
 */
package evratix.metagis.carto;

import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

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
import evratix.metagis.drawing.Rectangle;
import evratix.metagis.interop.InteropParcel;
import evratix.metagis.system.NativeRefObject;

/**
 * 在SQLite数据库中，管理MapInfo数据表的辅助类。
 *
 */
public final class SQLiteMapInfoManager {
	
	/**
	 * Serialises first-time lookups so that two threads asking for the same new URL do not both
	 * download it; this is why the key is checked again inside the lock.
	 */
	private static final Object _lockObj = new Object();
	
	/**
	 * Keyed by remote map-info URL; nothing in this class removes entries, so the first result for
	 * a URL is reused for the life of the process.
	 */
	private static final Hashtable<String, MapInfoData> _mapInfoCache = 
		new Hashtable<String, MapInfoData>();
	
	/**
	 * Both timeouts are in milliseconds: 15 seconds to connect and 15 seconds of waiting for data.
	 */
	private static final int HTTP_Connection_Timeout = 15000;
	private static final int HTTP_So_Timeout = 15000;
	
	/**
	 * 用目标缓存图像的上下文获取对应的MapInfo信息。
	 * @param context 目标缓存图像的上下文。
	 * @return the MapInfo，或如果未找到返回null。
	 */
	public static MapInfoData getMapInfo(ITileStoreProvider.TileContextHandle context) {
		if (context != null) {
			int handle = context.dangerousGetHandle();
			
			// A context whose handle fails isValidHandle, or whose provider has no valid tile
			// layer, yields null.
			if (NativeRefObject.isValidHandle(handle)) {
				int hTileLayer = NativeMethods.sqliteTileStoreProviderGetTileLayer(handle);
    			
        		if (NativeRefObject.isValidHandle(hTileLayer)) {
        			TileLayer tileLayer = (TileLayer)TileLayer.createLayer(hTileLayer);

        			if (tileLayer != null) {
        				ITileConfigurationInformation configurationInformation = 
        					tileLayer.getTileConfigurationInformation();
        				IMap map = tileLayer.getMap();
        				// The map's full extent view becomes the rectangle filter; if the tile
        				// layer has no configuration, the overload below returns null.
        				Rectangle fullView = map.getFullExtentView();
        				
        				return getMapInfo(configurationInformation, fullView);
        			}
        		}
			}
		}
		
		return null;
	}
	
	
	/**
	 * 用目标缓存图像的一些信息和条件获取对应的MapInfo信息。
	 * @param configurationInformationFilter
	 * 具有瓦片图像的元数据信息的过滤器。
	 * @param fullViewFilter
	 * 地图窗口的信息过滤器。
	 * @return
	 *  The MapInfo，或如果任一参数为NULL或找不到时返回NULL。
	 */
	public static MapInfoData getMapInfo(ITileConfigurationInformation configurationInformationFilter, 
			Rectangle fullViewFilter) {
		MapInfoData mapInfo = null;
		
		if (configurationInformationFilter != null && fullViewFilter != null) {
			// Both filters are serialised into pooled parcels so their handles can be passed to
			// the native calls; the finally block recycles both.
			InteropParcel fullView = InteropParcel.obtain();
			fullViewFilter.writeToParcel(fullView, null);
			
			InteropParcel configurationInfo = InteropParcel.obtain();
			configurationInformationFilter.writeToParcel(configurationInfo, null);

			try
			{
				String url = NativeMethods.sqliteTileStoreProviderGetRemoteMapInfoUrl(
					configurationInfo.handle(), fullView.handle());

        		if (!TextUtils.isEmpty(url))
        		{
        			// The first check runs without the lock, so a cached URL is answered without
        			// waiting; only a miss enters the synchronized block.
        			if (!_mapInfoCache.containsKey(url))
        			{
        				synchronized(_lockObj) {
        					if (_mapInfoCache.containsKey(url)) {
        						mapInfo = _mapInfoCache.get(url); 
        					}
        					else {
        						mapInfo = getRemoteMapInfo(url);

        						// A scale of zero or below marks a record as unusable. Only a
        						// download with a positive scale is written to the native store. A
        						// null download, or one with scale 0, makes the second test true,
        						// and the record the store already holds is read instead.
        						if (mapInfo != null && mapInfo.getScale() > 0d)
        						{
        							NativeMethods.sqliteTileStoreProviderUpdateMapInfo(
        								configurationInfo.handle(), fullView.handle(), mapInfo.dangerousGetHandle());
        						}

        						if (mapInfo == null || mapInfo.getScale() <= 0d)
        						{
        							int hMapInfo = NativeMethods.sqliteTileStoreProviderGetMapInfo(
        								configurationInfo.handle(), fullView.handle());
        							
        							// addRef is false, so the wrapper takes the handle as the
        							// native getter returned it.
        							mapInfo = MapInfoData.createMapInfoData(hMapInfo, false);
        						}
        						
        						// Whatever this branch settled on is cached, so later calls for
        						// the same URL skip both the download and the native read.
        						_mapInfoCache.put(url, mapInfo);
        					}
						}
					}
        			else {
        				mapInfo = _mapInfoCache.get(url);
        			}
				}
			}
			finally
			{
				fullView.recycle();
				configurationInfo.recycle();
			}
		}
		
		return mapInfo;
	}
	
	private static MapInfoData getRemoteMapInfo(String url) {
		MapInfoData mapInfo = null;

		// download only when the map option allows tile downloads
		if (MapOptionManager.getMapOption().getCanDownloadTileImage()) {
			// Fresh parameters and a fresh client are built for each download.
			HttpParams httpParams = new BasicHttpParams();
			
			HttpConnectionParams.setConnectionTimeout(httpParams, HTTP_Connection_Timeout);
			HttpConnectionParams.setSoTimeout(httpParams, HTTP_So_Timeout);

			HttpClient httpClient = HttpUtility.createHttpClient(httpParams);

			try
			{
				HttpGet getRequest = new HttpGet(url);
				HttpResponse response = httpClient.execute(getRequest);

				// Only HTTP 200 is parsed; any other status leaves the result null, which sends
				// the caller to the stored record.
				if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
					HttpEntity entity = response.getEntity();
					MapInfoData data = null;

					try {
						// The Content-Type must equal application/xml exactly, so a value carrying
						// parameters such as a charset suffix is not parsed.
						if (entity != null && entity.getContentType().getValue().equals("application/xml")) {
							InputStream stream = entity.getContent();

							try {
								data = MapInfoData.parseMapInfoData(stream);
							}
							finally {
								stream.close();
							}
						}
					}
					finally {
						if (entity != null) {
							// Consumes the entity's content even when it was not parsed.
							entity.consumeContent();
						}
					}

					mapInfo = data;
				}
			}
			catch (ClientProtocolException e)
			{
				// Each failure is printed and swallowed, leaving null, so the caller falls back to
				// the locally stored record.
				e.printStackTrace();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
			catch(Exception e) {
				e.printStackTrace();
			}
		}


		return mapInfo;	
	}
}
