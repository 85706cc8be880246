/*
 * Asks the user with a yes/no dialog whether to enter navigation and, on yes, opens Baidu's web
 * navigation from a start point to an end point. The two points are labelled as the current
 * position and the case position. The coordinate overload wraps raw latitude/longitude pairs into
 * LatLng objects and delegates to the LatLng overload. Answering no does nothing.
 */
package evratix.um.mapbaidu;

import android.content.Context;
import android.content.DialogInterface;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.navi.BaiduMapNavigation;
import com.baidu.mapapi.navi.NaviParaOption;

import evratix.android.core.MsgBox;

public class BaiduNavi {

	public static void startNavi(final Context mContext,double latBeing,double LngBeing,double latEnd,double LngEnd ){
		LatLng latLngBeing = new LatLng(latBeing,LngBeing);
		LatLng latLngEnd = new LatLng(latEnd,LngEnd);
		startNavi(mContext, latLngBeing, latLngEnd);
	}

	public static void startNavi(final Context mContext,final LatLng latLngBeing,final LatLng  latLngEnd){
		MsgBox.askYesNo(mContext, "是否进入导航", 
				new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				NaviParaOption para = new NaviParaOption()
				.startPoint(latLngBeing).endPoint(latLngEnd)
				.startName("当前位置").endName("案件位置");
				BaiduMapNavigation.openWebBaiduMapNavi(para, mContext);

			}
		}, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		});
	}
}
