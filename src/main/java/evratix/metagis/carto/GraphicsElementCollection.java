/*
 * Presents the native element list of a graphics layer as a Java Collection, with extra operations
 * by index and by ID. Each query or change becomes a native call on the element's handle. Elements
 * are returned as wrappers built from native handles through
 * GraphicsElement.createGraphicsElement. Only GraphicsElement instances can be added, and after
 * each successful add, insert or set, the element's Java-side layer is pointed at the owning
 * layer. The iterator walks by index over a count fixed when it is created.
 */
package evratix.metagis.carto;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;

import evratix.framework.system.NotSupportedException;
import evratix.metagis.system.NativeRefObject;

public final class GraphicsElementCollection extends NativeRefObject 
	implements IGraphicsElementCollection {

	private final GraphicsLayer mGraphicsLayer;
	
	GraphicsElementCollection(GraphicsLayer graphicsLayer, int handle) {
		// Passing false means no extra reference is added on the handle obtained from the layer.
		super(handle, false);
		mGraphicsLayer = graphicsLayer;
	}

	@Override
	public boolean add(IGraphicsElement graphicsElement) {
		checkDisposed();
		return addInternal(graphicsElement);
	}
	
	boolean addInternal(IGraphicsElement graphicsElement) {
		if (!checkGraphicsElement(graphicsElement)) {
			return false;
		}
		
		if (!NativeMethods.graphicsElementCollectionAdd(mHandle, getNativeHandleThrowError(graphicsElement))) {
			return false;
		}
		
		// The layer link is set only after the native add succeeds, so a failed add leaves the
		// element's layer untouched.
		onGraphicsElementUpdated(graphicsElement);
		return true;
	}

	@Override
	public boolean addAll(Collection<? extends IGraphicsElement> graphicsElements) {
		checkDisposed();
		if(graphicsElements == null) throw new NullPointerException();
		
		// Stops at the first element that fails to add and returns false, keeping the earlier
		// additions; an empty input also returns false.
		boolean bRet = false;
		for(IGraphicsElement graphicsElement : graphicsElements)
		{
			bRet = addInternal(graphicsElement);
			
			if(!bRet) break;
		}
		
		return bRet;
	}

	@Override
	public void clear() {
		checkDisposed();

		NativeMethods.graphicsElementCollectionClear(mHandle);
	}

	@Override
	public boolean contains(Object graphicsElementObj) {
		checkDisposed();
		
		return containsInternal(graphicsElementObj);
	}
	
	boolean containsInternal(Object graphicsElementObj) {		
		int handle = getNativeHandle(graphicsElementObj);
		// An object whose handle is invalid is reported absent without a native call.
		return isValidHandle(handle) ? NativeMethods.graphicsElementCollectionContains(mHandle, handle) : false;
	}

	@Override
	public boolean containsAll(Collection<?> graphicsElements) {
		checkDisposed();
		
		// A null collection yields false, while an empty one yields true.
		if (graphicsElements != null) {
			for (Object graphicsElementObj : graphicsElements) {

				if (!containsInternal(graphicsElementObj)) {
					return false;
				}
			}

			return true;
		}

		return false;
	}

	@Override
	public boolean isEmpty() {
		return size() == 0;
	}

	@Override
	public Iterator<IGraphicsElement> iterator() {
		return new SimpleIterator(this);
	}

	@Override
	public boolean remove(Object graphicsElementObj) {
		checkDisposed();
		return removeInternal(graphicsElementObj);
	}
	
	boolean removeInternal(Object graphicsElementObj) {

		int handle = getNativeHandle(graphicsElementObj);
		return isValidHandle(handle) ? NativeMethods.graphicsElementCollectionRemove(mHandle, handle) : false;
	}

	@Override
	public boolean removeAll(Collection<?> graphicsElements) {
		// Returns true if at least one element was removed; a null input removes nothing and
		// returns false.
		if (graphicsElements == null) {
			return false;
		}

		boolean bRet = false;
		for (Object graphicsElementObj : graphicsElements) {

			if (removeInternal(graphicsElementObj)) {
				if (!bRet) {
					bRet = true;
				}
			}
		}

		return bRet;
	}

	@Override
	public boolean retainAll(Collection<?> graphicsElements) {
		// A null collection removes nothing but still returns true.
		boolean bRet = false;
		if (graphicsElements == null) {
			bRet = true;
		} else {

			int count = size();
			// keep marks, by current index, which elements appear in the argument; for example,
			// with count 3 and only the element at index 1 given, indexes 2 and then 0 are
			// removed.
			boolean[] keep = new boolean[count];
			for (Object graphicsElementObj : graphicsElements) {

				int handle = getNativeHandle(graphicsElementObj);
				if (isValidHandle(handle)) {
					int index = NativeMethods.graphicsElementCollectionIndexOf(mHandle, handle);
					if (index >= 0 && index < count) {
						keep[index] = true;
					}
				}
			}

			// Removing from the highest index downwards keeps the lower indexes still to be
			// visited valid.
			for (int i = count - 1; i >= 0; --i) {
				if (!keep[i] && NativeMethods.graphicsElementCollectionRemoveAt(mHandle, i)) {
					bRet = true;
				}
			}
		}

		return bRet;
	}

	@Override
	public int size() {
		// A disposed collection reports size 0 instead of throwing.
		return !isDisposed() ? 
				NativeMethods.graphicsElementCollectionGetCount(mHandle) : 
					0;
	}

	@Override
	public Object[] toArray() {
		return toArray((Object[]) null); 
	}

	@Override
	public <T> T[] toArray(T[] array) {

		int count = size();
		// A null array gets a new Object array, and a too-short one is replaced by a new one of
		// the same component type with length count. A longer array is filled only up to count.
		if (array == null) {
			array = (T[]) new Object[count];
		} else if (array.length < count) {
			array = (T[]) Array.newInstance(array.getClass().getComponentType(), count);
		}

		for (int i = 0; i < count; ++i) {
			array[i] = (T) get(i);
		}

		return array;
	}

	@Override
	public boolean contains(String graphicsElementID) {
		checkDisposed();
		
		return NativeMethods.graphicsElementCollectionContainsByID(mHandle, graphicsElementID);
	}

	@Override
	public void insert(int index, IGraphicsElement graphicsElement) {
		if (checkGraphicsElement(graphicsElement)) {
			// A false native result is taken to mean the index is out of range.
			if(!NativeMethods.graphicsElementCollectionInsert(mHandle, index, getNativeHandleThrowError(graphicsElement))) {
				throw new IndexOutOfBoundsException();
			}
			
			onGraphicsElementUpdated(graphicsElement);
		}
	}
	
	@Override
	public int indexOf(IGraphicsElement graphicsElement) {
		checkDisposed();

		int handle = getNativeHandleThrowError(graphicsElement);
		return NativeMethods.graphicsElementCollectionIndexOf(mHandle, handle);
	}

	@Override
	public boolean remove(String graphicsElementID) {
		checkDisposed();
		
		return NativeMethods.graphicsElementCollectionRemvoveByID(mHandle, graphicsElementID);
	}

	@Override
	public void removeAt(int index) {
		checkDisposed();
		if (!NativeMethods.graphicsElementCollectionRemoveAt(mHandle, index)) {
			throw new IndexOutOfBoundsException();
		}
	}

	@Override
	public IGraphicsElement get(int index) {
		checkDisposed();
		
		int hGraphicsElement = NativeMethods.graphicsElementCollectionGet(mHandle, index);
		// A zero handle from the native lookup is taken to mean the index is out of range.
		if(hGraphicsElement == 0) throw new IndexOutOfBoundsException();
		
		return createGraphicsElement(hGraphicsElement);
	}

	@Override
	public void set(int index, IGraphicsElement graphicsElement) {
		checkDisposed();
		
		int hGraphicsElement = getNativeHandleThrowError(graphicsElement);
		if(! NativeMethods.graphicsElementCollectionSet(mHandle, index, hGraphicsElement)) {
			throw new IndexOutOfBoundsException();
		}
		
		onGraphicsElementUpdated(graphicsElement);
	}

	@Override
	public IGraphicsElement get(String graphicsElementID) {
		checkDisposed();

		int hGraphicsElement = NativeMethods.graphicsElementCollectionGetByID(mHandle, graphicsElementID);
		// The handle is not checked here; an unknown ID reaches createGraphicsElement, which
		// throws NullPointerException for an invalid handle.
		return createGraphicsElement(hGraphicsElement);
	}

	private boolean checkGraphicsElement(IGraphicsElement graphicsElement) {
		// Anything that is not a GraphicsElement is rejected with NotSupportedException, so true
		// is the only value this returns.
		if (!(graphicsElement instanceof GraphicsElement)) {
			throw new NotSupportedException();
		}

		return true;
	}
	
	private IGraphicsElement createGraphicsElement(int hGraphicsElement) {
		return GraphicsElement.createGraphicsElement(hGraphicsElement);
	}
	
	private void onGraphicsElementUpdated(IGraphicsElement graphicsElement) {
		GraphicsElement elem = (GraphicsElement) graphicsElement;
		elem.setGraphicsLayer(mGraphicsLayer);
		
	}

	private static final class SimpleIterator
			implements Iterator<IGraphicsElement> {

		private final GraphicsElementCollection mGraphicsElements;
		private final int mCount;
		private int mIndex;

		public SimpleIterator(GraphicsElementCollection graphicsElements) {
			mGraphicsElements = graphicsElements;
			// The count is taken once, so later additions or removals are not seen and get may
			// throw past the new end.
			mCount = graphicsElements.size();
			mIndex = -1;
		}

		@Override
		public boolean hasNext() {
			return mCount > 0 && mIndex + 1 < mCount;
		}

		@Override
		public IGraphicsElement next() {
			// next does no bounds check of its own; past the end it relies on get throwing
			// IndexOutOfBoundsException.
			return mGraphicsElements.get(++mIndex);
		}

		@Override
		public void remove() {
			throw new NotSupportedException();
		}
	}

}
