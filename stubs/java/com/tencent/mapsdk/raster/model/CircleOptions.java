package com.tencent.mapsdk.raster.model;

/**
 * Stand-in for the Tencent raster map SDK's circle description: centre, radius in metres and
 * colours.
 */
public final class CircleOptions {

	private LatLng center;
	private double radius;
	private int strokeColor = 0xff000000;
	private float strokeWidth = 1;
	private int fillColor = 0;

	public CircleOptions center(LatLng center) {
		this.center = center;
		return this;
	}

	public CircleOptions radius(double radius) {
		this.radius = radius;
		return this;
	}

	public CircleOptions strokeColor(int color) {
		this.strokeColor = color;
		return this;
	}

	public CircleOptions strokeWidth(float width) {
		this.strokeWidth = width;
		return this;
	}

	public CircleOptions fillColor(int color) {
		this.fillColor = color;
		return this;
	}

	public LatLng getCenter() {
		return center;
	}

	public double getRadius() {
		return radius;
	}

	public int getStrokeColor() {
		return strokeColor;
	}

	public float getStrokeWidth() {
		return strokeWidth;
	}

	public int getFillColor() {
		return fillColor;
	}
}
