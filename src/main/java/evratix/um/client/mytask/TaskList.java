/*
 * Shows a paged list of tasks fetched from the service and opens a task's detail screen when a row
 * is tapped. onActivated reads taskType from the intent, wires the views, loads page 1 and
 * registers for task notifications. The refresh button, a task notification and a RESULT_OK return
 * from the detail screen all reload from page 1. Scrolling to the last row while the server total
 * exceeds the rows held fetches the next page. Each load runs in LoadAsyncTask, which calls the
 * service off the UI thread and then either appends rows to tempTasks, the list the adapter shows,
 * or starts Task, passing the chosen task and its detail through ClientUtils.
 */
package evratix.um.client.mytask;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import solnelia.um.client.work.R;

import ro.GetMyTaskDetailPara;
import ro.GetMyTaskEntity;
import ro.GetMyTaskEntityCollection;
import ro.GetMyTaskPara;
import ro.GetMyTaskRes;
import ro.GetNextActReceiveInfoPara;

import evratix.android.core.MsgBox;
import evratix.android.framework.notify.NotifyHolder;
import evratix.android.framework.notify.NotifyValue;
import evratix.android.framework.notify.NotityType;
import evratix.android.framework.notify.OnNotifyClientListener;
import evratix.um.app.ActivityBase;
import evratix.um.client.ClientUtils;
import evratix.um.client.mian.GetTaskCount;
import evratix.um.common.setting.Environments;
import evratix.um.net.ServiceHandle;

public class TaskList extends ActivityBase implements AdapterView.OnItemClickListener,  View.OnClickListener, OnNotifyClientListener{

	
	private TaskListAdapter adapter;
	private ListView lvtaskList;
	
	private Button btnRefresh;
	
	private String t_tilte="个人任务";
	
	public int taskType = 2;
	
	
	private ProgressDialog pDialog = null;
	@Override
	public int getContentViewLayout() {
		return R.layout.task_list;
	}
	@Override
	public void onActivated() {
		
		// A missing extra gives 0 and the first title; any other value gives the second title.
		taskType = super.getIntent().getIntExtra("taskType", 0);
		
		t_tilte = (taskType == 0) ? "核实任务" : "核查任务";
		
		super.setTitle(t_tilte);
		
		
		this.setUIConfig();
		
		onRefresh(true);
		
		// Removed again in finish(), so the listener lives only as long as this screen.
		NotifyHolder.value.addOnNotifyClientListener(this);
	}
	
	private void setUIConfig(){
		btnRefresh = (Button) super.findViewById(R.id.uiUnKnown);
		btnRefresh.setText("刷新");
		btnRefresh.setVisibility(View.VISIBLE);
		btnRefresh.setOnClickListener(this);
		
			
		lvtaskList =( ListView) findViewById(R.id.tasklist);
		
		lvtaskList.setOnItemClickListener(this);
		
		// 初始化对话框
		pDialog = new ProgressDialog(this);	
		pDialog.setMessage("加载中，请稍候...");
		pDialog.setIndeterminate(true);
		pDialog.setCancelable(true);
		
		lvtaskList.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (scrollState == SCROLL_STATE_IDLE) {
					// Loads more only when scrolling stops with the last row visible and the total
					// exceeds the rows held. For example, recordCount 12 with 10 rows held (pages
					// 1 and 2 at size 5) requests page 3.
					if (view.getLastVisiblePosition() == view.getCount() - 1) {
							if(TaskList.this.recordCount > TaskList.this.tempTasks.size()){
								TaskList.this.btnMore();
							}					
						}
					}
			}
					
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
									
			}
		});
	}
	
	
    /**
     * recordCount is the server's total, pageIndex the last page requested, and isMore marks a
     * load that appends a next page instead of replacing the list.
     */
    private int recordCount=0;
    private int pageIndex=1;
    private int pageSize=5;
    private boolean isMore = false;
    
    private GetMyTaskEntityCollection tempTasks= new GetMyTaskEntityCollection();
   

	/**
	 * Acts only when status is true; it resets to page 1 and marks the load as a replace before
	 * requesting.
	 */
	private void onRefresh(boolean status) {
		
        if (status)
        {
        	isMore = false;
        	// The adapter is built on this same collection, so clearing it empties the shown list
        	// before the new page arrives.
        	tempTasks.clear();
        	pageIndex = 1;
            TaskPara taskPara = new TaskPara();
            taskPara.paraType = 0;
            taskPara.pageIndex = pageIndex;
            taskPara.pageSize = this.pageSize;
            new LoadAsyncTask().execute(taskPara);
        }
		
	}
	
	/**
	 * pageIndex is advanced before the request; onPostExecute steps it back on failure so the next
	 * scroll retries the same page.
	 */
	private void btnMore(){
	
		isMore = true;
		pageIndex = pageIndex+1;
		TaskPara taskPara = new TaskPara();
        taskPara.paraType = 0;
        taskPara.pageIndex = pageIndex;
        taskPara.pageSize = pageSize;
        new LoadAsyncTask().execute(taskPara);
	}
	
    /**
     * The first call creates the adapter bound to tempTasks; later calls invalidate after a page-1
     * reload or report a change after an append, and every call updates the title count.
     */
    void  notifyDataSetChanged(boolean isRefresh){
        if (adapter == null)
        {
            adapter = new TaskListAdapter(TaskList.this, tempTasks, false);
            lvtaskList.setAdapter(adapter);
        }
        else if(isRefresh){
        	adapter.notifyDataSetInvalidated();
        }else
        {
            // Read before the notify, so it is the last row shown before the load.
            int lastShown = lvtaskList.getCount() - 1;
            adapter.notifyDataSetChanged();
            
            try{
            	if(isMore){
            		// The try keeps a failure here from skipping the title update.
        	        lvtaskList.setSelection(lastShown);
            	}
        	}catch(Exception e){
        		e.printStackTrace();
        	}
        }
        changCount();  
    }
	
    private void changCount()
    {
        // With recordCount 12 the title gets "[12]" appended.
        String title = String.format("%s[%s]", t_tilte, recordCount);
        setTitle(title);
    }
	
	/**
	 * paraType 0 loads a list page; any other value loads the detail and next step for the row at
	 * position.
	 */
	private class LoadAsyncTask extends AsyncTask<TaskPara, Void, TaskRes>{

		/**
		 * Holds a successful page from doInBackground until onPostExecute applies it; stays null
		 * when the request failed.
		 */
		private GetMyTaskRes listRes;

		@Override
		protected TaskRes doInBackground(TaskPara... params) {
			TaskRes taskRes = new TaskRes();		
			TaskPara taskPara =  (TaskPara)(params[0]);
			try{
			 
	        if (taskPara.paraType != 0)
	        {
	            // position indexes tempTasks, the same list the adapter shows, as recorded by
	            // onItemClick.
	            GetMyTaskEntity task = tempTasks.get(taskPara.position);
	            //获取任务详细
	            
	            GetMyTaskDetailPara para = new GetMyTaskDetailPara();
	            
	            para.passportId = Environments.CurUser.passportId;
	            para.userId = Environments.CurUser.id;
	            para.wfActInstId = task.wfActInstId;
	            para.taskType= task.taskType;
	            para.id= task.id;    
	            
	            ClientUtils.taskEntity = task;
	            
	            ClientUtils.taskDetail = null;
	            // Up to three tries, stopping at the first response with a non-empty title; after
	            // three misses the last response, possibly null, is kept.
	            for(int i=0; i<3; i++){
	            	ClientUtils.taskDetail =  ServiceHandle.getMyTaskDetail(para);
	            	
	            	if(ClientUtils.taskDetail == null ||TextUtils.isEmpty(  ClientUtils.taskDetail.title))continue;
	            	
	            	break;
	            }
	            
	            // A null detail leaves taskRes successful with nothing to open, so onPostExecute
	            // skips it.
	            if(ClientUtils.taskDetail != null){
	            
		            if(ClientUtils.taskDetail.isSuccess == false){
		            	
		            	taskRes.isSuccess = false;
		            	taskRes.errorMessage = ClientUtils.taskDetail.errorMessage;
		            }else{
		            
			            //获取下一步操作
			            GetNextActReceiveInfoPara  nextActPara = new GetNextActReceiveInfoPara();
			            nextActPara.currentActInstID = task.wfActInstId;
			            // Fetched only after a successful detail and left in ClientUtils for the
			            // detail screen.
			            ClientUtils.nextActReceiveInfo = ServiceHandle.GetNextActReceiveInfo(nextActPara);
			            
			            taskRes.taskDetail = ClientUtils.taskDetail; 
		            }
	            }
	        }
	        else
	        {
		        GetMyTaskPara para = new GetMyTaskPara();
		        para.taskType = taskType;
		        para.PageIndex = taskPara.pageIndex;
		        para.PageSize = taskPara.pageSize;
		        GetMyTaskRes res = ServiceHandle.getMyTaskList(para);
		        
		        if (res != null)
		        {
			        if (res.isSuccess == false)
			        {
			        	taskRes.isSuccess = false;
			        	taskRes.errorMessage = res.errorMessage;
			        }
			        else
			        {
				        // Applied to the list on the UI thread in onPostExecute.
				        listRes = res;
			        }
		        }
		        else
		        {
		        	// A null response becomes a generic failure message shown by onPostExecute.
		        	taskRes.isSuccess = false;
		        	taskRes.errorMessage = "加载失败，请稍后重试";
		        }
	        }
			}catch(Exception e){
				
				// Any exception, including one from the retry loop, becomes a failed result
				// carrying the exception text.
				taskRes.isSuccess = false;
				taskRes.errorMessage = e.toString();
			}
			
			// Copied so onPostExecute knows which branch ran.
			taskRes.paraType = taskPara.paraType;
			
			return taskRes;
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();	
			
			// Shown on the UI thread before the background work, hidden in onPostExecute.
			TaskList.this.pDialog.show();
		}
		
		@Override
		protected void onPostExecute(TaskRes result) {
			super.onPostExecute(result);
			
			TaskList.this.pDialog.hide();
			
			if(result.isSuccess){
				
				if (result.paraType == 0)
			      {         
			          if (listRes != null)
			          {
			        	  // The total is taken from each successful page, so the title and the
			        	  // scroll check follow the server's latest count; null or empty data adds
			        	  // no rows.
			        	  recordCount = listRes.recordCount;
			        	  if(listRes.dataValue != null && listRes.dataValue.size() > 0 ) {
			        		  tempTasks.addAll(listRes.dataValue);
			        	  }
			          }
			          // A first-page load invalidates; a next page reports a change and keeps the
			          // scroll position.
			          notifyDataSetChanged( isMore ? false : true);
			      }
				
				else if(ClientUtils.taskDetail != null){

			        Intent intent = new Intent();
			        intent.setClass(TaskList.this, Task.class);
			        // Only taskType travels in the intent; the task and its detail are read from
			        // ClientUtils. onActivityResult checks the result code, not request code 1.
			        intent.putExtra("taskType", taskType);
			        
			        startActivityForResult(intent, 1);
				}
			      
			}else{
				// Undoes the page step made by btnMore, only for failed list loads.
				if(isMore && result.paraType == 0)pageIndex = pageIndex-1;
				MsgBox.show(TaskList.this, result.errorMessage);
				
			}
			
		}
	}
	
	/**
	 * Remembers the tapped row so onActivityResult can remove it.
	 */
	private int position=0;
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		
	      TaskPara taskPara = new TaskPara();
	      taskPara.paraType = 1;
	      taskPara.position = position;
	      this.position  = position;
	      new LoadAsyncTask().execute(taskPara);
	}
	@Override
	public void onClick(View view) {
		onRefresh(true);
	}
	
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		pDialog.hide();
		
		switch (resultCode) {
		case Activity.RESULT_OK:{
			// On RESULT_OK the opened row is removed and the title shows the total less one at once,
			// then the list is reloaded from page 1 so that page offsets match the server again.
			tempTasks.remove(this.position);
			this.recordCount -- ;  
			changCount();
			onRefresh(true);			
		}break;
			
		default:
			break;
		}
		
			
	}

	@Override
	public void finish() {
		
		// Starts a GetTaskCount task, clears the task state shared through ClientUtils, dismisses
		// the dialog and removes the listener added in onActivated.
		new GetTaskCount().execute();
		ClientUtils.taskDetail = null;
		ClientUtils.taskEntity = null;
		pDialog.dismiss();
		
    	NotifyHolder.value.removeOnNotifyClientListener(this);
    	super.finish();
	}

	@Override
	public NotityType getNotityType() {
		return NotityType.notifyTask;
	}

	@Override
	public void onNotifyClient(NotifyValue notifyValue) {
		
		if(notifyValue.notityType == NotityType.notifyTask){
			// post queues the reload on the UI thread, where the list and dialog are touched.
			lvtaskList.post(new Runnable() {
				@Override
				public void run() {
					onRefresh(true);					
				}
			});	
		}		
	}	
}
