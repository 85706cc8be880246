package com.baidu.mapapi;

import android.content.Context;

/**
 * Stand-in for the Baidu map SDK's start-up call; the SDK itself is not to be had here, and
 * there is nothing to start.
 */
public class SDKInitializer {

	public static void initialize(Context context) {
	}
}
