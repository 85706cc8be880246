package evratix.metagis.geometries;

import evratix.metagis.system.NativeRefObject;

public class GeometryCollection extends NativeRefObject implements IGeometryCollection {

	public GeometryCollection(int handle) {
		super(handle, true);
	}
}
