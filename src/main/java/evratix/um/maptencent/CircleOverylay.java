/*
 * Draws overlays on a Tencent map view: one circle around a position, and a set of generated part
 * markers around a position. Each marker's title holds its index in the part list, so a marker tap
 * can find the matching PartItem, show it in a bottom popup and hand the marker's position to the
 * activity's simulate-marker overlay. The flags hasGrid and hasPart keep repeated calls from
 * drawing again. The constructor registers this object as the map's marker-click and
 * info-window-click listener, and an info-window tap starts Baidu navigation between the
 * activity's route begin and end markers.
 */
package evratix.um.maptencent;

import android.text.TextUtils;

import com.tencent.mapsdk.raster.model.BitmapDescriptor;
import com.tencent.mapsdk.raster.model.BitmapDescriptorFactory;
import com.tencent.mapsdk.raster.model.CircleOptions;
import com.tencent.mapsdk.raster.model.LatLng;
import com.tencent.mapsdk.raster.model.Marker;
import com.tencent.mapsdk.raster.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.map.MapView;
import com.tencent.tencentmap.mapsdk.map.TencentMap;

import java.util.ArrayList;

import solnelia.um.client.work.R;

import evratix.um.common.setting.Settings;
import evratix.um.mapbaidu.BaiduNavi;
import evratix.um.maptencent.part.PartItem;
import evratix.um.maptencent.part.PartItems;
import evratix.um.maptencent.part.PartPopupWindow;

public class CircleOverylay implements TencentMap.OnMarkerClickListener,TencentMap.OnInfoWindowClickListener{


	/**
	 * Radius given to the circle that drawGrid adds.
	 */
	private int radius = 1000;
	private ActivityTencentMapBase wThis;
	private MapView mMapView;
	private PartItems mPartItems = null;
	private BitmapDescriptor bmpMarker;
	private PartPopupWindow mPartPopupWindow;
	public CircleOverylay(ActivityTencentMapBase wThis,MapView mMapView){
		this.wThis = wThis;
		this.mMapView = mMapView;
		this.mPartPopupWindow = new PartPopupWindow(mMapView.getContext());
		this.bmpMarker = BitmapDescriptorFactory.
				fromResource(R.drawable.part_0101_2);
		mMapView.getMap().setOnMarkerClickListener(this);
		mMapView.getMap().setOnInfoWindowClickListener(this);
	}


	/**
	 * Set once the circle is added and never reset, so later drawGrid calls draw nothing, even
	 * with other coordinates.
	 */
	private boolean hasGrid = false;
	public void drawGrid(MapView mMapView,double latitude,double longitude){
		if(hasGrid==false){
			LatLng latlng= new LatLng(latitude, longitude);
			CircleOptions circleOptions= new CircleOptions();
			circleOptions.center(latlng);
			circleOptions.radius(radius);
			// Colours are ARGB ints: an opaque red stroke and a blue fill with low alpha.
			circleOptions.strokeColor(0xffff0000);
			circleOptions.strokeWidth(5);
			circleOptions.fillColor(0x100000ff);		 
			mMapView.getMap().addCircle(circleOptions);
			hasGrid = true;
		}
	}

	/**
	 * Reset only when the settings radius is zero or less, which lets the next call with a
	 * positive radius generate and draw a fresh set of markers.
	 */
	private boolean hasPart = false;
	public void drawPart(MapView mMapView,double latitude,double longitude,String address){

		// A settings radius of zero or less switches parts off, so existing markers are removed
		// instead of drawn.
		if(Settings.getInstance().soso_radius>0){

			if(!hasPart ){
				mPartItems = PartItems.createValues(latitude,longitude,address);
				drawPart();
				hasPart = true;
			}
		}else{
			clearMarker();
			hasPart = false;
		}

	}



	private ArrayList<Marker> markers = new ArrayList<Marker>();
	private void drawPart(){
		// Draws nothing when the icon or the item list is missing, or when the list is empty.
		if(bmpMarker==null || mPartItems ==null || mPartItems.size()<=0) return;
		Marker marker = null;
		MarkerOptions makerOptions = null;
		LatLng latlng = null;
		PartItem item = null;
		int size = mPartItems.size();
		for (int i = 0; i < size; i++) {
			item = mPartItems.get(i);
			latlng = new LatLng(item.latitude, item.longitude);
			makerOptions = new MarkerOptions()
			.draggable(false).icon(bmpMarker).position(latlng)
			.title(String.valueOf(i));
			marker = mMapView.getMap().addMarker(makerOptions);
			markers.add(marker);
		}
	}




	public void clearMarker(){
		for (Marker marker : markers) {
			marker.remove();
		}
		// Requests a redraw of the map view after the markers are removed.
		mMapView.invalidate();
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		
		String text = marker.getTitle();
		boolean finish = false;
		
		// Markers whose title is empty or not an integer fall through, and the method returns
		// false for them.
		if(!TextUtils.isEmpty(text) && isNum(text)){
			int index = Integer.parseInt(text);
			PartItem item = mPartItems.get(index);
			mPartPopupWindow.show(mMapView, item);
			wThis.mSimulateMarkerOverlay.setValue(marker.getPosition());
			finish = true;
		}

		return finish;
	}


	/**
	 * Reports whether text parses as an int; any parse failure yields false, so numbers outside
	 * the int range are rejected too.
	 */
	private boolean isNum(String text){
		boolean finish = false;
		try {
			Integer.parseInt(text);
			finish = true;
		} catch (Exception e) {
		}
		return finish;
	}


	@Override
	public void onInfoWindowClick(Marker marker) {

		// Navigation runs between the route search holder's begin and end markers, not the tapped
		// marker, so both of those markers must already exist.
		Marker naviMarkBegin = wThis.mRouteSearchHolder.naviMarkBegin;
		Marker naviMarkEnd = wThis.mRouteSearchHolder.naviMarkEnd;
		
		double latBeing = naviMarkBegin.getPosition().getLatitude();
		double LngBeing = naviMarkBegin.getPosition().getLongitude();
		double latEnd = naviMarkEnd.getPosition().getLatitude();
		double LngEnd = naviMarkEnd.getPosition().getLongitude();
		
		BaiduNavi.startNavi(wThis, latBeing, LngBeing, latEnd, LngEnd);
	}

}
