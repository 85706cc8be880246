/*
 * Runs the subclass's run method for each enqueued item, in queue order, on one background daemon
 * thread. The constructor registers a lifecycle model with ThreadBinding, which creates and starts
 * that thread at once; exit stops it and drops it. enqueueQueue adds an item under queueLock and
 * then wakes the worker through this object's monitor. The worker polls one item, runs it, passes
 * a failure to runError and the outcome to runOver, and waits on the monitor when the queue is
 * empty.
 */
package evratix.framework.commonModel;

import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.ArrayBlockingQueue;

public abstract class BaseQueueTaskExecute<E> {
	public BaseQueueTaskExecute() {
		this.init();
	}

	private int queueLength = 32;
	private final Object queueLock = new Object();
	private Queue<E> queue = new ArrayBlockingQueue<E>(queueLength);
	private Thread queueTaskThread = null;

	private void init() {
		ThreadBinding.add(UUID.randomUUID(), new IThreadBindingModel() {
			private Object lockValue = new Object();
			private boolean cancelled = false;

			@Override
			public void exit() {
				this.cancelled = true;

				notifyAllLock();
				queueTaskThread.interrupt();
				synchronized (lockValue) {
					queueTaskThread = null;
				}

			}

			@Override
			public void init() {
				synchronized (this.lockValue) {
					queueTaskThread = new Thread(new Runnable() {
						@Override
						public void run() {
							while (!cancelled) {
								synchronized (lockValue) {
									runQueue();
								}
							}
						}
					});
				}

			}

			@Override
			public void start() {
				synchronized (this.lockValue) {
					this.cancelled = false;
					queueTaskThread.setDaemon(true);
					queueTaskThread.start();
				}
			}
		});
	}

	private void runQueue() {
		E runVal = null;

		if (queue.size() > 0) {
			synchronized (queueLock) {
				runVal = queue.poll();
			}
		}

		if (runVal == null) {
			waitLock();
		} else {
			boolean isSuccess = true;
			try {
				this.run(runVal);
			} catch (Exception e) {
				isSuccess = false;
				this.tryRunError(runVal, e);
			}
			// runOver is reached for every item, with isSuccess false when run threw.
			this.tryRunOver(runVal, isSuccess);
		}
	}

	private final void tryRunError(E val, Exception ex) {
		try {
			this.runError(val, ex);
		} catch (Exception e) {
			Log.value.write(e);			
		} finally {
			Log.value.write(ex);
		}
	}

	protected void runError(E val, Exception ex) {

	}

	protected void tryRunOver(E val, boolean isSuccess) {
		try {
			this.runOver(val, isSuccess);
		} catch (Exception e) {
			Log.value.write(e);
		}
	}

	protected void runOver(E val, boolean isSuccess) {

	}

	protected abstract void run(E val);

	public void enqueueQueue(E val) {
		synchronized (queueLock) {
			int queueCount = queue.size();
			// A full queue is replaced by one 8 slots larger (32 becomes 40) that keeps the
			// waiting items in order, so the add below never fails for lack of room.
			if (queueLength == queueCount) {
				queueLength = queueLength + 8;
				queue = new ArrayBlockingQueue<E>(queueLength, false, queue);
			}

			queue.add(val);
		}

		notifyAllLock();
	}

	private synchronized void waitLock() {
		// The size is checked again while holding the monitor. An item added just before this
		// check cannot be slept on, because its notifyAll has to wait for the monitor that wait
		// releases.
		if (queue.size() > 0) {
			return;
		}
		try {
			super.wait();
		} catch (InterruptedException e) {
		}
	}

	private synchronized void notifyAllLock() {
		super.notifyAll();
	}

}
