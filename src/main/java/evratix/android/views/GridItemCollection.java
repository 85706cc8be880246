package evratix.android.views;

import java.util.ArrayList;

/**
 * 网格项集合
 */
public class GridItemCollection extends ArrayList<GridItem> {

	private static final long serialVersionUID = 1L;
}
