package evratix.metagis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import evratix.framework.system.DefaultBoolean;
import evratix.metagis.carto.IMap;
import evratix.metagis.carto.WebMap;
import evratix.metagis.data.IFeatureClass;
import evratix.metagis.data.IFeatureWorkspace;
import evratix.metagis.data.IPropertySet;
import evratix.metagis.data.PropertySet;
import evratix.metagis.data.SQLiteWorkspaceFactory;
import evratix.metagis.data.SpatialFilter;
import evratix.metagis.drawing.Point;
import evratix.metagis.drawing.Rectangle;
import evratix.metagis.geometries.GeoEnvelope;
import evratix.metagis.geometries.GeoPoint;
import evratix.metagis.geometries.IGeoPoint;
import evratix.metagis.geometries.IGeoPolygon;
import evratix.metagis.geometries.RelationTopoUtility;
import evratix.metagis.geometries.WKSPoint;
import evratix.metagis.system.MetaGISApplication;
import evratix.metagis.ui.MapPositionSelectedToolCommand;
import evratix.metagis.ui.WebMapView;

/** The rules the map jobs rest on: zoom steps, map/screen transforms, point in polygon. */
@RunWith(RobolectricTestRunner.class)
public class MapEngineTest {

	private WebMap map;

	@Before
	public void setUp() {
		MetaGISApplication.initialize(RuntimeEnvironment.getApplication(), null);
		map = new WebMap();
		for (int v : new int[] { 4, 8, 16 })
			map.getZoomItems().add(v);
		map.setFullExtentView(new Rectangle(0, 0, 512, 512));
		map.setFullExtent(new GeoEnvelope(0, 0, 5120, 5120));
	}

	@Test
	public void zoomStepsAreTheZoomItems() {
		assertEquals(4, map.getZoomValue(), 0);
		map.zoomMapLevel(2, new GeoPoint(100, 200), false, DefaultBoolean.DEFAULT);
		assertEquals(16, map.getZoomValue(), 0);
		map.zoomMapLevel(9, (IGeoPoint) null, false, DefaultBoolean.DEFAULT);
		assertEquals(16, map.getZoomValue(), 0);
	}

	@Test
	public void longPressGivesTheMapPointUnderTheFinger() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		WebMapView view = new WebMapView(activity);
		view.setMap(map);
		activity.setContentView(view);
		shadowOf(Looper.getMainLooper()).idle();
		final double[] picked = new double[4];
		view.setPositionSelectedListener(new MapPositionSelectedToolCommand.OnPositionSelectedListener() {
			@Override
			public void onSelected(IMap m, IGeoPoint p, Point dev) {
				picked[0] = p.getX();
				picked[1] = p.getY();
				picked[2] = dev.x;
				picked[3] = dev.y;
			}
		});
		Rectangle bounds = map.getCurrentViewBounds();
		int x = bounds.width / 2 + 100, y = bounds.height / 2 + 50;
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
		// zoom 4 on a 5120 m extent shown 512 px wide: 2.5 m a pixel, y grows upwards
		assertEquals(2560 + 250, picked[0], 1e-6);
		assertEquals(2560 - 125, picked[1], 1e-6);
		assertEquals(x, picked[2], 0);
	}

	@Test
	public void pointInWorkGrid() throws Exception {
		File db = new File(RuntimeEnvironment.getApplication().getCacheDir(), "grid.db");
		java.nio.file.Files.copy(getClass().getResourceAsStream("/evratix/um/map/data/Grid/grid.db"), db.toPath(),
				java.nio.file.StandardCopyOption.REPLACE_EXISTING);
		IPropertySet set = new PropertySet();
		set.Add("DATABASE", db.getPath());
		IFeatureClass grids = ((IFeatureWorkspace) new SQLiteWorkspaceFactory().Open(set)).OpenFeatureClass("workgrid");
		SpatialFilter filter = new SpatialFilter();
		filter.setWhereClause(" workcode = '110101001';");
		IGeoPolygon grid = (IGeoPolygon) grids.Search(filter).NextFeature().getShape();
		assertTrue(RelationTopoUtility.PointInPolygon(new GeoPoint(490000, 2696000), grid));
		assertTrue(RelationTopoUtility.PointInPolygon(new GeoPoint(489000, 2696000), grid));
		IGeoPoint outside = new GeoPoint(488970, 2696000);
		assertFalse(RelationTopoUtility.PointInPolygon(outside, grid));
		WKSPoint nearest = new WKSPoint();
		assertEquals(30, RelationTopoUtility.PointToPolygonDistance(outside, grid, nearest), 1e-9);
		assertEquals(489000, nearest.x, 1e-9);
	}
}
