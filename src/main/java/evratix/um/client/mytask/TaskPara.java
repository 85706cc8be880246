/*
 * Settings for one load: a list page, or a tapped row's detail.
 */
package evratix.um.client.mytask;

public class TaskPara {
	/// 刷新，0
    public int paraType = 0; 

    public int position = 0;
 
    public int pageIndex=1;
    
    public int pageSize=5;
}
