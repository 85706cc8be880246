/*
 * An Android View that fronts a native map view created by a subclass through createHandle and
 * freed through releaseHandle. The native handle exists only while the view is attached to a
 * window. Visibility and the map are kept in fields while there is no handle, and they are pushed
 * to native code when the handle is created. Touch input passes through a GestureDetector and is
 * turned into left-button mouse events, which go through wndProc as MapViewMessages ids. A long
 * press can first install a MapPositionSelectedToolCommand on the map.
 */
package evratix.metagis.ui;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewManager;
import android.view.ViewParent;

import evratix.metagis.carto.IMap;
import evratix.metagis.carto.IMapView;
import evratix.metagis.carto.Map;
import evratix.metagis.carto.TileStoreManager;
import evratix.metagis.drawing.Rectangle;
import evratix.metagis.events.EventArgs;
import evratix.metagis.events.MouseButtons;
import evratix.metagis.events.MouseEventArgs;
import evratix.metagis.system.NativeCriticalHandle;

/**
 * 地图视图抽象类
 */
public abstract class MapViewBase extends View implements IMapView {
	/**
	 * 初始化 MapViewBase 类的新实例
	 * @param context 
	 */
	public MapViewBase(Context context) {
		super(context);
		
		// Built in the constructor because onTouchEvent forwards to it with no null check.
		mTouchEventDetector = new OnMutlTouchEventDetector();
	}
	
	@Override
	public boolean getVisible() {
		// With no native handle this returns the cached flag; with one it asks native code, so the
		// field can differ from the native state.
		return mNativeHandle == null ? mVisible : NativeMethods.mapViewGetVisible(mNativeHandle.dangerousGetHandle());
	}

	@Override
	public void setVisible(boolean visible) {
		// Cached even when attached, so a later createNativeHandle after a detach re-applies it.
		mVisible = visible;
		
		if (mNativeHandle != null) {
			NativeMethods.mapViewSetVisible(mNativeHandle.dangerousGetHandle(), visible);
		}
	}
	
	@Override
	public Rectangle getBounds() {
		// Read from the View's current layout, so it is all zeros until the view has been laid
		// out.
		return new Rectangle(getLeft(), getTop(), getWidth(), getHeight());
	}

	@Override
	public void setBounds(Rectangle bounds) {
		if (bounds != null) {
			// Only the width and height are used; a null rectangle leaves the layout unchanged.
			ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(bounds.width, bounds.height);
			setLayoutParams(layoutParams);
		}
	}

	/**
	 * 获取或设置与该视图相关联的地图
	 * @return 
	 */
	@Override
	public IMap getMap() {
		// Lazily wraps the native map only when no map was set and a handle exists; if native code
		// gives an invalid handle, this returns null and tries again on the next call.
		if (mMap == null && mNativeHandle != null) {
			final int hMap = NativeMethods.mapViewGetMap(mNativeHandle.dangerousGetHandle());
			if (NativeCriticalHandle.isValidHandle(hMap)) {
				mMap = Map.createMap(hMap);
			}
		}

		return mMap;
	}
	@Override
	public void setMap(IMap map) {		
		// Skips the same or an equal map. Passing null while a map is set clears it, because map
		// != mMap and map == null are both true.
		if (map != mMap && (map == null || !map.equals(mMap))) {
			mMap = map;
			
			// When detached the map is only stored; createNativeHandle hands it to native code on
			// attach.
			if (mNativeHandle != null) {
				int hMap = MyNativeHandle.getNativeHandle(map);
				NativeMethods.mapViewSetMap(mNativeHandle.dangerousGetHandle(), hMap); 
			}
		}
	}

    @Override
    public void dispose() throws RuntimeException {
        ViewParent parent = getParent();
        if (parent != null && parent instanceof ViewManager) {
            ((ViewManager)parent).removeView(this);
        }

        // The native view is released even when the view had no parent; mMap is then dropped, so a
        // later getMap may wrap the native map again.
        disposeNativeHandle();
        mMap = null;
    }

    @Override
	protected void onAttachedToWindow() {
		// Each attach creates a handle only if none exists, so repeated attaches do not create a
		// second native view.
		createNativeHandle();
		
		super.onAttachedToWindow();
	}

	@Override 
	protected void onDetachedFromWindow() {
		// After a detach, the next attach creates a new native view and re-applies the cached
		// visibility and map.
		disposeNativeHandle();

		super.onDetachedFromWindow();
	}
	
	@Override
	protected void finalize() throws Throwable {
		// Finalization runs the full dispose, including removal from any ViewManager parent.
		dispose();
		super.finalize();
	}
	
	@Override   
	protected void onLayout(boolean changed, int left, int top, int right,  int bottom) {
		// Converts Android's edges to position and size, e.g. left 10, top 20, right 310, bottom
		// 420 becomes 10, 20, 300, 400.
		if(mNativeHandle != null)
			NativeMethods.mapViewSetBounds(mNativeHandle.dangerousGetHandle(), left, top, right - left, bottom - top);
	}
	
	/**
	 * 创建本机句柄
	 */
	protected void createNativeHandle() {
		if (mNativeHandle == null) {
			int hMapView = createHandle();
			// An invalid handle releases the TileStoreManager and throws NullPointerException,
			// which propagates out of onAttachedToWindow.
			if (!MyNativeHandle.isValidHandle(hMapView)) {
				TileStoreManager.release();
				throw new NullPointerException();
			}
			
			mNativeHandle = new MyNativeHandle(hMapView, this); 
			
			// Only a hidden state set before attach needs pushing to the new native view.
			if (!mVisible) {
				NativeMethods.mapViewSetVisible(hMapView, mVisible);
			}
			if (mMap != null) {
				int hMap =  MyNativeHandle.getNativeHandle(mMap);
				NativeMethods.mapViewSetMap(hMapView, hMap); 
			}
		}
	}
	
	/**
	 * 释放本机句柄
	 */
	protected void disposeNativeHandle() {
		if (mNativeHandle != null) {
			NativeCriticalHandle oldHandle = mNativeHandle;
			// The field is cleared before dispose, so a repeated or nested call sees null and does
			// not dispose the same handle twice.
			mNativeHandle = null;
			
			oldHandle.dispose();
		}
	}
	
	/**
	 * 鼠标按钮已按下
	 * @param args 鼠标事件
	 */
	protected void onMouseDown(MouseEventArgs args) {		
		MouseButtons buttons = args.getButton();
		// Only the LEFT button produces a message; other buttons are ignored. The touch detector
		// in this class always reports LEFT.
		switch(buttons) {
		case LEFT:
			wndProc(MapViewMessages.LBUTTON_DOWN, args);
			break;
		default:
			break;
		}
	}
	
	 /**
	 * 鼠标指针在控件上移动
	 * @param args	鼠标事件
	 */
	protected void onMouseMove(MouseEventArgs args) {
		MouseButtons buttons = args.getButton();
		switch(buttons) {
		case LEFT:
			wndProc(MapViewMessages.LBUTTON_MOVE, args);
			break;
		default:
			break;
		}
	}

	/**
	 * 鼠标按钮被释放
	 * @param args
	 */
	protected void onMouseUp(MouseEventArgs args) {
		MouseButtons buttons = args.getButton();
		switch(buttons) {
		case LEFT:				
			wndProc(MapViewMessages.LBUTTON_UP, args);
			break;
		default:
			break;
	}
	}
	
	/**
	 * 鼠标按钮已经按住
	 * @param args 鼠标事件
	 */
	protected void onMousePress(MouseEventArgs args) {
		MouseButtons buttons = args.getButton();
		switch(buttons) {
		case LEFT:						
			// Each qualifying long press creates a fresh command and makes it the map's active
			// command before the press message is sent. Only the mMap field is checked, so a map
			// known only to native code is not seen until getMap has filled the field.
			if (mMap != null && mPositionSelectedListener != null) {
				MapPositionSelectedToolCommand command = new MapPositionSelectedToolCommand();
				command.setOnPositionSelected(mPositionSelectedListener);
				mMap.setActiveCommand(command);
			}
			
			wndProc(MapViewMessages.LBUTTON_PRESS, args);
			
			break;
		default:
			break;
		}
	}

	
	/**
	 * 设置长按选择地理位置时调用的侦听器
	 * @param listener
	 */
	public void setPositionSelectedListener(MapPositionSelectedToolCommand.OnPositionSelectedListener listener) {
		// Takes effect at the next long press; a command that is already active keeps its old
		// listener.
		mPositionSelectedListener = listener;
	}
	
	/**
	 * 处理对控件的指定的鼠标操作
	 * @param messageID
	 * @param args
	 */
	protected void wndProc(int messageID, EventArgs args) {
		// The base defaultWndProc is empty, so mouse messages have no effect unless a subclass
		// overrides one of these hooks.
		defaultWndProc(messageID, args);
	}
	
	/**
	 * 默认消息处理函数
	 * @param messageID
	 * @param args
	 */
	protected void defaultWndProc(int messageID, EventArgs args) {
		
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The detector always returns true, so this view consumes every touch event.
		return mTouchEventDetector.onTouchEvent(event);
	}
	
	private final class OnMutlTouchEventDetector extends GestureDetector.SimpleOnGestureListener {
		public OnMutlTouchEventDetector() {
			mGestureDetector = new GestureDetector(this);
		}

		public boolean onTouchEvent(MotionEvent event){
			// Every event is fed to the gesture detector first, so it can time long presses across
			// the whole sequence.
			mGestureDetector.onTouchEvent(event);
			
			// Masking off the pointer-index bits lets POINTER_DOWN and POINTER_UP match for any
			// finger.
			final int action = 0xff & event.getAction();

			// 长按之后的这一次事件不再转换为鼠标事件
			if (!mPressed) {
				// Every pointer's event is reported as a left-button event.
				MouseEventArgs args = new MouseEventArgs(MouseButtons.LEFT, event);

				switch (action) {
				case MotionEvent.ACTION_DOWN:
					// A single-finger DRAG is the only state in which onLongPress reports a press.
					mAction = ACTION_DRAG;
					MapViewBase.this.onMouseDown(args);
					break;

				case MotionEvent.ACTION_MOVE:
					MapViewBase.this.onMouseMove(args);
					break;

				case MotionEvent.ACTION_UP:
				// Lifting any finger counts as mouse-up and ends the DRAG state, even if other
				// fingers stay down.
				case MotionEvent.ACTION_POINTER_UP:
					mAction = ACTION_NONE;
					MapViewBase.this.onMouseUp(args);
					break;

				case MotionEvent.ACTION_POINTER_DOWN:
					// A second finger switches to ZOOM, which blocks the long press, and sends
					// another mouse-down.
					mAction = ACTION_ZOOM;
					MapViewBase.this.onMouseDown(args);
					break;

				default:
					break;
				}
			}
			
			// Cleared after every event, so a long press suppresses only one following event,
			// whatever its action is.
			mPressed = false;
			return true;
		}
		
		@Override
		public void onLongPress (MotionEvent e){
			// Long presses during ZOOM or after an up are ignored.
			if (mAction == ACTION_DRAG){
				mPressed = true;
				MouseEventArgs args = new MouseEventArgs(MouseButtons.LEFT, e);
				MapViewBase.this.onMousePress(args);
			}
		}
		
		private static final int ACTION_NONE = 0;

		private static final int ACTION_DRAG = 1;

		private static final int ACTION_ZOOM = 2;
		
		private GestureDetector mGestureDetector;
		
		/**
		 * Holds one of the ACTION_ constants above; it starts as ACTION_NONE (0).
		 */
		private int mAction; 
		
		/**
		 * Set by onLongPress and read and cleared by the next onTouchEvent.
		 */
		private boolean mPressed;
	}

	/**
	 * 创建本机地图视图句柄
	 * @return
	 */
	protected abstract int createHandle();

	/**
	 * 释放本机地图视图句柄
	 * @param invalidHandleValue
	 * @return
	 * @throws RuntimeException
	 */
	protected abstract boolean releaseHandle(int invalidHandleValue) throws RuntimeException; 
	
	private MapPositionSelectedToolCommand.OnPositionSelectedListener mPositionSelectedListener;
	private IMap mMap;
	/**
	 * Defaults to visible, so createNativeHandle pushes visibility only when it was set false.
	 */
	private boolean mVisible = true;
	/**
	 * Null whenever the view is not attached or has been disposed; subclasses must check it before
	 * using the handle.
	 */
	protected NativeCriticalHandle mNativeHandle;
	private OnMutlTouchEventDetector mTouchEventDetector;
	
	/**
	 * Routes handle release back to the owning view, so each subclass decides how to free its
	 * native view.
	 */
	private static class MyNativeHandle extends NativeCriticalHandle {
		public MyNativeHandle (int invalidHandleValue, MapViewBase owner) {
			super(invalidHandleValue);
			
			mOwner = owner;
		}

		@Override
		protected boolean releaseHandle() throws RuntimeException {
			// Passes the raw handle value held by the base class to the subclass's releaseHandle.
			return mOwner.releaseHandle(mHandle);
		}
		
		private MapViewBase mOwner;
	}
}
