/*
 * Renders each GetMyTaskEntity as a row in info_query_result_item, showing a numbered title, the
 * reporter, the type path, the address, the workflow step name and the creation time. Row views
 * are inflated once and their fields are cached in a ViewHolder stored as the view's tag, so
 * recycled views skip the lookups. getView binds only positions that checkView accepts, and
 * numberDispose pads the time fields to two digits.
 */
package evratix.um.client.mycase.casecheck;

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

/**
 * 问题查询结果列表数据适配器
 */
public class InfoQuery_ResultListAdapter extends ArrayAdapter<GetMyTaskEntity> {

	private LayoutInflater mInflater;
	private Context context;
	private static int textViewResourceId = R.layout.info_query_result_item;

	public InfoQuery_ResultListAdapter(Context context,
			GetMyTaskEntityCollection objects) {
		super(context, textViewResourceId, objects);
		this.context = context;
		mInflater = LayoutInflater.from(this.context);
	}

	/**
	 *
	 * @param position
	 *            需要判断的成员的索引数值
	 * @return true：存在成员索引值，false：不存在索引值
	 */
	private boolean checkView(int position) {
		// With 3 items, positions 0 to 2 pass and 3 fails; an empty list fails every position.
		int size = this.getCount();
		if (size > 0 && position <= size - 1) {
			return true;
		}
		return false;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(textViewResourceId, parent, false);
			holder.initView(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		if (checkView(position)) {
			GetMyTaskEntity getMyTaskEntity = this.getItem(position);
			if (getMyTaskEntity != null) {
				// Numbering is one-based, so position 0 with title "Leak" shows "1.Leak".
				String txt = String.format("%s.%s",
						(position + 1) , getMyTaskEntity.title);
				holder.txtTitle.setText(txt);

				// 上报人
				holder.txtReporter.setText(getMyTaskEntity.reporter);

				// 类型描述：提示信息
				holder.txtType.setText(getMyTaskEntity.typeName + "/"
						+ getMyTaskEntity.bigClassName + "/"
						+ getMyTaskEntity.smallClassName);

				// 事件地址：事件发生的地址说明信息
				holder.txtAddr.setText(getMyTaskEntity.position);

				// 流程状态：事件已经被操作的详情说明
				holder.txtState.setText(getMyTaskEntity.wfActName);
				// 日期
				DateTime createDate = getMyTaskEntity.CreateDate;
				// Formats the time as year-month-day hour:minute:second, with every part after the
				// year padded by numberDispose; CreateDate must be non-null.
				holder.txtDate.setText(createDate.getYear() + "-" + numberDispose( createDate.getMonth())
						+ "-" + numberDispose(createDate.getDay()) + " " + numberDispose(createDate.getHour())
						+ ":" + numberDispose(createDate.getMinute())
						+ ":" + numberDispose(createDate.getSecond()));
			}
		}

		return convertView;
	}

	/** 处理number不能显示两位的问题  **/
	public String numberDispose(int number){
		// Pads single digits, so 7 becomes "07" and 12 stays "12".
		if(number < 10){
			return "0"+number;
		}else{
			return number+"";
		}
	}
	
	public class ViewHolder {
		public TextView txtTitle;// 标题
		public TextView txtReporter;// 上报人
		public TextView txtType;// 类型
		public TextView txtAddr;// 地址
		public TextView txtState;// 状态
		public TextView txtDate;// 上报时间

		public void initView(View convertView) {
			this.txtTitle = (TextView) convertView.findViewById(R.id.txtTitle);
			this.txtReporter = (TextView) convertView
					.findViewById(R.id.txtReporter);
			this.txtType = (TextView) convertView.findViewById(R.id.txtType);
			this.txtAddr = (TextView) convertView.findViewById(R.id.txtAddr);
			this.txtState = (TextView) convertView.findViewById(R.id.txtState);
			this.txtDate = (TextView) convertView.findViewById(R.id.txtDate);
		}
	}
}
