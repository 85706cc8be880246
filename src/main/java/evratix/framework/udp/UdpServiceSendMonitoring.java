/*
 * Tracks one UDP send by its UUID so that one thread can block in waitComplete while another
 * changes state and calls notifyWaitAll.
 */
package evratix.framework.udp;

import java.util.UUID;

import evratix.framework.commonModel.Log;

public final class UdpServiceSendMonitoring extends SocketMonitoring {
	public UdpServiceSendMonitoring(final UUID id) {
		this.id = id;
	}

	public UUID id;
	public int state;
	public byte[] callbackData;

	public boolean equals(final Object o) {
		UdpServiceSendMonitoring obj = null;
		if (o instanceof UdpServiceSendMonitoring) {
			obj = (UdpServiceSendMonitoring) o;
		}
		// Two monitors are equal when their ids match, either as the same reference or by UUID
		// equality.
		return obj == null ? false
				: (this.id == obj.id || this.id.equals(obj.id));
	}

	public synchronized void waitComplete() {
		// States 0 and 1 count as still pending. The loop rechecks every 20 ms, so a state change
		// is seen even without a notify.
		while (this.state == 0 || this.state == 1) {
			try {
				super.wait(20);
			} catch (final InterruptedException e) {
				// An interrupt is logged, the interrupt status is restored and the wait ends.
				Log.value.write(e.getMessage());
				Thread.currentThread().interrupt();
				return;
			}
		}
	}

	/**
	 * 释放等待此对象监视器的所有线程。
	 */
	public synchronized void notifyWaitAll() {
		super.notifyAll();
	}
}
