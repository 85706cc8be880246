/*
 * Loads map tile images on one background worker thread, so loadImage returns without waiting.
 * Each request handle is queued, taken by the worker loop and loaded through either the SQLite
 * tile path or a native local-image call, then disposed. dispose stops the worker, blocks until
 * its loop has exited, then disposes every handle still in the queue.
 */
package evratix.metagis.carto;

import android.util.Log;

import evratix.framework.collections.LiteQueue;

final class WebTileStoreProvider implements ITileStoreProvider {
	private final MyThread mThread;

	public WebTileStoreProvider() {
		// The worker is started here, so it runs from construction until dispose.
		mThread = new MyThread();
	}

	@Override
	public void loadImage(TileContextHandle tileContext) {
		mThread.addQueue(tileContext);
	}

	@Override
	public void dispose() throws RuntimeException {
		mThread.dispose();
	}

	private static final class MyThread extends Thread {
		private final LiteQueue<TileContextHandle> mQueue;
		private final Object mResetEvent;
		private final Object mStopEvent;
		private boolean mStarted;
		private boolean mCompleted;

		public MyThread() {
			mResetEvent = new Object();
			mStopEvent = new Object();
			mQueue = new LiteQueue<TileContextHandle>();
			// mStarted is set before start, so the worker's first loop check and any addQueue call
			// already see it as true.
			synchronized (mStopEvent) {
				mStarted = true;
				super.start();
			}
		}

		public void addQueue(TileContextHandle tileContext) {
			if (tileContext == null) {
				return;
			}
			synchronized (mStopEvent) {
				// Requests that arrive after dispose, or after the worker has ended, are dropped
				// and are not disposed here.
				if (!mStarted || !super.isAlive()) {
					return;
				}
			}
			synchronized (mQueue) {
				mQueue.enqueue(tileContext);
			}
			synchronized (mResetEvent) {
				// Wakes the worker from its 200 ms wait so a new request is handled at once.
				mResetEvent.notifyAll();
			}
		}

		@Override
		public void run() {
			// Called on the worker itself, isAlive is true here, so in practice the loop ends when
			// dispose clears mStarted.
			while (super.isAlive() && mStarted) {
				try {
					TileContextHandle tileContext = null;
					synchronized (mQueue) {
						if (mQueue.size() > 0) {
							tileContext = mQueue.dequeue();
						}
					}
					if (tileContext != null) {
						try {
							if (mStarted && isAlive()) {
								loadNativeImage(tileContext);
							}
						} finally {
							// Runs even when loading throws or is skipped because dispose has
							// begun, so each dequeued handle is released exactly once.
							tileContext.dispose();
						}
					} else {
						synchronized (mResetEvent) {
							// The wait is bounded, so a notify that comes before the wait only
							// delays the next poll by up to 200 ms.
							mResetEvent.wait(200);
						}
					}
				} catch (Exception e) {
					// A failure is logged and the loop goes on with the next request.
					Log.d("WebTileStoreProvider", "LoadImage Run Exception:", e);
				}
			}
			synchronized (mStopEvent) {
				mCompleted = true;
				// Releases dispose, which waits on mStopEvent for this flag.
				mStopEvent.notifyAll();
			}
		}

		public void dispose() throws RuntimeException {
			try {
				boolean bStart;
				synchronized (mStopEvent) {
					bStart = mStarted;
				}
				if (bStart) {
					synchronized (mStopEvent) {
						mCompleted = false;
						mStarted = false;
					}
					synchronized (mResetEvent) {
						mResetEvent.notifyAll();
					}
					synchronized (mStopEvent) {
						// Checked under the lock because the worker may already have finished
						// after mStarted was cleared; waiting then would never be woken.
						if (!mCompleted) {
							mStopEvent.wait();
						}
					}
					// Queued requests that were never loaded are disposed here so their handles
					// are released.
					synchronized (mQueue) {
						while (mQueue.size() > 0) {
							TileContextHandle tileContext = mQueue.dequeue();
							if (tileContext != null) {
								tileContext.dispose();
							}
						}
					}
				}
			} catch (Exception e) {
				Log.e("WebTileStoreProvider", "Thread Stop Error", e);
			}
		}

		private static void loadNativeImage(TileContextHandle tileContext) {
			MapOption mapOption = MapOptionManager.getMapOption();
			// With no map option set, the native local loader is used.
			if (mapOption != null && mapOption.isSQLite()) {
				SQLiteTileImageManager.getTileImage(tileContext);
			} else {
				NativeMethods.storeProviderLoadLocalImage(tileContext.dangerousGetHandle());
			}
		}
	}
}
