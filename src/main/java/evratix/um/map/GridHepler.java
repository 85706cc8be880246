/*
 * Loads grid polygons from a local SQLite spatial database into a static cache, and tests whether
 * a coordinate lies inside or near any of them. LoadManagerGrid fills the shared polygon list,
 * keeping only features whose workcode matches a code in Environments.obGrid.
 * CheckPointInWorkSpace loads on demand and then delegates to checkPointInWorkSpace. The cache and
 * hasGrid stay set until reset clears them, so reset must run before the grid file or the code
 * list changes.
 */
package evratix.um.map;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;

import ro.ObInGrid;
import ro.ObInGridCollection;

import evratix.android.core.Path;
import evratix.metagis.data.IFeature;
import evratix.metagis.data.IFeatureClass;
import evratix.metagis.data.IFeatureCursorReader;
import evratix.metagis.data.IFeatureWorkspace;
import evratix.metagis.data.IPropertySet;
import evratix.metagis.data.IQueryFilter;
import evratix.metagis.data.PropertySet;
import evratix.metagis.data.SQLiteWorkspaceFactory;
import evratix.metagis.data.SpatialFilter;
import evratix.metagis.geometries.GeoPoint;
import evratix.metagis.geometries.IGeoPoint;
import evratix.metagis.geometries.IGeoPolygon;
import evratix.metagis.geometries.IGeometry;
import evratix.metagis.geometries.RelationTopoUtility;
import evratix.metagis.system.MetaGISApplication;
import evratix.um.common.PathManager;
import evratix.um.common.setting.Environments;

public class GridHepler {
	private static String root = PathManager.startUpPath;
	/**
	 * This is the shared cache of loaded polygons. An empty list counts as not loaded, so a load
	 * that found nothing is attempted again on every call.
	 */
	private static ArrayList<IGeoPolygon> pPolygons = new ArrayList<IGeoPolygon>();
	static String featureName = "";
	/**
	 * Set to true once a non-null polygon has been cached; only reset clears it.
	 */
	public static boolean hasGrid = false;

	public static void reset() {
		hasGrid = false;
		pPolygons.clear();
	}

	/**
	 * 初始化引入框架,此处是针对项目的特殊初始化
	 */
	public static void initLib(Context mContext) {
		// A null path is passed to the framework initializer, and any exception is logged and
		// swallowed so startup continues.
		String path = null;
		try {
			MetaGISApplication.initialize(mContext, path);
		} catch (Exception e) {
			Log.e("MainActivity", e.getMessage(), e);
		}
	}

	/**
	 * 获取网格数据
	 */
	public static ArrayList<IGeoPolygon> LoadManagerGrid() {
		ArrayList<IGeoPolygon> returnvalue = null;
		IFeatureCursorReader pCursor = null;
		try {
			if (pPolygons.size() == 0) {
				IFeatureClass pFeatureClass = null;
				// The file under the startup path wins; the PartSettings location is used only
				// when that file is missing.
				String databasePath = root + "/Files/grid.db";
				if (!Path.exists(databasePath)) {
					databasePath = PartSettings.getGridDataPath() + "/grid.db";
				}
				// When neither database file exists, the method returns null, while every other
				// path returns the cache.
				if (Path.exists(databasePath)) {
					// 获取要素集
					pFeatureClass = OpenFeatureClass(databasePath,
							"workgrid");
					if (pFeatureClass == null) {
						pFeatureClass = OpenFeatureClass(databasePath,
								"manager_grid");
					}
					if (pFeatureClass == null)
						return pPolygons;
					ObInGridCollection obGrid = Environments.obGrid;
					// With no grid codes, nothing is queried and the returned cache stays empty.
					if (obGrid != null) {
						for (ObInGrid ob : obGrid) {
							IQueryFilter queryFilter = new SpatialFilter();
							String code = ob.code;
							// 转义单引号
							if (code != null) {
								// Doubling single quotes keeps a code such as O'K inside the SQL
								// literal, as workcode = 'O''K'.
								code = code.replace("'", "''");
							}
							String filter = " workcode = '" + code + "';";
							queryFilter.setWhereClause(filter);
							pCursor = pFeatureClass.Search(queryFilter);
							IFeature pFeature = pCursor.NextFeature();
							while (pFeature != null) {
								IGeometry pGeom = pFeature.getShape();
								IGeoPolygon pPolygon = (IGeoPolygon) pGeom;
								if (pPolygon != null) {
									hasGrid = true;
									pPolygons.add(pPolygon);// 保存
								}
								pFeature = pCursor.NextFeature();
							}
							// Each cursor is disposed before the next code is queried; the finally
							// block covers a cursor left open by an exception.
							pCursor.dispose();
							pCursor = null;
						}
					}
					returnvalue = pPolygons;
				}
			} else {
				returnvalue = pPolygons;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			// On failure, any polygons added before the exception are returned and stay cached.
			returnvalue = pPolygons;
		} finally {
			if (pCursor != null) {
				pCursor.dispose();
			}
		}
		return returnvalue;
	}

	/**
	 * 判断是否在服务网格内
	 */
	public static boolean CheckPointInWorkSpace(double absX, double absY) {
		if (pPolygons.size() == 0) {
			LoadManagerGrid();
		}
		IGeoPoint pPoint = new GeoPoint(absX, absY);
		return checkPointInWorkSpace(pPoint);
	}

	/**
	 * 判断是否在网格内
	 */
	public static boolean checkPointInWorkSpace(IGeoPoint geoPoint) {
		// With no polygons loaded, every point counts as inside, so a missing grid never rejects a
		// point.
		boolean breturn = true;
		if (pPolygons.size() > 0) {
			int count = 0;
			for (int i = 0; i < pPolygons.size(); i++) {
				IGeoPolygon pGeoPolygon = pPolygons.get(i);
				if (pGeoPolygon != null) {
					boolean pPInPolygon = RelationTopoUtility.PointInPolygon(
							geoPoint, pGeoPolygon);
					if (pPInPolygon) {
						count++;
					} else {
						double distance = RelationTopoUtility
								.PointToPolygonDistance(geoPoint, pGeoPolygon,
										null);
						// A point outside a polygon but within 50 coordinate units of it still
						// counts, so positions just past a border are accepted.
						if (distance <= 50d) {
							count++;
						}
					}
				}
			}
			if (count > 0) {
				breturn = true;
			} else {
				breturn = false;
			}
		}
		return breturn;
	}

	/**
	 * Returns null when the file is missing, the workspace does not open, or any exception is
	 * thrown.
	 */
	private static IFeatureClass OpenFeatureClass(String databasePath,
			String featureName) {
		try {
			if (Path.exists(databasePath)) {
				SQLiteWorkspaceFactory factory = new SQLiteWorkspaceFactory();
				IPropertySet pSet = new PropertySet();
				if (!pSet.Contains("DATABASE")) {
					pSet.Add("DATABASE", databasePath);
				}
				IFeatureWorkspace featureWorkspace = (IFeatureWorkspace) factory
						.Open(pSet);
				if (featureWorkspace != null) {
					return featureWorkspace.OpenFeatureClass(featureName);
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return null;
	}
}
