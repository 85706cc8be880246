/*
 * Runs scheduled callbacks on one shared daemon thread, which ThreadBinding creates when the
 * singleton is built. setTimerSchedule turns a delay into an absolute due time and queues the task
 * under listTaskLock. About every 20 ms the thread drains the queue and runs the tasks that are
 * past due. It then puts back the tasks not yet due and the periodic ones; a periodic task's next
 * due time is counted from when its run ended. A task with period 0 runs once and is then dropped.
 */
package evratix.framework.commonModel;

import java.util.Queue;
import java.util.UUID;
import java.util.Vector;
import java.util.concurrent.ArrayBlockingQueue;

public class GlobalTimer {
	public static final GlobalTimer value = new GlobalTimer();

	private GlobalTimer() {
		 ThreadBinding.add(UUID.randomUUID(), new IThreadBindingModel() {
	            private Object lockValue = new Object();
	            private boolean cancelled = false;

	            @Override
	            public void exit() {
	                cancelled = true;

	                taskThread.interrupt();
	                synchronized (lockValue) {
	                    taskThread = null;
	                }

	            }

	            @Override
	            public void init() {
	                synchronized (this.lockValue) {
	                    taskThread = new Thread(new Runnable() {
	                        @Override
	                        public void run() {
	                            while (!cancelled) {
	                                synchronized (lockValue) {	                                	
	                                	try {
		                                    executeCore();
		                                } catch (Exception ex) {		                                	
		                                    Log.value.write(ex.getMessage());
		                                }
	                                	finally{
	                                		// The sleep also follows a pass that failed. The
	                                		// interrupt sent by exit only cuts the sleep short,
	                                		// because threadSleep swallows it; the loop actually
	                                		// ends on the cancelled flag.
	                                		NHelp.threadSleep(20);
	                                	}
	                                }
	                            }
	                        }
	                    }, "evratix.global.thread");
	                }
	            }

	            @Override
	            public void start() {
	                synchronized (this.lockValue) {
	                    cancelled = false;
	                    taskThread.setDaemon(true);
	                    taskThread.start();
	                }
	            }
	        });
	}

	private Thread taskThread;

	private int listTaskLength = 32;
	private final Object listTaskLock = new Object();
	private Queue<ThreadTask> listTask = new ArrayBlockingQueue<GlobalTimer.ThreadTask>(listTaskLength);

	private void executeCore() {
		Vector<ThreadTask> list = new Vector<GlobalTimer.ThreadTask>();

		// The queue is emptied completely before any task is put back, so a rescheduled task is
		// not seen again until the next pass.
		while (true) {
			ThreadTask obj = null;

			if (listTask.size() > 0) {
				synchronized (listTaskLock) {
					obj = listTask.poll();
				}
			}

			if (obj == null) {
				break;
			}

			long now = System.currentTimeMillis();
			// The comparison is strict: a task due at 1000 first runs on a pass at 1001 or later.
			if (now > obj.nextExecuteDate) {
				try {					
					obj.val.run(obj);					
				} catch (Exception e) {
					e.printStackTrace();
				}finally{	
					// This sits in finally so that a periodic task keeps its schedule even when it
					// throws. For example, with period 500 and a run that ends at 8000, the task
					// becomes due after 8500.
					if (obj.period > 0) {						
						obj.nextExecuteDate = System.currentTimeMillis() + obj.period;
						list.add(obj);
					}
				}
			} else {
				list.add(obj);
			}

		}

		// Kept tasks go back in the order they were drained, behind any scheduled between the end
		// of the drain and this lock.
		synchronized (listTaskLock) {
			for (ThreadTask i : list) {
				addTask(i);
			}
		}
	}

	/**
	 * Called with listTaskLock held. A full queue is replaced by one 8 slots larger that keeps the
	 * existing tasks in order.
	 */
	private void addTask(ThreadTask task) {
		if (listTaskLength == listTask.size()) {
			listTaskLength = listTaskLength + 8;
			listTask = new ArrayBlockingQueue<GlobalTimer.ThreadTask>(listTaskLength, false, listTask);
		}
		listTask.add(task);
	}

	public void setTimerSchedule(ThreadTaskRunnable task, long delay) {
		setTimerSchedule(task, delay, 0);
	}

	public void setTimerSchedule(ThreadTaskRunnable task, long delay, long period) {
		ThreadTask val = new ThreadTask();
		val.period = period;
		val.nextExecuteDate = System.currentTimeMillis() + delay;
		val.val = task;

		synchronized (listTaskLock) {
			addTask(val);
		}
	}

	public interface ThreadTaskRunnable {
		public void run(ThreadTask task);
	}

	public class ThreadTask {
		private long nextExecuteDate;
		public long period;	
		public ThreadTaskRunnable val;
	}
}
