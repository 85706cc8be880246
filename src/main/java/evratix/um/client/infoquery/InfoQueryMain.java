/*
 * Runs the event query screen as a ViewPager with two pages, a query form (InfoQuery_Condition)
 * and a result list (InfoQuery_ResultList), switched by two tab labels and an underline cursor
 * half the screen wide. btnSerch resets paging and starts LoadAsyncTask; btnMore raises pageIndex
 * and reruns the last parameters, so rows pile up in tempTasks. GetEvtDetail loads one record in
 * the background and, on success, opens InfoQuery_Info with it. onActivated must build the tabs,
 * cursor and pager before onCreateView, because onCreateView uses infoQuery_Condition and creates
 * the progress dialog both tasks show. When started with a FetchSpotChkPara extra, it switches to
 * online history mode (searchCase 1) and fills in the form.
 */
package evratix.um.client.infoquery;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import solnelia.um.client.work.R;

import ro.FetchSpotChkPara;
import ro.GetEvtDetailRes;
import ro.GetEvtPara;
import ro.GetEvtRes;
import ro.GetMyTaskDetailPara;
import ro.GetMyTaskEntityCollection;

import evratix.android.core.MsgBox;
import evratix.um.app.ActivityBaseDate;
import evratix.um.app.OnBackUnitls;
import evratix.um.common.setting.Environments;
import evratix.um.net.ServiceHandle;

/**
 * 信息查询
 * */
public class InfoQueryMain extends ActivityBaseDate {
	/** 标题 **/
	private String t_title = "信息查询";

	/** 加载框 **/
	private ProgressDialog pDialog=null;

	private int offset=0;
	private int currIndex=0;
	/**
	 * Half the screen width in pixels: it is both the cursor width and how far the cursor moves
	 * per page.
	 */
	private int newBmpW=0;


	/** 展现隐藏的linearlayout **/
	private LinearLayout cursorGroup;
	/** 装载线 **/
	private View cursor;
	/** 切换页用的两项卡 **/
	private TextView tag1, tag2;
	/** 主Pager **/
	private ViewPager mPager;
	
	/** 装载两个布局，接收页卡集合 **/
	private List<View> listViews;

	/** 信息查询输入界面 **/
	private InfoQuery_Condition infoQuery_Condition;
	/** 信息查询结果列表 **/
	private InfoQuery_ResultList infoQuery_ResultList;
	/** 总记录数 **/
	public int recordCount = 0;
	/** 当前页 **/
	public int pageIndex = 1;
	/** 每页几条 **/
	public int pageSize = 10;
	
	/**
	 * True while the running load is a "load more", so new rows are appended and a failed page is
	 * rolled back; btnMore sets it and btnSerch clears it.
	 */
	public boolean isMore = false;
	
	/** 查询方式 1：历史记录在线查询 **/
	private int searchCase = 0;

	@Override
	public int getContentViewLayout() {
		return R.layout.info_query_main;
	}

	@Override
	public void onActivated() {
		// Views are wired before onCreateView, which needs the pager's child pages.
		InitTextView();
		InitImageView();
		InitViewPager();
		onCreateView();
	}

	private void InitTextView() {
		tag1 = (TextView) findViewById(R.id.tag1);
		tag2 = (TextView) findViewById(R.id.tag2);

		tag1.setOnClickListener(new MyOnClickListener(0));// 为两个TextView设置点击监听器
		tag2.setOnClickListener(new MyOnClickListener(1));
	}

	@SuppressWarnings("deprecation")
	private void InitImageView() {
		cursor = (View) findViewById(R.id.cursor);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// For example, a 1080 px wide screen gives 540 px per tab.
		int screenW = dm.widthPixels;// 获取分辨率宽度
		newBmpW = screenW / 2;// 一分为二
		setViewWidth(cursor,newBmpW);
	}

	/** 重新设置控件的宽度 根据屏幕分辨率 **/
	private void setViewWidth(View v, int w) {
		// Needs the view to already have layout params from the inflated layout.
		ViewGroup.LayoutParams para = v.getLayoutParams(); // 取控件当前的布局参数
		para.width = w;// 设置宽度
		v.setLayoutParams(para); // 使设置好的布局参数应用到控件
	
	}

	/**
	 * 头标点击监听 作用：设置当前项
	 * */
	public class MyOnClickListener implements View.OnClickListener {
		/**
		 * Page number this tab selects: 0 is the form, 1 the results.
		 */
		private int index = 0;

		public MyOnClickListener(int i) {
			index = i;
		}

		@Override
		public void onClick(View v) {
			mPager.setCurrentItem(index);
		}

	}

	private GetEvtPara oldPara;

	/**
	 * pageIndex rises even when no search has run yet; a later btnSerch sets it back to 1.
	 */
	public void btnMore() {
		isMore = true;
		this.pageIndex++;
		if (oldPara != null) {
			new LoadAsyncTask().execute(oldPara);
		}
	}

	/**
	 * 查询按钮
	 */
	public void btnSerch(GetEvtPara value) {

		// Remembering the parameters lets btnMore repeat the same query for the next page.
		this.oldPara = value;

		isMore = false;

		// Emptying the collected rows and resetting paging makes a new search start again from
		// page 1.
		this.tempTasks.clear();
		this.pageIndex = 1;
		this.pageSize = 10;
		new LoadAsyncTask().execute(value);

	}

	/**
	 * Collects the rows from every page loaded since the last new search.
	 */
	public GetMyTaskEntityCollection tempTasks = new GetMyTaskEntityCollection();

	/**
	 * Fetches the record with this id in the background; on success it opens the detail screen.
	 */
	public void GetEvtDetail(long id) {

		GetMyTaskDetailPara para = new GetMyTaskDetailPara();
		para.id = id;

		new GetEvtDetailAsyncTask().execute(para);
	}

	/**
	 * Used as the Context inside inner classes, where this would mean the inner object.
	 */
	private InfoQueryMain wThis = this;
	@Override
	public void onBackPressed() {
		OnBackUnitls.backDialog(wThis);
	}

	/** 加载历史记录列表 **/
	private class LoadAsyncTask extends
			AsyncTask<GetEvtPara, Void, GetEvtRes> {

		@Override
		protected GetEvtRes doInBackground(GetEvtPara... params) {
			
			GetEvtRes result = new GetEvtRes();
			GetEvtPara para = params[0];

			try {
				// Paging values are read when the task runs, so the same oldPara object is changed
				// and reused on every load-more.
				para.PageIndex = pageIndex;
				para.PageSize = pageSize;
				para.SearchCase = searchCase;
				result = ServiceHandle.GetHistoryEvt(para);
			} catch (Exception e) {
				result = new GetEvtRes();
				result.errorMessage = e.getMessage();
				result.isSuccess = false;
			}

			if (result == null) {
				result = new GetEvtRes();
				result.errorMessage = "网络故障 ";
				result.isSuccess = false;
			}

			return result;
		}

		@Override
		protected void onPostExecute(GetEvtRes result) {
			pDialog.hide();
			if (result.isSuccess) {
	    
				recordCount = result.RecordCount;
				// Appends rather than replaces; Datas must not be null.
				tempTasks.addAll(result.Datas);

				// 新查询时传 true，加载更多时传 false
				infoQuery_ResultList.notifyDataSetChanged(!isMore);
				
				// With any records it jumps to the results page; with none it shows a message and
				// stays on the form.
				if (recordCount > 0) {
					mPager.setCurrentItem(1);
				} else {
					MsgBox.show(wThis, "查无信息");
				}

			} else {
				// Undoes the increment from btnMore so the same page is asked for again; for
				// example, a failed page 3 sets pageIndex back to 2, and the next btnMore asks for
				// 3 again.
				if (isMore && pageIndex > 1) {
					pageIndex--;
				}
				MsgBox.show(wThis, result.errorMessage);
			}
		}

		@Override
		protected void onPreExecute() {
			pDialog.show();
		}

	}

	/** 加载历史记录项 **/
	private class GetEvtDetailAsyncTask extends
			AsyncTask<GetMyTaskDetailPara, Void, GetEvtDetailRes> {

		@Override
		protected GetEvtDetailRes doInBackground(GetMyTaskDetailPara... params) {

			GetEvtDetailRes result = new GetEvtDetailRes();
			GetMyTaskDetailPara para = params[0];

			try {
				result = ServiceHandle.GetEvtDetail(para);
			} catch (Exception e) {
				result = new GetEvtDetailRes();
				result.errorMessage = e.getMessage();
				result.isSuccess = false;
			}

			if (result == null) {
				result = new GetEvtDetailRes();
				result.errorMessage = "网络故障 ";
				result.isSuccess = false;
			}

			return result;
		}

		@Override
		protected void onPostExecute(GetEvtDetailRes result) {
			pDialog.hide();
			if (result.isSuccess) {

				// 跳转到详细界面
				Intent intent = new Intent(wThis,InfoQuery_Info.class);
				// InfoQuery_Info reads this back with getSerializableExtra under the same key.
				intent.putExtra("GetEvtDetailRes", result);
				wThis.startActivity(intent);
			} else {
				MsgBox.show(wThis, result.errorMessage);
			}
		}

		@Override
		protected void onPreExecute() {   
			pDialog.show();
		}

	}
	
	@Override
	public void finish() {
		// The dialog is created in onCreateView, so finish relies on onActivated having run.
		pDialog.dismiss();
		super.finish();

	}

	private void onCreateView() {
		pDialog=new ProgressDialog(this);
		pDialog.setMessage("加载中，请稍候...");
		pDialog.setIndeterminate(true);
		pDialog.setCancelable(true);
		
		// This extra is present only when the screen is opened for online history lookup.
		FetchSpotChkPara para = (FetchSpotChkPara) wThis
				.getIntent().getSerializableExtra("InfoQueryMain");
		
		if(para!= null){
			
			this.t_title = "历史记录在线查询";
			this.searchCase = 1;
			
			// Needs Environments.LoginUser to be set; the form gets the login name as the worker
			// number.
			infoQuery_Condition.setText_EditWorkerNumber(Environments.LoginUser.loginName);
			infoQuery_Condition.setOnlineHistoryDate(para.lastIndex,para.beginDate,para.endDate);
		
		}
		
		
		// Set after the optional mode switch, so the history title takes effect.
		setTitle(t_title);
		
		uiBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				OnBackUnitls.backDialog(wThis);
			}

			 
		});
		
	}

	/**
	 * 每次添加结果 更新Tag头右边结果资源
	 * @param i - 结果数量
	 * */
	public void setTag2TitleCound(int i) {
		
		// For example, 5 gives "查询结果[5]".
		String title = String.format("%s[%s]", "查询结果",i);
		tag2.setText(title);
		
	}

	/**
	 * 初始化页卡内容区
	 * */
	private void InitViewPager() {
		
		cursorGroup = (LinearLayout) findViewById(R.id.cursorGroup);
		mPager = (ViewPager) findViewById(R.id.vPager);
		listViews = new ArrayList<View>();
		
		LayoutInflater mInflater = getLayoutInflater();
		infoQuery_Condition = new InfoQuery_Condition(this);
		listViews.add(infoQuery_Condition);
		infoQuery_ResultList = new InfoQuery_ResultList(this);
		listViews.add(infoQuery_ResultList);
		// Page order matches the tab indices 0 and 1 used by MyOnClickListener and onPageSelected.
		mPager.setAdapter(new MyPagerAdapter(listViews));
		mPager.setCurrentItem(0);
		mPager.setOnPageChangeListener(new MyOnPageChangeListener());
	}
	
	
	 private void closeKeyBoard(){
		  
		        Log.i("软键盘", "隐藏");
		  
		        // peekDecorView can return null before the window's decor exists, so the hide is
		        // skipped then.
		        View view = this.getWindow().peekDecorView();
		        if (view != null) {
		            InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
		  
		        }

		
		}

	/**
	 * mPager改变监听器
	 * */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			Log.i("滚动","arg0="+arg0+">>>>>arg1="+arg1+ ">>>>>arg2=" + (arg2));

			int offsetTemp = 0;// 设置当前页

			// 先设置整体移动
			switch (arg0) {
			case 0:
				offsetTemp = 0;
				break;
			case 1:
				offsetTemp = newBmpW;

				closeKeyBoard();
				// 滑向结果页时关闭键盘

				break;

			}

			// arg0 is the left page and arg1 the fraction scrolled toward the next page; with
			// newBmpW 540, page 0 at 0.5 gives 270 px and page 1 gives 540 px. On page 1 the
			// keyboard hide also runs on every scroll callback.
			int tempPa = (int) (offsetTemp+ newBmpW * arg1);
			
			cursorGroup.setPadding(tempPa, 0, 0, 0);
		}

		@Override
		public void onPageSelected(int arg0) {
			// Shows the selected tab in white and the other in black.
			Resources resources = InfoQueryMain.this.getResources();
			// 设置文字颜色
			switch (arg0) {
			case 0:
				tag1.setTextColor(resources
						.getColor(android.R.color.white));
				tag2.setTextColor(resources
						.getColor(android.R.color.black));
				break;
			case 1:
				tag2.setTextColor(resources
						.getColor(android.R.color.white));
				tag1.setTextColor(resources
						.getColor(android.R.color.black));
				break;
			}
		}
	}

	/** 我的页卡适配器 继承PagerAdapter(页卡适配器)实现 **/
	public class MyPagerAdapter extends PagerAdapter {
		public List<View> mListViews;

		public MyPagerAdapter(List<View> mListViews) {
			this.mListViews = mListViews;
		}

		/**
		 * Only detaches the view; it stays in mListViews, and instantiateItem adds it back.
		 */
		@Override
		/** 销毁 **/
		public void destroyItem(View arg0, int arg1, Object arg2) {
			((ViewPager) arg0).removeView(mListViews.get(arg1));
		}

		@Override
		/** 完成 **/
		public void finishUpdate(View arg0) {
		}

		@Override
		/** 获得页卡数量 **/
		public int getCount() {
			return mListViews.size();
		}

		@Override
		/** 初始化 **/
		public Object instantiateItem(View arg0, int arg1) {
			((ViewPager) arg0).addView(mListViews.get(arg1), 0);
			return mListViews.get(arg1);
		}

		@Override
		/** 从对象中判断是否是视图 **/
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == (arg1);
		}

		@Override
		/** 恢复原状 **/
		public void restoreState(Parcelable arg0, ClassLoader arg1) {
		}

		@Override
		public Parcelable saveState() {
			// Returns null, so no pager state is saved.
			return null;
		}

		@Override
		/** 开始 **/
		public void startUpdate(View arg0) {
		}
	}

}
