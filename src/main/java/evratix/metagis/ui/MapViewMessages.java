package evratix.metagis.ui;

/**
 * 地图消息表
 */
interface MapViewMessages {
	/**
	 * 鼠标按钮已按下
	 */
	static final int LBUTTON_DOWN = 1;

	/**
	 * 鼠标指针在控件上移动
	 */
	static final int LBUTTON_MOVE = 2;

	/**
	 * 鼠标按钮被释放
	 */
	static final int LBUTTON_UP = 3;

	/**
	 *  鼠标按钮已经按住
	 */
	static final int LBUTTON_PRESS = 4;
}
