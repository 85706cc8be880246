/*
 * Category of a notification, which NotifyHolder matches against each listener's getNotityType for
 * single-listener delivery.
 */
package evratix.android.framework.notify;

public enum NotityType {
	notityNone,notityAll,notifyGPS, notifyGPRS, notifyMsg, notifyTask,
	notifyCheckUp, notifyCheckIn, notifyCheckOut,notifyCheckInOut,
	notifyHeShi,notifyHeCha,notifyTuiJian,notityHistory
}
