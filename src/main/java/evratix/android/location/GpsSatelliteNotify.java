package evratix.android.location;

/**
 * 卫星状态通知（调用方不读取任何字段）
 */
public class GpsSatelliteNotify {
}
