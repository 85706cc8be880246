/*
 * Carries one notification: its type, status and a count. The two-argument constructor sets count
 * to 0, and the no-argument one keeps the notityNone defaults.
 */
package evratix.android.framework.notify;

public class NotifyValue {

	public NotifyValue() {

	}

	public NotifyValue(NotityType notityType, NotityStatus notityStatus, int count) {
		this.notityType = notityType;
		this.notityStatus = notityStatus;
		this.count = count;
	}

	public NotifyValue(NotityType notityType, NotityStatus notityStatus) {
		this(notityType, notityStatus, 0);
	}

	public NotityStatus notityStatus = NotityStatus.notityNone;
	public NotityType notityType = NotityType.notityNone;
	public int count = 0;
}
