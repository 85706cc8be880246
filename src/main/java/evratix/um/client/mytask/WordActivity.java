/*
 * Lists short texts that the user can manage and pick, in one of two modes chosen by
 * WordUtils.type when the screen becomes active. Mode 0 keeps common phrases in the local
 * DBWordHelper store and hands a picked phrase back through WordUtils.setContext. Any other mode
 * edits case labels on the server through GetLabelesAsyncTask and hands a picked label back
 * through WordUtils.setLabel. Both modes share the text box and save button; lastMsg, set by a
 * row's edit button, turns the next save into an update instead of an insert. Server results
 * arrive on the UI thread in onPostExecute, which branches on endDotype.
 */
package evratix.um.client.mytask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;
import java.util.UUID;

import solnelia.um.client.work.R;

import ro.GetLabelPara;
import ro.GetLabelRes;
import ro.MessageCollection;

import evratix.android.core.MsgBox;
import evratix.android.framework.utils.DialogUtils;
import evratix.android.framework.utils.TextUtils;
import evratix.um.app.ActivityBase;
import evratix.um.cache.DBWordHelper;
import evratix.um.common.setting.Environments;
import evratix.um.net.ServiceHandle;

public class WordActivity extends ActivityBase implements View.OnClickListener,AdapterView.OnItemClickListener {

	/**
	 * Kept so the inner adapter, task and handler can pass the activity as a Context.
	 */
	private WordActivity wThis = this;
	private LayoutInflater mInflater;
	private	ProgressDialog pDialog;
	/**
	 * Copied from WordUtils.type once in onActivated; 0 selects the local phrase mode.
	 */
	private int activityDoTyep;
	@Override
	public int getContentViewLayout() {
		return R.layout.word_list;
	}

	private ListView listView;
	private Button btnSave;
	private EditText txtDesc;
	private WordAdapter adapter;
	@Override
	public void onActivated() {

		mInflater = LayoutInflater.from(this);
		activityDoTyep=WordUtils.type;
		onCreateView();
		if (activityDoTyep == 0) {
			this.onCreateData();
		}else{
			setTitle("案件标签");
			txtDesc.setHint("新增标签");
			this.onCreateUMData();
		}
	}

	private void onCreateView() {
		btnSave = (Button) findViewById(R.id.btnSave);
		listView = (ListView) findViewById(R.id.listView);
		txtDesc = (EditText) findViewById(R.id.txtDesc);

		btnSave.setOnClickListener(this);
		listView.setOnItemClickListener(this);
	}

	/**
	 * null means the next save inserts. A row's edit button sets it, and it is cleared after a
	 * local save or a matching label update.
	 */
	private ro.Message lastMsg = null;// 编辑行

	/**
	 * Replaced wholesale by the local load or by a server fetch. Both loaders rebuild the adapter
	 * whenever this reference changes.
	 */
	private MessageCollection items = new MessageCollection();// 获取标签数据
	

	private void onCreateData() {
		items = DBWordHelper.getValue();
		adapter = new WordAdapter(wThis, items);
		listView.setAdapter(adapter);
	}
	private void onCreateUMData() {
	//加载提示
    pDialog =DialogUtils.getDialogWorking(this);
	pDialog.setCancelable(true);
	pDialog.setMessage("案件标签获取中");
	// Only the department is set. The handler sends this same department-only shape to reload the
	// list after an add.
	GetLabelPara para=new GetLabelPara();
	para.defaultDeptID=Environments.CurUser.deptId;
	new GetLabelesAsyncTask().execute(para);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}

	@Override
	public void onClick(View view) {
		if (activityDoTyep == 0) {
			if (!TextUtils.isEmpty(txtDesc)) {
				String body = txtDesc.getText().toString().trim();
				// A local edit updates the store and the in-memory row by dataId, then clears the
				// edit state and the box.
				if (lastMsg != null) {// 做编辑操作
					lastMsg.body = body;
					DBWordHelper.updateMsg(lastMsg);
					items.updateMsg(lastMsg.dataId, body);
					adapter.notifyDataSetChanged();

					lastMsg = null;
					txtDesc.setText("");

				} else {
					// A phrase whose body is already stored is rejected. An accepted phrase gets a
					// fresh random dataId and goes to the top of the list.
					if (!DBWordHelper.existMsg(body)) {
						ro.Message msg = new ro.Message();
						msg.body = body;
						msg.dataId = UUID.randomUUID();
						DBWordHelper.insert(msg);
						items.add(0,msg);
						adapter.notifyDataSetInvalidated();

						lastMsg = null;
						txtDesc.setText("");
					} else {
						MsgBox.show(wThis, "常用语信息重复");
					}
				}
			} else {
				MsgBox.show(wThis, "请输入常用语信息");
			}
		} else {
			String body = txtDesc.getText().toString().trim();
			if (!TextUtils.isEmpty(txtDesc)) {
				if (lastMsg != null) {// 做编辑操作
					lastMsg.body = body;
					// A label edit first renames the matching picked label by id so the
					// chosen-label display shows the new text, then asks the server to rename it
					// (doType 2). lastMsg stays set until the server's answer arrives.
					if(WordUtils.msArrayList.size()!=0){
						for(ro.Message ms:WordUtils.msArrayList){
							if(lastMsg.id==ms.id){
								ms.body=body;
								WordUtils.setTextView();
								break;
							}
						} 
					}
					GetLabelPara para=new GetLabelPara();
					para.doType=2;
					para.name=body;
					para.id=(int)lastMsg.id;
					DoLabelCan(para);
				} else {//新增
					// doType 0 adds a label under the user's department. On success, the reply
					// leads to a full reload through the handler.
					GetLabelPara para=new GetLabelPara();
					para.doType=0;
					para.defaultDeptID=Environments.CurUser.deptId;
					para.name=txtDesc.getText().toString().trim();
					DoLabelCan(para);
				    }
			} else {
				MsgBox.show(wThis, "请输入标签名称");
			}
		}

	}
	//提交标签操作
    private void DoLabelCan(GetLabelPara para) {
    pDialog.setMessage("案件标签处理中");
	new GetLabelesAsyncTask().execute(para);
	}
//异步网络加载处理
 class GetLabelesAsyncTask extends AsyncTask<GetLabelPara, Void, GetLabelRes> {

	/**
	 * The field initializer runs when DoLabelCan evaluates new GetLabelesAsyncTask(), before
	 * execute. Later changes to lastMsg therefore don't change which row this task updates.
	 */
	private final ro.Message editMsg = lastMsg;
	private GetLabelPara sentPara;

	@Override
	protected GetLabelRes doInBackground(GetLabelPara... params) {
		      GetLabelPara para = params[0];
		      sentPara = para;
		      GetLabelRes res=null;
		      try {
		    	// doType -1 reads the label list, and every other doType is a change. A thrown
		    	// exception or a null reply both become a failed result carrying an error message.
		    	if(para.doType==-1)
			     res= ServiceHandle.GetLabel(para);
		    	else
		    	 res=ServiceHandle.DoLabel(para);
            } catch (Exception e) {
		     res = new GetLabelRes();
		     res.isSuccess = false;
		     res.errorMessage = e.getMessage();
            }
		    if (res == null) {
			res = new GetLabelRes();
			res.isSuccess = false;
			res.errorMessage = "网络连接失败";
		     }
		    return res;
	}

	@Override
	protected void onPreExecute() {
		pDialog.show();
	}

	@Override
	protected void onPostExecute(GetLabelRes result) {

		pDialog.dismiss();
		if (result != null) {
			if (result.isSuccess) {
				// endDotype -1 replaces the list and its adapter. 0 (add) triggers a reload. 1
				// (delete) only shows a confirmation, since the row was already removed locally.
				if(result.endDotype==-1){
				 items=result.datas;
				 adapter = new WordAdapter(wThis, items);
				 listView.setAdapter(adapter);
				}
				if(result.endDotype==0){
					handler.sendMessage(new Message());
				}
				if(result.endDotype==1){
					MsgBox.makeTextSHORT(wThis, "删除成功！");
				}
				if(result.endDotype==2){
				 // Uses the row and text captured when the request was sent; the row is matched
				 // by its id.
				 items.updateMsgId(editMsg.id, sentPara.name);
				 adapter.notifyDataSetChanged();
				 if (lastMsg == editMsg) {
			     lastMsg = null;
				 txtDesc.setText("");
				 }
				}
			} else {
			   MsgBox.makeTextSHORT(wThis, result.errorMessage);
			}
		} else {
			MsgBox.makeTextSHORT(wThis, result.errorMessage);
		}
	  }
     }
     
     /**
      * Runs the reload from a Handler message: it builds a fresh department-only para and passes
      * it to DoLabelCan, which starts another task.
      */
     Handler handler = new Handler() { 	    
	        @Override  
	        public void handleMessage(Message msg) { 
	        	GetLabelPara para=new GetLabelPara();
				para.defaultDeptID=Environments.CurUser.deptId;
				DoLabelCan(para);
	        }
	 };  

	private class WordAdapter extends ArrayAdapter<ro.Message> implements
			View.OnClickListener {

		public WordAdapter(Context context, List<ro.Message> objects) {
			super(context, textViewResourceId, objects);

		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Rows are recycled. A new row is inflated with its holder stored as the tag, and
			// later reuses pull the holder back. The buttons get the current row's message as
			// their tag on every bind, so clicks act on the row now shown.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = holder.getView();
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			ro.Message msg = getItem(position);
			// Row numbers shown to the user start at 1.
			holder.txtNum.setText(String.valueOf(position + 1));
			holder.txtContent.setText(msg.body);
			holder.btnDel.setOnClickListener(this);
			holder.btnEdit.setOnClickListener(this);
			holder.btnOk.setOnClickListener(this);
			holder.btnDel.setTag(msg);
			holder.btnEdit.setTag(msg);
			holder.btnOk.setTag(msg);
			return convertView;
		}

		@Override
		public void onClick(View view) {
			ro.Message msg = (ro.Message) view.getTag();
			switch (view.getId()) {
			case R.id.btnDel:// 删除
				// Local mode deletes from the store by dataId. Label mode drops any matching
				// picked label by id, refreshes its display and sends a server delete (doType 1).
				// In both modes the row leaves the list at once.
				if (activityDoTyep == 0) {
					DBWordHelper.delete(msg.dataId);
				} else {
					if(WordUtils.msArrayList.size()!=0){
						for(ro.Message ms:WordUtils.msArrayList){
							if(msg.id==ms.id){
								// The break right after remove keeps the for-each loop from
								// advancing over the changed list.
								WordUtils.msArrayList.remove(ms);
								WordUtils.setTextView();
								break;
							}
						} 
					}
					GetLabelPara para=new GetLabelPara();
					para.doType=1;
					para.defaultDeptID=Environments.CurUser.deptId;
					para.id=(int)msg.id;
					DoLabelCan(para);
				}	
				items.remove(msg.dataId);
				adapter.notifyDataSetChanged();
				break;
			case R.id.btnEdit:// 编辑
				// Loads the row text into the box with the cursor at the end, and marks the row so
				// the next save edits it.
				txtDesc.setText(msg.body);
				txtDesc.setSelection(msg.body.length());
				lastMsg = msg;
				break;
			case R.id.btnOk:// 选择
				if(activityDoTyep==0){
				WordUtils.setContext(msg.body);
				wThis.finish();
				}
				else{
					// A label already picked (same id) is refused with a notice, and the screen
					// stays open.
					if(WordUtils.msArrayList.size()!=0){
						for(ro.Message ms:WordUtils.msArrayList){
							if(msg.id==ms.id){
								MsgBox.makeTextSHORT(wThis, "标签已重复！");
								return;
							}
						} 
					}
				WordUtils.setLabel(msg);
				wThis.finish();
				}
				break;
			}
		}

	}

	/**
	 * Shared by the adapter constructor and ViewHolder so both use the same row layout.
	 */
	private static final int textViewResourceId = R.layout.word_list_item;

	private class ViewHolder {

		TextView txtNum;
		TextView txtContent;
		Button btnDel;
		Button btnEdit;
		Button btnOk;

		View getView() {
			View convertView = mInflater.inflate(textViewResourceId, null);
			txtNum = (TextView) convertView.findViewById(R.id.txtNum);
			txtContent = (TextView) convertView.findViewById(R.id.txtContent);
			btnDel = (Button) convertView.findViewById(R.id.btnDel);
			btnEdit = (Button) convertView.findViewById(R.id.btnEdit);
			btnOk = (Button) convertView.findViewById(R.id.btnOk);
			return convertView;
		}
	}
}
