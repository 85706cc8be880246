package evratix.android.framework.hardware;

/**
 * 执行完成的委托
 */
public interface OnCompletedListener {
    /**
     * 执行完成回调
     * @param hardwareValue
     */
    void onCompleted(HardwareValue hardwareValue);
}
