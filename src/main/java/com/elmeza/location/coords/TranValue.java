/*
 * Holds latitude and longitude, both defaulting to 0.0, with absolute X/Y values.
 */
package com.elmeza.location.coords;

public class TranValue {
    public double latitude = 0.0;
    public double longitude = 0.0;
    public double absX; //绝对x坐标
    public double absY; //绝对y坐标
}
