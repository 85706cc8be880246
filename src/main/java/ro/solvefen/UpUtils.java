/*
 * Fetches the list of available versions by POSTing to the update page and parsing the response
 * body into a VerInfoList. One static DefaultHttpClient is shared by all calls, with 10-second
 * connection and socket timeouts. If uri is empty, update() falls back to uriDefault and keeps
 * that value. A non-200 status throws an exception naming the address; an empty body yields an
 * empty list.
 */
package ro.solvefen;

import android.net.Uri;
import android.text.TextUtils;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class UpUtils {
	public static String uriDefault="http://203.0.113.10:9090/Example.ClientUpdate.Web/UpList.aspx";
	public static String uri="";
	static DefaultHttpClient httpClient=null;
	static boolean isDebug=false;

	static {
		httpClient= new DefaultHttpClient();
	}

	/**
	 * Static initializers run in textual order, so httpClient already exists and timeOutValue is
	 * 10000 when the next block sets the timeouts.
	 */
	static int timeOutValue=10000;
	static {
		httpClient.getParams().setParameter("http.connection.timeout", timeOutValue);  
		httpClient.getParams().setParameter("http.socket.timeout", timeOutValue);  
	}

	public static VerInfo.VerInfoList update() throws Exception {
		VerInfo.VerInfoList mVerInfoList=new VerInfo.VerInfoList();
		try{
			// Once replaced, uri keeps the default for every later call until something assigns it
			// again.
			if(TextUtils.isEmpty(uri)){
				uri=uriDefault;
			}
			HttpPost httpPost = new HttpPost(uri);
			HttpResponse httpResponse = httpClient.execute(httpPost);
			if(httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK){
				HttpEntity outputEntity = httpResponse.getEntity();				
				String sValue=EntityUtils.toString(outputEntity);
				if(!TextUtils.isEmpty(sValue)){
					mVerInfoList=getVerInfoList(sValue);
				}
			}else{
				throw new Exception(String.format("错误的更新地址:%s", uri));
			}				
		} catch (Exception e) {
			throw e;
		}
		return mVerInfoList;
	}

	// Entries are separated by '|', fields within an entry by '$'
	private static VerInfo.VerInfoList getVerInfoList(String sValue){
		VerInfo.VerInfoList mVerInfoList=new VerInfo.VerInfoList();
		if(!TextUtils.isEmpty(sValue)){
			// split drops trailing empty strings, but consecutive separators still yield empty
			// entries, which the loop skips.
			String[] strs1=sValue.split("\\|");
			if(strs1==null || strs1.length<=0){
				return mVerInfoList;
			}
			for (String str1 : strs1) {
				if(TextUtils.isEmpty(str1)){
					continue;
				}	
				VerInfo verInfo=null;
				String[] strs2=str1.split("\\$");
				if(strs2==null || strs2.length<=0){

				}else{
					verInfo=new VerInfo();
					int s = strs2.length;
					// Fields map by position: 0 type name, 1 file name, 2 version name, 3 summary,
					// 4 download URL. Extra fields are ignored, and missing ones keep their ""
					// defaults. Each field is URL-decoded first, so "T$f.apk$2.0" gives type T,
					// file f.apk and version 2.0, with an empty summary and URL.
					for (int i = 0; i < s; i++) {						
						String str=strs2[i];
						str=Uri.decode(str);
						switch(i){
						case 0:
							verInfo.VersionTypeName=str;
							break;
						case 1:
							verInfo.VersionFileName=str;
							break;
						case 2:
							verInfo.VersionName=str;
							break;
						case 3:
							verInfo.VersionSummary=str;
							break;
						case 4:
							verInfo.VersionDownloadUrl=str;
							break;
						}
					}
				}

				// Only entries whose type name contains the text documented on UpEnum.cgtUp get
				// that tag; others keep a null upEnum and never match in UpdateApp.
				if(verInfo != null && verInfo.VersionTypeName.indexOf("处置通")>=0){
					verInfo.upEnum=UpEnum.cgtUp;
				}
				if (verInfo != null) {
					mVerInfoList.add(verInfo);
				}
			}
		}
		return mVerInfoList;
	}
}
