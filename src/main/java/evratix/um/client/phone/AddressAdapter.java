/*
 * Feeds an ExpandableListView with teams as groups and each team's users as their children. Group
 * rows show the team name followed by the child count in brackets. Child rows show the user's name
 * and number, a sex icon for the two recognised values, and red text for the user flagged
 * isChecked. setSelect flags at most one user across all teams and then refreshes, so the next
 * redraw recolours the rows.
 */
package evratix.um.client.phone;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import solnelia.um.client.work.R;

import ro.Team;
import ro.TeamCollection;
import ro.TeamUser;
import ro.TeamUserCollection;

public class AddressAdapter extends BaseExpandableListAdapter
{
	private static final int resource_group = R.layout.ui_address_group_item;
	private static final int resource_child = R.layout.ui_address_child_item;
	private LayoutInflater inflater = null;
	private TeamCollection groupList;
	
	public AddressAdapter(Context context,TeamCollection group_list)
	{
		groupList = group_list;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public int getGroupCount()
	{
		return groupList.size();
	}

	@Override
	public int getChildrenCount(int groupPosition)
	{
		// A team whose listUser is null counts as having zero children instead of throwing, so its
		// group row still shows with a count of 0.
		return groupList.get(groupPosition).listUser==null?0:groupList.get(groupPosition).listUser.size();
	}

	@Override
	public Object getGroup(int groupPosition)
	{
		return groupList.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition)
	{
		return groupList.get(groupPosition).listUser.get(childPosition);
	}

	/**
	 * Ids are plain positions, so they only stay meaningful while groupList keeps its order.
	 */
	@Override
	public long getGroupId(int groupPosition)
	{
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition)
	{
		return childPosition;
	}

	@Override
	public boolean hasStableIds()
	{
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition)
	{
		return true;
	}

	class GroupViewHolder
	{
		TextView groupName;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,View convertView, ViewGroup parent)
	{
		// No holder is stored as a tag here, so the TextView is looked up on every call, whether
		// the row is new or recycled.
		GroupViewHolder holder = new GroupViewHolder();
		if (convertView == null)
		{
			convertView = inflater.inflate(resource_group, null);
		} 
		
		holder.groupName = (TextView) convertView.findViewById(R.id.groupName);
		String name = groupList.get(groupPosition).teamName;
		int count = getChildrenCount(groupPosition);
		// For example, a team named A with three users renders as A[3]; a team with a null user
		// list renders as A[0].
		name = String.format("%s[%s]", name,count);
		holder.groupName.setText(name);
		return convertView;
	}
	
	class ChildViewHolder
	{
		TextView childName;
		TextView childNum;
		View childBody;
		ImageView childSex;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent)
	{
		ChildViewHolder viewHolder;
		TeamUser entity = (TeamUser) getChild(groupPosition,childPosition);
		
		if (convertView != null)
		{
			// A recycled row always has its holder as a tag, because every row this method returns
			// gets setTag below.
			viewHolder = (ChildViewHolder) convertView.getTag();
		}
		else
		{
			viewHolder = new ChildViewHolder();
			convertView = inflater.inflate(resource_child, null);
			viewHolder.childName = (TextView) convertView.findViewById(R.id.childName);
			viewHolder.childNum = (TextView) convertView.findViewById(R.id.childNum);
			viewHolder.childBody = convertView.findViewById(R.id.childBody);
			viewHolder.childSex = (ImageView)convertView.findViewById(R.id.childSex);
		}
		
		viewHolder.childName.setText(entity.userName);
		viewHolder.childNum.setText(entity.pdaNumber);
		// The icon is hidden first so a recycled row never keeps the previous user's icon.
		// INVISIBLE still reserves its space, so names stay aligned whether or not an icon shows.
		viewHolder.childSex.setVisibility(View.INVISIBLE);
		if(entity.sex != null && entity.sex.length() > 0)
		{
			// Only these two exact strings show an icon; any other non-empty value leaves it
			// hidden.
			if(entity.sex.equals("男") || entity.sex.equals("女"))
			{
				viewHolder.childSex.setVisibility(View.VISIBLE);
				int resId = entity.sex.equals("男") ? R.drawable.icon_male:R.drawable.icon_female;
				viewHolder.childSex.setImageResource(resId);
			}
		}
		
		convertView.setTag(viewHolder);
		
		//设置颜色
		if(entity.isChecked)
			viewHolder.childName.setTextColor(Color.RED);
		else
			viewHolder.childName.setTextColor(Color.BLACK);
		
		return convertView;
	}
	
	//设置选择 组号 项号
	public void setSelect(int groupIndex,int childIndex)
	{
		// Every user in every team is rewritten, so at most one ends up checked. Passing -1 for
		// either index clears them all; for example, setSelect(1, 2) checks only the third user of
		// the second team.
		int groupCount = groupList.size();
		for (int i = 0; i < groupCount; i++)
		{
			Team tm = groupList.get(i);
			TeamUserCollection listUser = tm.listUser;
			if (listUser != null && listUser.size() > 0)
			{
				int childCount = listUser.size();
				for (int j = 0; j < childCount; j++)
				{
					TeamUser user = listUser.get(j);
					user.isChecked = (i == groupIndex && j == childIndex);
				}
			}
		}
		//刷新
		notifyDataSetChanged();
	}
}
