/*
 * Builds one search dialog with a single-line name field. Its negative button starts a GetUserTask
 * over the collection given through setTeamCollection, and its positive button closes the dialog.
 * The dialog is created once in the constructor and reused on each show, so the field keeps its
 * earlier text.
 */
package evratix.um.client.phone;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.EditText;

import solnelia.um.client.work.R;

import ro.TeamCollection;

import evratix.android.core.MsgBox;
import evratix.android.framework.utils.TextUtils;

@SuppressLint("InflateParams")
public class GetUserDialog
{
	private Dialog dialog;
	private PhoneExpandUI2 mActivity;
	private TeamCollection team;
	private EditText txtWord;
	
	public GetUserDialog(PhoneExpandUI2 activity)
	{
		mActivity = activity;
		createDialog();
	}

	private void createDialog()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
		txtWord = new EditText(mActivity);
		txtWord.setBackgroundResource(R.drawable.edittext);
		txtWord.setSingleLine(true);
		txtWord.setHint("请输入姓名");
		builder.setView(txtWord);
	
		builder.setNegativeButton("查找", new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				// With no collection set, or an empty one, a message is shown and no task starts,
				// so setTeamCollection should be called before searching.
				if (team == null || team.size() == 0)
					MsgBox.makeTextSHORT(mActivity, "无用户信息");
				else
				{	
					if(!TextUtils.isEmpty(txtWord))
					{
						// A new task is made for each search because an AsyncTask can be executed
						// only once.
						GetUserTask task = new GetUserTask(mActivity,team);
						task.execute(txtWord.getText().toString());
					}
					else
					{
						MsgBox.makeTextSHORT(mActivity, "查找条件不能为空");
					}
				}
			}
		});
		builder.setPositiveButton("取消", new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.dismiss();
			}
		});
		dialog = builder.create();
		dialog.setTitle("通讯录查找");
	}

	public void show()
	{
		dialog.show();
	}

	public void setTeamCollection(TeamCollection team)
	{
		this.team = team;
	}
}
