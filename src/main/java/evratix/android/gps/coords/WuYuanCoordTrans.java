/*
 * Converts longitude/latitude in degrees to planar metres and back using a transverse Mercator
 * (Gauss) series centred on 117.85413° east, on an ellipsoid with a = 6378140 m. GaussProjCal
 * expands easting and northing about the central meridian, adds the 500000 m false easting and
 * then a northing-only offset of 5 m. GaussProjInvCal subtracts the offset and false easting,
 * solves for the footpoint latitude and applies series corrections to reach latitude and
 * longitude. The wrapper methods read x as longitude and y as latitude.
 */
package evratix.android.gps.coords;

public class WuYuanCoordTrans implements ICoordTrans {
	private static final double L0 = 117.8541300;

	private static final int _iXAdjust = 0;

	/**
	 * Only northing is shifted: a point on the central meridian at latitude φ gives x = 500000 and
	 * y = M(φ) + 5; the inverse removes the 5 before anything else.
	 */
	private static final int _iYAdjust = 5;

	@Override
	public PointDElement LonLanToXY(PointDElement pt) {
		PointDElement result = GaussProjCal(pt.x, pt.y);
		return result;
	}

	@Override
	public PointDElement XYToLonLan(PointDElement pt) {
		PointDElement result = GaussProjInvCal(pt.x, pt.y);
		return result;
	}

	public PointDElement GaussProjInvCal(double X54_80, double Y54_80) {
		double iPI = 0.0174532925199433;

		double semiMajor = 6.378140000000E+006; // a
		double f = 0.0033528131778969143; // f

		// 中央经度
		double longitude0 = 2.0569426055734246; // = L0 * iPI

		double X0 = 500000.0; // False Easting

		double Y0 = 0.0; // False Northing

		X54_80 -= _iXAdjust;
		Y54_80 -= _iYAdjust;

		double xval = X54_80 - X0;
		double yval = Y54_80 - Y0;

		double longitude1, latitude1, latitude, longitude;
		double c, e1, e, M, fai, u, c0, T, Nf, Rf, Da;
		double f1, f2, f3, f4;

		e = 2.0 * f - f * f;

		// e1 feeds the footpoint series; with e = 0 it is 0 and fai equals u.
		e1 = (1.0 - Math.sqrt(1.0 - e)) / (1.0 + Math.sqrt(1.0 - e));

		c0 = e / (1.0 - e);
		c = c0;

		M = yval;
		f1 = e / 4.0;
		f2 = 3.0 * e * e / 64.0;
		f3 = 5 * e * e * e / 256.0;
		// Reuses f for the rectifying divisor, which is only valid because e is already fixed
		// above.
		f = 1 - f1 - f2 - f3;
		u = M / (semiMajor * f);

		f1 = 3.0 * e1 / 2.0 - 27.0 * e1 * e1 * e1 / 32.0;
		f2 = 21.0 * e1 * e1 / 16.0 - 55.0 * e1 * e1 * e1 * e1 / 32.0;
		f3 = 151.0 * e1 * e1 * e1 / 96.0;
		f4 = 1097.0 * e1 * e1 * e1 * e1 / 512.0;
		fai = u + f1 * Math.sin(2.0 * u) + f2 * Math.sin(4.0 * u)
				+ f3 * Math.sin(6.0 * u) + f4 * Math.sin(8.0 * u);

		c = Math.cos(fai) * c * Math.cos(fai);
		T = Math.tan(fai) * Math.tan(fai);
		
		Nf = semiMajor
				/ Math.sqrt(1.0 - Math.sin(fai) * e * Math.sin(fai));
		// Rf is the meridian radius a(1 - e)/(1 - e·sin²fai)^1.5; the cube under the root gives
		// that 1.5 power.
		Rf = (1.0 - e)
				* semiMajor
				/ Math.sqrt((1.0 - Math.sin(fai) * e * Math.sin(fai))
						* (1.0 - Math.sin(fai) * e * Math.sin(fai))
						* (1.0 - Math.sin(fai) * e * Math.sin(fai)));
		// Da is the easting reduced to an angle by the prime-vertical radius Nf; all longitude and
		// latitude corrections are powers of it.
		Da = xval / Nf;
		f1 = Da - (1.0 + 2.0 * T + c) * Da * Da * Da / 6.0;
		f2 = (5.0 - 2.0 * c + 28.0 * T - 3.0 * c * c + 8.0 * c0 + 24.0 * T * T)
				* Da * Da * Da * Da * Da / 120.0;
		longitude1 = longitude0 + (f1 + f2) / Math.cos(fai);

		f3 = Da * Da / 2.0
				- (5.0 + 3.0 * T + 10.0 * c - 4.0 * c * c - 9.0 * c0) * Da
				* Da * Da * Da / 24.0;
		f4 = (61.0 + 90.0 * T + 298.0 * c + 45.0 * T * T - 252.0 * c0 - 3.0
				* c * c)
				* Da * Da * Da * Da * Da * Da / 720.0;
		latitude1 = fai - Math.tan(fai) * Nf / Rf * (f3 + f4);

		longitude = longitude1 / iPI;
		latitude = latitude1 / iPI;

		return new PointDElement(longitude, latitude);
	}

	public PointDElement GaussProjCal(double longitude, double latitude) {
		double iPI = 0.0174532925199433;

		double semiMajor = 6.378140000000E+006; // a
		double f = 0.0033528131778969143; // f

		// 中央经度
		double longitude0 = 2.0569426055734246; // = L0 * iPI

		double X0 = 500000.0; // False Easting

		double Y0 = 0.0; // False Northing

		double longitude1, latitude1, X54_80, Y54_80;
		double T, C, M, A, e, ee, NN;
		double xval, yval;

		longitude1 = longitude * iPI;
		latitude1 = latitude * iPI;

		e = 2.0 * f - f * f;
		ee = e / (1.0 - e);
		NN = semiMajor
				/ Math.sqrt(1.0 - Math.sin(latitude1) * e
						* Math.sin(latitude1));
		T = Math.tan(latitude1) * Math.tan(latitude1);
		C = Math.cos(latitude1) * ee * Math.cos(latitude1);
		// A is the longitude offset from the central meridian in radians, scaled by cos(latitude);
		// 117.85413° input gives A = 0, xval = 0 and x = 500000.
		A = (longitude1 - longitude0) * Math.cos(latitude1);
		M = semiMajor
				* ((1.0 - e / 4.0 - 3.0 * e * e / 64.0 - 5.0 * e * e * e / 256.0)
						* latitude1
						- (3.0 * e / 8.0 + 3.0 * e * e / 32.0 + 45.0 * e * e
								* e / 1024.0)
						* Math.sin(2.0 * latitude1)
						+ (15.0 * e * e / 256.0 + 45.0 * e * e * e / 1024.0)
						* Math.sin(4.0 * latitude1) - (35.0 * e * e * e / 3072.0)
						* Math.sin(6.0 * latitude1));

		xval = (1.0 - T + C) * A * A * A / 6.0 + A
				+ (5.0 - 18.0 * T + T * T + 72.0 * C - 58.0 * ee) * A * A * A * A
				* A / 120.0;
		xval = NN * xval;
		// Northing adds to the arc M a correction even in A, so points equally east and west of
		// the central meridian share the same y.
		yval = M + Math.tan(latitude1)
				* NN
				* (A * A / 2.0
						+ (5.0 - T + 9.0 * C + 4.0 * C * C) * A * A * A * A
						/ 24.0
						+ (61.0 - 58.0 * T + T * T + 600.0 * C - 330.0 * ee)
						* A * A * A * A * A * A / 720.0);

		xval = xval + X0;
		yval = yval + Y0;

		X54_80 = xval + _iXAdjust;
		Y54_80 = yval + _iYAdjust;

		return new PointDElement(X54_80, Y54_80);
	}

}
