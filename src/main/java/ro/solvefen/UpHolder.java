/*
 * Downloads one version package over HTTP into PathManager's update folder and records the local
 * path on the VerInfo. It reports progress in steps of at least five percent through an
 * UpCallback, reusing one UpValue for every report. A volatile flag, set from another thread
 * through setCancelUpdate, stops the copy loop between chunks.
 */
package ro.solvefen;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import evratix.um.common.PathManager;

public class UpHolder {
	UpCallback mCallback=null;
	UpValue upValue=new UpValue();
	int download_precent=0;

	private volatile boolean cancelUpdate = false;	

	/**
	 * Any existing file at the target path is deleted first, and item.localPath is set as a side
	 * effect so the caller can later find the downloaded file.
	 */
	private String getFolder(VerInfo item){
		String path =  PathManager.getUpDownPath();
		path=path+"/"+item.VersionFileName;						
		item.localPath=path;		
		PathManager.delete(path);
		return path;
	}

	private void callback(){
		if(mCallback!=null){
			upValue.pValue=download_precent;
			mCallback.callback(upValue);
		}
	}

	public void downFile(final VerInfo item,final UpCallback upCallback) throws Exception {

		// The callback is kept from the first call only; a callback passed on a later call is
		// ignored while one is already stored.
		if(mCallback==null){
			mCallback=upCallback;
		}
		// 重置
		download_precent=0;
		cancelUpdate=false;
		InputStream is =null;
		FileOutputStream fos =null;
		try{			
			String path = getFolder(item);
			URL url = new URL(item.VersionDownloadUrl);

			HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
			urlConnection.setDoInput(true);
			urlConnection.connect();			
			is = urlConnection.getInputStream();			

			fos = new FileOutputStream(new File(path));

			long fileSize=urlConnection.getContentLength();
			long downloadTotal=0;	
			byte[] bt = new byte[1024];
			int len = -1;
			// The cancel flag is checked after each read, so a chunk already read is dropped and
			// the partial file stays on disk.
			while ((len = is.read(bt)) > 0) {
				if(cancelUpdate){
					break;
				}
				fos.write(bt, 0, len);
				downloadTotal = downloadTotal + len;
				// Example: with fileSize 20480, after 1024 bytes p is 5, so a report fires; the
				// next one needs p to reach 10.
				int p = (int) ((downloadTotal / (double)fileSize) * 100);
				if((p-download_precent)>=5){
					download_precent=p;
					callback();
				}
			}
		}
		catch (Exception ex) {
			throw ex;
		}finally{
			// Both streams are closed here even when an exception is rethrown.
			if(fos!=null){
				fos.close();
			}
			if(is!=null){
				is.close();
			}			
		}
	}

	public void setCancelUpdate(boolean cancelUpdate) {
		this.cancelUpdate = cancelUpdate;
	}
}
