/*
 * Links the big-class and small-class spinners for parts. The constructor looks up the top-level
 * type whose name matches "部件" in the cached type list, fills the big spinner with that type's big
 * classes, and registers a listener. Each big-class selection then refills the small spinner with
 * the cached small classes of the chosen big class.
 */
package evratix.um.client.mypartnew;

import android.app.Activity;
import android.view.View;

import attach.view.SpinnerAdapter;
import attach.view.SpinnerEx;

import ro.TypeInfo;
import ro.TypeInfoCollection;

import evratix.android.core.MsgBox;
import evratix.um.cache.DataCache;

public class TypeBinding {
	private Activity activity;
   
    //部件用于大小类的联动
	private SpinnerEx spTypeBig;
    private SpinnerEx spTypeSmall;
  
    
	public TypeBinding(Activity activity,
			           SpinnerEx spTypeBig,
			           SpinnerEx spTypeSmall) throws Exception {
		this.activity = activity;		
		this.spTypeBig = spTypeBig;
		this.spTypeSmall = spTypeSmall;
		
		OnItemSelectedListener listener = new OnItemSelectedListener();
		this.spTypeBig.setOnItemSelectedListener( listener );	
		
		// If no cached type matches the name, bigTypeID stays 0 and getBigType(0) is what gets
		// queried.
		int bigTypeID = 0;
		TypeInfoCollection lstDatas  = DataCache.getType();
		// When the cache returns no type list, the big spinner never gets an adapter, so the small
		// spinner is never filled either.
		if(lstDatas != null){
			for(TypeInfo item :lstDatas)
			   if(item.name.equalsIgnoreCase("部件"))
			   {
				   bigTypeID =item.id;
				   break;
			   }

			lstDatas  = DataCache.getBigType(bigTypeID );
			SpinnerAdapter<TypeInfo> lstBigTypeDatas = new SpinnerAdapter<TypeInfo>(this.activity, lstDatas);
			spTypeBig.setAdapter(lstBigTypeDatas);
		}	
	}
	
	//当构件大类被切换时候
    private void onSelectBig() throws Exception
    {
      if(spTypeBig.getSelectedItem() == null)
		   return;
      
      TypeInfo type = (TypeInfo)spTypeBig.getSelectedItem();
      if(type ==null)
		   return;
      
      // The small spinner gets a new adapter on every big-class change, dropping the previous
      // small selection.
      TypeInfoCollection lstDatas  = DataCache.getSmallType( type.id );	 
      SpinnerAdapter<TypeInfo> lstBigTypeDatas = new SpinnerAdapter<TypeInfo>(this.activity, lstDatas);
      spTypeSmall.setAdapter(lstBigTypeDatas);   
    }
    
    //大类切换的绑定事件
    private class OnItemSelectedListener implements attach.view.OnItemSelectedListener {

		public void onItemSelected(View view, int position) {
           try {
        	  onSelectBig();
		   } catch (Exception e) {
			   // Failures while refilling are shown in a message box rather than thrown out of the
			   // listener.
			   MsgBox.show(activity, e.toString());
		   }		
        }  
    }     
}
