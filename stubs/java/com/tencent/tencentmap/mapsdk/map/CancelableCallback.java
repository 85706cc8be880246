package com.tencent.tencentmap.mapsdk.map;

/**
 * Stand-in for the Tencent raster map SDK's callback at the end of a camera animation.
 */
public interface CancelableCallback {

	void onFinish();

	void onCancel();
}
