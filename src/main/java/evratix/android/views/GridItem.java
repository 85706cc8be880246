package evratix.android.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import solnelia.um.client.work.R;

/**
 * 主界面网格项：图标、名称、数量角标与下载进度。它的 tag 标明功能。
 */
public class GridItem extends LinearLayout {

	private TextView txtCount;
	private ProgressBar progress;
	private String apkPath;

	public GridItem(Context context, String text, Object tag, int iconId) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.grid_item_view, this);
		((ImageView) findViewById(R.id.icon)).setImageResource(iconId);
		((TextView) findViewById(R.id.caption)).setText(text);
		txtCount = (TextView) findViewById(R.id.txtCount);
		progress = (ProgressBar) findViewById(R.id.progress);
		setTag(tag);
	}

	/**
	 * 数量角标，0 时隐藏
	 */
	public void setCount(int count) {
		txtCount.setText(String.valueOf(count));
		txtCount.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
	}

	public void showBar() {
		progress.setProgress(0);
		progress.setVisibility(View.VISIBLE);
	}

	public void setProgress(int value) {
		progress.setVisibility(View.VISIBLE);
		progress.setProgress(value);
	}

	public void resetProgress() {
		progress.setProgress(0);
		progress.setVisibility(View.GONE);
	}

	public void setApkPath(String path) {
		apkPath = path;
	}
}
