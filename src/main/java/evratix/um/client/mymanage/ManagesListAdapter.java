/*
 * Renders CaseSearchInfo rows for a ListView from the task_list_item_naihai2 layout, reusing row
 * views through a ViewHolder stored in each view's tag. Check state is kept on each item's
 * isChecked field rather than in the views, so it survives row recycling. itemClick toggles one
 * item and setChecked sets every non-null item; both then redraw the list. The check box is
 * visible only when the constructor's isShowCheckBox flag is true.
 */
package evratix.um.client.mymanage;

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

import ro.CaseSearchInfo;

public class ManagesListAdapter extends ArrayAdapter<CaseSearchInfo> {
    /**
     * One layout id serves both as the ArrayAdapter resource and as the row inflated in getView.
     */
    private static int textViewResourceId = R.layout.task_list_item_naihai2;

    private LayoutInflater mInflater;

    private Context context;

    /**
     * Caches a row's child views so recycled rows skip the findViewById lookups.
     */
    public class ViewHolder {
        public TextView txtAddr;
        public TextView txtAcName;
        public TextView txtDate;
        public TextView txtTitle;
        public TextView txtDesc;
        public TextView txtCaseTime;
        public TextView txtBackCase;
        public CheckBox checkBox;
        public ImageView imageView;

        public void initView(View v) {

            txtAddr = (TextView)v.findViewById(R.id.txtAddr);
            txtAcName = (TextView)v.findViewById(R.id.txtAcName);
            txtDate = (TextView)v.findViewById(R.id.txtDate);
            txtTitle = (TextView)v.findViewById(R.id.txtTitle);
            txtDesc = (TextView)v.findViewById(R.id.txtDesc);
            txtCaseTime = (TextView)v.findViewById(R.id.txtCaseTime);
            txtBackCase = (TextView)v.findViewById(R.id.txtBackCase);
            checkBox = (CheckBox)v.findViewById(R.id.checkBox);
            imageView = (ImageView)v.findViewById(R.id.imageView);
        }

    }

    boolean isShowCheckBox = false;

    public ManagesListAdapter(Context context, List<CaseSearchInfo> objects,
            boolean isShowCheckBox) {
        super(context, textViewResourceId, objects);
        this.context = context;
        mInflater = LayoutInflater.from(context);
        this.isShowCheckBox = isShowCheckBox;

    }

    public void itemClick(int position) {
        CaseSearchInfo item = this.getItem(position);
        // The flag is stored on the item itself, so the next getView of whichever row shows this
        // item reflects the change.
        item.isChecked = !item.isChecked;
        this.notifyDataSetChanged();
    }

    public void setChecked(boolean isAll) {
        int count = this.getCount();

        for (int i = 0; i < count; i++) {
            CaseSearchInfo item = this.getItem(i);
            // Null items are skipped and stay unchanged.
            if (item != null) {
                item.isChecked = isAll;
            }
        }
        this.notifyDataSetChanged();
    }

    /**
     * True only for a position inside the current item count; for example, count 5 accepts
     * positions 0 to 4, and an empty adapter accepts none.
     */
    private boolean checkView(int position) {
        int size = this.getCount();
        if (size > 0 && position <= size - 1) {
            return true;
        }
        return false;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated against the parent without attaching to it, so the row gets the ListView's
            // layout params.
            convertView = mInflater.inflate(textViewResourceId, parent, false);
            holder.initView(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }

        // A row whose position is out of range or whose item is null is returned with its previous
        // contents.
        if (checkView(position)) {

            CaseSearchInfo task = getItem(position);
            if (task != null) {
                // Titles are numbered from 1; for example, position 2 with title T shows "3.T".
                String txt = String.format("%s.%s", position + 1,
                        task.evtTitle);
                holder.txtTitle.setText(txt);
                holder.txtAcName
                        .setText(String.format("[%s]", task.hjMc));
                holder.txtAddr.setText(task.evtPosition);
                holder.txtDesc.setText(task.evtDesc);
                holder.txtCaseTime.setText(task.limitTime);
                holder.txtBackCase.setText(task.isBackCase);
                holder.txtDate.setText(task.inPartTime);
                holder.checkBox.setChecked(task.isChecked);

                if (isShowCheckBox) {
                    holder.checkBox.setVisibility(View.VISIBLE);
                } else {
                    holder.checkBox.setVisibility(View.GONE);
                }

                // The position is re-tagged on every bind, so a recycled check box toggles the
                // item it currently shows, not the one it was first created for.
                holder.checkBox.setTag(position);
                holder.checkBox.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        int position = (Integer)v.getTag();
                        itemClick(position);
                    }
                });
            }

        }

        return convertView;
    }

}
