/*
 * Checks a server for a newer work-grid package and, if one exists, downloads each item into the
 * update folder, renames it to grid.db, records the new grid version and resets the grid. start
 * runs checkUpdate on a new thread. All UI work goes through showHandler with the codes 0 text, 1
 * progress, 2 apk path, 3 done, 4 download started and 5 wait dialog. canShowDialog decides
 * whether the wait dialog and text messages appear. Each file name is checked to stay inside the
 * update folder before anything is written.
 */
package evratix.um.common;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

import attach.view.GridItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;

import ro.solvefen.GetUpdatePara;
import ro.solvefen.GetUpdateRes;
import ro.solvefen.UpdateHandle;
import ro.solvefen.UpdateItem;

import evratix.android.core.MsgBox;
import evratix.android.framework.utils.DialogUtils;
import evratix.um.app.ThreadUtils;
import evratix.um.common.setting.Settings;
import evratix.um.map.GridHepler;

public class UpMapGridHolder implements DialogInterface.OnCancelListener
{
	public static final String  Text_New="当前已经是最新版本。";
	public static final String  Text_Net="网络故障，请稍后重试。";
	public static final String  Text_End="更新完毕。";
	
	public static final String versionSubType="cgt_grid_lh";
	public static final int packetType=0;

	public static final Object lockVaue=new Object();
	
	private boolean isCancel = false;
	private boolean isRun = false;
	private boolean canShowDialog = true;
	private Context mContext;
	private GridItem upItem;
	private ProgressDialog pDialog;

	public UpMapGridHolder(Context context, GridItem upItem) {
		mContext = context;
		this.upItem = upItem;
		
		pDialog = DialogUtils.getDialogLoading(mContext);
		pDialog.setCanceledOnTouchOutside(false);
		pDialog.setCancelable(false);
		pDialog.setMessage("版本检测中... ...");
		pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		pDialog.setOnCancelListener(this);
	}

	public void start(final boolean canShowDialog) {
		// Ignored while a check thread is running.
		if (!isRun) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					isRun = true;
					checkUpdate(canShowDialog);
					isRun = false;
				}
			}).start();
		}
	}

	private void checkUpdate(boolean canShowDialog) {
		try 
		{
			this.canShowDialog = canShowDialog;
			isCancel=false;
			showMsg(null, 5);// 显示等待提示窗口
			//检查版本
			GetUpdatePara para = new GetUpdatePara();
			// The server compares this client version with its own and returns items only when it
			// has a newer one.
			para.clientVersion = Settings.getInstance().gridVersion;
			para.versionSubType = versionSubType;
			para.packetType =packetType;
			// Each check sends a fresh random passport id and user id 0.
			para.passportId = UUID.randomUUID();
			para.userId = 0;
			GetUpdateRes res = UpdateHandle.GetServerVersion(para);
			if (res!= null)
			{   
				if(res.isSuccess)
				{
					// An empty item list means the grid is current, and the holder reports
					// Text_New.
					if(res.datas!=null && res.datas.size()>0)
					{
						showMsg(null, 4);// 开始下载
                        for (UpdateItem item : res.datas) {downFile(item);}
						// Set only once every item is in place, so a failed update keeps the old
						// version and is tried again; it is written to file in case 3.
						Settings.getInstance().gridVersion = res.serverVersion;
                        showMsg(null, 3);// 下载更新完毕
					}
					else showMsg(Text_New, 0);
				}
				else showMsg(res.errorMessage, 0);
			}
			else showMsg(Text_Net, 0);
		} 
		catch (Exception ex) {showMsg(ex.getMessage(), 0);}
	}

	// 0:文本  1：更新下载进度
	private void showMsg(Object obj, int what) 
	{
		Message msg = new Message();
		msg.what = what;
		msg.obj = obj;
		showHandler.sendMessage(msg);
	}

	private Handler showHandler = new Handler() 
	{
		@Override
		public void handleMessage(Message msg) 
		{
			super.handleMessage(msg);
			// Every message first hides the wait dialog; case 5 then shows it again when allowed.
			if (pDialog.isShowing()) pDialog.hide();
			switch (msg.what) 
			{
			case 0:
				upItem.resetProgress();
				// When canShowDialog is false, failures and "already current" only reset the bar,
				// so background checks stay silent.
				if (canShowDialog) MsgBox.makeTextSHORT(mContext, String.valueOf(msg.obj));
				break;

			case 1:
				int progress = Integer.parseInt(msg.obj.toString());
				upItem.setProgress(progress);
				break;

			case 2:
				upItem.setApkPath(msg.obj.toString());
				break;

			case 3:
				MsgBox.makeTextSHORT(mContext, "工作网格更新下载完毕");
				upItem.resetProgress();
				// The grid restarts after grid.db has been replaced, then the settings are saved
				// to persist the gridVersion set in checkUpdate.
				GridHepler.reset();//重新启动网格
				//更新到数据文件
				Settings.writeData();//写入文件
				break;
				
			case 4:
				upItem.showBar();
				MsgBox.makeTextSHORT(mContext, "检测到工作网格新版本，更新下载中... ...");
                break;
                
			case 5:	
				if(canShowDialog)pDialog.show();
				upItem.resetProgress();
				break;
			}
		}
	};

	private void downFile(UpdateItem item) throws Exception 
	{
		int download_precent = 0;
		InputStream is = null;
		FileOutputStream fos = null;
		String path = "";
		try 
		{   
			path = getRootFolder(item);
			URL url = new URL(item.downUrl);
			HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
			urlConnection.setDoInput(true);
			urlConnection.connect();
			is = urlConnection.getInputStream();
			fos = new FileOutputStream(new File(path));
			long length = urlConnection.getContentLength();
			long count = 0;
			byte[] bt = new byte[1024];
			int read = 0;
			while ((read = is.read(bt)) > 0) 
			{
				fos.write(bt, 0, read);
				count += read;
				// For example, 51200 of 102400 bytes gives 50.
				int precent = (int) (((double) count / length) * 100);
				// A progress message is posted only when the percentage rises by at least one
				// point, which caps the messages at about a hundred per file.
				if ((precent - download_precent) >= 1)
				{
					download_precent = precent;
					showMsg(download_precent, 1);
					ThreadUtils.sleep(50); // 防止数据速度太快，程序开辟新线程显示进度
				}
			}
		} 
		finally 
		{
			// Streams are closed even when the copy throws; the exception then reaches
			// checkUpdate's catch, which skips the rename and the version update.
			if (fos != null) fos.close();
			if (is != null) is.close();
		}
		// Only a whole download replaces grid.db.
		renameTo(item);
	}
	
	private void renameTo(UpdateItem item)
	{
		// item.path is set by getRootFolder; the downloaded file is moved into the files folder as
		// grid.db.
		if (item.path == null) return;
        File oldPath=new File(item.path);
	    if(oldPath.exists())
	    {
	    	String pathOut =PathManager.getFiles()+"grid.db";
	    	File newPath=new File(pathOut);
		    oldPath.renameTo(newPath);	 
	    }
	}

	private String getRootFolder(UpdateItem item) 
	{
		String path = PathManager.getUpdate();
		File folder = new File(path + "/");
		path = path + "/" + item.fileName;
		// A null name, or one that resolves outside the update folder (such as "../x"), throws and
		// aborts the whole update.
		if (item.fileName == null || !isInFolder(folder, new File(path)))
		{
			throw new IllegalArgumentException("无效的更新文件名：" + item.fileName);
		}
		item.path = path;
		// Removes any earlier file at this path so the download starts from empty.
		PathManager.delete(path);// 删除文件
		return path;
	}

	private static boolean isInFolder(File folder, File file)
	{
		try
		{
			// Canonical paths resolve ".." and links. Adding a trailing separator keeps a sibling
			// such as "update2/x" from matching "update", and the length check rejects the folder
			// itself.
			String base = folder.getCanonicalPath();
			String target = file.getCanonicalPath();
			String prefix = base.endsWith(File.separator) ? base : base + File.separator;
			return target.startsWith(prefix) && target.length() > prefix.length();
		}
		catch (IOException e)
		{
			// A path that can't be resolved counts as outside the folder.
			return false;
		}
	}

	@Override
	public void onCancel(DialogInterface dialog) {isCancel = true;}
}
