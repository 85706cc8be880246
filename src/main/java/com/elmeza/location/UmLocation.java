package com.elmeza.location;

/**
 * One position fix. absX/absY are the longitude and latitude the map draws; geoX is the longitude
 * as the device gave it. Android's fixes need no shift for the map, so both hold the same degrees.
 */
public class UmLocation {
    public double absX;
    public double absY;
    public double geoX;
    public String address = "";
}
