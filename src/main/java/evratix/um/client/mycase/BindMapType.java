/*
 * Drives three Spinners as a cascading map picker, where each level lists the MapTree children of
 * the item picked above it. bind loads the first level from DBMapTypeHelper on a worker thread.
 * Picking in the first or second spinner empties the lower levels and loads the next one the same
 * way. setMapId goes the other way: it resolves a map and its ancestors, then selects each level
 * after a short delay while the listeners are detached. getMapId, getSelectMap and getMapFullName
 * read the result from the spinners, the first two from the deepest one that has items.
 */
package evratix.um.client.mycase;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import ro.MapTree;
import ro.MapTreeCollection;

import evratix.android.core.MsgBox;
import evratix.android.core.StringCollection;
import evratix.android.framework.utils.TextUtils;
import evratix.um.app.ThreadUtils;
import evratix.um.cache.DBMapTypeHelper;
import evratix.um.common.setting.Environments;

/**
 * spinner的绑定设置
 *
 */
public class BindMapType {
	/**
	 * 构造方法
	 */
	public BindMapType()
	{
		
	}
	/**
	 * 构造方法
	 * @param context
	 * @param sp1
	 * @param sp2
	 * @param sp3
	 * @throws Exception
	 */
	public BindMapType(Context context, Spinner sp1, Spinner sp2, Spinner sp3) throws Exception
	{
		bind(context, sp1, sp2, sp3);
	}
	/**
	 * 上下文
	 */
	 private Context mContext;
	 /**
	  * 需要绑定的三个spinner
	  */
	 private Spinner sp1, sp2, sp3;
	 /**
	  * 显示地图完整名称的文本框
	  */
	 private TextView textView;
	 /**
	  * spinner绑定前期操作
	  * @param context
	  * @param sp1
	  * @param sp2
	  * @param sp3
	  * @throws Exception
	  */
	 public void bind(Context context, Spinner sp1, Spinner sp2, Spinner sp3) throws Exception
	 {
		 this.mContext = context;
		 this.sp1 = sp1;
		 this.sp2 = sp2;
		 this.sp3 = sp3;
		 
		 // The tags tell the shared listener which level fired; the third spinner is the last
		 // level and gets no listener.
		 this.sp1.setTag(1);
		 this.sp2.setTag(2);
		 this.sp3.setTag(3);
		 
		 this.sp1.setOnItemSelectedListener(mOnItemSelectedListener);
		 this.sp2.setOnItemSelectedListener(mOnItemSelectedListener);
		 
		 // The first level is the list of children of parent id 1.
		 ThreadUtils.start(new RunnableHolder(sp1, 1), true);
	 }
	 /**
	  * spinner选中时间监听
	  */
	 private AdapterView.OnItemSelectedListener mOnItemSelectedListener = new AdapterView.OnItemSelectedListener() {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

			try
			{
				// Selecting level 1 empties levels 3 and 2 before loading level 2, so no stale
				// lower list stays visible while the load runs.
				int tag = Integer.parseInt(parent.getTag().toString());
				switch(tag)
				{
				case 1:
					clear(BindMapType.this.sp3);
					clear(BindMapType.this.sp2);
					onSelect1();
					break;
				case 2:
					clear(BindMapType.this.sp3);
					onSelect2();
					break;
				}
				
			}
			catch(Exception ex)
			{
				MsgBox.show(mContext, ex.getMessage());
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
			
		}
		 
		
	 };
	 /**
	  * 第一个spinner选中时的操作
	  * @throws Exception
	  */
	 private void onSelect1() throws Exception
	 {
		 //如果选中项不为空
		 if(sp1.getSelectedItem() != null)
		 {
			//获取对象
			MapTree type = (MapTree) sp1.getSelectedItem();
			
			// A selected name containing either listed substring loads no second level, so its
			// lower spinners stay empty.
			if(type != null && type.name.indexOf("市辖区") < 0 && type.name.indexOf("柳东新区") < 0)
			{
				ThreadUtils.start(new RunnableHolder(sp2, type.id), true);
			}
		 }
	 }
	 /**
	  * 对第二个spinner的操作
	  * @throws Exception
	  */
	 private void onSelect2() throws Exception
	 {
		 if(sp2.getSelectedItem() != null)
		 {
			 MapTree type = (MapTree)sp2.getSelectedItem();
			 if(type != null)
			 {
				 ThreadUtils.start(new RunnableHolder(sp3, type.id), true);
			 }
		 }
	 }
	 /**
	  * 为spinner设置数据列表
	  * @param spinner
	  * @param objects
	  */
	 public void setAdapter(Spinner spinner, final MapTreeCollection objects)
	 {
		// A null list becomes an empty adapter, so the spinner shows nothing instead of keeping
		// old items; ArrayAdapter labels each item with its toString.
		MapTreeCollection collection = objects == null ? new MapTreeCollection() : objects;
		int textViewResourceId = android.R.layout.simple_list_item_1;
		
		ArrayAdapter<MapTree> adapter = new ArrayAdapter<MapTree>(mContext, textViewResourceId, collection);
		spinner.setAdapter(adapter);
	 }
	 /**
	  * 清空spinner的列表
	  * @param spinner
	  */
	 public void clear(Spinner spinner){
		 MapTreeCollection objects=new MapTreeCollection();
		 setAdapter(spinner, objects);
	 }
	/**
	 * 新地图列表绑定 
	 *
	 */
	 private class RunnableHolder extends Handler implements Runnable
	 {
		 //spinner对象
		 private Spinner spinner;
		 //查询到的地图列表
		 private MapTreeCollection objects = null;
		 //父级ID，同时作为消息标识
		 private int dataType = 1;
		 //未使用
		 private int id = 1;
		/**
		 * 构造方法
		 * @param spinner
		 * @param dataType
		 */
		 public RunnableHolder(Spinner spinner, int dataType)
		 {
			 // The Handler part is built on the constructing thread, and that is the thread where
			 // handleMessage later sets the adapter.
			 this.spinner = spinner;
			 this.dataType = dataType;
		 }
		
		 /**
		  * Runs on the worker: a failed or null query becomes an empty list, and the message is
		  * sent in either case, so the spinner is always updated.
		  */
		 @Override
		 public void run() {
			
			try
			{
				objects = DBMapTypeHelper.getValueByParentId(dataType);
			}
			catch(Exception ex)
			{
				ex.printStackTrace();	
			}
			finally
			{
				if(objects == null)
				{
					objects = new MapTreeCollection();
				}
				
				sendEmptyMessage(dataType);
			}
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			
			// Runs on the thread that built this holder, not on the worker, so the spinner is
			// changed from there.
			setAdapter(spinner, objects);
		}
	}
		 
	 /**
	  * 获取地图ID
	  * @return
	  */
	 public int getMapId()
	 {
		 // Returns 0 when all three spinners are empty and -1 when the deepest non-empty one has
		 // no selection; for example, with sp3 empty and sp2 on id 42, it gives 42.
		 int mapId = 0;
		 if(sp3.getCount() >0 )
		 {
			 mapId = getMapId(sp3);
		 }
		 else if(sp2.getCount() >0)
		 {
			 mapId = getMapId(sp2);
		 }
		 else if(sp1.getCount() >0)
		 {
			 mapId = getMapId(sp1);
		 }
		 
		 return mapId;
	 }
	 /**
	  * 获取指定spinner选中的地图ID
	  * @param spinnerEx
	  * @return
	  */
	 public int getMapId(Spinner spinnerEx)
	 {
		 int id = -1;
		 if(spinnerEx.getSelectedItem() != null)
		 {
			 MapTree item = (MapTree)spinnerEx.getSelectedItem();
			 id = item.id;
		 }
		 return id;
	 }
	 /**
	  * 获取最后的地图
	  * @return
	  */
	 public MapTree getSelectMap()
	 {
		 MapTree item = null;
		 if(sp3.getCount() > 0)
		 {
			 item = getSelectMap(sp3);
		 }
		 else if(sp2.getCount() > 0)
		 {
			 item = getSelectMap(sp2);
		 }
		 else if(sp1.getCount() > 0)
		 {
			 item = getSelectMap(sp1);
		 }
		 
		 return item;
	 }
	 /**
	  * 获取指定spinner选中的地图
	  * @param spinnerEx
	  * @return
	  */
	 public MapTree getSelectMap(Spinner spinnerEx)
	 {
		 MapTree map = null;
		 if(spinnerEx.getSelectedItem() != null)
		 {
			map = (MapTree)spinnerEx.getSelectedItem();
		 }
		 
		 return map;
	 }
	 /**
	  * 获取地图完整的名称
	  * @return
	  */
	 public String getMapFullName()
	 {
		 // Non-empty selected labels are joined with "/" in level order, so "A", "" and "C" give
		 // "A/C"; with no labels the result is an empty string.
		 StringCollection objects = new StringCollection();
		 String name = "";
		 String name1 = getSelectText(sp1);
		 String name2 = getSelectText(sp2);
		 String name3 = getSelectText(sp3);
		 
		 if(!TextUtils.isEmpty(name1))
		 {
			 objects.add(name1);
		 }
		 
		 if(!TextUtils.isEmpty(name2))
		 {
			 objects.add(name2);
		 }
		 
		 if(!TextUtils.isEmpty(name3))
		 {
			 objects.add(name3);
		 }
		 
		 switch(objects.size())
		 {
		 case 1:
			 name = objects.get(0);
			 break;
		 case 2:
			 name = objects.get(0) + "/" + objects.get(1);
			 break;
		 case 3:
			 name = objects.get(0) + "/" + objects.get(1) + "/" + objects.get(2);
			 break;
		 }
		 return name;
	 }
	 /**
	  * 获取选中文本
	  * @param spinner
	  * @return
	  */
	 private String getSelectText(Spinner spinner)
	 {
		 String text = "";
		 if(spinner.getSelectedItem() != null)
		 {
			 text = spinner.getSelectedItem().toString();
		 }
		 return text;
	 }
	 /**
	  * 设置textview
	  * @param textView
	  */
	 public void bindTextView(TextView textView)
	 {
		this.textView = textView;
		setDefaultValue();
	 }
	 /**
	  * 按当前用户的网格编码设置默认位置
	  */
	 public void setDefaultValue(){
		 // With no code there is no default; a lookup that throws or finds nothing is printed and
		 // leaves the spinners as they are.
		 String workGridCode = Environments.CurUser.customWorkgridCode;
		 if (workGridCode != null && workGridCode.length() > 0) {
				MapTree map3;
				try {
					map3 = DBMapTypeHelper.getValueByCode(Environments.CurUser.customWorkgridCode);
					setMapId(map3.id);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
	 }

	 
	 /**
	  * Ancestor chain resolved by setMapId and read later by its delayed tasks, not at call time.
	  */
	 private MapTree map1,map2,map3;
	 
	 /**
	  * 显示地图信息
	  * @param mapId
	  */
	 public void setMapId(int mapId)
	 {
		 // Ids of 0 or below are ignored and leave the spinners untouched.
		 if(mapId > 0)
		 {
			 clear(sp1);
			 clear(sp2);
			 clear(sp3);
				 
			 // The listeners are detached so the programmatic selections below do not clear lower
			 // levels or reload them. The last delayed task reattaches them in a further post, so any
			 // selection callback the selections queued runs before they return.
			 sp1.setOnItemSelectedListener(null);
			 sp2.setOnItemSelectedListener(null);
			 map1 = null;
			 map2 = null;
			 map3 = null;
			 MapTree map = DBMapTypeHelper.getValueById(mapId);
			 if(map != null)
			 {
				// The type code decides how many ancestors are looked up: 13002 fills level 1,
				// 13003 levels 1 and 2, and 13004 all three. Any other type leaves all three null
				// and the spinners empty.
				switch(map.mapType)
				{
				case 13002:
					map1 = map;
					break;
				case 13003:
					map2 = map;
					map1 = DBMapTypeHelper.getValueById(map2.parentID);
					break;
				case 13004:
					map3 = map;
					map2 = DBMapTypeHelper.getValueById(map3.parentID);
					if(map2 != null)
					{
						map1 = DBMapTypeHelper.getValueById(map2.parentID);
					}
					break;
				}
			 }
				
			// All four tasks use the same delay on the main looper, so they run in posting order:
			// levels 1, 2 and 3, then the label update.
			sp1.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						setSelect(map1, sp1);
					}
				}, 200);
				
			sp2.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						setSelect(map2, sp2);
					}
			}, 200);
				
			sp3.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						setSelect(map3, sp3);
					}
			}, 200);
				
			
			 sp1.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						if(textView != null)
						{
							String mapName = getMapFullName();
							textView.setText(mapName);
						}
						
						sp1.post(new Runnable() {
							
							@Override
							public void run() {
								sp1.setOnItemSelectedListener(mOnItemSelectedListener);
								sp2.setOnItemSelectedListener(mOnItemSelectedListener);
							}
						});
					}
				}, 200);
			
			}
		 }
		 
	 /**
	  * After setMapId clears the spinner its count is 0, so the siblings are loaded here by the
	  * item's parent id before searching. For example, an item with id 7 and parent 5 loads the
	  * children of 5 and selects the one with id 7. If that id is not in the list, nothing is
	  * selected.
	  */
	 private void setSelect(MapTree map, Spinner spinner)
	 {
		 if(map != null)
		 {
			 int count = spinner.getCount();
			 if(count == 0)
			 {
				MapTreeCollection objects = DBMapTypeHelper.getValueByParentId(map.parentID);
					
				setAdapter(spinner, objects);
			 }
			 count = spinner.getCount();
			 if(count != 0)
			 {
					ArrayAdapter<MapTree> adapter = (ArrayAdapter<MapTree>)spinner.getAdapter();
					for(int i= 0; i < count; i ++)
					{
						MapTree tree = adapter.getItem(i);
						if(tree.id == map.id)
						{
							spinner.setSelection(i, true);
							break;
						}
					}
			 }
		}
	}	 
}
