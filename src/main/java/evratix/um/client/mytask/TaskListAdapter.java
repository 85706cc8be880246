/*
 * Binds task entities to rows of a list layout, reusing each row's views through a ViewHolder kept
 * in the row's tag. A row shows a numbered title, the activity name in brackets and other text
 * fields from the entity. Each entity's isChecked flag drives a checkbox that is visible only when
 * the adapter was built with isShowCheckBox true; itemClick and setChecked change those flags and
 * redraw.
 */
package evratix.um.client.mytask;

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

import ro.GetMyTaskEntity;

public class TaskListAdapter extends ArrayAdapter<GetMyTaskEntity> {
	
	private static int textViewResourceId = R.layout.task_list_item_naihai2;
	
	boolean isShowCheckBox = false;
	
	private LayoutInflater mInflater;
	private Context context;
	
	
	public TaskListAdapter(Context context, List<GetMyTaskEntity> objects,boolean isShowCheckBox) {
		super(context, textViewResourceId, objects);
		this.context = context;
		mInflater = LayoutInflater.from(this.context);
		this.isShowCheckBox =isShowCheckBox;
	}
	

	public void itemClick(int position){
		  GetMyTaskEntity   entity = getItem(position);
		  entity.isChecked = !entity.isChecked;
		  notifyDataSetChanged();		
	}
	
	
	
    public void setChecked(boolean isAll)
    {
        int count = getCount();
        for (int i = 0; i < count; i++)
        {            
        	GetMyTaskEntity entity = getItem(i);
            // Null entries are skipped rather than failing the loop.
            if (entity == null) continue;
            entity.isChecked = isAll;
        }
        notifyDataSetChanged();
    }

	/**
	 * True only for a position from 0 to count-1; count 5 accepts 0 to 4, and count 0 accepts
	 * nothing.
	 */
	private boolean checkView(int position){
		int size = getCount();
		return (size >0 && position <= (size-1));
	}


    
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// attachToRoot is false because the ListView adds the returned row itself.
			convertView = mInflater.inflate(textViewResourceId, parent, false);
			holder.initView(convertView);
			convertView.setTag(holder);
		} else {
			holder= (ViewHolder) convertView.getTag();
		}
		
		// For an out-of-range position or a null task the row keeps whatever text its recycled
		// views held.
		if(checkView(position)){
	
			GetMyTaskEntity task = getItem(position);

			if(task!=null){
				// Numbering starts at 1, so position 0 shows "1." before the title.
				String txt =String.format("%s.%s", position+1, task.title);
				
				holder.txtTitle.setText(txt);
				txt = String.format("[%s]", task.wfActName);
				
				holder.txtAcName.setText(txt);
				holder.txtAddr.setText(task.position);
                holder.txtDesc.setText( task.desc);
                holder.txtCaseTime.setText(task.districtName);
                holder.txtBackCase.setText(task.streetName);
               
                holder.txtDate.setText(task.getWfActInstInDate());
                holder.checkBox.setChecked(task.isChecked);
                holder.checkBox.setVisibility(isShowCheckBox ? View.VISIBLE : View.GONE);
			
			
			}
		}
		
		
		return convertView;
	}
	   /**
	    * Caches the child views so findViewById runs once per inflated row, not on every bind.
	    */
	   public class ViewHolder{
		   public TextView txtAddr;
		   public TextView txtAcName;
		   public TextView txtDate;
		   public TextView txtTitle;
		   public TextView txtDesc;
		   public TextView txtCaseTime;
		   public TextView txtBackCase;
		   
		   public CheckBox checkBox;
		   public ImageView imageView;
		   
		  public void initView(View convertView){
			  	txtAddr = (TextView)convertView.findViewById(R.id.txtAddr);
			  	txtAcName = (TextView)convertView.findViewById(R.id.txtAcName);
			  	txtDate = (TextView)convertView.findViewById(R.id.txtDate);
			  	txtTitle = (TextView)convertView.findViewById(R.id.txtTitle);
			  	txtDesc = (TextView)convertView.findViewById(R.id.txtDesc);
			  	txtCaseTime = (TextView)convertView.findViewById(R.id.txtCaseTime);
			  	txtBackCase = (TextView)convertView.findViewById(R.id.txtBackCase);
			  	   
			  	checkBox = (CheckBox)convertView.findViewById(R.id.checkBox);
			  	imageView = (ImageView)convertView.findViewById(R.id.imageView);
		  }
	   
	   }

}
