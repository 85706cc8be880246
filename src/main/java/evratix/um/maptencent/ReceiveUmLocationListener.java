/*
 * Callback through which a component receives a UmLocation positioning result.
 */
package evratix.um.maptencent;

import com.elmeza.location.UmLocation;

public interface ReceiveUmLocationListener {

	/**接收定位结果*/
	void onReceiveUmLocation(UmLocation location);

}
