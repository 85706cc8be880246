/*
 * Lists the current user's accepted cases page by page and opens a chosen case for handling.
 * onActivated wires the views and loads page 1. Refresh, search and scroll-to-bottom paging each
 * build a CaseSearchPara with taskType 0 and run LoadAsyncTask, which appends the results to
 * tempTasks and refreshes the ManagesListAdapter. Tapping a row runs the same task with taskType
 * 1, which fetches that case's attachments and next-step info into ClientUtils and then starts
 * Manages for a result; RESULT_OK removes the row. pageIndex, isMore, evtCode and recordCount are
 * shared by these paths and by the task callbacks, which all run on the UI thread except
 * doInBackground.
 */
package evratix.um.client.mymanage;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import solnelia.um.client.work.R;

import ro.CaseSearchInfo;
import ro.CaseSearchInfoCollection;
import ro.CaseSearchPara;
import ro.CaseSearchRes;
import ro.GetTypeNamePara;

import evratix.android.core.MsgBox;
import evratix.android.framework.utils.TextUtils;
import evratix.um.app.ActivityBase;
import evratix.um.client.ClientUtils;
import evratix.um.client.mian.GetTaskCount;
import evratix.um.common.setting.Environments;
import evratix.um.net.ServiceHandle;

public class ManagesList extends ActivityBase
        implements AdapterView.OnItemClickListener, View.OnClickListener {

    private LinearLayout search;

    private EditText eText_code;

    private Button btn_search;

    private Button btnRefresh;

    private ProgressDialog pDialog;

    /**
     * Total number of matches reported by the server (alltal). It is compared with the loaded row
     * count to decide whether more pages exist, and it is shown in the title.
     */
    private int recordCount = 0;

    /**
     * 1-based page number of the last list request. btnMore advances it, and a failed paging load
     * steps it back.
     */
    private int pageIndex = 1;

    private int pageSize = 5;

    /**
     * True while the latest list load is a next-page request. It decides whether the list is
     * invalidated or kept at its scroll position.
     */
    private boolean isMore = false;

    /**
     * Case-code filter of the current search. It is null after a refresh, and btnMore reuses it so
     * later pages keep the same filter.
     */
    private String evtCode;

    /**
     * Backing list handed once to the adapter. It is cleared and appended to in place, never
     * replaced, so the adapter always sees the current rows.
     */
    private CaseSearchInfoCollection tempTasks = new CaseSearchInfoCollection();

    /**
     * 被选择项索引
     */
    private int position;

    private ListView lvtaskList;

    private ManagesListAdapter adapter;

    /**
     * 列表标题
     */
    private String t_tilte = "个人任务";

    @Override
    public int getContentViewLayout() {
        return R.layout.task_list;
    }

    @Override
    public void onActivated() {
        // Replaces the default title before the first load; changCount later appends the record
        // count to it.
        t_tilte = "已接受";
        this.setTitle(t_tilte);
        setUIConfig();
        onRefresh(true);

    }

    private void setUIConfig() {
        // The uiUnKnown button from the base layout is reused here as a refresh button.
        btnRefresh = (Button)super.findViewById(R.id.uiUnKnown);
        btnRefresh.setText("刷新");
        btnRefresh.setVisibility(View.VISIBLE);
        btnRefresh.setOnClickListener(this);

        lvtaskList = (ListView)findViewById(R.id.tasklist);
        lvtaskList.setOnItemClickListener(this);
        search = (LinearLayout)findViewById(R.id.search);
        eText_code = (EditText)findViewById(R.id.evtCode);
        btn_search = (Button)findViewById(R.id.btn_search);
        btn_search.setOnClickListener(this);
        search.setVisibility(View.VISIBLE);
        // The dialog is cancelable, so the user can dismiss it with back while the load continues
        // in the background.
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("加载中，请稍候...");
        pDialog.setIndeterminate(true);
        pDialog.setCancelable(true);

        // 滚动到底部且仍有未加载的记录时加载下一页
        lvtaskList.setOnScrollListener(new AbsListView.OnScrollListener() {

            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    // Fires only when scrolling stops with the last row visible and the server
                    // total exceeds the loaded count. For example, recordCount 12 with 10 rows
                    // loaded requests page 3, while 12 with 12 loaded requests nothing.
                    if (view.getLastVisiblePosition() == view.getCount() - 1) {
                        if (recordCount > tempTasks.size())
                            btnMore();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                    int visibleItemCount, int totalItemCount) {

            }
        });

    }

    /**
     * Does nothing when status is false. A true call resets paging, drops any search filter, and
     * requests page 1 with type 12.
     */
    private void onRefresh(boolean status) {
        if (status) {
            isMore = false;
            evtCode = null;
            tempTasks.clear();
            pageIndex = 1;
            CaseSearchPara taskPara = new CaseSearchPara();
            taskPara.taskType = 0;
            taskPara.PageIndex = pageIndex;
            taskPara.PageSize = pageSize;
            taskPara.type = 12;
            new LoadAsyncTask().execute(taskPara);
        }
    }

    private void onSearch() {
        // Empty input shows a toast and leaves the list unchanged. Otherwise the list restarts at
        // page 1, filtered by the entered case code.
        if (!TextUtils.isEmpty(eText_code.getText())) {
            isMore = false;
            tempTasks.clear();
            pageIndex = 1;
            CaseSearchPara taskPara = new CaseSearchPara();
            taskPara.taskType = 0;
            taskPara.PageIndex = pageIndex;
            taskPara.PageSize = pageSize;
            taskPara.type = 12;
            evtCode = eText_code.getText().toString();
            taskPara.evtCode = evtCode;
            new LoadAsyncTask().execute(taskPara);
        } else {
            Toast.makeText(this, "请输入案件号！", Toast.LENGTH_SHORT).show();
        }

    }

    private void btnMore() {
        // Setting isMore makes onPostExecute append the page and keep the scroll position, instead
        // of invalidating the list.
        isMore = true;
        pageIndex = pageIndex + 1;
        CaseSearchPara taskPara = new CaseSearchPara();
        taskPara.taskType = 0;
        taskPara.PageIndex = pageIndex;
        taskPara.PageSize = pageSize;
        taskPara.type = 12;
        taskPara.evtCode = evtCode;
        new LoadAsyncTask().execute(taskPara);
    }

    void notifyDataSetChanged(boolean isRefresh) {
        // The adapter is created on the first result and bound to tempTasks; later calls only
        // notify it.
        if (adapter == null) {
            adapter = new ManagesListAdapter(this, tempTasks, false);
            lvtaskList.setAdapter(adapter);
        } else {
            // Fresh loads invalidate the whole list, while paging and row removal only signal a
            // change.
            if (isRefresh) {
                adapter.notifyDataSetInvalidated();
            } else {
                // Read before the notify, so it is the last row shown before the load.
                int lastShown = lvtaskList.getCount() - 1;
                adapter.notifyDataSetChanged();
                try {
                    if (isMore) {
                        // After a page is appended, selecting the previous last row keeps the user
                        // in place; for example, with 5 rows shown and 5 more added, index 4 is
                        // selected.
                        lvtaskList.setSelection(lastShown);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        changCount();
    }

    private void changCount() {
        // The title shows the base text followed by the server total, for example 已接受[12].
        String title = String.format("%s[%s]", t_tilte, recordCount);
        this.setTitle(title);
    }

    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        CaseSearchPara taskPara = new CaseSearchPara();
        // taskType 1 switches LoadAsyncTask to the detail path for the tapped row instead of
        // loading a page.
        taskPara.taskType = 1;
        taskPara.position = position;
        this.position = position;
        taskPara.type = 12;
        new LoadAsyncTask().execute(taskPara);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_search :
                onSearch();
                break;
            case R.id.uiUnKnown :
                this.onRefresh(true);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
            Intent data) {
        // Hides the dialog left over from the detail load, whatever the result code.
        pDialog.hide();
        switch (resultCode) {
            case Activity.RESULT_OK :
                // RESULT_OK from Manages removes the row locally and reduces the total by one,
                // without reloading from the server.
                tempTasks.remove(position);
                recordCount = recordCount - (1);
                notifyDataSetChanged(false);
                break;
            default :
                break;
        }
    }

    @Override
    public void finish() {
        // Clears the shared case state in ClientUtils and dismisses the dialog before the window
        // is closed.
        ClientUtils.taskDetail = null;
        ClientUtils.taskEntity = null;
        pDialog.dismiss();
        super.finish();

        // Runs after finishing, so the task counts are queried again once this list closes.
        new GetTaskCount().execute();
    }

    private class LoadAsyncTask
            extends AsyncTask<CaseSearchPara, Void, CaseSearchRes> {

        @Override
        protected CaseSearchRes doInBackground(CaseSearchPara... params) {
            CaseSearchRes taskRes = new CaseSearchRes();

            // Only the first parameter is used. Its taskType selects a list page (0) or the detail
            // of one row (any other value).
            CaseSearchPara taskPara = params[0];
            try {
                if (taskPara.taskType == 0) {
                    CaseSearchPara para = new CaseSearchPara();
                    para.PageIndex = taskPara.PageIndex;
                    para.PageSize = taskPara.PageSize;
                    // The request carries the current user's passport and id from
                    // Environments.CurUser, along with the paging and filter values.
                    para.passportId = Environments.CurUser.passportId;
                    para.userId = Environments.CurUser.id;
                    para.taskType = taskPara.taskType;
                    para.type = 12;
                    para.evtCode = taskPara.evtCode;
                    CaseSearchRes res = ServiceHandle.getMyTask(para);
                    if (res != null) {
                        if (res.isSuccess) {
                            taskRes.alltal = res.alltal;
                            taskRes.dataValue = res.dataValue;
                        } else {
                            taskRes.isSuccess = false;
                            taskRes.errorMessage = res.errorMessage;
                        }
                    } else {
                        // A null response is reported with the network-failure message 网络故障.
                        taskRes.isSuccess = false;
                        taskRes.errorMessage = "网络故障";
                    }
                } else {
                    // Reads the tapped row from tempTasks on the background thread and publishes
                    // it as ClientUtils.taskinfo before the request, so taskinfo is set even if
                    // the request then fails.
                    CaseSearchInfo task = tempTasks.get(taskPara.position);
                    ClientUtils.taskinfo = task;
                    taskPara.evtID = task.evtId;
                    CaseSearchRes res = ServiceHandle.getMyTask(taskPara);
                    if (res != null) {
                        if (res.data != null) {
                            // Attachments from the detail response are copied onto the shared
                            // record. The next-step receive info is then fetched using the same
                            // case and workflow ids.
                            ClientUtils.taskinfo.attachs = res.data.attachs;
                            GetTypeNamePara p = new GetTypeNamePara();
                            p.evtId = task.evtId;
                            p.activityInstanceId = task.activityInstanceId;
                            p.workflowIdentifierId = task.workflowIdentifierId;
                            p.workflowInstanceId = task.workflowInstanceId;
                            ClientUtils.nexTypeNameRes = ServiceHandle
                                    .GetNextActReceiveInfo(p);
                        } else {
                            // A response without data is treated as a failure and carries the
                            // server's message.
                            taskRes.isSuccess = false;
                            taskRes.errorMessage = res.errorMessage;
                        }
                    }
                }
            } catch (Exception e) {
                // Any exception becomes a failed result whose message is the exception text, so
                // onPostExecute never receives null.
                taskRes.isSuccess = false;
                taskRes.errorMessage = e.toString();
            }

            // Copying taskType into the result lets onPostExecute tell a page load from a detail
            // load.
            taskRes.taskType = taskPara.taskType;
            return taskRes;
        }

        @Override
        protected void onPostExecute(CaseSearchRes result) {

            pDialog.hide();
            if (result.isSuccess) {

                if (result.taskType == 0) {
                    // The total is updated even when the page is empty; only a non-empty page is
                    // appended.
                    recordCount = result.alltal;
                    if (result.dataValue != null && result.dataValue.size() > 0)
                        tempTasks.addAll(result.dataValue);
                    // A first page (isMore false) invalidates the list, while a further page keeps
                    // the scroll position.
                    notifyDataSetChanged(!isMore);
                } else {
                    // Manages is started with request code 1 only when taskinfo is set, so
                    // onActivityResult can drop the row afterwards.
                    if (ClientUtils.taskinfo != null) {
                        Intent intent = new Intent();
                        intent.setClass(ManagesList.this, Manages.class);
                        intent.putExtra("taskType", 0);
                        ManagesList.this.startActivityForResult(intent, 1);
                    }
                }
            } else {
                // A failed next-page load undoes the increment. For example, pageIndex 3 goes back
                // to 2, so the next scroll requests page 3 again.
                if (isMore && result.taskType == 0) {
                    pageIndex = pageIndex - 1;
                }
                MsgBox.show(ManagesList.this, result.errorMessage);
            }
        }

        @Override
        protected void onPreExecute() {
            // The dialog covers every load. onPostExecute hides it, and onActivityResult hides it
            // again after the detail screen returns.
            pDialog.show();
        }

    }

}
