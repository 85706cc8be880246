/*
 * Status carried in a NotifyValue, such as online, offline or a send outcome.
 */
package evratix.android.framework.notify;

public enum NotityStatus {
	notityNone,notifyOnLine,notifyOffLine, notifySendSucceed, notifySendFailed
}
