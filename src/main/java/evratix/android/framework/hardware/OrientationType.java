package evratix.android.framework.hardware;

/**
 * 设置拍照的方向
 */
public enum OrientationType {
    //默认
    none,
    //竖
    vertical,
    //横
    horizontal,
}
