/*
 * Maps the native spatial-relation codes 0 to 9 to constants and back.
 */
package evratix.metagis.data;

public enum SpatialRelEnum {
	Undefined(0),
	Intersects(1),
	EnvelopeIntersects(2),
	IndexIntersects(3),
	Touches(4),
	Overlaps(5),
	Crosses(6),
	Within(7),
	Contains(8),
	Relation(9);
	
	private SpatialRelEnum(int value) {
		mValue = value;
	}
	
	
	private final int mValue;
	
	public int value() {
		return mValue;
	}
	
	
	/**
	 * Looks the code up in sSpatialRelEnums, whose order matches the codes; for example, parse(7)
	 * gives Within.
	 */
	public static SpatialRelEnum parse(int value) {
		return sSpatialRelEnums[value];
	}
	
	
	private final static SpatialRelEnum[] sSpatialRelEnums = new SpatialRelEnum[] {
		Undefined, Intersects, EnvelopeIntersects, IndexIntersects, Touches,
		Overlaps, Crosses, Within, Contains, Relation
	};
}
