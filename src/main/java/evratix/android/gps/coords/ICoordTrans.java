/*
 * Contract for two-way conversion between longitude/latitude points and planar XY points.
 */
package evratix.android.gps.coords;

public interface ICoordTrans {
    public PointDElement LonLanToXY(PointDElement p);

    public PointDElement XYToLonLan(PointDElement p);
}
