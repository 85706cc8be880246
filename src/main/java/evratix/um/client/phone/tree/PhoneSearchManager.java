/*
 * Drives the department spinner and the name search above the directory, keeping its own copy of
 * the loaded top-level rows. A spinner choice sets showList, the base for searching, to either one
 * department or all rows. Typing then collects the matching user rows under that base and rebuilds
 * a pruned tree in resultList that holds only their ancestor departments. That tree is handed to
 * the activity through treelistViewNotify. showList stays null until a spinner selection sets it.
 */
package evratix.um.client.phone.tree;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import java.util.ArrayList;

import solnelia.um.client.work.R;

import ro.TeamUser;

public class PhoneSearchManager {

	private ArrayList<String> spinnerList = new ArrayList<String>();

	private ArrayList<TreeElement> deptList;
	private ArrayList<TreeElement> resultList;

	private PhoneExpandUI3 mContext;

	private Spinner spDept;
	private ArrayAdapter<String> spinnerAdapter;

	private EditText editName;
	private ArrayList<TreeElement> showList;
	private ArrayList<TreeElement> mRootList = new ArrayList<TreeElement>();
	
	public PhoneSearchManager() {
		this.deptList = new ArrayList<TreeElement>();
		this.resultList = new ArrayList<TreeElement>();
	}
	
	public PhoneSearchManager(Context context,Spinner spDept,EditText editName) {
		this.deptList = new ArrayList<TreeElement>();
		this.resultList = new ArrayList<TreeElement>();
		init(context,spDept,editName);
	}

	private void init(Context context,Spinner spDept,EditText editName) {
		mContext = (PhoneExpandUI3) context;
		this.spDept = spDept;
		this.spDept.setOnItemSelectedListener(mOnItemSelectedListener);
		this.editName = editName;
		this.editName.addTextChangedListener(myTextWatcher);
		initSpDeptAdapter();
	}
	
	private void initSpDeptAdapter() {
		if (spinnerList == null)
			spinnerList = new ArrayList<String>();
		// The adapter keeps using spinnerList itself, so a later clear, add and
		// notifyDataSetChanged updates the spinner without a new adapter.
		spinnerAdapter = new ArrayAdapter<String>(mContext,
				R.layout.my_spinner, spinnerList);
		spinnerList.clear();
		spinnerList.add("显示全部");
		spDept.setAdapter(spinnerAdapter);
	}
	private void spinnerNotify() {
		spinnerList.clear();
		spinnerList.add("显示全部");
		// After the fixed first entry, each row whose getParent() is null adds its trimmed
		// caption, trimmed to match the comparison in createDeptList.
		for(TreeElement element:mRootList)
		{
			if(element.getParent() == null)
				spinnerList.add(element.getCaption().toString().trim());
		}
		spinnerAdapter.notifyDataSetChanged();
	}
	
	private AdapterView.OnItemSelectedListener mOnItemSelectedListener = new AdapterView.OnItemSelectedListener() {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id)
		{
			String teamName = spinnerAdapter.getItem(position);
			// The fixed first entry matches no caption and so shows all rows; any text already in
			// the search box is reapplied to the new choice.
			boolean isDept = createDeptList(teamName);
			showList = isDept ? deptList : mRootList;
			String editStr = editName.getText().toString().trim();
			if (editStr.length() > 0)
				editSerch(editStr, false);
			else
				mContext.treelistViewNotify(showList, isDept);
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}
	};

	private boolean createDeptList(String teamName) {
		boolean isCreateDeptList = false;
		// The loop does not stop at a match, so if two departments share a caption the later one
		// wins, since deptList is cleared before each add.
		for (TreeElement element : mRootList) {
			if (teamName.equals(element.getCaption().toString().trim())) {
				if (deptList == null)
					deptList = new ArrayList<TreeElement>();
				deptList.clear();
				deptList.add(element);
				isCreateDeptList = true;
			}
		}
		return isCreateDeptList;
	}

	TextWatcher myTextWatcher = new TextWatcher() {
		boolean isBackSpace = false;

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// A value of before > 0 means characters were removed, which tells editSerch whether
			// an emptied box should restore the unfiltered view.
			isBackSpace = before > 0;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			editSerch(s.toString().trim(), isBackSpace);
		}
	};

	public void setAllListTeam(ArrayList<TreeElement> mRootList) {
		if (this.mRootList != null
				&& mRootList != null) {
			this.mRootList.clear();
			this.mRootList.addAll(mRootList);
			spinnerNotify();
		}

	}
	private void editSerch(String strEdit, boolean isBackSpace) {
		if (strEdit.length() > 0)
		{
			ArrayList<TreeElement> tempList = new ArrayList<TreeElement>();
			if (showList != null)
			{
				tempList = userSearchByName(showList, strEdit);
				makeTreeByBottomElement(tempList);
				mContext.treelistViewNotify(resultList, true);
			}
		} else if (isBackSpace) {
			// equals compares contents, so a department view is recognised by deptList's single
			// row; text that is blank without any deletion changes nothing.
			if (showList != null) {
				boolean isDept = showList.equals(deptList);
				mContext.treelistViewNotify(showList, isDept);
			}
		}
	}
	
	public ArrayList<TreeElement> userSearchByName(
			ArrayList<TreeElement> indexList, String strIndex) {
		ArrayList<TreeElement> tempList = new ArrayList<TreeElement>();

		// Rows with a child list are searched recursively, and only leaf rows tagged with a
		// TeamUser are tested, by case-sensitive caption prefix.
		for (TreeElement element : indexList) {
			if (element.isHasChild() && element.getChildList() != null) {
				tempList.addAll(userSearchByName(element.getChildList(),
						strIndex));
			} else {
				if (element.getTag() instanceof TeamUser)
					if (element.getCaption().startsWith(strIndex))
						tempList.add(element);
			}
		}

		return tempList;
	}
	
	public void makeTreeByBottomElement(ArrayList<TreeElement> tempList) {
		resultList.clear();
		if (tempList != null && tempList.size() > 0) {
			for (TreeElement element : tempList) {
				makeTree(element);
			}
		}
	}

	/**
	 * For a user U in department D2 (level 1) under the root D1 (level 0), with an empty
	 * resultList, D2 is not found. makeTree(D2) then adds a copy of D1, attaches a copy of D2 to
	 * it, and afterwards U is attached under that D2 copy. Later matches in D2 find the copy and
	 * attach directly.
	 */
	public ArrayList<TreeElement> makeTree(TreeElement element) {
		TreeElement parent = element.getParent();
		if (parent != null) {
			boolean b = makeTree_FindSameLevel(element, parent, resultList);
			if (!b) {
				makeTree(parent);
				makeTree_FindSameLevel(element, parent, resultList);
			}
		} else {
			resultList.add(makeNewElement(element));
		}
		return resultList;
	}

	/**
	 * A row at parent's level with parent's id receives the element, and shallower rows are
	 * searched through their children.
	 */
	public boolean makeTree_FindSameLevel(TreeElement element,
			TreeElement parent, ArrayList<TreeElement> tempList) {
		boolean isAdd = false;
		for (TreeElement tempElement : tempList) {
			if (parent.getLevel() > tempElement.getLevel()) {
				// keep a match found under an earlier sibling
				if (makeTree_FindSameLevel(element, parent,
						tempElement.getChildList()))
					isAdd = true;
			} else if ((parent.getLevel() == tempElement.getLevel())
					&& parent.getId().equals(tempElement.getId())) {
				makeTree_addElement(element, tempElement);
				isAdd = true;
			}
		}
		return isAdd;
	}

	private void makeTree_addElement(TreeElement element,
			TreeElement tempElement) {
		// Leaves are attached as the original objects. A department that has children is attached
		// as a fresh copy with an empty child list, so only matched descendants appear under it.
		if (element.isHasChild()) {
			if (element.getChildList() != null) {
				if (element.getChildList().size() > 0) {
					tempElement.getChildList().add(makeNewElement(element));
				} else {
					tempElement.getChildList().add(element);
				}
			}
		} else {
			tempElement.getChildList().add(element);
		}
	}

	private TreeElement makeNewElement(TreeElement element) {
		TreeElement newElement = new TreeElement(element.getId(),
				element.getCaption(), element.getValue(),
				element.isHasChild(), element.isExpanded(), element.getTag());
		newElement.setLevel(element.getLevel());
		newElement.setChildList(new ArrayList<TreeElement>());
		return newElement;
	}
	
	public void reSet() {
		// setText fires the text watcher first, so if text was present the previous view is
		// restored before all rows are shown collapsed.
		editName.setText("");
		showList = mRootList;
		mContext.treelistViewNotify(showList, false);
		spDept.setSelection(0);
	}
}
