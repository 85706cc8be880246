/*
 * Performs clock-in (check type 1) and clock-out (check type 2) through ServiceHandle.checkInOut
 * on a background task. A null ProgressBar means a silent call: no confirmation dialog, no
 * warnings and no failure toast. A non-null bar means the user is asked first and the bar is shown
 * while the request runs. Clock-out is refused until Environments reports a clock-in. A success
 * decrements the user's remaining check count, records the type in Environments and notifies the
 * one registered completion listener.
 */
package evratix.um.client.mian;

import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;

import ro.CheckInOutPara;
import ro.CheckInOutRes;

import evratix.android.core.MsgBox;
import evratix.um.common.setting.Environments;
import evratix.um.net.ServiceHandle;

public class CheckManager {

	/**
	 * A single static slot, so each call to setCheckCompletedListener replaces the previous
	 * listener.
	 */
	private static CheckCompletedListener mCheckCompletedListener;

	public static void checkIn(final Context mContext,final ProgressBar pBar) {
		if (Environments.isCheckIn()) {
			if (pBar != null)
				MsgBox.makeTextSHORT(mContext, "您上班已打卡");
		} else if(pBar != null) {
			MsgBox.askYesNo(mContext, "您确定上班打卡？",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							new CheckAsyncTask(1,mContext, pBar).execute();
						}
					}, null);
		} else {
			// Silent path: with no bar, the request starts at once without asking.
			new CheckAsyncTask(1,mContext, pBar).execute();
		}
	}

	public static void checkOut(final Context mContext,final ProgressBar pBar) {
		if (Environments.isCheckOut()) {
			if (pBar != null)
				MsgBox.makeTextSHORT(mContext, "您下班已打卡");
		} else if (!Environments.isCheckIn()) {
			if (pBar != null)
				MsgBox.makeTextSHORT(mContext, "请先上班打卡");
		} else if(pBar != null) {
			MsgBox.askYesNo(mContext, "您确定下班打卡？",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							new CheckAsyncTask(2,mContext, pBar).execute();
						}
					}, null);
		}else {
			new CheckAsyncTask(2,mContext, pBar).execute();
		}
	}

	private static void checkCompleted() {
		if (mCheckCompletedListener != null) {
			mCheckCompletedListener.checkCompleted();
		}
	}

	public static void setCheckCompletedListener(
			CheckCompletedListener mListener) {
		mCheckCompletedListener = mListener;
	}

	private static class CheckAsyncTask extends
			AsyncTask<Void, Void, CheckInOutRes> {
		 private ProgressBar pBar;
		 private int checkType;
		 private Context mContext;
		 
		 public CheckAsyncTask(int checkType,Context mContext,ProgressBar pBar)
		 {
			 this.checkType=checkType;
			 this.mContext=mContext;
			 this.pBar=pBar;
		 }
		@Override
		protected CheckInOutRes doInBackground(Void... params) {
			CheckInOutRes result = null;
			try {
				CheckInOutPara para = new CheckInOutPara();
				para.checkType=checkType;
				result = ServiceHandle.checkInOut(para);
			} catch (Exception e) {
				result = new CheckInOutRes();
				result.isSuccess=false;
				result.errorMessage=e.getMessage();
			} finally{
				// Runs after the catch as well, so both a thrown exception (already non-null) and
				// a null service reply leave a non-null result for onPostExecute.
				if(result==null)
				{
					result = new CheckInOutRes();
					result.isSuccess=false;
					result.errorMessage="请检查网络后重试。";
				}
			}
			return result;
		}
		@Override
		protected void onPreExecute() {
			if(pBar!=null){
				pBar.setVisibility(View.VISIBLE);
			}
		}
		@Override
		protected void onPostExecute(CheckInOutRes result)
		{
			// The success toast is shown even on a silent call, while the failure toast below
			// appears only when a bar was given.
			if (result.isSuccess) {
				// Decremented before setCheckInOut, and the listener is notified only after both
				// updates, so it sees the new state.
				Environments.CurUser.checkCountLeft --;
				String text = checkType == 1? "上班打卡成功":"下班打卡成功";
				MsgBox.makeTextSHORT(mContext, text);
				Environments.setCheckInOut(checkType);
				checkCompleted();
			} else {
				String text=result.errorMessage;
				text = checkType == 1? String.format("上班打卡失败：%s", text):
					String.format("下班打卡失败：%s", text);
				if(pBar!= null )
					MsgBox.makeTextSHORT(mContext, text);
			}
			if(pBar!=null){
				pBar.setVisibility(View.GONE);
			}
		}
	}

	public interface CheckCompletedListener {
		void checkCompleted();
	}
}
