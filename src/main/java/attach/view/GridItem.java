package attach.view;

import android.content.Context;

/**
 * 主界面网格项
 */
public class GridItem extends evratix.android.views.GridItem {

	public GridItem(Context context, String text, Object tag, int iconId) {
		super(context, text, tag, iconId);
	}
}
