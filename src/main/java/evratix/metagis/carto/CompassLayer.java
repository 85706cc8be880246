/*
 * Java wrapper over a native compass layer. The transparent colour goes straight to and from
 * native code as an int. The image is cached on the Java side once it has been set, and is
 * otherwise fetched from native code on each read.
 */
package evratix.metagis.carto;

import evratix.metagis.drawing.Color;
import evratix.metagis.drawing.IImage;
import evratix.metagis.drawing.Image;

public class CompassLayer extends Layer implements ICompassLayer {
	protected CompassLayer(int handle, boolean addRef) {
		super(handle, addRef);
	}
	
	public CompassLayer(){
	    // Passes no map and no layer ID to the map-and-ID constructor.
	    this(null, (String)null);
	}
	
	public CompassLayer(String layerID){
	    this((IMap)null, layerID);
	}
	
    public CompassLayer(IMap map, String layerID){
        // The false flag goes to the base constructor with the handle that the create call has
        // just returned.
        super(NativeMethods.compassLayerCreate(CompassLayer.getNativeHandle(map), layerID), false);  
    }
	
	/**
	 * 获取/设置透明色
	 */
	public Color getTransparentColor(){
	    this.checkDisposed();
	    
	    int value = NativeMethods.compassLayerGetTransparentColor(mHandle);
	    return Color.valueOf(value);
	}

	public void setTransparentColor(Color value){
	    this.checkDisposed();
	    
	    NativeMethods.compassLayerSetTransparentColor(mHandle, value.getValue());
	}
	
	/**
	 * 获取/设置Image
	 */
	private IImage mImage;
    public IImage getImage(){
        this.checkDisposed();
        
        IImage image = mImage;
        // No image has been set here yet, so a new wrapper is built from the native handle on
        // every call, and it is not cached.
        if(mImage == null){
            int hImage = NativeMethods.compassLayerGetImage(mHandle);
            image = Image.createImage(hImage);
        }
        
        return image;
    }
    
    public void setImage(IImage value){
        this.checkDisposed();
        
        // Passing the same instance again skips the native call. A different value updates both
        // the cache and native code.
        if(mImage != value){
            mImage = value;
            
            int hImage = CompassLayer.getNativeHandle(value);
            NativeMethods.compassLayerSetImage(mHandle, hImage);
        }
    } 
}
