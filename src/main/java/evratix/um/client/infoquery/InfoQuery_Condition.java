/*
 * Builds the query form page: it inflates the condition layout, places an InfoQuery_Input inside
 * it, and wires the query button to pass the input's GetEvtPara to InfoQueryMain.btnSerch. The
 * button state is checked after construction and again after each input event reported through
 * InputListenerManager. One second after creation a Handler message loads a cached UploaderCase
 * into the input, if ClientUtils holds one.
 */
package evratix.um.client.infoquery;

import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import solnelia.um.client.work.R;

import ro.GetEvtPara;

import evratix.framework.system.DateTime;
import evratix.um.client.ClientUtils;
import evratix.um.client.my_interface.InputListener;
import evratix.um.client.my_interface.InputListenerManager;
import evratix.um.upload.core.UploaderCase;

/**
 * 信息查询条件
 * */
public class InfoQuery_Condition extends FrameLayout {
	
	/** 查询按钮 **/
	private Button btnQuery;
	/** 输入内容LAY **/
	private LinearLayout layQueryInputBody;
	
	private InfoQueryMain iContext;
	private InfoQuery_Input infoQueryInput;
	/** 自动缓存案件实体 **/
	private UploaderCase mUploaderCase;
	
	/**
	 * 初始化
	 * */
	public InfoQuery_Condition(InfoQueryMain context) {
		super(context);
		iContext = context;
		LayoutInflater iflater = LayoutInflater.from(context);
		View view = iflater.inflate(R.layout.info_query_condition, null);
		// Uses the shared cached case, or a new empty one when none exists.
		mUploaderCase = ClientUtils.uploaderCase;
		if (mUploaderCase == null)
			mUploaderCase = new UploaderCase();

		// setUIConfig finds layQueryInputBody before onCreateChild adds the input to it, and
		// checkBtnQueryEnabled needs both btnQuery and infoQueryInput.
		setUIConfig(view);
		onCreateChild();
		this.addView(view, ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		checkBtnQueryEnabled();

		// 监听（软）输入事件
		InputListenerManager.manager.setInputListener(new InputListener() {

			@Override
			public void afterInput() {
				// 输入后检查查询按钮
				checkBtnQueryEnabled();
			}
		});

	}
	
	/**
	 * 检查按钮是否 可提交
	 * */
	public void checkBtnQueryEnabled() {
		// 检查 输入项框
		boolean hasCaseNum = infoQueryInput.checkValue_CaseNum(); // 案件编号有值
		boolean hasEditGrid = true; // 有网格选择框 100%绿灯
		boolean hasEditWorkerNumber = infoQueryInput.checkValue_EditWorkerNumber(); // 有工号选择框
		setBtnQueryEnable(hasCaseNum || hasEditGrid || hasEditWorkerNumber);
	}

	/**
	 * 设置查询按钮状态
	 * 
	 * @param isEnable
	 */
	private void setBtnQueryEnable(boolean isEnable) {
		btnQuery.setEnabled(isEnable);
		
		if (isEnable) {
			// When disabled, the label names the fields that enable it.
			btnQuery.setText("查   询");
		} else {
			btnQuery.setText("查   询(案件编号 或 工号 )");
		}
	}
	/**
	 * 设置工号
	 * */
	public void setText_EditWorkerNumber(String number) {
		infoQueryInput.setText_EditWorkerNumber(number);
	}
	
	/**
	 * 历史查询时期 
	 * */
	public void setOnlineHistoryDate(int lastIndex,DateTime dateBegin,DateTime dateEnd){
		
		 infoQueryInput.setOnlineHistoryDate(lastIndex, dateBegin, dateEnd);
		 
	}

	/**
	 * 初始化界面
	 * 
	 * @param view
	 */
	private void setUIConfig(View view) {

		btnQuery = (Button) view.findViewById(R.id.btnQuery);
		layQueryInputBody = (LinearLayout)view.findViewById(R.id.layQueryInputBody);

	 
		btnQuery.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				 GetEvtPara para = infoQueryInput.getValue();
				iContext.btnSerch(para);
			}
		});

	}
	
private void onCreateChild() {
		
		infoQueryInput = new InfoQuery_Input(iContext, this);
		layQueryInputBody.addView(infoQueryInput,LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);

		// Sends message 1 after 1000 ms; handleMessage ignores the message code and always loads
		// the cache.
		uploadHandler.sendEmptyMessageDelayed(1, 1000);
	}

private Handler uploadHandler = new Handler() {

	@Override
	public void handleMessage(Message msg) {
		loadHistory();
	}
};

	/** 有缓存案件时载入输入界面 **/
	private void loadHistory() {

		// Tests the shared cache when the message arrives but passes the instance captured in the
		// constructor.
		if (ClientUtils.uploaderCase != null) // 有缓存
		{
			this.infoQueryInput.setCaseUploadEntity(mUploaderCase);
		}
	}

}
