/*
 * Tencent map screen that, on activation, runs the base activation, sets up its title bar and
 * marks itself activated. Its settings helper opens the map settings screen and, once settings
 * complete, redraws part markers around the latest known location when parts may be shown.
 */
package evratix.um.maptencent;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Build;

import com.elmeza.location.UmLocation;

@SuppressLint("InflateParams")
@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
public class ActivityTencentMap extends ActivityTencentMapBase{


	private ActivityTencentMap wThis = this;
	@Override
	public void activation() {
		super.activation();
		initTitleBar();
		// Set only after the base activation and title bar setup have run.
		isActivation = true;
	}


	private void initTitleBar() {

	}



	private void showMapSet() {
		ActivityMapSetUtils.showMapSet(wThis,new ActivityMapSetUtils.OnMapSetCompletedListener() {
			@Override
			public void onMapSetCompleted() {
				UmLocation location = UmLocationClient.getLocation();
				// geoY is passed as drawPart's latitude argument and geoX as its longitude
				// argument.
				if(location!=null &&canShowPart)
					mCircleOverylay.drawPart(mMapView, location.geoY, location.
							geoX, location.address);
			}

		});
	}

}
