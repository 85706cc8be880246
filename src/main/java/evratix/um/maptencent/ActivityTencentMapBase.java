package evratix.um.maptencent;

import android.app.Activity;
import android.os.Bundle;

import com.elmeza.location.UmLocation;
import com.tencent.mapsdk.raster.model.BitmapDescriptorFactory;
import com.tencent.mapsdk.raster.model.LatLng;
import com.tencent.mapsdk.raster.model.Marker;
import com.tencent.mapsdk.raster.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.map.MapView;

import solnelia.um.client.work.R;

import evratix.android.framework.map.MapValue;
import evratix.um.common.setting.Settings;

/**
 * The street map of a case: the case's point (the "SelectResult" extra, absX longitude and absY
 * latitude) as the route's end, the own position as its begin, moved with every fix.
 */
public class ActivityTencentMapBase extends Activity implements ReceiveUmLocationListener {

	/** The two ends of the route that navigation takes. */
	public static class RouteSearchHolder {
		public Marker naviMarkBegin;
		public Marker naviMarkEnd;
	}

	/** The point chosen to stand for the own position, kept in the settings. */
	public class SimulateMarkerOverlay {
		private Marker marker;

		public void setValue(LatLng latLng) {
			if (marker != null) marker.remove();
			marker = addMarker(latLng, R.drawable.mark_location, null);
			Settings.getInstance().soso_lat = latLng.getLatitude();
			Settings.getInstance().soso_lon = latLng.getLongitude();
		}
	}

	protected MapView mMapView;
	protected CircleOverylay mCircleOverylay;
	public SimulateMarkerOverlay mSimulateMarkerOverlay = new SimulateMarkerOverlay();
	public RouteSearchHolder mRouteSearchHolder = new RouteSearchHolder();
	protected MapValue mSelectResult;
	protected boolean isActivation = false;
	protected boolean canShowPart = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_basic_map);
		mMapView = (MapView) findViewById(R.id.map);
		mSelectResult = (MapValue) getIntent().getSerializableExtra("SelectResult");
		mCircleOverylay = new CircleOverylay(this, mMapView);
		UmLocationClient.setContext(this, LocationTypeEnum.Tencent);
		UmLocationClient.setReceiveUmLocationListener(this);
		UmLocationClient.start();
		activation();
	}

	/**
	 * Puts the route's ends on the map, centred on the case. Until a fix comes, the begin stands
	 * on the case too.
	 */
	public void activation() {
		LatLng end = new LatLng(mSelectResult.absY, mSelectResult.absX);
		UmLocation location = UmLocationClient.getLocation();
		LatLng begin = location == null ? end : new LatLng(location.absY, location.absX);
		mRouteSearchHolder.naviMarkBegin = addMarker(begin, R.drawable.pin_start, "当前位置");
		mRouteSearchHolder.naviMarkEnd = addMarker(end, R.drawable.pin_end, "案件位置");
		mMapView.getMap().setCenter(end);
	}

	@Override
	public void onReceiveUmLocation(UmLocation location) {
		mRouteSearchHolder.naviMarkBegin.setPosition(new LatLng(location.absY, location.absX));
	}

	private Marker addMarker(LatLng latLng, int icon, String title) {
		return mMapView.getMap().addMarker(new MarkerOptions().position(latLng)
				.icon(BitmapDescriptorFactory.fromResource(icon)).title(title));
	}

	@Override
	protected void onDestroy() {
		UmLocationClient.setReceiveUmLocationListener(null);
		super.onDestroy();
	}
}
