/*
 * A detail panel that inflates its layout, places a TaskAttach view inside the attachment
 * container, and shows seven text fields from one CaseCheckItem each time setInfoData is called.
 * The owning CaseCheck activity is kept because TaskAttach is built from it.
 */
package evratix.um.client.mycase.casecheck;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import solnelia.um.client.work.R;

import evratix.um.client.mytask.TaskAttach;

public class CaseCheckInfo extends FrameLayout {
	
	private LinearLayout taskAttachBody;
	private TaskAttach mTaskAttach;
	private TextView txtId, txtDate, txtType, txtAddr, txtContent, txtState,
			txtFinishTime;
	private CaseCheck cContext;

	public CaseCheckInfo(CaseCheck context) {
		super(context);
		// cContext must be set before setUIConfig, which builds TaskAttach from it.
		cContext = context;
		View view = LayoutInflater.from(context).inflate(R.layout.case_check_info,
				null);
		setUIConfig(view);
		// The layout was inflated without a parent, so its width and height are supplied here.
		addView(view, ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	private void setUIConfig(View view) {
		mTaskAttach = new TaskAttach(cContext);
		taskAttachBody = (LinearLayout) view.findViewById(R.id.taskAttachBody);
		taskAttachBody.addView(mTaskAttach, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		txtId = (TextView) view.findViewById(R.id.txtId);
		txtDate = (TextView) view.findViewById(R.id.txtDate);
		txtType = (TextView) view.findViewById(R.id.txtType);
		txtAddr = (TextView) view.findViewById(R.id.txtAddr);
		txtContent = (TextView) view.findViewById(R.id.txtContent);
		txtState = (TextView) view.findViewById(R.id.txtState);
		txtFinishTime = (TextView) view.findViewById(R.id.txtFinishTime);

	}
	
	
	public void setInfoData(CaseCheckQuery.CaseCheckItem ccItem)
	{
		// ccItem must not be null, and each call overwrites all seven fields with the new item's
		// values.
		txtId.setText(ccItem.id);
		txtDate.setText(ccItem.date);
		txtType.setText(ccItem.type);
		txtAddr.setText(ccItem.addr);
		txtContent.setText(ccItem.content);
		txtState.setText(ccItem.state);
		txtFinishTime.setText(ccItem.finishTime);
	}
	
}
