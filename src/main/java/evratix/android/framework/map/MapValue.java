package evratix.android.framework.map;

import java.io.Serializable;

//地图取值
public class MapValue implements Serializable {
	public double absX;
	public double absY;
}
