/*
 * Numbers the kinds of dataset from 1 to 19 and maps each number back to its constant.
 */
package evratix.metagis.data;

public enum DatasetType {
	Any(1), Container(2), GeoDataset(3), FeatureClassDataset(4), FeatureClass(5), PlanarGraph(
			6), GeometricNetwork(7), Topology(8), Text(9), Table(10), RelationshipClass(
			11), RasterDataset(12), RasterBand(13), Tin(14), CadDrawing(15), RasterCatalog(
			16), Toolbox(17), Tool(18), NetworkDataset(19);

	private final int mValue;

	/**
	 * Indexed by the numeric value, so slot 0 is null and the order must match the constructor
	 * arguments.
	 */
	private static final DatasetType[] sDatasetTypes = new DatasetType[] { null,
			Any, Container, GeoDataset, FeatureClassDataset, FeatureClass,
			PlanarGraph, GeometricNetwork, Topology, Text, Table,
			RelationshipClass, RasterDataset, RasterBand, Tin, CadDrawing,
			RasterCatalog, Toolbox, Tool, NetworkDataset };

	private DatasetType(int value) {
		mValue = value;
	}

	public int value() {
		return mValue;
	}

	public static DatasetType parse(int value) {
		// parse(5) returns FeatureClass, parse(0) returns null, and any value outside 0..19 throws
		// ArrayIndexOutOfBoundsException.
		return sDatasetTypes[value];
	}
}
