/*
 * Kind of media to capture. other matches no capture action.
 */
package evratix.android.framework.hardware;

/**
 * 设置硬件类型
 */
public enum HardwareType {

    image,
    audio,
    video,
    other,
}
