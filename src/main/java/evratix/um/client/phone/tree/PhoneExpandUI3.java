/*
 * Shows the phone directory as a flat ListView over mRootList, a row list shared by reference with
 * the adapter and the load tasks. Expanding a department inserts its children right after it, and
 * collapsing removes them again. Loading or refreshing replaces the rows with the top-level
 * departments. Tapping a user row fetches that user's details, and tapping any other row toggles
 * it. Filtering and search live in PhoneSearchManager, which swaps in new rows through
 * treelistViewNotify.
 */
package evratix.um.client.phone.tree;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;

import java.util.ArrayList;

import solnelia.um.client.work.R;

import ro.GetUserInfoPara;
import ro.TeamUser;

import evratix.android.framework.utils.DialogUtils;
import evratix.um.app.ActivityBase;

/**
 * 电话 地址
 *
 */
@SuppressLint({ "UseSparseArrays", "ClickableViewAccessibility" })
public class PhoneExpandUI3 extends ActivityBase implements AdapterView.OnItemClickListener
{
	private PhoneExpandUI3 wThis=this;
	
	private ListView expandlistView;
	
	private Button btnSerch;
	private Button btnReset;
	private TreeViewAdapter treeViewAdapter;

	private Spinner spinner_dept;
	
	private LinearLayout layoutSerch;
	private EditText edit_Name;
	
	private Button btnRefresh;
	
	private ProgressDialog pDialog;
	private boolean isCancel = false;
	
	// The visible rows in display order; the adapter, DataLoadTask and the expand logic all work
	// on this same object, so it is cleared and refilled rather than replaced.
	private ArrayList<TreeElement> mRootList = new ArrayList<TreeElement>();
	
	private PhoneSearchManager psManager;
	
	@Override
	public int getContentViewLayout() {
		return R.layout.ui_address_list2;
	}

	@Override
	public void onActivated() 
	{
		pDialog = DialogUtils.getDialogLoading(wThis);
		
		pDialog.setCanceledOnTouchOutside(false);
		pDialog.setCancelable(true);
		pDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				isCancel = true;
			}
		});
		
		this.onCreateView();
		this.onCreateData();
	}
	
	private void onCreateView()
	{
		expandlistView=(ListView)this.findViewById(R.id.expandlist);
		
		btnRefresh=(Button)this.findViewById(R.id.uiUnKnown);
		btnRefresh.setText("刷新");
		btnRefresh.setVisibility(View.VISIBLE);
		btnRefresh.setOnClickListener(new View.OnClickListener() 
		{	
			@Override
			public void onClick(View v) 
			{
				hookupRefresh(true);
			}
		});
		
		expandlistView.setOnItemClickListener(this);
		// Any touch on the list folds the search panel away and hides the keyboard; returning
		// false leaves the touch unconsumed, so scrolling and item clicks still work.
		expandlistView.setOnTouchListener(new View.OnTouchListener() 
		{
			
			@Override
			public boolean onTouch(View v, MotionEvent event) 
			{
				btnSerch(false);
				closeKeyBoard();
				return false;
			}
		});
		
		btnSerch=(Button)this.findViewById(R.id.btnSerch);
		btnReset=(Button)this.findViewById(R.id.btnReset);
		btnSerch.setOnClickListener(myClickListener);
		btnReset.setOnClickListener(myClickListener);
		
		layoutSerch=(LinearLayout)this.findViewById(R.id.layoutSerch);
		layoutSerch.setVisibility(View.GONE);
		edit_Name=(EditText)this.findViewById(R.id.edit_Name);
		spinner_dept=(Spinner)this.findViewById(R.id.spinner_dept);
		
		// Created only after the search widgets are found, because its constructor attaches
		// listeners to them.
		psManager = new PhoneSearchManager(wThis, spinner_dept, edit_Name);
	}
	
	private void closeKeyBoard()
	{
		View view = getWindow().peekDecorView();
		// peekDecorView gives null while the window has no decor view yet, and then there is no
		// window token to hide the keyboard from.
		if (view != null) 
		{
			InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}
	
	private void reSet()
	{
		psManager.reSet();
	}
	
	private void btnSerch(boolean isExpand)
	{
		if(isExpand)
		{
			btnSerch.setVisibility(View.GONE);
			layoutSerch.setVisibility(View.VISIBLE);
		}
		else
		{
			btnSerch.setVisibility(View.VISIBLE);
			layoutSerch.setVisibility(View.GONE);
		}
	}
	
	private View.OnClickListener myClickListener=new View.OnClickListener() 
	{
		@Override
		public void onClick(View view)
		{
			switch (view.getId())
			{
				case R.id.btnSerch:
					btnSerch(true);
					break;
				case R.id.btnReset:
					reSet();
					break;
			}
		}
	};
	
	private void onCreateData()
	{
		treeViewAdapter = new TreeViewAdapter(wThis, R.layout.atom_tree, mRootList);
		expandlistView.setAdapter(treeViewAdapter);
		hookupRefresh(false);
	}
	
	private void hookupRefresh(boolean isRefresh)//load mRootList
	{
		isCancel = false;
		if(isRefresh)
		{
			// A refresh first updates the cache and then reloads from it; the initial load reads
			// the cache as it stands.
			new DataUpdateTask(wThis,mRootList,psManager,isRefresh).execute((Void) null);
		}
		else
		{
			new DataLoadTask(wThis,mRootList,psManager).execute((Void) null);
		}
	}
	
	public void notifyDataSetChanged() {
		if(treeViewAdapter != null)
			treeViewAdapter.notifyDataSetChanged();
	}
	
	@Override
	public void finish() {
		mRootList.clear();
		if(pDialog != null)
			pDialog.dismiss();
		super.finish();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) 
	{
		if(mRootList.get(position).getTag() instanceof TeamUser)
		{
			TeamUser teamUser = (TeamUser) mRootList.get(position).getTag();
			GetUserInfoPara para = new GetUserInfoPara();
			para.userInfoId = teamUser.userId;
			
			new DataInfoAsyncTask(wThis).execute(para);
		}
		else
		{
			TreeElement elementSelected = mRootList.get(position);
			setExpand(elementSelected,position);
		}
	}
	
	/**
     * 功能描述：修改节点及获取子节点
     * @param elementSelected
     * @param position
     */
    private void setExpand(TreeElement elementSelected, int position)
    {
    	// Collapse: rows after the selected one belong to it as long as their level is deeper. For
    	// example, collapsing a level-0 row at position 2, with rows 3 and 4 at levels 1 and 2 and
    	// row 5 at level 0, removes rows 3 and 4 and stops at row 5.
    	if (elementSelected.isExpanded()) {//收
			elementSelected.setExpanded(false);
			ArrayList<TreeElement> temp = new ArrayList<TreeElement>(); 
		    for (int i = position + 1; i < mRootList.size(); ++i) {  
		        if (elementSelected.getLevel() < mRootList.get(i).getLevel()) {  
		            temp.add(mRootList.get(i));  
		        } else {  
		            break;  
		        }  
		    }  
		    mRootList.removeAll(temp);  
		    treeViewAdapter.notifyDataSetChanged();
			return;
		}  
    	//张开
		TreeElement obj = elementSelected;  
	    obj.setExpanded(true);  
	    int level = obj.getLevel() + 1;  
	    ArrayList<TreeElement> tempList = obj.getChildList();
	    // Inserting the children from last to first at position + 1 keeps their order, so children
	    // A, B, C become the rows A, B, C right after the parent. Each child is reset to
	    // collapsed, so exactly one level opens.
	    for (int i = tempList.size()-1; i >-1; i--) {  
	    	TreeElement element = tempList.get(i);
	    	element.setLevel(level);
	    	element.setExpanded(false);
	        mRootList.add(position + 1, element);  
	    }  
	    treeViewAdapter.notifyDataSetChanged();  
    }

	// All new rows are marked collapsed so that the expand logic starts from a known state. For a
	// department view the first row is then expanded to show its contents, and an empty list just
	// clears the display.
	public void treelistViewNotify(ArrayList<TreeElement> showList, boolean isDept)
	{
		mRootList.clear();
		mRootList.addAll(showList);
		treeViewAdapter.notifyDataSetChanged();
		if(showList.size() > 0)
		{
			if(isDept)
			{
				for(TreeElement element:mRootList)
				{
					element.setExpanded(false);
				}
				setExpand(mRootList.get(0), 0);
				return;
			}
			for(TreeElement element:mRootList)
			{
				element.setExpanded(false);
			}
		}
	}
}
