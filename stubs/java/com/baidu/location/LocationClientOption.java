package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's options (com.baidu.location). The stand-in acts on
 * the GPS switch, the coordinate type and the scan span; the SDK's cache, service name, POI,
 * address, time-out and priority settings have nothing to act on here.
 */
public class LocationClientOption {
	boolean openGps;
	String coorType = "gcj02";
	int scanSpan = 1000;

	public void setOpenGps(boolean openGps) {
		this.openGps = openGps;
	}

	public void setCoorType(String coorType) {
		this.coorType = coorType;
	}

	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}

	public void disableCache(boolean disable) {
	}

	public void setServiceName(String name) {
	}

	public void setPoiExtraInfo(boolean poi) {
	}

	public void setAddrType(String addrType) {
	}

	public void setTimeOut(int timeOut) {
	}

	public void setPriority(int priority) {
	}
}
