/*
 * Outcome of one LoadAsyncTask run; isSuccess stays true unless an error is recorded.
 */
package evratix.um.client.zxpc;

import ro.ZxpcTaskCollection;

public class ZxpcRes {
	
	public boolean isSuccess=true;
	public String errorMessage;
	public ZxpcTaskCollection taskList=new ZxpcTaskCollection();
	public int paraType= 0;
	

}
