/*
 * Holds three fixed lists of part states, materials and sources, filled once in the static block,
 * and binds each one to a spinner. Every bind call builds a new SpinnerAdapter from the spinner's
 * own context over the shared array; PartNew calls all three, and its getValue later reads state
 * and material back as spinner text.
 */
package evratix.um.client.mypartnew;

import android.content.Context;

import attach.view.SpinnerAdapter;
import attach.view.SpinnerEx;

public class PartUtils {	 
	 private static String[] partState = null;
	 private static String[] partMaterial = null;
	 private static String[] partSource = null;
	 
	 static {
		 partState = new String[]{"完好", "圈占", "占用", "在用", "破损", "破坏", "丢失", "作废", "废弃"};
		 partMaterial =  new String[]{"铁", "铸铁", "复合材料", "铝合金", "混凝土", "水泥", "金属", "塑料", "非金属", "其它"};		
		 partSource = new String[]{"管线图","地形图","实侧", "修测", "外业调研", "其它"};
	 }
	 
	 /**
	  * Each call creates a fresh adapter, so binding the same spinner again just replaces its
	  * adapter.
	  */
	 public static void bindState(SpinnerEx spState){
		  Context ctx = spState.getContext();		   
		  SpinnerAdapter<String> lstStates = new SpinnerAdapter<String>(ctx, partState);
		  spState.setAdapter( lstStates);		 
	 }
	 
	 public static void bindMaterial(SpinnerEx spMaterial){
		  Context ctx = spMaterial.getContext();		   
		  SpinnerAdapter<String> lstMaterial = new SpinnerAdapter<String>(ctx, partMaterial);
		  spMaterial.setAdapter( lstMaterial);		 
	 }
	
	 public static void bindSource(SpinnerEx spSource){
		  Context ctx = spSource.getContext();		 
		  SpinnerAdapter<String> lstSource = new SpinnerAdapter<String>(ctx, partSource);
		  spSource.setAdapter( lstSource);		 	 
	 }		
}
