package evratix.android.framework.map;

import java.io.Serializable;
import java.util.UUID;

/**
 * A map position or part chosen on the map; travels to MapActivity as the "SelectResult" extra
 * and back through MapManager.
 */
public class MapValue implements Serializable {

	private static final long serialVersionUID = 1L;

	public double absX;
	public double absY;
	public MapHandleType mapHandleType = MapHandleType.none;
	public String partName;
	public String partCode;
	public UUID partId;
	public String gridCode;
	public String tag;

	public MapValue() {
	}

	public MapValue(double absX, double absY) {
		this.absX = absX;
		this.absY = absY;
	}
}
