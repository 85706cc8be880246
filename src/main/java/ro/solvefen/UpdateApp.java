/*
 * Runs a check, download and install sequence from static state. onCreate stores the context,
 * builds two progress dialogs and starts upTask. On a background thread, upTask checks the
 * network, fetches the version list, picks an entry and downloads it. onPostExecute then opens the
 * package installer or shows a toast. Cancelling either dialog sets shared flags that stop the
 * download and suppress further UI updates.
 */
package ro.solvefen;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.io.File;

public class UpdateApp {
	private static ProgressDialog pDialogCheck;
	private static ProgressDialog pDialogUpdate;
	private static Context wThis;

	// 软件类型
	public static String versionSubType = "cgt_lh";
	// 客户版本号
	public static String clientVersion = "1.0";
	// 升级包类型
	public static int packetType = UpdatePacketType.Application;

	private static UpEnum mUpEnum = UpEnum.cgtUp;
	private static UpHolder mUpHolder =new UpHolder();

	private static String notUpTxt = "无需更新";

	private static boolean cancelUpdate = false;

	private static DialogInterface.OnCancelListener mOnCancelListener = new DialogInterface.OnCancelListener() {
		@Override
		public void onCancel(DialogInterface dialog) {
			cancelUpdate = true;
			mUpHolder.setCancelUpdate(cancelUpdate);
		}
	};

	/**
	 * Handler() binds to the looper of the thread that initializes this class. Message 0 swaps the
	 * check dialog for a fresh update dialog; any other message carries an UpValue progress value.
	 */
	private static Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (!cancelUpdate) {
				if (msg.what == 0) {
					pDialogCheck.hide();
					pDialogUpdate.setProgress(0);
					pDialogUpdate.setMax(100);
					pDialogUpdate.show();
				} else {
					UpValue upValue = (UpValue) msg.obj;
					pDialogUpdate.setProgress(upValue.pValue);
				}
			}
		};
	};

	/**
	 * Runs on the download thread; posting through the handler moves the dialog updates onto the
	 * handler's thread.
	 */
	private static UpCallback mUpCallback = new UpCallback() {

		@Override
		public void callback(UpValue upValue) {
			Message msg = new Message();
			msg.what = 1;
			msg.obj = upValue;
			handler.sendMessage(msg);
		}
	};

	public static void onCreate(Context mContext) {
		cancelUpdate = false;
		wThis = mContext;
		inidDialog(mContext);
		new upTask().execute(new Void[]{null});
	}

	/**
	 * The dialogs are built from wThis, which onCreate assigns just before this call.
	 */
	private static void inidDialog(Context mContext) {
		pDialogCheck = new ProgressDialog(wThis);
		pDialogCheck.setIcon(android.R.drawable.stat_sys_download);
		pDialogCheck.setTitle("版本检测中");
		pDialogCheck.setMessage("请稍候...");

		pDialogUpdate = new ProgressDialog(wThis);
		pDialogUpdate.setIcon(android.R.drawable.stat_sys_download);
		pDialogUpdate.setTitle("下载中，请稍候...");
		pDialogUpdate.setMax(100);
		pDialogUpdate.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);

		pDialogCheck.setOnCancelListener(mOnCancelListener);
		pDialogUpdate.setOnCancelListener(mOnCancelListener);

		pDialogCheck.setCanceledOnTouchOutside(false);
		pDialogUpdate.setCanceledOnTouchOutside(false);
	}

	public static void sleep() {
		try {
			Thread.sleep(500);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	private static class upTask extends AsyncTask<Void, Void, VerRes> {

		@Override
		protected VerRes doInBackground(Void... params) {
			cancelUpdate=false;
			VerRes result = new VerRes();

			if (!ConfigUtils.checkNetWorkStatus(wThis)) {
				result.isSuccess = false;
				result.errorMessage = "网络不可用，请检查您的网络情况或设置";
			} else {
				try {
					VerInfo.VerInfoList res = UpUtils.update();
					if (res != null && res.size() > 0) {
						VerInfo temp = null;
						for (VerInfo verInfo : res) {
							if (verInfo.upEnum == mUpEnum) {
								// The first tagged entry whose version name differs at all from
								// clientVersion is chosen. Example: with clientVersion "1.0" and
								// entries "1.0" then "1.1", the "1.1" entry wins.
								if (!verInfo.VersionName.equals(clientVersion)) {
									temp = verInfo;
									break;
								}
							}
						}
						if (temp != null) {
							// Sent before the download starts so the update dialog is showing, at
							// zero, when the first progress message arrives.
							handler.sendEmptyMessage(0);
							// downFile blocks until it finishes or is cancelled, and returns
							// normally on cancel, so isSuccess stays true; onPostExecute then
							// checks cancelUpdate.
							mUpHolder.downFile(temp,mUpCallback);
							result.verInfo = temp;
						} else {
							result.isSuccess = false;
							result.errorMessage = notUpTxt;
						}
					} else {
						result.isSuccess = false;
						result.errorMessage = notUpTxt;
					}
				} catch (Exception e) {
					// Any failure, including a non-200 status from UpUtils, becomes a toast
					// carrying the exception's message.
					result.isSuccess = false;
					result.errorMessage = e.getMessage();
				}
			}
			return result;
		}

		@Override
		protected void onPreExecute() {
			pDialogCheck.show();
		}

		@Override
		protected void onPostExecute(VerRes result) {
			pDialogCheck.hide();
			pDialogUpdate.hide();
			if (result.isSuccess) {
				if(!cancelUpdate){
					File file = new File(result.verInfo.localPath);
					Intent intent = new Intent(Intent.ACTION_VIEW);
					// FLAG_ACTIVITY_NEW_TASK lets the installer start from a context that may not
					// be an Activity.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.setDataAndType(Uri.fromFile(file),"application/vnd.android.package-archive");
					wThis.startActivity(intent);
				}							
			} else {				
				makeText(result.errorMessage);
			}
		}
	}

	private static void makeText(String text){
		// Once the user has cancelled, messages are no longer shown.
		if(!cancelUpdate){
			Toast.makeText(wThis, text, Toast.LENGTH_LONG).show();
		}
	}	
}
