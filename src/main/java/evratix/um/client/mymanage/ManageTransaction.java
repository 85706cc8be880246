/*
 * Provides the page on which a case task is either sent back or handled onward. The user gives an
 * opinion text and, when handling, picks a next step and a receiver, with attached photos. Manages
 * builds it and then must call setValue, which sets up the radio group and binds the spinners. The
 * radio choice sets dealType, which steers both checkValue and how btnDeal fills the shared
 * ReferPara before handing it to Manages.onDeal. The photo button works on its own: it uploads the
 * attachments through an AsyncTask that reuses the same ReferPara object.
 */
package evratix.um.client.mymanage;

import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import attach.view.AttachView;

import solnelia.um.client.work.R;

import ro.CaseSearchInfo;
import ro.NameValue;
import ro.NextActReceiveInfo;
import ro.ReferPara;
import ro.ReferRes;
import ro.TypeInfo;
import ro.TypeInfoCollection;
import ro.upload.UploadHandle;

import evratix.android.core.MsgBox;
import evratix.android.core.StringCollection;
import evratix.android.framework.utils.TextUtils;
import evratix.um.app.ViewUtils;
import evratix.um.client.mytask.TaskBind;
import evratix.um.client.mytask.WordUtils;
import evratix.um.net.ServiceHandle;

public class ManageTransaction extends FrameLayout {

	private Manages activity;
	private TextView jsdx;
	private ImageButton popWord;
	private TextView txtUntread;
	private EditText txtDeal;
	private ScrollView scrollTop;
	private Button btnDeal;
	private LinearLayout layDeal;
	private Spinner spNext;
	private Spinner spReceive;
	private LinearLayout taskDealAttachBody;
	private AttachView mAttachView;
	private Button btnPhotoPut;
	private RadioGroup rgDeal;
	private RadioButton rbHuitui, rbYes;
	private TextView btnMap;
	TaskBind mTaskBind;
	/**
	 * Static, so it is built once at class load and shared by every instance as the data behind
	 * the spZFType spinner.
	 */
	private static TypeInfoCollection type = new TypeInfoCollection();
	private Spinner spZFType;

	static {
		// Builds one entry for each id 0, 1 and 2, and each entry's id equals its loop index, so
		// list position and id always match.
		for (int i = 0; i <= 2; i++) {
			TypeInfo itemInfo = new TypeInfo();
			if (i == 0) {
				itemInfo.name = "其他类型";
				itemInfo.id = i;
			}
			if (i == 1) {
				itemInfo.name = "简易程序";
				itemInfo.id = i;
			}
			if (i == 2) {
				itemInfo.name = "一般程序";
				itemInfo.id = i;
			}
			type.add(itemInfo);
		}
	}

	/**
	 * One ReferPara is reused by both the photo upload and the handling path, so fields set by one
	 * stay in place for the other unless overwritten; for example, an upload sets applyType to 3
	 * and a later btnDeal sets it to 4.
	 */
	private ReferPara para = new ReferPara();

	/**
	 * 0 means send back and 1 means handle; it stays 0 until setValue checks rbYes and the radio
	 * listener sets it to 1.
	 */
	private int dealType = 0;
	private CaseSearchInfo taskDetail;

	public ManageTransaction(final Manages context) {
		super(context);
		activity = context;
		View view = LayoutInflater.from(context).inflate(
				R.layout.manage_transaction, null);
		setUIConfig(view);

		this.addView(view, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
	}

	private void setUIConfig(View view) {
		taskDealAttachBody = (LinearLayout) view
				.findViewById(R.id.taskDealAttachBody);
		rgDeal = (RadioGroup) view.findViewById(R.id.rgDeal);
		rbHuitui = (RadioButton) view.findViewById(R.id.rbHuitui);
		rbYes = (RadioButton) view.findViewById(R.id.rbYes);
		txtUntread = (TextView) view.findViewById(R.id.txtUntread);
		txtUntread.setVisibility(View.GONE);
		txtDeal = (EditText) view.findViewById(R.id.txtDeal);
		btnMap = (TextView) view.findViewById(R.id.btnMap);
		jsdx = (TextView) view.findViewById(R.id.manage_jsdx);
		// 软键盘
		final View decorView = activity.getWindow().getDecorView();
		decorView.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					public void onGlobalLayout() {
						Rect r = new Rect();
						// r will be populated with the coordinates of your view
						// that area still visible.
						decorView.getWindowVisibleDisplayFrame(r);
						// Worked example: with a decor height of 1920 and a visible frame 1200
						// high, 1200/1920 = 0.625 < 0.8, so the keyboard counts as open and the
						// form scrolls to its bottom.
						final int difference = (r.bottom - r.top);
						final int height = decorView.getHeight();
						boolean visible = ((double) (difference) / height) < 0.8;
						if (visible) {
							// scrollTop is assigned further down in this method; the listener only
							// reads it on a later layout pass, after that assignment.
							scrollTop.fullScroll(ScrollView.FOCUS_DOWN);// 翻到底部
							Log.i("软键盘", "打开");// 这里就表示软键盘是打开的。
						} else {
							Log.i("软键盘", "关闭");// 这里就表示软键盘是关闭的。
						}
					}
				});
		scrollTop = (ScrollView) view.findViewById(R.id.scrollTop);
		popWord = (ImageButton) view.findViewById(R.id.popWord);
		btnDeal = (Button) view.findViewById(R.id.btnDeal);
		btnPhotoPut = (Button) view.findViewById(R.id.btnPhotoPut);
		layDeal = (LinearLayout) view.findViewById(R.id.layDeal);
		spNext = (Spinner) view.findViewById(R.id.spNext);
		spReceive = (Spinner) view.findViewById(R.id.spReceive);
		spZFType = (Spinner) view.findViewById(R.id.spZFType);
		btnDeal.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				hookupBtnDeal();
			}
		});
		btnPhotoPut.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				photoesPut();
			}
		});
		popWord.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				WordUtils.show(activity, txtDeal);
			}
		});

		if (type != null) {
			// ArrayAdapter shows each TypeInfo in the spinner by its toString.
			ArrayAdapter<TypeInfo> adapter = new ArrayAdapter<TypeInfo>(
					activity, android.R.layout.simple_spinner_item, type);
			adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
			spZFType.setAdapter(adapter);
		}
		// The AttachView's attachment list is what both photoesPut and btnDeal put into
		// para.attachs.
		mAttachView = new AttachView(activity);
		taskDealAttachBody.addView(mAttachView, LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
	}

	public void setValue(CaseSearchInfo taskDetail) {
		this.taskDetail = taskDetail;

		// The listener must be installed before rgDeal.check below, so that the initial check runs
		// it and sets dealType, the label and the next-step area's visibility.
		rgDeal.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup arg0, int checkId) {
				switch (checkId) {
				case R.id.rbHuitui:
					dealType = 0;
					btnMap.setText("回退理由");
					layDeal.setVisibility(View.GONE);
					break;
				case R.id.rbYes:
					dealType = 1;
					btnMap.setText("办理意见");
					layDeal.setVisibility(View.VISIBLE);
					break;
				}
			}
		});
		// Opens in handle mode: the check fires the listener, giving dealType 1 with layDeal
		// visible, and only then are the spinners bound.
		rgDeal.check(R.id.rbYes);
		bindData();
	}

	private void bindData() {
		try {
			// A failure here leaves mTaskBind null, so the next and receiver spinners stay
			// unbound and checkValue refuses handling.
			mTaskBind = new TaskBind(spNext, spReceive, 1, jsdx);
		} catch (Exception e) {
			e.printStackTrace();
			mTaskBind = null;
		}
	}

	private void hookupBtnDeal() {
		// 判断办理合法性
		if (!checkValue())
			return;

		String message = "";
		if (dealType == 0) {
			message = "您确定回退此任务？";
		} else {
			message = "您确定办理此任务？";
		}
		// Only the positive button calls btnDeal; the null second listener means declining just
		// closes the dialog.
		MsgBox.askYesNo(activity, message, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				btnDeal();
			}
		}, null);
	}

	// 图片上传
	private void photoesPut() {
		// The upload needs at least one attachment; on confirm, para is filled with applyType 3
		// and the current task's ids.
		if (mAttachView.getAttachs().size() > 0) {
			String text = "您确定上传图片吗？";
			MsgBox.askYesNo(activity, text, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					para.currentActInstId = taskDetail.activityInstanceId;
					para.evtId = taskDetail.evtId;
					para.applyType = 3;
					para.attachs = mAttachView.getAttachs();

					// A new task object is created on each click, because an AsyncTask instance
					// can only be executed once.
					new PutPhotosAsyncTask().execute(para);
				}
			}, null);
		} else
			Toast.makeText(activity, "请添加图片！", Toast.LENGTH_SHORT).show();
	}

	/**
	 * 检查数据合法性
	 * */
	private boolean checkValue() {
		// All failed checks are gathered and shown together in one box: handling with empty text
		// while mTaskBind is null gives two messages, while sending back with empty text gives
		// one.
		StringCollection errors = new StringCollection();
		String label = "";
		if (dealType == 0) {
			label = "回退理由";
		} else {
			label = "办理意见";
		}
		if (TextUtils.isEmpty(txtDeal)) {
			errors.add(label + "不能为空");
		}
		// Only handling needs the next step, so a failed TaskBind does not block sending back.
		if (dealType != 0 && mTaskBind == null) {
			errors.add("下一步骤加载失败");
		}

		if (errors.size() > 0) {
			String str = ViewUtils.getValue(errors);
			MsgBox.show(activity, str);
			return false;
		}

		return true;
	}

	private void btnDeal() {
		// No code shown sets dealType to 2; case 2 shares the handling path.
		switch (dealType) {
		case 0:// 回退
			para.applyType = 4;
			para.currentActInstId = taskDetail.activityInstanceId;
			para.sendContent = txtDeal.getText().toString().trim();
			para.evtId = taskDetail.evtId;
			para.sendType = dealType;
			para.attachs = mAttachView.getAttachs();

			break;
		case 1:
		case 2:
			para.applyType = 4;

			// If a spinner has no selection, the matching para fields keep whatever earlier values
			// the shared object holds.
			if (spNext.getSelectedItem() != null) {
				NextActReceiveInfo nextAct = (NextActReceiveInfo) spNext
						.getSelectedItem();
				para.nextActivityIdentifier = nextAct.actIdt;
			}

			if (spReceive.getSelectedItem() != null) {
				NameValue nv = (NameValue) spReceive.getSelectedItem();
				para.targetId = nv.valueInt;
				para.content = nv.name;
				para.targetType = nv.typeLable;
			}

			para.currentActInstId = taskDetail.activityInstanceId;
			para.sendType = dealType;
			para.sendContent = txtDeal.getText().toString().trim();
			para.evtId = taskDetail.evtId;
			para.attachs = mAttachView.getAttachs();
			break;
		}

		// Disabling the button stops a second submission of the same para; nothing in this class
		// enables it again.
		btnDeal.setEnabled(false);
		activity.onDeal(para);
	}

	public void hideSoftInput() {
		activity.hideSoftInput(txtDeal);
	}

	private class PutPhotosAsyncTask extends
			AsyncTask<ReferPara, Void, ReferRes> {

		@Override
		protected ReferRes doInBackground(ReferPara... params) {
			// Attachments are uploaded first, and the case is reported only when UploadCore
			// returns true; a false result leaves result null and yields the generic network error
			// below.
			ReferPara p = params[0];
			ReferRes result = null;
			try {
				if (UploadHandle.UploadCore(p.attachs)) {
					result = ServiceHandle.reportMyCase(p);
				}
			} catch (Exception e) {
				// An exception is turned into a failed ReferRes carrying its message, so
				// onPostExecute always receives a non-null result.
				result = new ReferRes();
				result.isSuccess = false;
				result.errorMessage = e.getMessage();
			}
			if (result == null) {
				result = new ReferRes();
				result.isSuccess = false;
				result.errorMessage = "网络故障！";
			}
			return result;
		}

		@Override
		protected void onPreExecute() {
			// pDialog is created by Manages in onActivated; these callbacks run on the UI thread.
			activity.pDialog.show();
		}

		@Override
		protected void onPostExecute(ReferRes result) {
			activity.pDialog.hide();
			if (result.isSuccess) {
				Toast.makeText(activity, "图片上传成功！", Toast.LENGTH_SHORT).show();
				// Clearing on success keeps the same photos from being uploaded again on the next
				// tap.
				mAttachView.clearAttachs();
			} else
				MsgBox.show(activity, result.errorMessage);
		}

	}

}
