/*
 * Converts WGS84 latitude and longitude into planar grid coordinates in two stages: a Gauss–Krüger
 * projection about the 120° meridian, then a fixed scale, rotation and shift into a second grid.
 * Each stage passes its result through the static tempPoint, so GetXY must run M_DD2GS before
 * M_84GS2GS54. Callers receive that shared instance, which the next conversion overwrites.
 * get84CoordSys parses ddmm.mmmm strings and returns a fresh zero point for empty input or for
 * non-positive input or output.
 */
package evratix.android.gps.coords;

public class FZTransRegions implements ICoordTrans {
	private static final double A84=6378137.0; 
	private static final double B84=6356752.314; 
	private static PointDElement tempPoint=new PointDElement();

	@Override
	public PointDElement LonLanToXY(PointDElement pt) {
		// The input point holds longitude in x and latitude in y, while the grid result holds
		// northing in x, so the axes are swapped back to put easting in x.
		PointDElement tmp=GetXY(pt.y,pt.x);
		return new PointDElement(tmp.y, tmp.x);
	}

	@Override
	public PointDElement XYToLonLan(PointDElement pt) {
		return null;
	}
	
	  private static double DMS2RAD(double dms)
		{
		double rad=0.0;
		// Takes decimal degrees, not degrees-minutes-seconds: 90 gives π/2.
		rad=dms/180.0*Math.PI;
		return rad;
		}
	  
	 // 将84坐标系经纬度转成高斯平面坐标，结果存在tempPoint
	  private static void M_DD2GS(double B,double L)
		{  try
	    {
			double B1=DMS2RAD(B); // 纬度 
			double L1=DMS2RAD(L); // 经度 
			double a=A84;
			double b=B84;
			double e=Math.sqrt((a*a-b*b)/(a*a));
			double e1=Math.sqrt((a*a-b*b)/(b*b));
			double m0=a*(1-e*e);
			double m2=3/2.0*m0*e*e;
			double m4=5/4.0*m2*e*e;
			double m6=7/6.0*m4*e*e;
			double m8=9/8.0*m6*e*e;
			double a0=m0+m2/2+3/8.0*m4+5/16.0*m6+35/128.0*m8;
			double a2=m2/2+m4/2+15/32.0*m6+7/16.0*m8;
			double a4=m4/8+3/16.0*m6+7/32.0*m8;
			double a6=m6/32+m8/16.0;
			// X is the meridian arc length from the equator to latitude B1, summed from the series
			// coefficients a0 to a6 above.
			double X=a0*B1-Math.sin(B1)*Math.cos(B1)*(a2-a4+a6+(2*a4-16/3.0*a6)*Math.sin(B1)*Math.sin(B1)+16/3.0*a6*Math.pow(Math.sin(B1),4));
			double N=a*a/(b*Math.sqrt(1+e1*e1*Math.cos(B1)*Math.cos(B1)));
			// l is the longitude offset in radians from the 120° central meridian, and the series
			// below grow in powers of l.
			double l=L1-120*Math.PI/180.0;
			double t=Math.tan(B1);
			double Xita=e1*Math.cos(B1);
		    double X1=X+N/2*Math.sin(B1)*Math.cos(B1)*l*l+N/24*Math.sin(B1)*
		   Math.pow(Math.cos(B1),3)*(5-t*t+9*Xita*Xita+4*Math.pow(Xita,4))*Math.pow(l,4)+N/720*Math.sin(B1)*Math.pow(Math.cos(B1),5)*(61-58*t*t+Math.pow(t,4))*Math.pow(l,6);
		    // The 500000 m false easting keeps points west of the central meridian positive.
		    double Y1=500000.0+N*Math.cos(B1)*l+N/6*Math.pow(Math.cos(B1),3)*(1-t*t+Xita*Xita)*
		  Math.pow(l,3)+N/120*Math.pow(Math.cos(B1),5)*(5-18*t*t+Math.pow(t,4)+14*Xita*Xita-58*Xita*Xita*t*t)*Math.pow(l,5);
		    tempPoint.x=X1;
			tempPoint.y=Y1;
		}
	    catch(Exception e)
	    {e.printStackTrace();
	    }

		}  
	 
	private static void M_84GS2GS54(double X84,double Y84)
	{
		double X054=2885443.576;
		double Y054=439140.855;
		double X084=2885386.237;
		double Y084=439217.6886;
		double X54=0;
		double Y54=0;
		double K=0.99998658699926;
		double Alpha=-3.00280551273363E-06;

		try{
	    // Scales by K and rotates by Alpha about the first origin, then adds the second origin.
	    X54=X054+Math.cos(Alpha)*K*(X84-X084)-Math.sin(Alpha)*K*(Y84-Y084);
		Y54=Y054+Math.cos(Alpha)*K*(Y84-Y084)+Math.sin(Alpha)*K*(X84-X084);
		}catch(Exception e)
		{e.printStackTrace();}
		tempPoint.x=X54;
		tempPoint.y=Y54;
		
	}
	
	private static String DealDegree(String tmpstr)
	{   
		tmpstr=ChangeIntoDegree(tmpstr);
        return tmpstr;
	}  
	
	private static String ChangeIntoDegree(String tmpstr)
	{
        int degree=0;
        int tmppoisiton=tmpstr.lastIndexOf(".");
        // The two digits before the dot start the minutes, so "2605.1234" gives degree 26 and
        // minutes 5.1234, which is 26.085390°; with one or no digit before the dot, degreelength
        // is negative and substring throws.
        int degreelength=tmppoisiton-2;
        if(degreelength>0) degree=Integer.parseInt(tmpstr.substring(0,degreelength));
        Double minutenumber=Double.parseDouble(tmpstr.substring(degreelength));
		Double returndegree=degree+minutenumber/60;
		String str=returndegree.toString();
		return str;
	}
	
	  private static PointDElement GetXY(double B,double L)
	  {
		  M_DD2GS(B,L);
		  M_84GS2GS54(tempPoint.x,tempPoint.y);
	    return tempPoint;
	  }
	  
	public static  PointDElement get84CoordSys(
			String latitude, String longitude) {
		if (!((latitude.length() > 0) & (longitude.length() > 0))) {
			return new PointDElement();
		}

		if (!((latitude != "0000.0000") & (longitude != "00000.0000"))) {
			return new PointDElement();
		}

		double py, px;
		// Longitude goes into py and latitude into px because GetXY takes latitude first.
		py = Double.parseDouble(DealDegree(longitude));
		px = Double.parseDouble(DealDegree(latitude));

		// Non-positive input returns a new point at 0,0, not the previous result.
		if (!(((py > 0.0) & (px > 0.0)))) {
			return new PointDElement();
		}

		tempPoint = GetXY(px, py);

		// A projected result outside the positive quadrant also yields a fresh zero point.
		if (!((tempPoint.x > 0.0) & (tempPoint.y > 0.0))) {
			return new PointDElement();
		}
		return tempPoint;
	}
	
}
