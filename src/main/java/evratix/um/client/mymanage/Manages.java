/*
 * Shows one case as pages in a ViewPager, with two tab labels and a cursor that slides under them.
 * onActivated reads the case from ClientUtils.taskinfo and then builds the pages. The intent extra
 * taskType decides whether the handling page is added (0), or whether only the info page is shown
 * with the top bar hidden and the exit prompt off. When the handling page calls onDeal, the
 * activity queues an UploaderBanliCase and, as an UploadStatusListener, waits for that uploader's
 * success before showing its content and finishing with RESULT_OK. The listener is registered in
 * onActivated and removed in both finish and onDestroy.
 */
package evratix.um.client.mymanage;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import solnelia.um.client.work.R;

import ro.CaseSearchInfo;
import ro.ReferPara;

import evratix.android.core.MsgBox;
import evratix.um.app.ActivityBase;
import evratix.um.app.OnBackUnitls;
import evratix.um.client.ClientUtils;
import evratix.um.upload.core.IUploader;
import evratix.um.upload.core.UploadListenerManager;
import evratix.um.upload.core.UploadManager;
import evratix.um.upload.core.UploadStatusEnum;
import evratix.um.upload.core.UploadStatusListener;
import evratix.um.upload.core.UploaderBanliCase;

public class Manages extends ActivityBase implements UploadStatusListener {
	private List<View> listViews;
	private ManagesInfo taskInfo;
	private ManageTransaction taskTransaction;

	private TextView tag_taskinfo;
	private TextView tag_taskTransaction;

	private LinearLayout taskBody;
	private View cursor;
	private ViewPager mPager;

	/**
	 * Half the screen width; it serves as the cursor's width and as the padding step for each
	 * page.
	 */
	private int newBmpW;
	private Manages wThis = this;
	private boolean isSuccess = false;

	private UploaderBanliCase mUploaderTask;
	private CaseSearchInfo taskDetail;

	public ProgressDialog pDialog;

	private int taskType;
	private RelativeLayout toplayout;

	@Override
	public int getContentViewLayout() {
		return R.layout.manages;
	}

	@Override
	public void onActivated() {
		// The order of steps matters: taskDetail and pDialog must exist before InitViewPager
		// builds the pages that read them.
		taskDetail = ClientUtils.taskinfo;
		mUploaderTask = new UploaderBanliCase();
		pDialog = new ProgressDialog(wThis);
		pDialog.setMessage("上传中... ...");
		pDialog.setCancelable(false);
		InitTextView();
		InitImageView();
		InitViewPager();
		setTitle(taskDetail.evtTitle);
		uiBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				wThis.onBackPressed();
			}
		});
		// Registered here and removed again in finish() or onDestroy().
		UploadListenerManager.add(this);
	}

	private void InitTextView() {
		tag_taskinfo = (TextView) findViewById(R.id.tabBase);
		tag_taskTransaction = (TextView) findViewById(R.id.tabDeal);

		tag_taskinfo.setOnClickListener(new MyOnClickListener(0));
		tag_taskTransaction.setOnClickListener(new MyOnClickListener(1));
	}

	private void InitImageView() {
		cursor = (View) findViewById(R.id.cursor_manages);

		// 获取滚动条的长度 （得到屏幕宽度 ）
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;
		// Worked example: a 1080 px wide screen gives a 540 px cursor.
		newBmpW = screenW / 2;// 设置滚动条长度 等于屏幕的二分之一
		setViewWidth(cursor, newBmpW);
	}

	// 设置视图宽度
	private void setViewWidth(View v, int w) {
		ViewGroup.LayoutParams params = v.getLayoutParams();
		params.width = w;
		v.setLayoutParams(params);
	}

	private void InitViewPager() {
		// Expects the extras to carry "taskType" as an Integer.
		taskType = (Integer) getIntent().getExtras().getSerializable("taskType");
		taskBody = (LinearLayout) findViewById(R.id.tabGroup);
		toplayout = (RelativeLayout) findViewById(R.id.top_manages);
		mPager = (ViewPager) findViewById(R.id.taskBody);
		listViews = new ArrayList<View>();
		getLayoutInflater();
		// The info page is always index 0; the handling page becomes index 1 only when taskType is
		// 0.
		onCreateContent();

		if (taskType == 0) {
			onCreateHand();
		} else {
			// With the exit check off, back closes the activity without the confirmation dialog.
			isCheckExit = false;
			toplayout.setVisibility(View.GONE);
		}
		mPager.setAdapter(new MyPagerAdapter(listViews));
		mPager.setCurrentItem(0);
		mPager.setOnPageChangeListener(new MyOnPageChangeListener());
	}

	private void closeKeyBoard() {
		Log.i("软键盘", "隐藏");
		View view = getWindow().peekDecorView();
		if (view != null) {
			InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	/**
	 * 加载案件信息
	 */
	private void onCreateContent() {
		if (taskInfo == null) {
			taskInfo = new ManagesInfo(wThis);
			taskInfo.setValue(taskDetail);
		}

		if (taskTransaction != null)
			taskTransaction.hideSoftInput();

		listViews.add(taskInfo);
	}

	/**
	 * 加载 待办事件办理界面
	 */
	private void onCreateHand() {
		if (taskTransaction == null) {
			taskTransaction = new ManageTransaction(this);
			taskTransaction.setValue(taskDetail);
		}

		listViews.add(taskTransaction);
	}

	private void addItem(View view) {
		taskBody.removeAllViews();
		if (view != null) {
			taskBody.addView(view, FILL_PARENT, FILL_PARENT);
		}
	}

	public void onDeal(ReferPara mainBody) {
		// Once the task is queued, leaving no longer asks for confirmation.
		isCheckExit = false;
		uploadStatusShow();
		// The single uploader instance is reused, so a later onDeal replaces its case and body.
		mUploaderTask.taskDetail = taskDetail;
		mUploaderTask.mainBody = mainBody;
		UploadManager.add(mUploaderTask);
		MsgBox.makeTextSHORT(wThis, "已经添加到上传队列，请留意通知。");
	}

	public class MyPagerAdapter extends PagerAdapter {
		public List<View> mListViews;

		public MyPagerAdapter(List<View> mListViews) {
			this.mListViews = mListViews;
		}

		@Override
		public void destroyItem(View arg0, int arg1, Object arg2) {
			((ViewPager) arg0).removeView(mListViews.get(arg1));

		}

		@Override
		public void finishUpdate(View arg0) {
		}

		@Override
		public int getCount() {
			return mListViews.size();
		}

		@Override
		public Object instantiateItem(View arg0, int arg1) {
			((ViewPager) arg0).addView(mListViews.get(arg1), 0);
			return mListViews.get(arg1);
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {

			return arg0 == arg1;

		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {
		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View arg0) {
		}
	}

	public class MyOnClickListener implements View.OnClickListener {
		private int index = 0;

		public MyOnClickListener(int i) {
			index = i;
		}

		public void onClick(View v) {
			// The tab labels map directly to page indexes 0 and 1.
			mPager.setCurrentItem(index);
		}
	};

	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		/**
		 * Captured when the listener is built, after InitImageView has already set newBmpW.
		 */
		int one = newBmpW;
		// 两个相邻页面的偏移量
		int two = one * 2;

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
			Log.i("滚动", "arg0=" + position + ">>>>>arg1=" + positionOffset
					+ ">>>>>arg2=" + positionOffsetPixels);
			int width = 0;
			// Worked example with one = 540: position 0 at offset 0.5 gives a padding of 270, and
			// position 1 at offset 0 gives 540.
			switch (position) {
			case 0:
				width = 0;
				break;
			case 1:
				// 从左向右
				width = one;
				// 隐藏软键盘
				closeKeyBoard();
				break;
			}

			// 按滑动偏移量设置左内边距
			width += (positionOffset * one);
			taskBody.setPadding(width, 0, 0, 0);
		}

		@Override
		public void onPageSelected(int arg0) {
		}
	}

	@Override
	public void notifyUploadStatus(IUploader uploader) {
		// Comparing run codes ignores events from other uploaders; only the succeed status is
		// acted on here.
		if (!isFinishing()
				&& uploader.getRunCode().equalsIgnoreCase(
						mUploaderTask.getRunCode())) {
			if (uploader.uploadStatus == UploadStatusEnum.succeed) {
				if (!isFinishing()) {
					uploadStatusHide();
					MsgBox.show(wThis, mUploaderTask.getShowContent(),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									wThis.setResult(RESULT_OK);
									wThis.finish();
								}
							});
				}
			}
		}
	}

	@Override
	public int getNotifyPRI() {
		// Gives this listener notify priority 0 for UploadListenerManager.
		return 0;
	}

	public void finish() {
		// Shared next-step state in ClientUtils is reset whenever the activity finishes.
		ClientUtils.nextActReceiveInfoReset();
		UploadListenerManager.remove(this);
		if (pDialog != null) {
			pDialog.dismiss();
		}
		super.finish();
	}

	@Override
	protected void onDestroy() {
		// Removing here as well covers the activity being destroyed without finish being called.
		UploadListenerManager.remove(this);
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// When isCheckExit is set, back shows OnBackUnitls' dialog instead of closing at once.
		if (isCheckExit) {
			OnBackUnitls.backDialog(wThis);
		} else {
			super.onBackPressed();
		}
	}

}
