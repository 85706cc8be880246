/*
 * Result of one load; isSuccess starts true and any failure clears it and sets errorMessage.
 */
package evratix.um.client.mytask;

import ro.GetMyTaskDetailRes;
import ro.GetMyTaskEntityCollection;

public class TaskRes {

    public String errorMessage; 

    public boolean isSuccess = true; 

    public GetMyTaskEntityCollection taskList = new GetMyTaskEntityCollection();

    public GetMyTaskDetailRes taskDetail;

    public int paraType = 0; 
}
