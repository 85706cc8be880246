/*
 * Deletes a list of files on a background thread while a progress dialog that cannot be cancelled
 * counts them off. It calls back once, when the work is done or cancelled.
 */
package attach;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import java.io.File;
import java.util.ArrayList;

import evratix.um.common.PathManager;

public class FileDeleteTask extends AsyncTask<Void, Integer, Void> {

	public FileDeleteTask(Activity mContext, ArrayList<File> objects,
			FileDeleteCallback callback) {
		this.mActivity = mContext;
		this.mObjects = objects;
		this.mCallback = callback;
		this.pDialog = new ProgressDialog(mContext);
		this.pDialog.setTitle("删除中...");
		this.pDialog.setIcon(android.R.drawable.ic_delete);
		this.pDialog.setCanceledOnTouchOutside(false);
		this.pDialog.setIndeterminate(false);
		this.pDialog.setCancelable(false);
		this.pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
	}

	Activity mActivity;
	ArrayList<File> mObjects;
	FileDeleteCallback mCallback;
	ProgressDialog pDialog;

	public void execute() {
		this.execute((Void) null);
	}

	@Override
	protected Void doInBackground(Void... params) {
		// The count starts at 1 so each report covers the file just deleted; with three files the
		// percentages are 33, 66 and 100. An empty list skips the loop, so nothing is divided by
		// zero.
		int count = 1;
		int length = mObjects.size();
		for (File file : mObjects) {
			PathManager.delete(file);
			int precent = (int) (((double) count / (double) length) * 100);
			// Values go out as percent, count and total, the order in which onProgressUpdate reads
			// them back.
			publishProgress(precent, count, length);
			count++;
			sleep();
		}
		return null;
	}

	public interface FileDeleteCallback {
		void deleteCallback();
	}

	@Override
	protected void onPreExecute() {
		this.pDialog.show();
	}

	@Override
	protected void onPostExecute(Void result) {
		this.pDialog.dismiss();
		// Normal completion and cancellation both end in the callback; the dialog is dismissed
		// only here.
		notifyDataSetChanged();
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		int value = values[0];
		int count = values[1];
		int length = values[2];
		String text = String.format("删除中%s/%s...", count, length);
		this.pDialog.setTitle(text);
		this.pDialog.setProgress(value);
	}

	@Override
	protected void onCancelled() {
		notifyDataSetChanged();
	}

	private void notifyDataSetChanged() {
		if (mCallback != null) {
			mCallback.deleteCallback();
		}
	}

	private void sleep() {
		try {
			Thread.sleep(100);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
