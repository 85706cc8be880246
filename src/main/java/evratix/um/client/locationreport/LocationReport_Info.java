/*
 * Supplies the info panel of the check-in screen. It inflates its own layout and fills read-only
 * labels from the current user's settings in Environments. It also owns the single editable
 * content field. LocationReport reads that field through the check, clear and get methods. Every
 * text change is forwarded to InputListenerManager.manager, which drives the report button's
 * enabled state.
 */
package evratix.um.client.locationreport;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import solnelia.um.client.work.R;

import evratix.android.core.StringCollection;
import evratix.um.client.my_interface.InputListenerManager;
import evratix.um.common.setting.Environments;

public class LocationReport_Info extends FrameLayout {

	LocationReport lContext;
	Activity activity;
	private TextView txtUserName;
	private TextView txtLochus;
	private TextView txtGrid;
	private TextView txtAddr;
	private TextView txtArea;
	private EditText editContent;

	public LocationReport_Info(LocationReport context) {
		super(context);
		lContext = context;
		// The view is inflated without a parent and then added with explicit fill-width,
		// wrap-height parameters.
		View view = LayoutInflater.from(context).inflate(
				R.layout.location_report_info, null);

		setUIConfig(view);
		addView(view, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);

		// Runs after setUIConfig, because it writes into the text views that setUIConfig looks up.
		initViewText();
	}

	private void initViewText() {
		String diaplayName = Environments.getDiaplayName();
		txtUserName.setText(diaplayName);
		txtArea.setText(Environments.getDistrictName());
		txtLochus.setText(Environments.CurUser.deptName);
		txtAddr.setText("柳州市");
		txtGrid.setText(Environments.CurUser.customWorkgridCode);
	}

	private void setUIConfig(View view) {
		this.txtUserName = (TextView) view.findViewById(R.id.txtUserName);
		this.txtLochus = (TextView) view.findViewById(R.id.txtLochus);
		this.txtArea = (TextView) view.findViewById(R.id.txtArea);
		this.txtGrid = (TextView) view.findViewById(R.id.txtGrid);
		this.txtAddr = (TextView) view.findViewById(R.id.txtAddr);
		this.editContent = (EditText) view.findViewById(R.id.editContent);

		this.editContent.setOnTouchListener(new OnTouchListener() {
			// Setting on Touch Listener for handling the touch inside
			// MuilitEditText
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Disable scrolling on touch of MuilitEditText field
				v.getParent().requestDisallowInterceptTouchEvent(true);
				// Returning false leaves the touch unconsumed, so the EditText still gets focus,
				// cursor placement and its own scrolling.
				return false;
			}
		});

		this.editContent.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Fires once per completed edit, including the setText("") done by
				// clearEditContent, so a reset also refreshes the parent's button label.
				InputListenerManager.manager.afterInput();
			}
		});
	}

	public boolean checkValue_editContent() {
		
		if (editContent == null)
			return false;
		
		// Whitespace-only input counts as empty: "  " trims to length 0 and yields false.
		return editContent.getText().toString().trim().length() > 0;
	}

	public void clearEditContent() {
		if (editContent != null) {
			editContent.setText("");
		}
	}

	public String getEditContentText() {
		String text = "";
		
		if (editContent != null) {
			text = editContent.getText().toString();
		}

		return text;
	}
	
	/**
	 * Uses the same trimmed-empty rule as checkValue_editContent. It appends its message to the
	 * caller's collection instead of returning a flag, so several checks can gather messages into
	 * one list.
	 */
	public void checkValue(StringCollection strValue) {
		if (this.editContent.getText().toString().trim().length() == 0)
			strValue.add("内容不能为空");

	}
}
