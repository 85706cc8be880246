package evratix.metagis.geometries;

/**
 * 几何的类型，数值与原生库一致。
 */
public enum GeometryType
{
	NULL(0), POINT(1), MULTIPOINT(2), POLYLINE(3), POLYGON(4), ENVELOPE(5), PATH(6), RING(11), LINE(13);

	private final int mValue;

	GeometryType(int value)
	{
		mValue = value;
	}

	public int value()
	{
		return mValue;
	}

	/**
	 * Indexed by native value; unused slots are null.
	 */
	public static GeometryType parse(int value)
	{
		return sGeometryTypes[value];
	}

	private static final GeometryType[] sGeometryTypes =
	{ NULL, POINT, MULTIPOINT, POLYLINE, POLYGON, ENVELOPE, PATH, null, null, null, null, RING, null, LINE };
}
