package evratix.android.framework.app;

public final class Global {

	/**
	 * One shared instance; every id is 0 until the app fills it in, which must happen before these
	 * widgets are built.
	 */
	public static Global value = new Global();

	// simple_spinner_dropdown_item 显示样式
	public int simple_spinner_dropdown_item = 0;

	// 默认title id
	public int app_title_default = 0;

	// Title控件 id
	public int app_title_id_txtTitle = 0;

	// AppBarButton 图片
	public int app_bar_button_img = 0;

	// AppBarButton 背景
	public int app_bar_button_bg = 0;

	// 返回按钮图片
	public int app_back_button_img = 0;

	// 返回按钮背景
	public int app_back_button_bg = 0;
}
