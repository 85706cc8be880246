package com.baidu.mapapi.navi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

/**
 * Stand-in for the Baidu map SDK's web navigation: the route goes to Android as a browser intent
 * on the direction page whose address the manifest's meta-data "baidu_navi_url" names (this
 * machine), with the start and end as "latlng:LAT,LNG|name:NAME".
 */
public class BaiduMapNavigation {

	public static void openWebBaiduMapNavi(NaviParaOption para, Context context) {
		String url;
		try {
			url = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA).metaData.getString("baidu_navi_url");
		} catch (PackageManager.NameNotFoundException e) {
			throw new IllegalStateException(e);
		}
		Uri uri = Uri.parse(url).buildUpon()
				.appendQueryParameter("origin", "latlng:" + para.startPoint.latitude + "," + para.startPoint.longitude + "|name:" + para.startName)
				.appendQueryParameter("destination", "latlng:" + para.endPoint.latitude + "," + para.endPoint.longitude + "|name:" + para.endName)
				.appendQueryParameter("mode", "driving")
				.appendQueryParameter("output", "html").build();
		context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
	}
}
