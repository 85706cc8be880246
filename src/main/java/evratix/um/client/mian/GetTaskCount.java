/*
 * Runs two task-count queries off the UI thread and keeps the totals in static fields that
 * MainTool reads when it handles a task notification. doInBackground resets both totals and then
 * queries the received count and the unreceived count in that order. When the unreceived total
 * grows since the previous run, the device plays a sound and vibrates. onPostExecute then passes
 * the unreceived total to MessageContext on the UI thread.
 */
package evratix.um.client.mian;

import android.os.AsyncTask;

import ro.CaseSearchPara;
import ro.CaseSearchRes;

import evratix.android.core.Device;
import evratix.um.gprs.MessageContext;
import evratix.um.net.ServiceHandle;

public class GetTaskCount extends AsyncTask<Void, Void, Void>
{
	public static int yjs_Count = 0;// 已接收待办总条数
	public static int wjs_Count = 0;// 未接收待办总条数
	/**
	 * Per-instance snapshot, so each run compares against the static total copied at its own
	 * start.
	 */
	private int wjs_Previous = 0;// 本次查询前的未接收待办总条数

	public void execute()
	{
		this.execute(new Void[] { null });
	}

	@Override
	protected Void doInBackground(Void... params)
	{
		yjs_Count = 0;
		// The snapshot must be taken before the reset below. For example, 3 before and 5 now
		// triggers the alert, while 5 and 5 does not.
		wjs_Previous = wjs_Count;
		// If the unreceived query throws or fails, the total stays 0, and the next run compares
		// against 0.
		wjs_Count = 0;

		getTaskHeshi();
		getUnRecivedTask();

		return null;
	}

	@Override
	protected void onPostExecute(Void result)
	{
		super.onPostExecute(result);

		// Runs on the UI thread after both queries, so it passes the total just written, or 0
		// after a failed query.
		MessageContext.getInstance().TaskReceived(wjs_Count);
	}

	/**
	 * 得到已接收待办总条数
	 */
	private void getTaskHeshi()
	{
		try
		{
			CaseSearchPara para = new CaseSearchPara();
			para.taskType = 0;
			para.type = 12;
			CaseSearchRes res = ServiceHandle.getMyTask(para);
			if (res != null && res.isSuccess)
			{
				yjs_Count = res.alltal;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * 得到未接收待办总条数
	 */
	private void getUnRecivedTask()
	{
		try
		{
			CaseSearchPara para = new CaseSearchPara();
			para.taskType = 0;
			para.type = 11;// 未接收
			CaseSearchRes res = ServiceHandle.getMyUnReceivedTask(para);
			if (res != null && res.isSuccess)
			{
				// Alerts when the new total exceeds the total held before this run.
				if (wjs_Previous < res.alltal)
				{
					Device.value.playAndShake();
				}
				wjs_Count = res.alltal;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
