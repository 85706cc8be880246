package com.elmeza.location;

/**
 * One position fix. absX/absY are the longitude and latitude the map draws; geoX/geoY the same
 * point for the part search. Both hold GCJ-02 degrees.
 */
public class UmLocation {
    public double absX;
    public double absY;
    public double geoX;
    public double geoY;
    public String address = "";
}
