/*
 * Turns native layer handles into Java wrapper objects and records the map a layer belongs to.
 * createLayer first reuses a wrapper already registered for the handle; otherwise it reads the
 * native type code and builds the matching subclass. Visibility reads and writes go straight to
 * the native layer after a disposal check. The owning map is pushed in from outside through
 * setMapInternal, which calls the onMapChanged hook for subclasses.
 */
package evratix.metagis.carto;

import evratix.framework.system.NotSupportedException;
import evratix.metagis.system.IdentityBase;

/*
	对象： <Layer>。
	*/
public class Layer extends IdentityBase implements ILayer {

    /**
     * The native type code packs a kind in its low 15 bits (LAYER_MASK) and a composite flag in
     * bit 15 (LAYER_COMPOSITE); for example 32770 masks to 2 with the flag set, which yields a
     * ContainerGraphicsLayer.
     */
    private static final int LAYER_COMPASS = 5;
    private static final int LAYER_COMPOSITE = 32768;
    private static final int LAYER_FEATURE = 3;
    private static final int LAYER_GRAPHICS = 2;
    private static final int LAYER_MAP_SCALE = 6;
    private static final int LAYER_MASK = 32767;
    private static final int LAYER_NORMAL = 0;
    private static final int LAYER_SIMPLE_CENTER_POINT = 4;
    private static final int LAYER_TILE = 1;

    /**
     * An invalid handle throws NullPointerException, and any masked kind outside tile, graphics,
     * feature, center point, compass and map scale throws NotSupportedException; the composite bit
     * matters only for tile and graphics layers.
     */
    static ILayer createLayer(final int hLayer) {
        ILayer layer = (ILayer) fromHandle(hLayer);
        if (layer == null) {
            if(!isValidHandle(hLayer)){
                throw new NullPointerException();
            }
            final boolean addRef = true;
            // The type is read only when no wrapper exists yet, so an existing wrapper is returned
            // without consulting the native type.
            int layerType = NativeMethods.layerGetType(hLayer);
            final int nLayerMask = LAYER_MASK & layerType;
            switch (nLayerMask) {
            case LAYER_TILE:
                if ((layerType & LAYER_COMPOSITE) == 0) {
                    layer = new TileLayer(hLayer,addRef);
                }else{
                    layer = new ContainerTileLayer(hLayer,addRef);
                }
                break;
            case LAYER_GRAPHICS:
                if ((layerType & LAYER_COMPOSITE) == 0) {
                    layer = new GraphicsLayer(hLayer,addRef);
                }else{
                    layer = new ContainerGraphicsLayer(hLayer,addRef);
                }
                break;
            case LAYER_FEATURE:
                layer = new FeatureLayer(hLayer,addRef);
                break;
            case LAYER_SIMPLE_CENTER_POINT:
                layer = new SimpleCenterPointLayer(hLayer,addRef);
                break;
            case LAYER_COMPASS:
                layer = new CompassLayer(hLayer,addRef);
                break;
            case LAYER_MAP_SCALE:
                layer = new MapScaleLayer(hLayer,addRef);
                break;
            default:
                throw new NotSupportedException();
            }
        }
        return layer;
    }

    protected IMap mMap;

    protected Layer(final int handle,final boolean addRef) {
        super(handle, addRef);
    }

    /**
     * With no map recorded, this builds a map wrapper from the native side on each call without
     * storing it in mMap, and returns null if the native handle is invalid.
     */
    public IMap getMap() {
        if (mMap == null) {
            final int h = NativeMethods.layerGetMap(mHandle);
            if (isValidHandle(h)) {
                return Map.createMap(h);
            }
        }
        return mMap;
    }

    public boolean getVisible() {
        checkDisposed();
        return NativeMethods.layerGetVisible(mHandle);
    }

    public void setVisible(final boolean value) {
        checkDisposed();
        NativeMethods.layerSetVisible(mHandle, value);
    }

    /**
     * Subclass hook, called by setMapInternal only when the recorded map actually changes.
     */
    protected void onMapChanged(final IMap map) {

    }

    /*
    <remarks>内部使用</remarks>
    */
    final void setMapInternal(final IMap map) {
        // Skips the update when the new map is the same object or equals the current one; null
        // replaces a non-null map, and onMapChanged then receives null.
        if (mMap != map && (map == null || !map.equals(mMap))) {
            mMap = map;
            onMapChanged(map);
        }
    }
}
