/*
 * Activity for checking reported cases for duplicates, built as a two-page ViewPager. Page 0 is
 * the CaseCheckQuery search list and page 1 is the InfoLayout detail view, with tab labels and a
 * sliding cursor above them. btnSerch starts a fresh paged search and btnMore fetches the next
 * page. Both run LoadAsyncTask, which reads the shared paging fields and appends replies to
 * tempTasks before refreshing the query page. GetEvtDetail loads one event and shows page 1, and
 * the back key returns from page 1 to page 0 before leaving.
 */
package evratix.um.client.mycase.casecheck;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import solnelia.um.client.work.R;

import ro.GetEvtDetailRes;
import ro.GetEvtPara;
import ro.GetEvtRes;
import ro.GetMyTaskDetailPara;
import ro.GetMyTaskEntityCollection;
import ro.ReportEventPara;

import evratix.android.core.MsgBox;
import evratix.um.app.ActivityBaseDate;
import evratix.um.client.infoquery.InfoLayout;
import evratix.um.net.ServiceHandle;

public class CaseCheck extends ActivityBaseDate {
	private String t_title = "重复案件排查";
	private TextView tag1, tag2;
	private CaseCheck wThis = this;
	private LinearLayout cursorGroup;
	private ViewPager mPager; 
	private List<View> listViews;
	CaseCheckQuery ccQuery;
	CaseCheckInfo ccInfo;
	InfoLayout infoLayout;
	private int offset = 0;
	private int currIndex = 0;
	private int newBmpW;
	private ProgressDialog pDialog = null;
	
	ReportEventPara myPara;
	private View cursor;
	/**
	 * Paging state shared with LoadAsyncTask: pageIndex starts at 1, and isMore tells whether the
	 * current load appends the next page or replaces the results.
	 */
	public int recordCount = 0;
	public int pageIndex = 1;
	public int pageSize = 10;
	public boolean isMore = false;
	private GetEvtPara oldPara;
	public GetMyTaskEntityCollection tempTasks = new GetMyTaskEntityCollection();
	private boolean isToTag1 = false;   //是否切到了第二页（返回键回到第一页）

	@Override
	public int getContentViewLayout() {
		return R.layout.case_check;
	}

	@Override
	public void onActivated() {
		// The incoming parameters must be read before InitViewPager, which hands them to
		// CaseCheckQuery. InitImageView must also run before InitViewPager, because the page
		// listener copies newBmpW when it is built; in the other order the cursor step would be 0.
		myPara = (ReportEventPara) getIntent().getSerializableExtra("mapValue");
		onCreateView() ;
		InitTextView();
		InitImageView();
		InitViewPager();
	}
	
	private void onCreateView(){
		setTitle(t_title);
		pDialog = new ProgressDialog(this);
		pDialog.setMessage("加载中，请稍候...");
		pDialog.setIndeterminate(true);
		pDialog.setCancelable(true);
	}
	
	/**
	 * 设置第一个tag的总条数
	 * @param recordCount
	 */
	public void setTag1TitleCound(int recordCount)
	{
		// For example, a count of 23 gives the label followed by [23].
		String title = String.format("%s[%s]",  "查询上报问题", recordCount);
		tag1.setText(title);
	}
	

	
	public void setCaseCheckInfoData(CaseCheckQuery.CaseCheckItem ccItem)
	{
		ccInfo.setInfoData(ccItem);
		mPager.setCurrentItem(1);
	}
	
	private void InitTextView() {
		tag1 = (TextView) findViewById(R.id.tag1);
		tag2 = (TextView) findViewById(R.id.tag2);
		tag1.setOnClickListener(new MyOnClickListener(0));
		tag2.setOnClickListener(new MyOnClickListener(1));
	}
	
	
	private void InitViewPager() {
		cursorGroup = (LinearLayout)findViewById(R.id.cursorGroup);
		mPager = (ViewPager) findViewById(R.id.vPager);
		listViews = new ArrayList<View>();
		getLayoutInflater();
		// Only ccQuery and infoLayout are added to the pager, in that order, which fixes them as
		// pages 0 and 1.
		ccQuery = new CaseCheckQuery(this, this.myPara);
		ccInfo = new CaseCheckInfo(this);
		infoLayout = new InfoLayout(this);
		
		listViews.add(ccQuery);
		listViews.add(infoLayout);
		mPager.setAdapter(new MyPagerAdapter(listViews));
		
		mPager.setCurrentItem(0);
		mPager.setOnPageChangeListener(new MyOnPageChangeListener());
	}

	private void InitImageView() {
		cursor = findViewById(R.id.cursor);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;
		// Each of the two tabs gets half the screen width; for example, 1080 px gives a 540 px
		// cursor.
		newBmpW = screenW / 2;
		
		setViewWidth(cursor, newBmpW);

	}
	
	public void setTag2TitleCound(int recordCount)
	{
		String title = String.format("%s[%s]",  "查询上报问题", recordCount);
		tag1.setText(title);
	}
	

	private void setViewWidth(View view, int width) {
		ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
		layoutParams.width = width;
		view.setLayoutParams(layoutParams);
	}

	/**
	 * Moves the pager to the page index fixed at construction: 0 for tag1, 1 for tag2.
	 */
	public class MyOnClickListener implements View.OnClickListener {
		private int index = 0;

		public MyOnClickListener(int i) {
			index = i;
		}

		public void onClick(View v) {
			mPager.setCurrentItem(index);
		}
	}

	/**
	 * Serves a fixed list of page views and uses each view itself as its page key, so
	 * isViewFromObject is an identity check and pages are added and removed rather than rebuilt.
	 */
	public class MyPagerAdapter extends PagerAdapter {
		public List<View> mListViews;

		public MyPagerAdapter(List<View> mListViews) {
			this.mListViews = mListViews;
		}

		public void destroyItem(View arg0, int arg1, Object arg2) {
			((ViewPager) arg0).removeView(mListViews.get(arg1));
		}

		public void finishUpdate(View arg0) {
		}

		public int getCount() {
			return mListViews.size();
		}

		public Object instantiateItem(View arg0, int arg1) {
			((ViewPager) arg0).addView(mListViews.get(arg1), 0);
			return mListViews.get(arg1);
		}

		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		public void restoreState(Parcelable arg0, ClassLoader arg1) {
		}

		public Parcelable saveState() {
			return null;
		}

		public void startUpdate(View arg0) {
		}
	}

	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		/**
		 * One tab width in pixels, which is the distance the cursor travels per page.
		 */
		int one = newBmpW;// 页卡1 -> 页卡2 偏移量
		int two = one * 2;// 页卡1 -> 页卡3 偏移量

		/**
		 * Highlights the selected tab in white and the other in black, and records whether page 1
		 * is showing so the back key can react.
		 */
		public void onPageSelected(int arg0) {
			switch (arg0) {	
			case 0:
				isToTag1 = false;
				tag1.setTextColor(Color.WHITE);
				tag2.setTextColor(Color.BLACK);
				break;
			case 1:
				isToTag1 = true;
				tag2.setTextColor(Color.WHITE);
				tag1.setTextColor(Color.BLACK);
				break;
			}

		}

		public void onPageScrolled(int arg0, float arg1, int arg2) {
			
			Log.i("滚动", "arg0=" + arg0 + ">>>>>arg1=" + arg1 + ">>>>>arg2=" + arg2);
			int paddingLeft = 0;
			switch (arg0) {
			case 0:
				paddingLeft = 0;
				break;

			case 1:
				paddingLeft = one;
				break;

			case 2:
				paddingLeft = one * 2;
				break;
			}

			// The cursor moves by page position plus the scroll fraction times one tab width; with
			// one = 540, position 0 and fraction 0.5, the padding is 270 px.
			paddingLeft = (int) (paddingLeft + one * arg1);
			cursorGroup.setPadding(paddingLeft, 0,0,0);
		}

		public void onPageScrollStateChanged(int arg0) {
		}
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// On the detail page the back key only returns to the list and is consumed.
			if(isToTag1) {
				mPager.setCurrentItem(0);
				return true;
			}
			return super.onKeyDown(keyCode, event);
		} else
			return super.onKeyDown(keyCode, event);
	}

	
	public void btnMore()
	{
		isMore = true;
		// Paging on works only after a search has stored oldPara. pageIndex is raised before the
		// task reads it and lowered again if that load fails.
		if(oldPara != null) {
			pageIndex ++ ;
			new LoadAsyncTask().execute(oldPara);
		}
		
	}
	
	
	public void btnSerch(GetEvtPara para)
	{
		oldPara = para;
		isMore = false;
		// Clearing the rows and resetting to page 1 keeps a new search from mixing with earlier
		// pages.
		tempTasks.clear();
		pageIndex = 1;
		pageSize = 10;
		new LoadAsyncTask().execute(para);
	}
	

	
	private class LoadAsyncTask extends
			AsyncTask<GetEvtPara, Void, GetEvtRes> {

		@Override
		protected GetEvtRes doInBackground(GetEvtPara... paras) {
			GetEvtRes res = new GetEvtRes();
			GetEvtPara para = paras[0];
			try {
				// The same parameter object is reused for every page, so the current paging values
				// are written into it on each run.
				para.PageIndex = pageIndex;
				para.PageSize = pageSize;
				para.SearchCase =0 ;
				res = ServiceHandle.GetHistoryEvt(para);
			} catch (Exception e) {
				res = new GetEvtRes();
				res.errorMessage = e.getMessage();
				res.isSuccess = false;
			}
			// Both an exception and a null reply become a failed result with a message, so
			// onPostExecute never receives null.
			if (res == null) {
				res = new GetEvtRes();
				res.errorMessage = "网络故障 ";
				res.isSuccess = false;
			}
			return res;
		}

		@Override
		protected void onPreExecute() {
			pDialog.show();
		}

		@Override
		protected void onPostExecute(GetEvtRes result) {
			pDialog.hide();
			if (result.isSuccess) {
				recordCount = result.RecordCount;
				// recordCount is the reply's total. Rows are appended, and the query page is told
				// whether this was a fresh search (true) or an added page (false).
				tempTasks.addAll(result.Datas);
				ccQuery.notifyDataSetChanged(!isMore);
				//隐藏输入键盘
				if(recordCount > 0) {
					// The keyboard is hidden only if the window's decor view already exists; an
					// empty result shows a message instead.
					View view = wThis.getWindow().peekDecorView();
					if (view != null) {
						InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
					}
					
				}
				else {
					MsgBox.show(wThis, "查无信息");
				}
			} else {
				if (isMore) {
					pageIndex--;
				}
				MsgBox.show(wThis, result.errorMessage);
			}

		}
	}

    
	public void GetEvtDetail(long id)
	{
		GetMyTaskDetailPara para = new GetMyTaskDetailPara();
		para.id =id;
		// On success the reply goes to infoLayout and the pager switches to the detail page.
		new GetEvtDetailAsyncTask().execute(para);
	}

	private class GetEvtDetailAsyncTask extends
			AsyncTask<GetMyTaskDetailPara, Void, GetEvtDetailRes> {

		@Override
		protected GetEvtDetailRes doInBackground(GetMyTaskDetailPara... paras) {
			GetEvtDetailRes res = new GetEvtDetailRes();
			GetMyTaskDetailPara para = paras[0];
			try {
				res = ServiceHandle.GetEvtDetail(para);
			} catch (Exception e) {
				res = new GetEvtDetailRes();
				res.errorMessage = e.getMessage();
				res.isSuccess = false;
			}
			if (res == null) {
				res = new GetEvtDetailRes();
				res.errorMessage = "网络故障 ";
				res.isSuccess = false;
			}
			return res;
		}

		@Override
		protected void onPreExecute() {
			pDialog.show();
		}

		@Override
		protected void onPostExecute(GetEvtDetailRes result) {
			pDialog.hide();
			if (result.isSuccess) {
				infoLayout.setGetEvtDetailRes(result);
				mPager.setCurrentItem(1);
			} else {
				MsgBox.show(wThis, result.errorMessage);
			}

		}
	}
	
}
