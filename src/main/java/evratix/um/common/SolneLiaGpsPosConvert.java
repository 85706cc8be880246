/*
 * Converts latitude and longitude to plane coordinates and back with a transverse Mercator series,
 * using ellipsoid constants chosen by the Type passed to the constructor. SubBLToXY is the forward
 * entry point. It takes the integer part of the longitude as the central meridian, runs BLToXY,
 * applies fixed metre offsets and swaps the axes. XYToBL runs the inverse series on the unswapped
 * layout. Results stay in the PosX/PosY and PosB/PosL fields, so an instance holds only its last
 * conversion.
 */
package evratix.um.common;

/**
 * GPS线上的坐标转平面坐标
 */
public class SolneLiaGpsPosConvert {
    private int Type = 1;//  椭球体的规定参数 1-北京54坐标 2-wgs84坐标  3-C20坐标  4-C80坐标
    private static double semiMajorAxis20 = 6378137;//椭球体长半径 C20
    private static double semiMajorAxis54 = 6378245;//椭球体长半径 北京54
    private static double semiMajorAxis80 = 6378140;//椭球体长半径 中国80
    private static double semiMajorAxis84 = 6378137;//椭球体长半径 WGS84
    private static double semiMinorAxis20 = 6356752.31414;//椭球体短半径 C20
    private static double semiMinorAxis54 = 6356863.01877;//椭球体短半径 北京54
    private static double semiMinorAxis80 = 6356755.288157283;//椭球体短半径 中国80
    private static double semiMinorAxis84 = 6356752.31420;//椭球体短半径 WGS84
    private static double flattening20 = 0.0033528131778969143;//椭球体扁率 C20
    private static double flattening54 = 0.003352329869259135;//椭球体扁率 北京54
    private static double flattening80 = 0.0033528131778969143;//椭球体扁率 中国80
    private static double flattening84 = 0.0033528131778969143;//椭球体扁率 WGS84
    private static double pi = 3.1415926535897932384626433832795;//圆周率
    private static int zone_3 = 3;
    private static int zone_6 = 6;

    /**
     * After BLToXY, PosX is the northing and PosY is the easting plus 500000. SubBLToXY then swaps
     * them.
     */
    private double PosX;//X坐标值
    private double PosY;//Y坐标值
    private double PosB;//B纬度值
    private double PosL;//L经度值

    //广西柳州独立定义
    private Double GpsAdjustmentValueX = -50789.0;//坐标X调整值(平面坐标的单位为米) 用于对GPS进行调整
    /**
     * These are applied crosswise in SubBLToXY: the Y value shifts the northing and the X value
     * shifts the easting, both before the swap.
     */
    private Double GpsAdjustmentValueY = -78.0;//坐标Y调整值(平面坐标的单位为米) 用于对GPS进行调整
    private int GpsBLToXYType = 1;// 公式的选择

    public SolneLiaGpsPosConvert(int _Type) {
        Type = _Type;
    }

    /**
     * 根据经纬度取得该点的X-Y坐标
     *
     * @param B 纬度
     * @param L 经度
     */
    public void SubBLToXY(double B, double L) {
        try {
            // The truncated longitude serves as the central meridian. For example, 109.406871 is
            // projected about meridian 109, at 0.406871 degrees off it.
            int zone = (int) L;//根据经度取得当前带号
            // Values outside 0 to 360 are taken as already planar: L is stored as X and B as Y,
            // with no offsets applied.
            if (!(L <= 360 && L >= 0 && B <= 360 && B >= 0)) {
                this.setPosX(L);
                this.setPosY(B);
            } else {
                BLToXY(B, L, zone);
                double px = getPosX();
                double py = getPosY();
                //广西柳州独立定义
                if (GpsAdjustmentValueY > 0) {
                    px += Math.abs(GpsAdjustmentValueY.doubleValue());
                } else if (GpsAdjustmentValueY < 0) {
                    px -= Math.abs(GpsAdjustmentValueY);
                }
                if (GpsAdjustmentValueX > 0) {
                    py += Math.abs(GpsAdjustmentValueX.doubleValue());
                } else if (GpsAdjustmentValueX < 0) {
                    py -= Math.abs(GpsAdjustmentValueX.doubleValue());
                }
                // After the swap, PosX holds the adjusted easting and PosY the adjusted northing,
                // which GpsTransfer reads as absX and absY.
                this.setPosX(py);
                this.setPosY(px);
            }
        } catch (Exception ex) {
            // On failure the exception is printed, and PosX and PosY keep whatever values were
            // last written.
            ex.printStackTrace();
        }
    }

    /**
     * 根据经纬度取得该点的X-Y坐标
     *
     * @param B  纬度
     * @param L  经度
     * @param L0 中央子午线经度
     */
    @SuppressWarnings("unused")
    private void BLToXY(double B, double L, double L0) {
        if (!(B <= 360 && B >= 0 && L <= 360 && L >= 0)) {
            PosX = 0;
            PosY = 0;
            return;
        }
        double semiMajorAxis;//椭球体长半径
        double semiMinorAxis;//椭球体短半径
        double flattening;//椭球体扁率
        // Type 1 selects Beijing 54, 2 WGS84, 3 C20 and 4 China 80. Any other Type sets the output
        // to zero.
        switch (Type) {
            case 1:// 北京54
                semiMajorAxis = semiMajorAxis54;
                semiMinorAxis = semiMinorAxis54;
                flattening = flattening54;
                break;
            case 2:// wgs84
                semiMajorAxis = semiMajorAxis84;
                semiMinorAxis = semiMinorAxis84;
                flattening = flattening84;
                break;
            case 3:// C20
                semiMajorAxis = semiMajorAxis20;
                semiMinorAxis = semiMinorAxis20;
                flattening = flattening20;
                break;
            case 4:// 中国大地坐标
                semiMajorAxis = semiMajorAxis80;
                semiMinorAxis = semiMinorAxis80;
                flattening = flattening80;
                break;
            default:
                PosX = 0.0;
                PosY = 0.0;
                return;
        }
        double b = pi * B / 180.0;//角度转弧度
        double l = pi * L / 180.0;//角度转弧度
        double l0 = pi * L0 / 180.0;//角度转弧度
        double e2 = 2.0 * flattening + Math.pow(flattening, 2.0);//第一偏心率平方
        double e12 = e2 / (1 - e2);
        // N is the prime-vertical radius, T is tan²b, C is e12·cos²b, and A is the longitude
        // difference from the central meridian times cos b. At 0.406871 degrees off the meridian
        // and latitude 24.369141, A is about 0.0065 rad, so the higher powers stay small.
        double N = semiMajorAxis / Math.sqrt(1.0 - e2 * Math.pow(Math.sin(b), 2.0));
        double T = Math.pow(Math.tan(b), 2.0);
        double C = e12 * Math.pow(Math.cos(b), 2.0);
        double A = (l - l0) * Math.cos(b);
        // M is the meridian arc length from the equator to latitude b, as a series in e2.
        double M = semiMajorAxis * ((1 - e2 / 4.0 - 3.0 * Math.pow(e2, 2.0) / 64.0 - 5.0 * Math.pow(e2, 3.0) / 256.0) * b
                - (3.0 * e2 / 8.0 + 3.0 * Math.pow(e2, 2.0) / 32.0 + 45.0 * Math.pow(e2, 3.0) / 1024.0) * Math.sin(2.0 * b)
                + (15.0 * Math.pow(e2, 2.0) / 256.0 + 45.0 * Math.pow(e2, 3.0) / 1024.0) * Math.sin(4.0 * b)
                - (35.0 * Math.pow(e2, 3.0) / 3072.0) * Math.sin(6.0 * b));
        //带入公式进行运算
        double x = M + Math.tan(b) * N * (Math.pow(A, 2.0) / 2.0 + (5.0 - T + 9.0 * C + 4.0 * Math.pow(C, 2.0)) * Math.pow(A, 4.0) / 24.0
                + (61.0 - 58.0 * T + Math.pow(T, 2.0) + 600.0 * C - 330.0 * e12) * Math.pow(A, 6.0) / 720.0);
        double y = N * ((1 - T + C) * Math.pow(A, 3.0) / 6.0 + A + (5.0 - 18.0 * T + Math.pow(T, 2.0) + 72.0 * C - 58.0 * e12) * Math.pow(A, 5.0) / 120.0);
        PosX = x;
        // No scale factor is applied, and only the easting gets the 500000 m shift.
        PosY = 500000.0 + y;//横坐标要加上500KM
    }

    /**
     * 根据X-Y坐标取得该点的经纬度
     *
     * @param X  X坐标
     * @param Y  Y坐标
     * @param L0 中央子午线经度
     */
    @SuppressWarnings("unused")
    public void XYToBL(double X, double Y, double L0) {
        //选择不同的标准
        double semiMajorAxis;//椭球体长半径
        // Expects the layout BLToXY produces before SubBLToXY swaps and offsets it: X is the
        // northing, Y is the easting including the 500000, and L0 is in degrees.
        double semiMinorAxis;//椭球体短半径
        double flattening;//椭球体扁率
        switch (Type) {
            case 1:// 北京54
                semiMajorAxis = semiMajorAxis54;
                semiMinorAxis = semiMinorAxis54;
                flattening = flattening54;
                break;
            case 2:// wgs84
                semiMajorAxis = semiMajorAxis84;
                semiMinorAxis = semiMinorAxis84;
                flattening = flattening84;
                break;
            case 3:// C20
                semiMajorAxis = semiMajorAxis20;
                semiMinorAxis = semiMinorAxis20;
                flattening = flattening20;
                break;
            case 4:// 中国大地坐标
                semiMajorAxis = semiMajorAxis80;
                semiMinorAxis = semiMinorAxis80;
                flattening = flattening80;
                break;
            default:
                PosB = 0.0;
                PosL = 0.0;
                return;
        }
        //定义一些常值
        double L = pi * L0 / 180.0;//角度转弧度   中心子午线经度
        double eF1 = 2 * flattening + Math.pow(flattening, 2.0);//第一偏心率平方
        double eF2 = (1.0 - Math.sqrt(1.0 - eF1)) / (1.0 + Math.sqrt(1.0 - eF1));
        double eF3 = eF1 / (1 - eF1);
        // Beta divides the northing by the leading arc coefficient. Fai refines Beta through the
        // eF2 series into the footpoint latitude, where the inverse terms are evaluated.
        double Beta = X / ((1.0 - eF1 / 4.0 - 3.0 * Math.pow(eF1, 2.0) / 64.0 - 5.0 * Math.pow(eF1, 3.0) / 256.0) * semiMajorAxis);
        double Fai = Beta
                + (3.0 * eF2 / 2.0 - 27.0 * Math.pow(eF2, 3.0) / 32.0) * Math.sin(2.0 * Beta)
                + (21.0 * Math.pow(eF2, 2.0) / 16.0 - 55.0 * Math.pow(eF2, 4.0) / 32.0) * Math.sin(4.0 * Beta)
                + (151.0 * Math.pow(eF2, 3.0) / 96.0) * Math.sin(6.0 * Beta)
                + (1097.0 * Math.pow(eF2, 4.0) / 512.0) * Math.sin(8.0 * Beta);
        double C = eF3 * Math.pow(Math.cos(Fai), 2.0);
        double T = Math.pow(Math.tan(Fai), 2.0);
        double N = semiMajorAxis / Math.sqrt(1.0 - eF1 * Math.pow(Math.sin(Fai), 2.0));
        double R = semiMajorAxis * (1.0 - eF1) / Math.sqrt(Math.pow(1.0 - eF1 * Math.pow(Math.sin(Fai), 2.0), 3.0));
        // D removes the false easting and scales by N. An easting of exactly 500000 therefore
        // returns the central meridian as the longitude and the footpoint latitude unchanged.
        double D = (Y - 500000.0) / N;
        //公式算经纬度
        double l = L + (D - (1.0 + C + 2.0 * T) * Math.pow(D, 3.0) / 6.0 + (5.0 - 2.0 * C + 28.0 * T - 3.0 * Math.pow(C, 2.0) + 8.0 * eF3 + 24.0 * Math.pow(T, 2.0)) * Math.pow(D, 5.0) / 120.0) / Math.cos(Fai);
        double b = Fai - (N * Math.tan(Fai) / R) * (Math.pow(D, 2.0) / 2.0 - (5.0 + 3.0 * T + 10.0 * C - 4.0 * Math.pow(C, 2.0) - 9.0 * eF3) * Math.pow(D, 4.0) / 24.0
                + (61.0 + 90.0 * T + 298.0 * C + 45.0 * Math.pow(T, 2.0) - 256.0 * eF3 - 3.0 * Math.pow(C, 2.0)) * Math.pow(D, 6.0) / 720.0);
        // Only PosB and PosL change here, so getPosX and getPosY still return the last forward
        // result.
        PosB = 180.0 * b / pi;
        PosL = 180.0 * l / pi;

    }

    public double getPosB() {
        return PosB;
    }

    public double getPosL() {
        return PosL;
    }

    public double getPosX() {
        return PosX;
    }

    public double getPosY() {
        return PosY;
    }

    public void setPosX(double posX) {
        PosX = posX;
    }

    public void setPosY(double posY) {
        PosY = posY;
    }


}
