/*
 * Declares the native calls the carto package uses to reach the map engine, grouped by the
 * interface each set serves: commands, layers, layer and graphics-element collections, tile
 * stores, tile-image and map-info records, the map view, zoom items, graphics and feature layers,
 * renderers and element types. Native objects cross the boundary as int handles, and the callers
 * in this document check the handles they get back with isValidHandle before wrapping them. GUIDs
 * and filter data travel through InteropParcel buffers that are passed by handle. commandGetID is
 * the only Java-side wrapper here, and it shows the order those buffers need: obtain, fill
 * natively, read, recycle.
 */
package evratix.metagis.carto;

import java.util.UUID;

import evratix.metagis.interop.InteropParcel;

/**
 * All members are static: the private constructor blocks instantiation, and package-private class
 * visibility keeps these raw calls inside the carto package, where the element, layer and manager
 * classes call them.
 */
final class NativeMethods {
	private NativeMethods() {
		
	}
	
	//#region ICommand
	public static UUID commandGetID(int hCommand)
	{
		// Takes a pooled parcel for the native side to write the identifier into, and the finally
		// block returns it whichever way the method exits.
		InteropParcel parcel = InteropParcel.obtain();
		try
		{
			// When the native call returns false, null is returned without reading the parcel, so
			// callers must handle a null ID.
			if (!commandGetID(hCommand, parcel.handle()))
				return null;
			
			// The parcel is read before the finally block recycles it; reading after recycle would
			// touch a buffer already back in the pool.
			return parcel.readGuid();
		}
		finally
		{
			// Runs on both the null path and the success path, so no parcel outlives this call.
			parcel.recycle();
		}
	}
	
	/**
	 * Native half of commandGetID: it receives the command handle and the handle of the parcel it
	 * is to fill.
	 */
	private static native boolean commandGetID(
		int hCommand, int parcel);
	//#endregion ICommand
	
	//#region ILayer
	public static native boolean layerGetVisible(
		int hLayer
		);
	
	
	public static native boolean layerSetVisible(
		int hLayer,
		boolean value
		);
	
	
	/**
	 * The layer type comes back as a bare int code, not an enum.
	 */
	public static native int layerGetType(
		int hLayer
		);
	
	
	/**
	 * Returns the owning map as a raw handle, which must be wrapped before use.
	 */
	public static native int layerGetMap(
		int hLayer
		);
	//#endregion ILayer
	
	
	//#region ILayerCollection
	public static native int layerCollectionGetByID(
		int hLayerCollection,
		String id
		);

	/**
	 * A native method is bound to its implementation by exact name and signature, so renaming this
	 * or any declaration here on the Java side alone leaves it unbound and the first call throws
	 * UnsatisfiedLinkError.
	 */
	public static native boolean layerCollectionRemvoveByID(
		int hLayerCollection,
		String id
		);
	
	public static native boolean layerCollectionContainsByID(
		int hLayerCollection,
		String id
		);
	
	/**
	 * The index-based calls (get, removeAt, insert, set) share one position numbering; the int
	 * returned here is a layer handle.
	 */
	public static native int layerCollectionGet(
		int hLayerCollection,
		int index
		);

	public static native int layerCollectionGetCount(
		int hLayerCollection
		);

	public static native boolean layerCollectionRemoveAt(
		int hLayerCollection,
		int index
		);


	/**
	 * Remove, indexOf and contains identify a layer by its native handle, while the ByID variants
	 * identify it by a string ID.
	 */
	public static native boolean layerCollectionRemove(
		int hLayerCollection,
		int hLayer
		);


	public static native int layerCollectionIndexOf(
		int hLayerCollection,
		int hLayer
		);


	/**
	 * The index comes before the layer handle here, the same order as in layerCollectionSet.
	 */
	public static native boolean layerCollectionInsert(
		int hLayerCollection,
		int index,
		int hLayer
		);

	public static native boolean layerCollectionContains(
		int hLayerCollection,
		int hLayer
		);

	public static native boolean layerCollectionSet(
		int hLayerCollection,
		int index,
		int hLayer
		);

	/**
	 * Copies layer handles into a caller-owned int array; arrayIndex and count choose the
	 * destination span, so arrayIndex 2 with count 3 targets slots 2 through 4.
	 */
	public static native boolean layerCollectionCopyTo(
		int hLayerCollection,
		int[] array,
		int arrayIndex,
		int count
		);


	public static native boolean layerCollectionAdd(
		int hLayerCollection,
		int hLayer
		);


	public static native boolean layerCollectionClear(
		int hLayerCollection
		);
	//#endregion ILayerCollection
	
	
	//#region ITileLayer
	public static native boolean tileLayerGetConfigurationInfomation(
		int hTileLayer, int configurationInfomation);

	/**
	 * The configuration crosses as an int handle, not as an object.
	 */
	public static native boolean tileLayerSetConfigurationInfomation(
			int hTileLayer, int configurationInfomation);

	public static native int tileLayerGetContainerTileLayer(int hTileLayer);
	//#endregion ITileLayer
	
	//#region ITileStoreProvider
	public static native int sqliteTileStoreProviderGetMapInfo(
			int configurationInformationFilter,
			int fullViewFilter);

	/**
	 * Both filters are parcel handles: SQLiteMapInfoManager writes the tile configuration and the
	 * full-view rectangle into InteropParcels and passes their handle() values here. It uses the
	 * returned URL as its cache key and skips the whole lookup when the URL is empty or null.
	 */
	public static native String sqliteTileStoreProviderGetRemoteMapInfoUrl(
			int configurationInformationFilter,
			int fullViewFilter);

	/**
	 * Writes a MapInfoData handle against the same filter pair that
	 * sqliteTileStoreProviderGetMapInfo reads; SQLiteMapInfoManager only calls this with a
	 * downloaded record whose scale is positive.
	 */
	public static native void sqliteTileStoreProviderUpdateMapInfo(
			int configurationInformationFilter,
			int fullViewFilter,
			int mapInfo);
	
	/**
	 * Tile-image data is read and written by provider handle; the update call takes a tile-image
	 * handle, such as one from tileImageDataCreate.
	 */
	public static native int sqliteTileStoreProviderGetTileImageData(int hTileStoreProvider);
	
	public static native void sqliteTileStoreProviderUpdateTileImageData(int hTileStoreProvider,
			int tileImage);
	
	/**
	 * SQLiteMapInfoManager checks this result with isValidHandle before wrapping it with
	 * TileLayer.createLayer.
	 */
	public static native int sqliteTileStoreProviderGetTileLayer(int hTileStoreProvider);
	
	public static native String sqliteTileStoreProviderGetRemoteImageUrl(int hTileStoreProvider);
	
	public static native boolean storeProviderLoadLocalImage(int hTileStoreProvider);
	
	/**
	 * This call takes no handle, so whatever cache it releases is not tied to any one provider.
	 */
	public static native boolean storeProviderDisposeCache();
	
	//#endregion ITileStoreProvider
	
	//#region ITileImageData
	public static native int tileImageDataCreate();

	/**
	 * Each tile-image field is a Set/Get pair on a handle from tileImageDataCreate; there is no
	 * bulk accessor.
	 */
	public static native void tileImageDataSetID(int hTileImageData, int value);
	
	public static native int tileImageDataGetID(int hTileImageData);
	
	
	public static native void tileImageDataSetX(int hTileImageData, int value);
	
	public static native int tileImageDataGetX(int hTileImageData);
	
	
	public static native void tileImageDataSetY(int hTileImageData, int value);
	
	public static native int tileImageDataGetY(int hTileImageData);
	
	
	/**
	 * Image bytes cross as a Java byte array in both directions.
	 */
	public static native void tileImageDataSetData(int hTileImageData, byte[] value);
	
	public static native byte[] tileImageDataGetData(int hTileImageData);
	
	
	public static native void tileImageDataSetHash(int hTileImageData, String value);
	
	public static native String tileImageDataGetHash(int hTileImageData);
	
	
	public static native void tileImageDataSetVersion(int hTileImageData, int value);
	
	public static native int tileImageDataGetVersion(int hTileImageData);
	
	
	public static native void tileImageDataSetAccessCount(int hTileImageData, int value);
	
	public static native int tileImageDataGetAccessCount(int hTileImageData);
	
	
	/**
	 * The update date is held as a long.
	 */
	public static native void tileImageDataSetUpdateDate(int hTileImageData, long value);
	
	public static native long tileImageDataGetUpdateDate(int hTileImageData);
	//#endregion ITileImageData
	
	//#region IMapInfoData
	public static native int mapInfoDataCreate();

	/**
	 * Map-info records follow the same pattern: mapInfoDataCreate makes a handle, and each field
	 * has its own Set/Get pair.
	 */
	public static native void mapInfoDataSetID(int hMapInfoData, int value);
	
	public static native int mapInfoDataGetID(int hMapInfoData);


	public static native void mapInfoDataSetName(int hMapInfoData, String value);
	
	public static native String mapInfoDataGetName(int hMapInfoData);
	
	
	/**
	 * The four bounds and the scale are doubles; SQLiteMapInfoManager treats a scale of zero or
	 * below as an unusable record.
	 */
	public static native void mapInfoDataSetXMin(int hMapInfoData, double value);
	
	public static native double mapInfoDataGetXMin(int hMapInfoData);
	
	
	public static native void mapInfoDataSetXMax(int hMapInfoData, double value);
	
	public static native double mapInfoDataGetXMax(int hMapInfoData);
	
	
	public static native void mapInfoDataSetYMin(int hMapInfoData, double value);
	
	public static native double mapInfoDataGetYMin(int hMapInfoData);
	
	
	public static native void mapInfoDataSetYMax(int hMapInfoData, double value);
	
	public static native double mapInfoDataGetYMax(int hMapInfoData);
	
	
	public static native void mapInfoDataSetScale(int hMapInfoData, double value);
	
	public static native double mapInfoDataGetScale(int hMapInfoData);
	
	
	/**
	 * The date-time is held as a long, like the tile-image update date.
	 */
	public static native void mapInfoDataSetDateTime(int hMapInfoData, long value);
	
	public static native long mapInfoDataGetDateTime(int hMapInfoData);
	
	
	public static native void mapInfoDataSetVersion(int hMapInfoData, int value);
	
	public static native int mapInfoDataGetVersion(int hMapInfoData);

	
	public static native void mapInfoDataSetTableMaxSize(int hMapInfoData, int value);
	
	public static native int mapInfoDataGetTableMaxSize(int hMapInfoData);
	//#endregion IMapInfoData
	
	
	//#region IMap
	public static native int mapGetContainerGraphicsLayer(int hMap);
	
	public static native int mapGetLayers(int hMap);
	
	/**
	 * The envelope getters write into the envelope handle the caller passes instead of returning a
	 * new handle.
	 */
	public static native boolean mapGetFullExent(int hMap, int hEnvelope);
	
	public static native boolean mapGetExent(int hMap, int hEnvelope);
	
	public static native boolean mapSetFullExent(int hMap, int hEnvelope);
	
	public static native boolean mapGetVisibleBounds(int hMap, int hEnvelope);
	
	/**
	 * Unlike mapSetFullExent, the bounds here are four int edges in left, top, right, bottom
	 * order.
	 */
	public static native boolean mapSetVisibleBounds(int hMap, int left, int top, int right, int bottom);
	
	public static native double mapGetFullMapScale(int hMap);
	
	public static native boolean mapSetFullMapScale(int hMap, double value);
	
	/**
	 * Zoom state is split across an int level, a zoom-item handle and a double zoom value.
	 */
	public static native int mapGetZoomLevel(int hMap);
	
	public static native int mapGetZoomItems(int hMap);
	
	public static native double mapGetZoomValue(int hMap);
	
	public static native int mapGetType(int hMap);
	
	public static native double mapGetMapScale(int hMap);
	
	/**
	 * Returns a command handle, whose GUID commandGetID can read.
	 */
	public static native int mapGetActiveCommand(int hMap);
	
	public static native boolean mapSetActiveCommand(int hMap, int hCommand);
	
	public static native int mapGetScreenDisplay(int hMap);
	
	public static native boolean mapInvalidate(int hMap);
	
	public static native boolean mapGetViewBounds(int hMap, int hEnvelope);
	
	public static native boolean mapGetCurrentViewBounds(int hMap, int hEnvelope);
	
	public static native boolean mapGetFullExtentView(int hMap, int hEnvelope);
	
	public static native boolean mapSetFullExtentView(int hMap, int left, int top, int right, int bottom);
	
	/**
	 * Moves and zooms each come in two forms: a time-based form with a double time and a
	 * level-based form with an int level. Each form targets either a geo-point handle or screen x,
	 * y. The refresh flag and an envelope handle always come last.
	 */
	public static native boolean mapMoveGeoPoint(int hMap, double time, 
		int hPoint, boolean refresh, int hEnvelope);
	
	public static native boolean mapMoveLevelGeoPoint(
		int hMap, int level, int hPoint, boolean refresh, int hEnvelope);
	
	public static native boolean mapMoveXY(int hMap, double time, 
		int x, int y, boolean refresh, int hEnvelope);
	
	public static native boolean mapMoveLevelXY(
		int hMap, int level, int x, int y, boolean refresh, int hEnvelope);
	
	public static native boolean mapZoomGeoPoint(int hMap, double time, 
		int hPoint, boolean refresh, int hEnvelope);
	
	public static native boolean mapZoomLevelGeoPoint(
		int hMap, int level, int hPoint, boolean refresh, int hEnvelope);
	
	public static native boolean mapZoomXY(int hMap, double time, 
		int x, int y, boolean refresh, int hEnvelope);
	
	public static native boolean mapZoomLevelXY(int hMap, int level, 
		int x, int y, boolean refresh, int hEnvelope);
		
	/**
	 * The target extent and the last envelope are separate handles, so input and output need not
	 * be the same object.
	 */
	public static native boolean mapZoomToEnvelope(int hMap, 
		int hEnvelope, boolean refresh, int hEnvelopeRes);
	//#endregion IMap
	
	//#region IZoomItem
	public static native int zoomItemCreate(final double levelValue, 
		final String toolTip);
	
	/**
	 * A zoom item is built from a level value and a tooltip, and these getters read the two values
	 * back.
	 */
	public static native double zoomItemGetZoomValue(final int hZoomItem);
	
	public static native String zoomItemGetToolTip(final int hZoomItem);
	
	/**
	 * Equality is decided natively from the two handles, not by comparing the handle ints in Java.
	 */
	public static native boolean zoomItemEquals(final int hZoomItemA, 
		final int hZoomItemB);
	//#endregion IZoomItem
	
	
	//#region IZoomItemCollection
	public static native boolean	zoomItemCollectionAdd(
		int hZoomItemCollection, int hZoomItem);
	public static native boolean zoomItemCollectionClear(int hZoomItemColletion);
	/**
	 * Zoom-item collections expose only add, clear, indexed get and count.
	 */
	public static native int zoomItemCollectionGet(int hZoomItemCollection, int index);
	public static native int zoomItemCollectionGetCount(int hZoomItemCollection);
	//#endregion IZoomItemCollection
	
	
	//#region IGraphicsElementCollection
	public static native boolean graphicsElementCollectionAdd(int hGraphicsElementCollection, int hGraphicsElement);

	public static native boolean graphicsElementCollectionClear(int hGraphicsElementCollection);
	
	public static native boolean graphicsElementCollectionContains(int hGraphicsElementCollection, int hGraphicsElement);
	
	public static native boolean graphicsElementCollectionContainsByID(int hGraphicsElementCollection, String id);
	
	/**
	 * Uses the same copy contract as layerCollectionCopyTo: a caller-owned array, a start index
	 * and a count.
	 */
	public static native boolean graphicsElementCollectionCopyTo(int hGraphicsElementCollection, int[] array, int arrayIndex, int count);
	
	public static native int graphicsElementCollectionGet(int hGraphicsElementCollection, int index);
	
	public static native int graphicsElementCollectionGetByID(int hGraphicsElementCollection, String id);
	
	public static native int graphicsElementCollectionGetCount(int hGraphicsElementCollection);
	
	public static native int graphicsElementCollectionIndexOf(int hGraphicsElementCollection, int hGraphicsElement);
	
	public static native boolean graphicsElementCollectionInsert(int hGraphicsElementCollection, int index, int hGraphicsElement);
	
	public static native boolean graphicsElementCollectionRemove(int hGraphicsElementCollection, int hGraphicsElement);
	
	public static native boolean graphicsElementCollectionRemoveAt(int hGraphicsElementCollection, int index);
	
	/**
	 * Keep this spelling exactly, for the same binding reason given at layerCollectionRemvoveByID.
	 */
	public static native boolean graphicsElementCollectionRemvoveByID(int hGraphicsElementCollection, String ID);

	public static native boolean graphicsElementCollectionSet(int hGraphicsElementCollection, int index, int hGraphicsElement);
	//#endregion IGraphicsElementCollection
	
	
	//#region IGraphicsLayer
	public static native int graphicsLayerGetContainerGraphicsLayer(int hGraphicsLayer);
	
	public static native int graphicsLayerGetGraphicsElements(int hGraphicsLayer);
	
	public static native boolean graphicsLayerGetEnabled(int hGraphicsLayer);
	
	public static native boolean graphicsLayerSetEnabled(int hGraphicsLayer, boolean enabled);
	
	/**
	 * This call takes the map handle as parent, while the other create calls below take a
	 * container graphics layer handle.
	 */
	public static native int graphicsLayerCreate(int hMap, String layerName);
	//#endregion IGraphicsLayer
	
	//#region IGraphicsElement
	public static native boolean graphicsElementSetGeometry(int hGraphicsElement, int hGeomety);
	
	public static native int graphicsElementGetGeometry(int hGraphicsElement);
	
	/**
	 * PolylineGraphicsElement.setSymbol forwards every accepted symbol here, including null, after
	 * caching it on the Java side.
	 */
	public static native boolean graphicsElementSetSymbol(int hGraphicsElement, int hSymbol);
	
	/**
	 * PolylineGraphicsElement checks this handle with isValidHandle before building a Symbol from
	 * it.
	 */
	public static native int graphicsElementGetSymbol(int hGraphicsElement);
	
	public static native boolean graphicsElementGetEnabled(int hGraphicsElement);
	
	/**
	 * Enabled and visible are separate flags, each with its own getter and setter.
	 */
	public static native boolean graphicsElementSetEnabled(int hGraphicsElement, boolean enabled);
	
	public static native boolean graphicsElementGetVisible(int hGraphicsElement);
	
	public static native boolean graphicsElementSetVisible(int hGraphicsElement, boolean visible);
	
	public static native int graphicsElementGetGraphicsLayer(int hGraphicsElement);
	
	public static native int graphicsElementGetType(int hGraphicsElement);
	//#endregion IGraphicsElement
	
	//#region IMapScaleLayer
	public static native int mapScaleLayerCreate(int hContainerGraphicsLayer, String layerName);
	
	/**
	 * The color crosses as a single int and the line width as a float.
	 */
	public static native int mapScaleLayerGetColor(int hMapScaleLayer);
	
	public static native float mapScaleLayerGetLineWidth(int hMapScaleLayer);
	
	public static native boolean mapScaleLayerSetColor(int hMapScaleLayer, int color);
	
	public static native boolean mapScaleLayerSetLineWidth(int hMapScaleLayer, float lineWidth);
	//#endregion IMapScaleLayer
	
	
	//#region ITileLayer
	public static native int tileLayerCreate(int hContainerGraphicsLayer, String layerName);
	//#endregion ITileLayer
	
	//#region IFeatureLayer

	public static native int featureLayerCreate();

	public static native int featureLayerGetFeatureClass(int hFeatureLayer);
	
	/**
	 * The feature-layer setters return void, unlike the boolean-returning setters of the other
	 * layers, so there is no result to check.
	 */
	public static native void featureLayerSetFeatureClass(
		int hFeatureLayer, int hFeatureClass);

	public static native String featureLayerGetFilterExpression(
		int hFeatureLayer);

	public static native void featureLayerSetFilterExpression(int hFeatureLayer,
			String filterExpression);

	/**
	 * The minimum and maximum scales are separate doubles, each with its own getter and setter.
	 */
	public static native double featureLayerGetMaximumScale(int hFeatureLayer);


	public static native void featureLayerSetMaximumScale(int hFeatureLayer,
			double scale);

	public static native double featureLayerGetMinimumScale(int hFeatureLayer);


	public static native void featureLayerSetMinimumScale(int hFeatureLayer,
			double scale);


	public static native int featureLayerGetRenderer(int hFeatureLayer);

	public static native void featureLayerSetRenderer(int hFeatureLayer,
			int renderer);

	public static native int featureLayerGetMiniZoomLevel(int hFeatureLayer);


	public static native void featureLayerSetMiniZoomLevel(int hFeatureLayer,
			int zoomLevel);
	//#endregion IFeatureLayer

	//#region IFeatureRenderer
	public static native int	featureRendererGetType(int hFeatureRenderer);
	
	/**
	 * Draws through the display handle at the given width, height and level; it returns nothing.
	 */
	public static native void featureRendererRender(
		int hFeatureRenderer,
			int hIDisplay,
			int width,
			int height,
			int level);
	
	//#endregion IFeatureRenderer

	//#region ISimpleFeatureRenderer
	public static native int simpleFeatureRendererCreate();

	/**
	 * The simple renderer holds one symbol, passed and returned as a handle.
	 */
	public static native void simpleFeatureRendererSetSymbol(
		int hRenderer,
		int hSymbol
		);

	public static native int simpleFeatureRendererGetSymbol(int hRenderer);

	//#endregion ISimpleFeatureRenderer

	//#region ISimpleCenterLayer
	public static native int simpleCenterPointLayerCreate(
		int hContainerGraphicsLayer,
		String layerName
		);


	/**
	 * Has the same shape as the map scale layer: an int color and a float line width.
	 */
	public static native int simpleCenterPointLayerGetColor(
		int hSimpleCenterLayer
		);


	public static native float simpleCenterPointLayerGetLineWidth(
		int hSimpleCenterLayer
		);


	public static native boolean simpleCenterPointLayerSetColor(
		int hSimpleCenterLayer,
		int color
		);


	public static native boolean simpleCenterPointLayerSetLineWidth(
		int hSimpleCenterLayer,
		float lineWidth
		);
	//#endregion ISimpleCenterLayer


	//#region ICompositeLayer
	public static native int compositeLayerGetLayers(int hCompositeLayer);
	
	public static native int compositeLayerGetCount(int hCompositeLayer);
	//#endregion ICompositeLayer
	
	
	//#region ICompassLayer
	public static native int compassLayerCreate(int hContainerGraphicsLayer, String layerName);
	
	/**
	 * The image is exchanged as a bitmap handle, not as a Java object.
	 */
	public static native int	compassLayerGetImage(int hCompassLayer);
	
	public static native boolean compassLayerSetImage(int hCompassLayer, int hBitmap);
	
	public static native int compassLayerGetTransparentColor(int hCompassLayer);
	
	public static native boolean compassLayerSetTransparentColor(int hCompassLayer, int transparentColor);
	//#endregion ICompassLayer
	
	
	//#region ContainterTileLayer
	public static native int containerTileLayerCreate(int hContainerGraphicsLayer, String name);
	//#endregion  ContainterTileLayer
	
	
	//#region ContainterGraphicsLayer
	
	public static native int containerGraphicsLayerCreate(int hContainerGraphicsLayer, String name);
	
	//#endregion ContainterGraphicsLayer
	

	//#region IImageGraphicsElement
	public static native int imageGraphicsElementCreate(String elemID, int hGraphicsLayer);
	
	/**
	 * Element create calls take the element ID first and the parent graphics layer handle second;
	 * the element classes pass getNativeHandle(layer) here, which is how a null layer reaches the
	 * native call.
	 */
	public static native int imageGraphicsElementControlCreate(String elemID, int hGraphicsLayer);
	//#endregion IImageGraphicsElement


	//#region IPolygonGraphicsElement
	public static native int polygonGraphicsElementCreate(String elemID, int hGraphicsLayer);
	//#endregion IPolygonGraphicsElement

	
	//#region IContrailElement
	public static native void contrailGraphicsElementClear(int hGraphicsElement);
	
	public static native int contrailGraphicsElementCreate(String elemID, int hGraphicsLayer);

	/**
	 * The current point comes back as a raw double array rather than a point handle.
	 */
	public static native double[] contrailGraphicsElementGetCurrentPoint(int hGraphicsElement);

	public static native boolean contrailGraphicsElementIsFinished(int hGraphicsElement);

	public static native void contrailGraphicsElementOnTrackTimer(int hGraphicsElement);

	public static native void contrailGraphicsElementReset(int hGraphicsElement);

	/**
	 * The contrail data is passed as a handle.
	 */
	public static native void contrailGraphicsElementSetContrailData(int hGraphicsElement,
			int hData);

	public static native void contrailGraphicsElementSetLineColor(int hGraphicsElement,
			int lineColor);

	public static native void contrailGraphicsElementSetLineWidth(int hGraphicsElement,
			float lineWidth);

	public static native void contrailGraphicsElementSetMarkerImage(int hGraphicsElement,
			int hBitmap);

	/**
	 * The play delay and play seconds are plain ints.
	 */
	public static native void contrailGraphicsElementSetPlayDelay(int hGraphicsElement,
			int playDelay);

	public static native void contrailGraphicsElementSetPlaySeconds(int hGraphicsElement,
			int playSeconds);
	
	public static native void contrailGraphicsElementSetTrackingColor(int hGraphicsElement,
			int lineColor);
	//#endregion IContrailElement

	//#region IPolylineGraphicsElement
	public static native int polylineGraphicsElementCreate(String elemID, int hGraphicsLayer);
	//#endregion IPolylineGraphicsElement


	//#region IWebMapLayer
	public static native int	webMapCreate(String url);
	/**
	 * Returns the container tile layer handle for a web map handle made by webMapCreate.
	 */
	public static native int	 webMapGetContainerTileLayer(int handle);
	//#endregion IWebMapLayer
}
