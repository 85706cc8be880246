package com.tencent.mapsdk.a.a.a;

/**
 * Stand-in for the Tencent raster map SDK's choice of animation curve. The stand-in's camera
 * moves at once, so the curve is only passed along.
 */
public enum a_2 {
	DECELERATE
}
