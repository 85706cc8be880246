/*
 * Serializable record of one position. The location listeners copy time, coordinates, altitude,
 * speed, bearing and accuracy from an Android Location; time is the fix time and curTime the
 * wall-clock time of conversion.
 */
package evratix.android.gps;

import java.io.Serializable;

public class GPSPointInfo  implements Serializable {
	public long time = 0;
	public double latitude = 0.0;
	public double longitude = 0.0;
	public double altitude = 0.0;
	public float speed = 0.0f;
	public float bearing = 0.0f;
	public float accuracy = 0.0f;  //米,gps精度
	public long curTime;
	public int sateVisibleCount = 0;  //可视数量
	public int sateLinkCount = 0; //有效(即连接数量)
	public double longitude_bd;
	public double latitude_bd;
	public double latitude_qq;
	public double longitude_qq;
	
	public int locType = 0;
	public double absX;
	public double absY;
}
