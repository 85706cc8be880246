/*
 * Renders each GetMyTaskEntity into a row layout and caches the row's text views in a ViewHolder
 * stored as the view tag. A row shows a numbered title, the reporter, a type path, the position
 * text, the workflow activity name and the creation time as year-month-day hour:minute:second,
 * with two-digit fields zero-padded.
 */
package evratix.um.client.infoquery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import solnelia.um.client.work.R;

import ro.GetMyTaskEntity;
import ro.GetMyTaskEntityCollection;

import evratix.framework.system.DateTime;

public class InfoQuery_ResultListAdapter extends
		ArrayAdapter<GetMyTaskEntity> {
	private static int textViewResourceId = R.layout.info_query_result_item;
	private Context context;
	private LayoutInflater mInflater;
	
	public InfoQuery_ResultListAdapter(Context context,
			GetMyTaskEntityCollection objects) {
		super(context, textViewResourceId, objects);
		this.context = context;
		mInflater = LayoutInflater.from(this.context);
	}
	/**
	 * Position must fall below the item count. With 5 items, position 4 passes and 5 fails.
	 */
	private boolean checkView(int position){
		int size = getCount();
		if(size>0&&position<=(size-1))
			return true;
		return false;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// New rows are inflated without attaching to the parent, and recycled rows reuse the
		// holder found in their tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(textViewResourceId, parent, false);
			holder.initView(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Positions failing the check, or null items, return the view without setting any text.
		if(checkView(position)){
			GetMyTaskEntity getMyTaskEntity = getItem(position);	
			if(getMyTaskEntity==null){
				return convertView;
			}	
			// Numbering starts at 1: position 0 with title "A" shows "1.A".
			String txt = String.format("%s.%s", position + 1,
					getMyTaskEntity.title);
			holder.txtTitle.setText(txt);
			holder.txtReporter.setText(getMyTaskEntity.reporter);
			// Joined as "type/big/small" with no checks for missing parts.
			String typeStr = new StringBuilder()
					.append(getMyTaskEntity.typeName).append("/")
					.append(getMyTaskEntity.bigClassName).append("/")
					.append(getMyTaskEntity.smallClassName).toString();
			holder.txtType.setText(typeStr);
			holder.txtAddr.setText(getMyTaskEntity.position);
			holder.txtState.setText(getMyTaskEntity.wfActName);
			DateTime createDate = getMyTaskEntity.CreateDate;
			// Each field except the year is padded by numberDispose, so month 3 and hour 9 appear
			// as "03" and "09".
			String date0 = new StringBuilder()
					.append(createDate.getYear())
					.append("-")
					.append(numberDispose(createDate.getMonth()))
					.append("-")
					.append(numberDispose(createDate.getDay()))
					.append(" ")
					.append(numberDispose(createDate.getHour()))
					.append(":")
					.append(numberDispose(createDate.getMinute()))
					.append(":")
					.append(numberDispose(createDate.getSecond()))
					.toString();
			holder.txtDate
					.setText(date0);
		}
		
		
		return convertView;
	}
	/**
	 * Adds a leading zero only for values below 10; 12 stays "12".
	 */
	public String numberDispose(int i){
		return i<10 ? "0"+i : i+"";
	}
	/**
	 * Holds the six text views of one row so that recycled rows skip findViewById.
	 */
	public class ViewHolder {
		public TextView txtTitle;
		public TextView txtReporter;
		public TextView txtType;
		public TextView txtAddr;
		public TextView txtState;
		public TextView txtDate;
		public void initView(View convertView) {
			txtTitle = (TextView)convertView.findViewById(R.id.txtTitle);
			txtReporter = (TextView)convertView.findViewById(R.id.txtReporter);
			txtType = (TextView)convertView.findViewById(R.id.txtType);
			txtAddr = (TextView)convertView.findViewById(R.id.txtAddr);
			txtState = (TextView)convertView.findViewById(R.id.txtState);
			txtDate = (TextView)convertView.findViewById(R.id.txtDate);
		}
	}
}
