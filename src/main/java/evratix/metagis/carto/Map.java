/*
 * Wraps a native map object behind the IMap interface: most operations call checkDisposed and then
 * pass mHandle to NativeMethods, along with plain coordinates or the native handles of geometry
 * arguments. createMap is the entry point; it reuses a wrapper already registered for the handle
 * and otherwise builds a WebMap from the native type code. Rectangles come back through a pooled
 * InteropParcel that is recycled in a finally block, and a false native result yields null. The
 * layer and zoom-item collections are created on first use and cached, the active command is
 * tracked in mCommand, and disposeCore releases all three before the base class disposes the
 * handle.
 */
package evratix.metagis.carto;

import java.util.UUID;

import evratix.framework.system.DefaultBoolean;
import evratix.framework.system.NotSupportedException;
import evratix.metagis.display.IScreenDisplay;
import evratix.metagis.display.ScreenDisplay;
import evratix.metagis.drawing.Point;
import evratix.metagis.drawing.Rectangle;
import evratix.metagis.geometries.GeoEnvelope;
import evratix.metagis.geometries.GeoPoint;
import evratix.metagis.geometries.IGeoEnvelope;
import evratix.metagis.geometries.IGeoPoint;
import evratix.metagis.interop.InteropParcel;
import evratix.metagis.system.IdentityBase;
import evratix.metagis.ui.ToolCommandFactory;

/**
 * 地图。无法直接实例化一个对象的实例，请使用 createMap 方法，指定类型
 */
public abstract class Map extends IdentityBase implements IMap {

	/**
	 * Native type code that createMap compares against the value returned by
	 * NativeMethods.mapGetType.
	 */
	private static final int WEB_MAP = 1;

	private IMapZoomItemCollection mZoomItems;
	private ILayerCollection mLayers;
	private ICommand mCommand;

	protected Map(final int handle, final boolean addRef) {
		super(handle, addRef);
	}

	public static IMap createMap(final int hMap) {
		// A wrapper already registered for this handle is returned as is, so repeated calls with
		// the same handle share one object and take no extra reference.
		IMap map = (IMap) fromHandle(hMap);

		if (map == null) {
			if (!isValidHandle(hMap)) {
				// An unknown handle that is also invalid is reported as NullPointerException, not
				// as an unsupported type.
				throw new NullPointerException();
			}

			final boolean addRef = true;
			final int mapType = NativeMethods.mapGetType(hMap);

			switch (mapType) {
			case WEB_MAP:
				map = new WebMap(hMap, addRef);
				break;
			default:
				// Any type code other than WEB_MAP is rejected, so WebMap is the only concrete
				// class this factory can build.
				throw new NotSupportedException();
			}
		}

		return map;
	}

	@Override
	public void zoomMap(final double zoomValue, final Point centerPoint, final boolean invalidate, final DefaultBoolean raiseEvent) {
		checkDisposed();

		if (centerPoint != null) {
			// A screen point goes to the XY variant as raw x and y values; no geometry handle is
			// involved.
			NativeMethods.mapZoomXY(mHandle, zoomValue, centerPoint.x, centerPoint.y, invalidate, raiseEvent.value());
		} else {
			// A null screen point falls through to the geo-point variant with handle 0 as the
			// center.
			NativeMethods.mapZoomGeoPoint(mHandle, zoomValue, 0, invalidate, raiseEvent.value());
		}
	}

	@Override
	public void zoomMap(final double zoomValue, final IGeoPoint centerPoint, final boolean invalidate, final DefaultBoolean raiseEvent) {
		checkDisposed();

		final int hGeoPoint = getNativeHandle(centerPoint);
		NativeMethods.mapZoomGeoPoint(mHandle, zoomValue, hGeoPoint, invalidate, raiseEvent.value());
	}

	@Override
	public void moveMap(final double zoomValue, final Point offsetPoint, final boolean invalidate, final DefaultBoolean raiseEvent) {
		checkDisposed();

		if (offsetPoint != null) {
			// Same split as zoomMap: a non-null offset is sent as x and y, and null becomes
			// geo-point handle 0.
			NativeMethods.mapMoveXY(mHandle, zoomValue, offsetPoint.x, offsetPoint.y, invalidate, raiseEvent.value());
		} else {
			NativeMethods.mapMoveGeoPoint(mHandle, zoomValue, 0, invalidate, raiseEvent.value());
		}
	}

	@Override
	public void moveMap(final double zoomValue, final IGeoPoint offsetPoint, final boolean invalidate, final DefaultBoolean raiseEvent) {
		checkDisposed();

		final int hGeoPoint = getNativeHandle(offsetPoint);
		NativeMethods.mapMoveGeoPoint(mHandle, zoomValue, hGeoPoint, invalidate, raiseEvent.value());
	}

	@Override
	public void zoomMapToEnvelope(final IGeoEnvelope env, final boolean invalidate, final DefaultBoolean raiseEvent) {
		checkDisposed();

		final int hEnvelope = getNativeHandle(env);
		NativeMethods.mapZoomToEnvelope(mHandle, hEnvelope, invalidate, raiseEvent.value());
	}

	@Override
	public void zoomMapLevel(final int zoomLevel, final Point centerPoint, final boolean invalidate, final DefaultBoolean raiseEvent) {
		checkDisposed();

		// Level-based variant of zoomMap; it takes the same null-point fallback to handle 0.
		if (centerPoint != null) {
			NativeMethods.mapZoomLevelXY(mHandle, zoomLevel, centerPoint.x, centerPoint.y, invalidate, raiseEvent.value());
		} else {
			NativeMethods.mapZoomLevelGeoPoint(mHandle, zoomLevel, 0, invalidate, raiseEvent.value());
		}
	}

	@Override
	public void zoomMapLevel(final int zoomLevel, final IGeoPoint centerPoint, final boolean invalidate, final DefaultBoolean raiseEvent) {
		checkDisposed();

		final int hGeoPoint = getNativeHandle(centerPoint);
		NativeMethods.mapZoomLevelGeoPoint(mHandle, zoomLevel, hGeoPoint, invalidate, raiseEvent.value());
	}

	@Override
	public void moveMapLevel(final int zoomLevel, final Point offsetPoint, final boolean invalidate, final DefaultBoolean raiseEvent) {
		checkDisposed();

		if (offsetPoint != null) {
			NativeMethods.mapMoveLevelXY(mHandle, zoomLevel, offsetPoint.x, offsetPoint.y, invalidate, raiseEvent.value());
		} else {
			NativeMethods.mapMoveLevelGeoPoint(mHandle, zoomLevel, 0, invalidate, raiseEvent.value());
		}
	}

	@Override
	public void moveMapLevel(final int zoomLevel, final IGeoPoint offsetPoint, final boolean invalidate, final DefaultBoolean raiseEvent) {
		checkDisposed();

		final int hGeoPoint = getNativeHandle(offsetPoint);
		NativeMethods.mapMoveLevelGeoPoint(mHandle, zoomLevel, hGeoPoint, invalidate, raiseEvent.value());
	}

	@Override
	public IGeoEnvelope getFullExent() {
		checkDisposed();

		final GeoEnvelope env = new GeoEnvelope();
		// The envelope is created empty and only its raw handle is passed in, so the returned
		// object holds whatever the native call stored through that handle.
		NativeMethods.mapGetFullExent(mHandle, env.dangerousGetHandle());
		return env;
	}

	@Override
	public void setFullExtent(final IGeoEnvelope env) {
		checkDisposed();

		final int hExtent = getNativeHandle(env);
		NativeMethods.mapSetFullExent(mHandle, hExtent);
	}

	@Override
	public IGeoEnvelope getExent() {
		checkDisposed();

		final GeoEnvelope env = new GeoEnvelope();
		NativeMethods.mapGetExent(mHandle, env.dangerousGetHandle());
		return env;
	}

	@Override
	public Rectangle getFullExtentView() {
		Rectangle rect = null;
		checkDisposed();

		final InteropParcel parcel = InteropParcel.obtain();

		try {
			// A false result means no rectangle was written, and the method then returns null
			// instead of reading the parcel.
			if (NativeMethods.mapGetFullExtentView(mHandle, parcel.handle())) {
				rect = new Rectangle();
				rect.readFromParcel(parcel, null);
			}
		} finally {
			// Recycling happens in finally, so the pooled parcel goes back even if readFromParcel
			// throws.
			parcel.recycle();
		}

		return rect;
	}

	@Override
	public void setFullExtentView(final Rectangle value) {
		checkDisposed();
		// The rectangle is unpacked into four values, so a null argument throws
		// NullPointerException here.
		NativeMethods.mapSetFullExtentView(mHandle, value.x, value.y, value.width, value.height);
	}

	@Override
	public Rectangle getVisibleBounds() {
		Rectangle rect = null;
		checkDisposed();

		final InteropParcel parcel = InteropParcel.obtain();

		try {
			if (NativeMethods.mapGetVisibleBounds(mHandle, parcel.handle())) {
				rect = new Rectangle();
				rect.readFromParcel(parcel, null);
			}
		} finally {
			parcel.recycle();
		}

		return rect;
	}

	@Override
	public void setVisibleBounds(final Rectangle value) {
		checkDisposed();
		NativeMethods.mapSetVisibleBounds(mHandle, value.x, value.y, value.width, value.height);
	}

	@Override
	public Point getVisibleCenterPoint() {
		final Rectangle rect = getVisibleBounds();
		// Null propagates: when the native side reports no visible bounds, there is no center
		// point either.
		return (rect != null) ? rect.getCenterPoint() : null;
	}

	@Override
	public Rectangle getViewBounds() {
		Rectangle rect = null;
		checkDisposed();

		final InteropParcel parcel = InteropParcel.obtain();

		try {
			if (NativeMethods.mapGetViewBounds(mHandle, parcel.handle())) {
				rect = new Rectangle();
				rect.readFromParcel(parcel, null);
			}
		} finally {
			parcel.recycle();
		}

		return rect;
	}

	@Override
	public Point getViewCenterPoint() {
		final Rectangle rect = getViewBounds();
		return (rect != null) ? rect.getCenterPoint() : null;
	}

	@Override
	public Rectangle getCurrentViewBounds() {
		Rectangle rect = null;
		checkDisposed();

		final InteropParcel parcel = InteropParcel.obtain();

		try {
			if (NativeMethods.mapGetCurrentViewBounds(mHandle, parcel.handle())) {
				rect = new Rectangle();
				rect.readFromParcel(parcel, null);
			}
		} finally {
			parcel.recycle();
		}

		return rect;
	}

	@Override
	public Point getCurrentViewCenterPoint() {
		final Rectangle rect = getCurrentViewBounds();
		return (rect != null) ? rect.getCenterPoint() : null;
	}
	

	@Override
	public IGeoPoint getCurrentGeometryCenterPoint() {
		final IGeoEnvelope geoEnv = getExent();
		GeoPoint point;
		if(geoEnv != null){
			// The center is the midpoint of the current extent; for example, XMin 10 and XMax 30
			// sum to 40, and the point gets x = 20.
			double x = geoEnv.getXMin() + geoEnv.getXMax();
			double y = geoEnv.getYMin() + geoEnv.getYMax();
			point = new GeoPoint(x/2, y/2);
		}else{
			point = null;
		}
		return point;
	}

	@Override
	public double getFullMapScale() {
		checkDisposed();
		return NativeMethods.mapGetFullMapScale(mHandle);
	}

	@Override
	public void setFullMapScale(final double value) {
		checkDisposed();
		NativeMethods.mapSetFullMapScale(mHandle, value);
	}

	@Override
	public double getMapScale() {
		checkDisposed();
		return NativeMethods.mapGetMapScale(mHandle);
	}

	@Override
	public double getZoomValue() {
		checkDisposed();
		return NativeMethods.mapGetZoomValue(mHandle);
	}

	@Override
	public int getZoomLevel() {
		checkDisposed();
		return NativeMethods.mapGetZoomLevel(mHandle);
	}

	@Override
	public ILayerCollection getLayers() {
		checkDisposed();

		// Built once and cached; later calls return the same collection until disposeCore disposes
		// it and sets the field back to null.
		if (mLayers == null) {
			final int handle = NativeMethods.mapGetLayers(mHandle);
			checkHandle(handle);

			final MapLayerCollection mapLayers = new MapLayerCollection(handle);
			// Links the collection back to this map before the collection is published in the
			// field.
			mapLayers.setMapInternal(this);

			mLayers = mapLayers;
		}

		return mLayers;
	}

	@Override
	public IContainerGraphicsLayer getContainerGraphicsLayer() {
		checkDisposed();

		// Unlike getLayers, this is not cached, so the lookup and wrapping run again on every
		// call.
		final int hContainerGraphicsLayer = NativeMethods
				.mapGetContainerGraphicsLayer(mHandle);
		ContainerGraphicsLayer layer;

		if (isValidHandle(hContainerGraphicsLayer)) {
			// The cast assumes the native handle refers to a container graphics layer; any other
			// wrapper type throws ClassCastException.
			layer = (ContainerGraphicsLayer) Layer.createLayer(hContainerGraphicsLayer);
			
			if (layer != null) {
				layer.setMapInternal(this);
			}
		} else {
			layer = null;
		}

		return layer;
	}

	@Override
	public IMapZoomItemCollection getZoomItems() {
		checkDisposed();

		if (mZoomItems == null) {
			final int hZoomItems = NativeMethods.mapGetZoomItems(mHandle);
			checkHandle(hZoomItems);

			// Cached like mLayers; the wrapper is created with addRef false.
			mZoomItems = new MapZoomItemCollection(hZoomItems, false);
		}

		return mZoomItems;
	}

	@Override
	public ICommand getActiveCommand() {
		checkDisposed();

		final int hCommand = NativeMethods.mapGetActiveCommand(mHandle);
		ICommand command;

		if (isValidHandle(hCommand)) {
			command = (ICommand) fromHandle(hCommand);

			// When no wrapper is registered for the native command, one is built by the tool
			// factory from the command's ID and bound to this map; the result is not stored in
			// mCommand.
			if (command == null) {
				final UUID cmdID = NativeMethods.commandGetID(hCommand);
				command = ToolCommandFactory.createToolCommand(cmdID);
				command.setupMap(this);
			}
		} else {
			command = null;
		}

		return command;
	}

	@Override
	public void setActiveCommand(final ICommand command) {
		checkDisposed();

		int hCmd = 0;

		if (command != null) {
			// Only Command subclasses are accepted, because only they expose the native handle the
			// map needs.
			if (!(command instanceof Command)) {
				throw new IllegalArgumentException("command");
			}

			final Command pCmd = (Command) command;
			hCmd = pCmd.dangerousGetHandle();
			// setupMap runs before the native call, so the command is bound to this map even when
			// the native call then rejects it.
			command.setupMap(this);
		}

		// Null clears the active command by passing handle 0; a false native result throws
		// IllegalArgumentException.
		if (!NativeMethods.mapSetActiveCommand(mHandle, hCmd)) {
			throw new IllegalArgumentException("command");
		}
		
		// The comparison uses object identity against a fresh getActiveCommand lookup, so the
		// previous command is released and replaced only when the tracked instance is no longer
		// the active one.
		if(mCommand != getActiveCommand()) {			
			if (mCommand != null) {
				mCommand.releaseMap();
			}
	
			mCommand = command;
		}
	}

	@Override
	public IScreenDisplay getScreenDisplay() {
		checkDisposed();

		final int hScreenDisplay = NativeMethods.mapGetScreenDisplay(mHandle);
		return ScreenDisplay.createScreenDisplay(hScreenDisplay);
	}

	@Override
	public void invalidate() {
		checkDisposed();
		NativeMethods.mapInvalidate(mHandle);
	}
	
	@Override
	protected void disposeCore(final boolean disposing) throws RuntimeException {

		// Cached children and the active command are released first, while mHandle is still live,
		// and only then does the base class dispose the map itself.
		if (mZoomItems != null) {
			mZoomItems.dispose();
			mZoomItems = null;
		}

		if (mLayers != null) {
			mLayers.dispose();
			mLayers = null;
		}

		if (mCommand != null) {
			mCommand.releaseMap();
			mCommand = null;
		}
		
		super.disposeCore(disposing);
	}
	
	/**
	 * Private subclass that exists only to construct a LayerCollection from a native handle;
	 * getLayers then attaches it to the map.
	 */
	private static final class MapLayerCollection extends LayerCollection {

		public MapLayerCollection(final int handle) {
			super(handle);
		}		
	}
}
