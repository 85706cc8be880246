/*
 * A worker thread that renders queued drawing contexts for a WebMapView. addToRenderQueue enqueues
 * a context and wakes the thread. Each pass of run keeps only the newest context, renders it
 * through nativeRenderCore, and on success posts it to the Handler with what = 2; a context that
 * fails to render is disposed. dispose stops the loop, waits until run has finished and disposes
 * any contexts still queued. mQueue guards the queue, mResetEvent is the wake-up signal, and
 * mStopEvent guards mStarted and mCompleted.
 */
package evratix.metagis.ui;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import evratix.framework.collections.LiteQueue;

final class RendererQueue extends Thread {
	private final Handler mHandler;
	private final LiteQueue<DrawingContextHandle> mQueue = new LiteQueue<DrawingContextHandle>();
	private final WebMapView mMapView;
	private boolean mCompleted;
	private boolean mStarted;
	private final Object mResetEvent = new Object();
	private final Object mStopEvent = new Object();
	private static String LOG_TAG = "RendererQueue";
	
	public RendererQueue(Handler handler, WebMapView webMapView) {
		mHandler = handler;
		mMapView = webMapView;
		synchronized (mStopEvent) {
			// mStarted is set before start(), so the loop condition in run holds from its first
			// check.
			mStarted = true;
			start();
		}
	}
	
	public boolean addToRenderQueue(DrawingContextHandle drawingContext){		
		// Every early return reports false; the context is then neither queued nor disposed here,
		// so it stays with the caller.
		final boolean isOK = false;
	
		if (drawingContext == null || drawingContext.isInvalid()) {
			return isOK;
		}
		
		synchronized(mStopEvent)
		{
			if (!mStarted || !isAlive()) {
				return isOK;
			}
		}

		synchronized (mQueue) {
			mQueue.enqueue(drawingContext);
		}
		
		synchronized (mResetEvent){
			// Wakes a waiting run loop at once instead of after its 150 ms timeout.
			mResetEvent.notifyAll();
		}
		
		return true;
	}

    @Override
    public void run(){
    	// isAlive is always true inside the thread's own run, so the loop in practice ends only
    	// when mStarted is cleared.
    	while (isAlive() && mStarted){
    		try{
    			ExecuteItem();
    			boolean needWait = false;
    			synchronized (mQueue){
    				if (mQueue.size() == 0){
    					needWait = true;
    				}
    			}
    			if (needWait){
    				synchronized (mResetEvent){
    					// The timed wait limits the delay to 150 ms if a notify arrives between
    					// the size check and the wait.
    					mResetEvent.wait(150);
    				}
    			}
    		}catch (Exception ex){
    			// Any Exception, including InterruptedException, is logged and the loop continues.
    			Log.d(LOG_TAG, "Thread Run Exception:", ex);
    		}
    	}
    	synchronized (mStopEvent){
    		// Signals dispose that the loop has exited.
    		mCompleted = true;
    		mStopEvent.notifyAll();
    	}
    }
    
    public void dispose(){
    	boolean bStart = true;
    	try{
    		
    		// A second dispose finds mStarted false and does nothing.
    		synchronized(mStopEvent){ bStart = mStarted; }
    		if (bStart){
    			
    			synchronized(mStopEvent){
    				mCompleted = false;
    				mStarted = false;
    			}
    			
    			synchronized (mResetEvent){
    				mResetEvent.notifyAll();
    			}
    			
    			synchronized (mStopEvent){
    				// The check and the wait happen under one lock, so a completion signal sent
    				// after mCompleted was reset cannot be missed.
    				if (!mCompleted) mStopEvent.wait();
    			}
    			
    			synchronized (mQueue){
    				// Contexts left behind once the thread has stopped are disposed here.
    				while(mQueue.size() > 0){
    					DrawingContextHandle pDrawingContext = mQueue.dequeue();
	    				if (pDrawingContext != null){
	    					pDrawingContext.dispose();
	    				}
    				}
    			}
    		}
    	}catch (Exception ex){
    	   	Log.e(LOG_TAG, "Stop Error", ex);
    	}
    }
    
    private void ExecuteItem(){
    	DrawingContextHandle pDrawingContextHandle = null;
    	// 只保留最新的一个绘制上下文，其余的直接释放
    	synchronized (mQueue){
    		// For example, with A, B and C queued, A and B are disposed and only C is rendered.
    		while(mStarted && mQueue.size() > 1){
    			DrawingContextHandle pHandle = mQueue.dequeue();
    			if (pHandle != null){
    				pHandle.dispose();
    			}
    		}
    	}
    	
    	synchronized (mQueue){    		
    		while(mStarted && mQueue.size() > 0){
    			pDrawingContextHandle = mQueue.dequeue();
    		}
    	}
    	
    	if (pDrawingContextHandle != null){
    		boolean isSuccess = false;
    		// mStarted is checked again, so a context taken while stopping is disposed instead of
    		// rendered.
    		if (mStarted){
    			isSuccess = mMapView.nativeRenderCore(pDrawingContextHandle);
    		}
    		
    		if (!isSuccess){
    			pDrawingContextHandle.dispose();
    			return;
    		}
    		
    		// After a successful render the context is not disposed here; it goes to the handler
    		// in msg.obj.
    		Message msg = mHandler.obtainMessage();
			// 绘制完成的消息
			msg.what = 2;
			msg.obj = pDrawingContextHandle;
			mHandler.sendMessage(msg);
			
    	}
    }
}
