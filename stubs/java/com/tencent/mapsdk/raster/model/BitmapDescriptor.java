package com.tencent.mapsdk.raster.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Stand-in for the Tencent raster map SDK's marker image: a drawable resource, decoded on first
 * use.
 */
public final class BitmapDescriptor {

	private final int resId;
	private Bitmap bitmap;

	BitmapDescriptor(int resId) {
		this.resId = resId;
	}

	public Bitmap getBitmap(Context context) {
		if (bitmap == null) {
			bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
		}
		return bitmap;
	}
}
