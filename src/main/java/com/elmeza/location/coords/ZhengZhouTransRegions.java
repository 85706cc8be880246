/*
 * Projects WGS84 latitude and longitude onto a planar grid. LonLanToXY reads longitude from x and
 * latitude from y, and BL2xy runs a Gauss series projection about the 114° meridian through
 * WGS84ToXiAn80_Quick, then shifts the result by fixed offsets. Any exception yields a (0,0)
 * point, and the reverse direction returns a default point.
 */
package com.elmeza.location.coords;

import evratix.android.gps.coords.ICoordTrans;
import evratix.android.gps.coords.PointDElement;

public class ZhengZhouTransRegions implements ICoordTrans{

    /**
     * 经纬度转换为平面直角坐标系
     * @param pt 输入的经纬度点
     * @return 返回转换后的平面直角坐标
     */
    @Override
    public PointDElement LonLanToXY(PointDElement pt){
        PointDElement pt2 = null;
        try {
            // Latitude comes from pt.y and longitude from pt.x, matching BL2xy's (B, L) argument
            // order.
            TranItem t1 = BL2xy(pt.y, pt.x);
            // Easting y80 is passed first and northing x80 second, because the projection names
            // the northing x.
            pt2 = new PointDElement(t1.y80, t1.x80);
        }catch (Exception ex){
            // A null pt, or any failure inside the projection, falls back to the origin.
            pt2 = new PointDElement(0,0);
        }
        return pt2;
    }

    // 平面直角坐标系转换为经纬度（未实现，返回空点）
    @Override
    public PointDElement XYToLonLan(PointDElement pt){
        return new PointDElement();
    }

    //B-纬度 L-经度
    public static TranItem BL2xy(double B,double L)
    {
        TranItem temp = new TranItem();
        TranItem resultOut = new TranItem();
        temp = WGS84ToXiAn80_Quick(B, L, temp.x80, temp.y80); //将WGS84转换为XiAn80坐标系

        resultOut.x80 = (temp.x80 - 1.2065489); //修正
        // On the 114° meridian the projected easting is 0, so the result is 500000 − 119.316700755
        // ≈ 499880.683.
        resultOut.y80 = temp.y80 + 500000.0 - 119.316700755; //修正，加500km东偏

        return resultOut;
    }

    //内部函数仅供上面的函数使用，高斯投影，中央子午线114度
    private static TranItem WGS84ToXiAn80_Quick(double B84,
                                          double L84, double X80, double Y80) {
        TranItem resultInner = new TranItem();
        double L0 = 114.0;
        // Example: L84 = 113.5 gives l ≈ −0.008727 rad, so points west of 114° get negative raw
        // eastings.
        double l = (L84 - L0) / 180.0 * Math.PI; //经差(弧度)
        double BB = B84 / 180.0 * Math.PI; //纬度(弧度)

        double p0 = (32144.5189 - (135.3646 - 0.7034 * Math.cos(BB) * Math.cos(BB)) * Math.cos(BB) * Math.cos(BB))
                * Math.cos(BB);
        double p3 = (0.3333333 + 0.0011233 * Math.cos(BB) * Math.cos(BB)) * Math.cos(BB) * Math.cos(BB) - 0.1666667;
        double p4 = (0.25 + 0.00253 * Math.cos(BB) * Math.cos(BB)) * Math.cos(BB) * Math.cos(BB) - 0.04167;
        double p5 = 0.00878 - (0.1702 - 0.20382 * Math.cos(BB) * Math.cos(BB)) * Math.cos(BB) * Math.cos(BB);
        double p6 = Math.cos(BB) * Math.cos(BB) * (0.167 * Math.cos(BB) * Math.cos(BB) - 0.083);
        //卯酉圈半径与cosB的乘积
        double N1 = (6.399596652E06 - (21565.045
                - (108.996 - 0.603 * Math.cos(BB) * Math.cos(BB)) * Math.cos(BB) * Math.cos(BB)) * Math.cos(BB)
                * Math.cos(BB)) * Math.cos(BB);

        resultInner.x80 = 6.3674521328E06 * BB - (p0 - (0.5 + (p6 * l * l + p4) * l * l) * l * l * N1) * Math.sin(BB);
        // Easting is odd in l, l·N1·(1 + p3·l² + p5·l⁴), and is zero on the central meridian.
        resultInner.y80 = (1.0 + (p5 * l * l + p3) * l * l) * l * N1;

        return resultInner;
    }

}
