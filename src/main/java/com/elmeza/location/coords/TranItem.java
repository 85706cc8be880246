/*
 * Mutable coordinate pair passed between projection steps, with x80 as northing and y80 as
 * easting.
 */
package com.elmeza.location.coords;

public class TranItem {
    public double x80;
    public double y80;
}
