/*
 * Wraps a native graphics layer, either adopting an existing handle or creating a new layer
 * natively for an optional map and layer ID. It creates a GraphicsElementCollection over the
 * layer's native element list on first request, keeps it, and disposes it before the layer itself.
 * getContainerGraphicsLayer returns the container set through setContainerLayer if there is one,
 * and otherwise looks it up natively on every call.
 */
package evratix.metagis.carto;

public class GraphicsLayer extends Layer
	implements IGraphicsLayer {

	private IContainerGraphicsLayer mContainerGraphicsLayer ;
	private GraphicsElementCollection mGraphicsElements;
	
	GraphicsLayer(int handle, boolean addRef) {
		super(handle, addRef);
	}
	
	public GraphicsLayer() {
		// A null map and a null ID are passed through to native creation.
		this(null,null);
	}
	
	public GraphicsLayer(String layerID) {
		this(null, layerID);
	}

	public GraphicsLayer(IMap map, String layerID) {
		super(NativeMethods.graphicsLayerCreate(
				getNativeHandle(map), 
				layerID), false);
	}
	
	@Override
	public IContainerGraphicsLayer getContainerGraphicsLayer() {
		
		IContainerGraphicsLayer containerLayer = null;
		if(mContainerGraphicsLayer == null)
		{
			int handle = NativeMethods.graphicsLayerGetContainerGraphicsLayer(mHandle);
			containerLayer = (IContainerGraphicsLayer) Layer.createLayer(handle);
		}else
		{
			containerLayer = mContainerGraphicsLayer;
		}
		
		return containerLayer;
	}

	@Override
	public IGraphicsElementCollection getGraphicsElements() {
		checkDisposed();
		if (mGraphicsElements == null) {
			int hGraphicsElements = NativeMethods
					.graphicsLayerGetGraphicsElements(mHandle);
			
			mGraphicsElements = new GraphicsElementCollection(this,
					hGraphicsElements);
		}
		return mGraphicsElements;
	}

	@Override
	public boolean getEnabled() {
		checkDisposed();
		return NativeMethods.graphicsLayerGetEnabled(mHandle);
	}

	@Override
	public void setEnabled(boolean value) {
		checkDisposed();
		NativeMethods.graphicsLayerSetEnabled(mHandle, value);
	}
	
	@Override
	protected void disposeCore(boolean disposing) throws RuntimeException {
		// The field is cleared before disposing, so a later getGraphicsElements call cannot return
		// the disposed collection.
		GraphicsElementCollection graphicsElements = mGraphicsElements;
		mGraphicsElements = null;
		if(graphicsElements != null)
		{
			graphicsElements.dispose();
		}
		super.disposeCore(disposing);
	}

	void setContainerLayer(IContainerGraphicsLayer containerGraphicsLayer) {
		mContainerGraphicsLayer = containerGraphicsLayer;
	}
}
