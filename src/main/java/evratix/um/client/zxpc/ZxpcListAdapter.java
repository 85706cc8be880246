/*
 * Renders ZxpcTask items into zxpc_list_item rows for ZxpcList, reusing inflated rows through a
 * ViewHolder kept in each row's tag. The caller passes in the task list, grows it itself and then
 * calls notifyDataSetChanged. itemClick and setChecked change the isChecked flag on the task
 * objects and redraw the list.
 */
package evratix.um.client.zxpc;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import solnelia.um.client.work.R;

import ro.ZxpcTask;

public class ZxpcListAdapter extends ArrayAdapter<ZxpcTask> {
	private static int textViewResourceId = R.layout.zxpc_list_item;

	public ZxpcListAdapter(Context context, List<ZxpcTask> objects, boolean isShowCheckBox) {
		super(context, textViewResourceId, objects);
		this.context = context;
		mInflater = LayoutInflater.from(this.context);
		this.isShowCheckBox=isShowCheckBox;
	}

	public class ViewHolder {
		public TextView txtTitle;
		public TextView txtTypeDesc;
		public TextView txtDesc;
		public TextView txtBeginDate;
		public TextView txtEndDate;
		public CheckBox checkBox;
		public ImageView imageView;

		/**
		 * Looks up each child view once, so recycled rows need no repeated findViewById.
		 */
		public void initView(View convertView) {
			this.txtBeginDate = (TextView) convertView.findViewById(R.id.txtBeginDate);
			this.txtEndDate = (TextView) convertView.findViewById(R.id.txtEndDate);
			this.txtTitle = (TextView) convertView.findViewById(R.id.txtTitle);
			this.txtTypeDesc = (TextView) convertView.findViewById(R.id.txtTypeDesc);
			this.txtDesc = (TextView) convertView.findViewById(R.id.txtDesc);
			this.checkBox = (CheckBox) convertView.findViewById(R.id.checkBox);
			this.imageView = (ImageView) convertView.findViewById(R.id.imageView);
		}
	}

	private Context context;
	private LayoutInflater mInflater;
	boolean isShowCheckBox=false;

	public void itemClick(int position) {
		ZxpcTask obj=getItem(position);
		obj.isChecked=!obj.isChecked;
		this.notifyDataSetChanged();
	}
	
	public void setChecked(boolean isAll)
	{
		int count=this.getCount();
		for(int i=0;i<count;i++)
		{
			ZxpcTask obj=getItem(i);
			// Null items are skipped instead of stopping the loop.
			if(obj!=null)
				obj.isChecked=isAll;
		}
		this.notifyDataSetChanged();
	}
	
	/**
	 * Rejects every position when the adapter is empty, and any position above getCount()-1.
	 */
	private boolean checkView(int position) {
		int size = getCount();
		if (size <= 0 || position > (size - 1)) {
			return false;
		} else {
			return true;
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder=null;
		// A new row is inflated and given a holder once; a recycled row already carries its holder
		// in the tag.
		if(convertView==null)
		{
			holder=new ViewHolder();
			convertView = mInflater.inflate(textViewResourceId, parent, false);
			holder.initView(convertView);
			convertView.setTag(holder);
		}
		else{
			holder=(ViewHolder) convertView.getTag();
		}
		if (checkView(position)) {
			ZxpcTask obj=getItem(position);
			if(obj!=null)
			{
				// Rows are numbered from 1, so position 0 with task name X shows 1.X.
				String txt=String.format("%s.%s",position+1, obj.taskName);
				holder.txtTitle.setText(txt);
				holder.txtDesc.setText(obj.taskDesc);
				holder.txtTypeDesc.setText(obj.taskClassName);
				holder.txtBeginDate.setText(obj.getBeginDate());
				holder.txtEndDate.setText(obj.getEndDate());
			}
		}
		return convertView;
	}
}
