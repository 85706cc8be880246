/*
 * Renders a map through native methods in two stages, with native code driving the view through
 * wndProcCallback. That callback finds the view registered for a native handle in a static map and
 * posts a message to the view's handler. An add-to-render-queue message hands a drawing context to
 * the RendererQueue. A completed message puts the context on the draw queue and requests a redraw,
 * and onDraw then has native code fill a pixel array and draws it as a bitmap. An invalidate
 * message records the latest context pointer and asks native code to prepare another render.
 * createNativeHandle registers the view so callbacks can reach it, and disposeNativeHandle removes
 * that registration and disposes queued contexts.
 */
package evratix.metagis.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Message;

import java.util.HashMap;

import evratix.framework.collections.LiteQueue;
import evratix.metagis.carto.TileStoreManager;
import evratix.metagis.events.EventArgs;
import evratix.metagis.interop.InteropParcel;
import evratix.metagis.system.NativeCriticalHandle;

public class WebMapView extends MapViewBase
{
	static final int MSG_ADD_RENDER_QUEUE = 1;
	static final int MSG_RENDERER_QUEUE_COMPLETED = 2;
	static final int MSG_INVALIDATE = 3;
	/**
	 * Maps native handle values to their views so the static callback can route calls; every
	 * access synchronizes on the map itself.
	 */
	private static final HashMap<Integer, WebMapView> sWebMapViews = new HashMap<Integer, WebMapView>();
	/**
	 * onDraw discards the oldest contexts until no more than this many remain.
	 */
	private static final int MAX_DRAW_QUEUE_COUNT = 8;
	private final Object mLockObj = new Object();
	private final Handler mHandler = new MyHandler(this);
	private RendererQueue mRendererQueue;
	/**
	 * Contexts whose rendering finished, waiting for onDraw; each one is disposed when it is
	 * dropped, drawn or the view is torn down.
	 */
	private LiteQueue<DrawingContextHandle> mDrawQueue = new LiteQueue<DrawingContextHandle>(16);
	/**
	 * Pointer from the latest invalidate message; onDraw keeps a queued context only if it matches
	 * this pointer, or if this pointer is not a valid handle.
	 */
	private int mLastDrawingContextPtr = 0;
	

	public WebMapView(Context context) 
	{
		super(context);
	}
	
	@Override
	protected void createNativeHandle()
	{
		synchronized (mLockObj)
		{
			// The reference taken here is released in disposeNativeHandle only while a renderer
			// queue exists.
			TileStoreManager.addRef();
			if (this.mRendererQueue == null)
				this.mRendererQueue = new RendererQueue(mHandler, this);
			super.createNativeHandle();
			// Registration happens after the base class creates the handle, because the handle
			// value is the lookup key for callbacks.
			if (this.mNativeHandle != null)
			{
				int hHandle = this.mNativeHandle.dangerousGetHandle();
				synchronized (sWebMapViews)
				{
					sWebMapViews.put(hHandle, this);
				}
			}
		}
	}

	@Override
	protected void disposeNativeHandle()
	{
		synchronized (mLockObj)
		{
			if (this.mNativeHandle != null)
			{
				int hHandle = this.mNativeHandle.dangerousGetHandle();
				synchronized (sWebMapViews)
				{
					sWebMapViews.remove(hHandle);
				}
			}
			// The tile store release and draw queue disposal are tied to the renderer queue, so a
			// second dispose call does not release twice.
			if (this.mRendererQueue != null)
			{
				TileStoreManager.release();
				this.mRendererQueue.dispose();
				this.mRendererQueue = null;
				this.disposeDrawQueue();
			}
			this.mLastDrawingContextPtr = 0;
			super.disposeNativeHandle();
		}
	}
	
	@Override
	protected void onDraw(Canvas canvas) 
	{
		DrawingContextHandle ctxHandle = null;
		int ptr = 0;
		boolean bFound = false;
		
		// With 11 queued, the three oldest are dequeued and disposed, leaving 8.
		while (mDrawQueue.size() > MAX_DRAW_QUEUE_COUNT)
		{
			ctxHandle = mDrawQueue.dequeue();
			if (ctxHandle != null)
			{
				ctxHandle.dispose();
				ctxHandle = null;
			}
		}
		
		ctxHandle = null;
		// Stale contexts whose pointer differs from the last requested one are disposed while that
		// pointer is valid; the first matching context, or any context when the pointer is
		// invalid, is kept.
		while (mDrawQueue.size() > 0)
		{
			ctxHandle = mDrawQueue.dequeue();
			if (ctxHandle != null)
			{
				ptr = ctxHandle.dangerousGetHandle();
				if (ptr != mLastDrawingContextPtr && 
					NativeCriticalHandle.isValidHandle(mLastDrawingContextPtr))
				{
					ctxHandle.dispose();
					ctxHandle = null;
					ptr = 0;
				}
				else
				{
					bFound = true;
					break;
				}
			}
		}
		
		if (this.mNativeHandle != null && !this.mNativeHandle.isInvalid())
		{
			int nHandle = this.mNativeHandle.dangerousGetHandle();

			// Without a usable context nothing is drawn, and native code is asked to prepare a
			// render so a later message supplies one.
			if (NativeCriticalHandle.isValidHandle(ptr))
			{
				// render
				int[] color = new int[canvas.getWidth() * canvas.getHeight()];
				bFound = NativeMethods.webMapViewRender(nHandle, color, canvas.getWidth(), canvas.getHeight(), ptr);
				if (bFound)
				{
					Bitmap bitmap = Bitmap.createBitmap(color, 
							canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
					canvas.drawBitmap(bitmap, 0, 0, null);
					bitmap.recycle();
					bitmap = null;
					color = null;
				}
			}
			else
			{
				NativeMethods.webMapViewPrepareAddToRenderQueue(nHandle);
			}
			
			// The chosen context is disposed after this frame whether or not rendering succeeded.
			if (ctxHandle != null)
			{
				ctxHandle.dispose();
				ctxHandle = null;
			}
		}
	}

	@Override
	protected int createHandle()
	{
		return NativeMethods.webMapViewCreate();
	}

	@Override
	protected void defaultWndProc(int messageID, EventArgs args)
	{
		// The arguments are serialized into a parcel for native code, and read back only when the
		// native call returns true; the parcel is always recycled.
		if (this.mNativeHandle != null && !this.mNativeHandle.isInvalid())
		{
			int nHandle = this.mNativeHandle.dangerousGetHandle();
			final InteropParcel parcel = InteropParcel.obtain();
			try
			{
				args.writeToParcel(parcel, null);
				boolean bRet = NativeMethods.webMapViewCallWndProc(nHandle, messageID, parcel.handle());
				if (bRet)
					args.readFromParcel(parcel, null);
			}
			finally
			{
				parcel.recycle();
			}
		}
	}

	@Override
	protected boolean releaseHandle(int handle) throws RuntimeException
	{
		return NativeMethods.webMapViewFree(handle);
	}
	
	/**
	 * Returns -1 when no view is registered for the handle, otherwise 0; message IDs other than
	 * invalidate and add-to-render-queue are ignored. Posting through the handler moves the work
	 * onto the handler's thread.
	 */
	protected final static int wndProcCallback(int hNativeHandle, int msgID, int wParam, int lParam)
	{
		WebMapView mv = null;
		
		synchronized (sWebMapViews)
		{
			mv = sWebMapViews.get(hNativeHandle);
		}
		
		if (mv == null)
			return -1;

		Message msg = null;
		
		switch (msgID)
		{
		case WebMapView.MSG_INVALIDATE:
			msg = mv.obtainMessage();
			msg.what = msgID;
			msg.arg1 = lParam;
			mv.sendMessage(msg);
			break;
			
		case WebMapView.MSG_ADD_RENDER_QUEUE:
			msg = mv.obtainMessage();
			msg.what = msgID;
			// The native pointer in lParam becomes a context handle whose ownership passes with
			// the message.
			DrawingContextHandle ctxHandle = new DrawingContextHandle(lParam);
			msg.obj = ctxHandle;
			mv.sendMessage(msg);
			break;
		}
		
		return 0;
	}
	
	private final Message obtainMessage()
	{
		return mHandler.obtainMessage();
	}
	
	private final void sendMessage(Message msg)
	{
		mHandler.sendMessage(msg);
	}

	private final static class MyHandler extends Handler
	{
		private final WebMapView mMapView;
		
		public MyHandler(WebMapView mapView)
		{
			mMapView = mapView;
		}
		
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
			case MSG_ADD_RENDER_QUEUE:
				DrawingContextHandle ctxHandle = (DrawingContextHandle) msg.obj;
				mMapView.addToRendererQueue(ctxHandle);
				break;
				
			case MSG_RENDERER_QUEUE_COMPLETED:
				ctxHandle = (DrawingContextHandle) msg.obj;
				// A context accepted into the draw queue triggers a redraw, which leads to onDraw.
				if (mMapView.enqueueDrawItem(ctxHandle))
				{
					mMapView.postInvalidate();
				}
				break;
				
			case MSG_INVALIDATE:
				mMapView.prepareAddToRenderQueue(msg.arg1);
				break;
				
			default:
				super.handleMessage(msg);
			}
		}
	}
	
	/**
	 * Returns false without calling native code when either handle is null or invalid.
	 */
	final boolean nativeRenderCore(DrawingContextHandle drawingContext)
	{
		boolean result = false;
		int nHandle = 0;
		int hDrawingContext = 0;
		NativeCriticalHandle nativeHandle = this.mNativeHandle;
		if (nativeHandle != null && !nativeHandle.isInvalid() &&
			drawingContext != null && !drawingContext.isInvalid())
		{
			nHandle = nativeHandle.dangerousGetHandle();
			hDrawingContext = drawingContext.dangerousGetHandle();
			result = NativeMethods.webMapViewRenderCore(nHandle, hDrawingContext);
		}
		return result;
	}
	
	private final void prepareAddToRenderQueue(int ptr)
	{
		if (this.mLastDrawingContextPtr != ptr)
			this.mLastDrawingContextPtr = ptr;
		
		RendererQueue queueHandle = this.mRendererQueue;
		NativeCriticalHandle nativeHandle = this.mNativeHandle;

		if (queueHandle != null && nativeHandle != null &&
			!nativeHandle.isInvalid())
		{
			int nHandle = nativeHandle.dangerousGetHandle();
			NativeMethods.webMapViewPrepareAddToRenderQueue(nHandle);
		}
	}
	
	/**
	 * Returns 0 when the renderer queue accepts the context and -1 otherwise; a rejected context
	 * is disposed here because nothing else holds it.
	 */
	private final int addToRendererQueue(DrawingContextHandle ctxHandle)
	{
		int ret = -1;
		RendererQueue queueHandle = this.mRendererQueue;
		if (queueHandle != null)
		{
			ret = queueHandle.addToRenderQueue(ctxHandle) ? 0 : -1;
		}
		if (ret == -1 && ctxHandle != null)
		{
			ctxHandle.dispose();
			ctxHandle = null;
		}
		return ret;
	}
	
	/**
	 * After disposal the renderer queue is null, so late contexts are disposed instead of queued.
	 */
	private final boolean enqueueDrawItem(DrawingContextHandle ctxHandle)
	{
		if (this.mRendererQueue != null && ctxHandle != null)
		{
			mDrawQueue.enqueue(ctxHandle);
			return true;
		}

		if (ctxHandle != null)
			ctxHandle.dispose();
		
		return false;
	}
	
	private final void disposeDrawQueue()
	{
		LiteQueue<DrawingContextHandle> queue = mDrawQueue;
		
		while (queue.size() > 0)
		{
			DrawingContextHandle item = queue.dequeue();
			if (item != null)
			{
				item.dispose();
				item = null;
			}
		}
	}
}
