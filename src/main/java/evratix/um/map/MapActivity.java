/*
 * Shows a map on which the user picks a position or a map feature, and runs case searches around a
 * point. onActivated first wires the buttons and the search popup, then builds a WebMapView whose
 * map comes from createMap, and last applies any MapValue passed in the intent extras under
 * "SelectResult". Taps reach the map through a position-selected listener. The search checkbox
 * swaps that listener between MapPositionSelectedListener, which stores and marks a selection, and
 * EvtSearchSelectedListener, which sends the tapped point and the popup's dates to a MapCheckCase.
 * The selection lives in selectResult and _isPositionChanged and is handed to MapManager.value
 * only when back is pressed.
 */
package evratix.um.map;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.util.UUID;

import solnelia.um.client.work.R;

import ro.GetEvtPara;
import ro.GetMyTaskEntity;
import ro.GetMyTaskEntityCollection;

import evratix.android.core.MsgBox;
import evratix.android.framework.map.MapConfigInfo;
import evratix.android.framework.map.MapHandleType;
import evratix.android.framework.map.MapValue;
import evratix.android.framework.map.PartMappingInfo;
import evratix.android.framework.map.PartMappingItemData;
import evratix.android.gps.GPSPointInfo;
import evratix.framework.system.DefaultBoolean;
import evratix.metagis.carto.CompassLayer;
import evratix.metagis.carto.FeatureLayer;
import evratix.metagis.carto.GraphicsLayer;
import evratix.metagis.carto.ICommand;
import evratix.metagis.carto.IContainerGraphicsLayer;
import evratix.metagis.carto.IContainerTileLayer;
import evratix.metagis.carto.IFeatureLayer;
import evratix.metagis.carto.IGraphicsElement;
import evratix.metagis.carto.IGraphicsElementCollection;
import evratix.metagis.carto.IGraphicsLayer;
import evratix.metagis.carto.ILayerCollection;
import evratix.metagis.carto.IMap;
import evratix.metagis.carto.IMapZoomItem;
import evratix.metagis.carto.IMapZoomItemCollection;
import evratix.metagis.carto.ISimpleFeatureRenderer;
import evratix.metagis.carto.ImageGraphicsElement;
import evratix.metagis.carto.MapInfoData;
import evratix.metagis.carto.MapOption;
import evratix.metagis.carto.MapOptionManager;
import evratix.metagis.carto.MapScaleLayer;
import evratix.metagis.carto.PolygonGraphicsElement;
import evratix.metagis.carto.SQLiteMapInfoManager;
import evratix.metagis.carto.SimpleCenterPointLayer;
import evratix.metagis.carto.SimpleFeatureRenderer;
import evratix.metagis.carto.TileConfigurationInformation;
import evratix.metagis.carto.TileLayer;
import evratix.metagis.carto.WebMap;
import evratix.metagis.data.IFeature;
import evratix.metagis.data.IFeatureClass;
import evratix.metagis.data.IFeatureCursorReader;
import evratix.metagis.data.IFeatureWorkspace;
import evratix.metagis.data.IPropertySet;
import evratix.metagis.data.IWorkspaceFactory;
import evratix.metagis.data.PropertySet;
import evratix.metagis.data.SQLiteWorkspaceFactory;
import evratix.metagis.data.SpatialFilter;
import evratix.metagis.data.SpatialRelEnum;
import evratix.metagis.display.ISymbol;
import evratix.metagis.display.ImageMarkerSymbol;
import evratix.metagis.display.SimpleFillSymbol;
import evratix.metagis.display.SimpleLineSymbol;
import evratix.metagis.drawing.Color;
import evratix.metagis.drawing.Image;
import evratix.metagis.drawing.Point;
import evratix.metagis.drawing.Rectangle;
import evratix.metagis.drawing.Size;
import evratix.metagis.geometries.GeoEnvelope;
import evratix.metagis.geometries.GeoPoint;
import evratix.metagis.geometries.IGeoEnvelope;
import evratix.metagis.geometries.IGeoPoint;
import evratix.metagis.geometries.IGeoPolygon;
import evratix.metagis.geometries.IGeometry;
import evratix.metagis.system.GlobalRefObject;
import evratix.metagis.system.StringUtility;
import evratix.metagis.ui.MapPanToolCommand;
import evratix.metagis.ui.MapPositionSelectedToolCommand;
import evratix.metagis.ui.MapSetFullExtentToolCommand;
import evratix.metagis.ui.ToolCommandControllerLayer;
import evratix.metagis.ui.WebMapView;
import evratix.um.app.ActivityBase;
import evratix.um.common.GpsTransfer;
import evratix.um.common.setting.Environments;

public class MapActivity extends ActivityBase {
	
	
	/**
	 * Keys of the three graphics layers created in createMap. Every drawing helper looks its layer
	 * up by one of these and quietly draws nothing when the lookup returns null, so a key must
	 * match the one used at creation.
	 */
	private static final String GRID_LAYER_ID = "gridLayer";
	private static final String MAPCASE_LAYER_ID = "MapCaseLayer";
	private static final String SELECT_POSITION_LAYER_ID = "SelectPositionLayer";


	/**
	 * Set to this in onCreate and used as the Context for toasts, message boxes and helpers
	 * created inside the anonymous listeners.
	 */
	private MapActivity mActivity;
	/**
	 * Replaced on every onLoadMap call, which first disposes the previous view and its map.
	 */
	private WebMapView mMapView; 
	
	
	private LinearLayout mapbodyLayout = null;
	
	/**
	 * Selection being edited. setBundle seeds it from the intent extras, each accepted tap
	 * replaces it, and setResultData delivers it only when _isPositionChanged is also true.
	 */
	private MapValue selectResult = null;
	private boolean _isPositionChanged = false;
	/**
	 * Decides how MapPositionSelectedListener treats a tap. It stays none unless the intent
	 * carries a MapValue, and none falls to the default branch, so such taps mark nothing.
	 */
	private MapHandleType selectionType = MapHandleType.none;
	
	/**
	 * Built in createMap only when the incoming MapValue has the part handle type; selectPart
	 * returns null while this is null.
	 */
	private IFeatureLayer m_partFeatureLayer = null;
	/**
	 * Zoom level index that setBundle uses when centring on the incoming point.
	 */
	private int showLevel = 2;
	private MapPop popupWindow = null;
	private CheckBox cbSearch;
	

	private Button btnCaseCheck;
	
	public IGraphicsElement _gridElement;
	/**
	 * Set to true only by the popup's continue button when searching by map tap;
	 * EvtSearchSelectedListener ignores taps while it is false, and both ways of opening the popup
	 * reset it.
	 */
	public boolean isSearchByPosSelect = false;


	/**
	 * Both images are decoded lazily by their getters and then reused for every later marker.
	 */
	private Image mapGpsPositionImage = null;
	private Image mapPositionSelectedImage = null;
	/**
	 * Number of zoom levels added in createMap. createPartFeatureLayer derives the part layer's
	 * minimum zoom from it, so createMap must set it before building that layer, as it does.
	 */
	private int zoomSize;
	
	
	/** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
   
        super.onCreate(savedInstanceState);
        
        mActivity = this;
        // setUIConfig and onCreateDialog both read this popup, so it has to exist before either of
        // them runs.
        popupWindow = new MapPop(this);
        // Prepares GridHepler before checkPointInWorkSpace queries it on each tap.
        GridHepler.initLib(mActivity);
    }

	@Override
	public int getContentViewLayout() {
		
		return R.layout.map;
	}
   

	@Override
	public void onActivated() {
		
		// Order matters: setUIConfig looks up mapbodyLayout, which onLoadMap adds the new map view
		// to, and setBundle reads the map that onLoadMap created.
		setUIConfig();
		onLoadMap();
		setBundle();
	}
	
	
	private void setUIConfig() {
		
		mapbodyLayout = (LinearLayout) findViewById(R.id.mapBody);
		cbSearch = (CheckBox) findViewById(R.id.cbSearch);

		btnCaseCheck = (Button) findViewById(R.id.btnMapCaseCheck);
		ImageButton btnZoomInMap = (ImageButton) findViewById(R.id.btnZoomInMap);
		ImageButton btnZoomOutMap = (ImageButton) findViewById(R.id.btnZoomOutMap);
		ImageButton btnMapGpsPosition = (ImageButton) findViewById(R.id.btnMapGpsPosition);
		
		// The checkbox toggles between two tap modes. Checked opens the search popup and routes
		// taps to the case search. Unchecked closes the popup and restores normal position picking
		// with a fresh listener.
		cbSearch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				
				if(isChecked){
					
					isSearchByPosSelect = false;
					popupWindow.showAtLocation(mapbodyLayout, Gravity.CENTER, 0, 0);
					mMapView.setPositionSelectedListener(new EvtSearchSelectedListener());
				}else{
					
					popupWindow.dismiss();
					mMapView.setPositionSelectedListener(new MapPositionSelectedListener());
				}
			}
		});
		
		// Opens the same search popup but keeps whatever tap listener is installed at the moment.
		btnCaseCheck.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				isSearchByPosSelect = false;
				popupWindow.showAtLocation(mapbodyLayout, Gravity.CENTER, 0, 0);
			}
		});

		btnZoomInMap.setOnClickListener(new ZoomInMapClickListener());
		btnZoomOutMap.setOnClickListener(new ZoomOutMapClickListener());
		btnMapGpsPosition.setOnClickListener(new MapGpsPositionClickListener());
		popupWindow.setSearchCancelListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				popupWindow.dismiss();
			}
		});
		// Continue either searches at once around the current GPS fix, or arms map picking and
		// closes the popup, so that the next tap handled by EvtSearchSelectedListener supplies the
		// point.
		popupWindow.setSearchContinueListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				if(popupWindow.isSearchByGps()){
					GPSPointInfo point = GpsTransfer.getCurrently();
					// Without a fix, a toast is shown and the popup stays open so the user can
					// switch to picking a point on the map.
					if(point==null){
						Toast.makeText(mActivity, "当前无gps信号，请检查gps是否连接", Toast.LENGTH_SHORT).show();
					}
					else{
						sendPoint(point);
					}
				}
				else{
					isSearchByPosSelect = true;
					Toast.makeText(mActivity, "请在地图上，长按取点查看案件", Toast.LENGTH_LONG).show();
					popupWindow.dismiss();					
				}
			}
		});
	}


	/**
	 * Copies the point's coordinates and the popup's begin and end dates into a GetEvtPara and
	 * runs a new MapCheckCase with it. The GPS path and the map-tap path both end here.
	 */
	private void sendPoint(GPSPointInfo point) {
		
		GetEvtPara para = new GetEvtPara();
		para.abs_X = point.absX;
		para.abs_Y = point.absY;
		para.BeginDate = popupWindow.getBignTime();
		para.EndDate = popupWindow.getEndTime();
		
		MapCheckCase checkCase = new MapCheckCase(mActivity);
		checkCase.execute(para);
	}
	
	
	/**
	 * Clears every marker on the case layer, then adds one evt icon per entity and redraws once
	 * after the loop instead of once per item. An empty collection just leaves the layer cleared
	 * and redrawn.
	 */
	public void setMapCaseOnLayer(GetMyTaskEntityCollection collection) {
		
		IMap map = mMapView.getMap();
		this.clearMapCaselayer(map);
		for (GetMyTaskEntity item : collection) {
			IGeoPoint point = new GeoPoint(item.absX, item.absY);
			// MapPositionChanged3 appends without clearing, which is why the layer is cleared once
			// before the loop.
			this.MapPositionChanged3(map, point, R.drawable.evt, Color.WHITE);
		}
		map.invalidate();
	}


	private void clearMapCaselayer(IMap map) {
		
		// Does nothing when the case layer is missing.
		IGraphicsLayer layer = map.getContainerGraphicsLayer().get(MAPCASE_LAYER_ID);
		if (layer != null) {
			IGraphicsElementCollection elems = layer.getGraphicsElements();

			elems.clear();
		}
	}
	
	/**
	 * Pairs the tapped point with each point-shaped element on the case layer in an EvtMapPoints
	 * set and then calls getEvtPoint on it. Elements with other geometries are skipped, and a
	 * missing or empty layer does nothing.
	 */
	private void selectEvt(IMap map, IGeoPoint mapPoint){
        
        GraphicsLayer layer = (GraphicsLayer)map.getContainerGraphicsLayer().get(MAPCASE_LAYER_ID);
        if (layer != null) { 
            IGraphicsElementCollection items = layer.getGraphicsElements();
            if(items!=null && items.size()>0)
            {
                EvtMapPoint.EvtMapPoints points = null; 
                points = new EvtMapPoint.EvtMapPoints();
                int size = items.size();
                for(int i=0;i<size;i++)
                {
                    IGraphicsElement item = items.get(i);
                    IGeometry geometry = item.getGeometry();
                    if(geometry instanceof IGeoPoint)
                    {
                        IGeoPoint evtPoint =(IGeoPoint)geometry;
                        points.add(mapPoint, evtPoint);
                    }
                }
                
                points.getEvtPoint();
                return;
            }
                
            
        }
    }
	
	
	/**
	 * Applies the MapValue passed under SelectResult. It records the handle type and, when both
	 * coordinates are positive, marks that point and zooms to showLevel around it. A missing map,
	 * bundle or value leaves the screen unchanged and keeps selectionType at none.
	 */
	private void setBundle() {
		
		IMap webMap = mMapView.getMap();
		if(webMap==null)
			return;
		
		Bundle bundle = getIntent().getExtras();
		if(bundle==null) {
			
		    return;
		}	
		
		selectResult = (MapValue) bundle.getSerializable("SelectResult");
		if(selectResult==null) {
		    
		    return;
		}	
		
		selectionType = selectResult.mapHandleType;
		IGeoPoint mapPoint = null;
		// Zero or negative coordinates count as no initial point. For example, absX 0 with absY
		// 500 marks nothing and skips the zoom below.
		if (selectResult.absX > 0 && selectResult.absY > 0) {
			
			mapPoint = new GeoPoint(selectResult.absX, selectResult.absY);
			// This call and the switch below both write to the select-position layer, and each
			// clears it first, so only the icon drawn by the switch remains.
			MapPositionChanged(mapPoint, this.getMapPositionSelectedImage());
			switch (selectionType) {
			case position:
				this.MapPositionChanged(webMap, mapPoint, R.drawable.event, Color.TRANSPARENT, true);
				break;
			// part and positionAndpart share the part icon; any other type falls back to the event
			// icon, as position does.
			case part:case positionAndpart:
				this.MapPositionChanged(webMap, mapPoint, R.drawable.part, Color.TRANSPARENT, true);
				break;
			default:
				this.MapPositionChanged(webMap, mapPoint, R.drawable.event, Color.TRANSPARENT, true);	
				break;
			}
		}else{
			
			GpsTransfer.getCurrently();
		}
		
		if(mapPoint!=null){
			
			webMap.zoomMapLevel(showLevel, mapPoint,true, DefaultBoolean.DEFAULT);
			webMap.invalidate();
		}
	}
	
	public void moveToCenter(IMap webMap) {
		
		if(webMap==null)
			return;
		
		IGeoPoint mapPoint = null;  
		// Zooms to level index 0 without passing a centre point.
		webMap.zoomMapLevel(0, mapPoint,true, DefaultBoolean.DEFAULT);
	}
	/**
	 * Disposes any previous view and map before building new ones, so that a repeated call does
	 * not keep two maps alive. Exceptions are only logged, and the view is added to the layout
	 * only when every earlier step succeeded.
	 */
	private void onLoadMap() {
		
	    try {
	    	
	    	
	        if(mMapView!=null){
	            IMap map = mMapView.getMap();
	            mMapView.dispose();
	            if(map!=null){
	                map.dispose();
	            }
	        }
	        
	        
	        GlobalRefObject.clearAllRef();
	        System.gc();
	        
	        //加载地图
	        mMapView = new WebMapView(mActivity);
	        IMap map = createMap();
	        mMapView.setMap(map);		        
	        // Normal position picking is the starting tap mode; the search checkbox swaps it
	        // later.
	        mMapView.setPositionSelectedListener(new MapPositionSelectedListener());
	        mapbodyLayout.addView(mMapView);
	        
	    } catch (Exception ex) {
	    	Log.e("WebMapView", "Create", ex);
	    }
	}
	

	/**
	 * 添加图形元素
	 * @param map 地图
	 * @param polygon 图形元素
	 * @param isLast 是否最后一个
	 */
	public void addElementToMap(IMap map, IGeoPolygon polygon,
			boolean isLast) {
		
		// Appends a polygon with a thick red outline and a transparent fill to the grid layer
		// without clearing the layer, so repeated calls build up a set. Only the call with isLast
		// true zooms, and it fits the view to that polygon's envelope alone. The map is not
		// redrawn here.
		if (polygon == null || map == null)
			return;
		
		try 
		{
			IGraphicsLayer layer = map.getContainerGraphicsLayer().get(GRID_LAYER_ID);
			if (layer != null) 
			{
				IGraphicsElementCollection elems = layer
						.getGraphicsElements();

				PolygonGraphicsElement elem = new PolygonGraphicsElement();
				 
				SimpleLineSymbol simpleLineSymbol = new SimpleLineSymbol();
				simpleLineSymbol.setColor(Color.RED);
				simpleLineSymbol.setWidth(5f);
				
				SimpleFillSymbol fillSymbol = new SimpleFillSymbol();
				fillSymbol.setColor(Color.TRANSPARENT);
				fillSymbol.setLineSymbol(simpleLineSymbol);
				
				
				elem.setSymbol(fillSymbol);

				elem.setGeometry(polygon);

				elems.add(elem);

				if (isLast)
				{
					IGeoEnvelope envelope = polygon.getEnvelope();

					map.zoomMapToEnvelope(envelope, true, DefaultBoolean.DEFAULT);
				}
			}
		} catch (Exception e) {
			
			e.printStackTrace();
		}
	}


	/**
	 * Opens the SQLite database at dbPath as a feature workspace and returns the named feature
	 * class, or null when Open yields no workspace.
	 */
	private static IFeatureClass openFeatureClass(String dbPath, String className) {

		IPropertySet propertySet = new PropertySet ();
		propertySet.Add("database", dbPath);
		IWorkspaceFactory workspaceFactory = new SQLiteWorkspaceFactory();
		
		IFeatureWorkspace featureWorkspace = (IFeatureWorkspace)workspaceFactory.Open(propertySet);
		if(featureWorkspace!=null)
		{
            return featureWorkspace.OpenFeatureClass(className);    
		}
		
		return null;
	}
	
	
	
	/**
	 * Returns partName from the incoming MapValue, or null when the intent has no extras.
	 * createPartFeatureLayer uses the result as a part name, while getPartMappingItemData parses
	 * it with UUID.fromString.
	 */
	private String getPartID() {
		
        String partName = null;
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) 
		{
			MapValue selectResult = (MapValue) bundle.getSerializable("SelectResult");
			partName = selectResult.partName;
		}
		
		return partName;
	}
	
	public PartMappingItemData getPartMappingItemData(){
	    
	    PartMappingItemData item = null;
        String partId = getPartID();
        // Returns null for an empty or missing value; any other value must be in UUID form, or
        // UUID.fromString throws IllegalArgumentException.
        if(!TextUtils.isEmpty(partId))
        {
            UUID id = UUID.fromString(partId);
            item = PartMappingInfo.getItemDataByPartID(id, PartSettings.getPartMappingFileName());
        }
	    
	    return item;
	}
	
	/**
	 * Builds the layer for the incoming part and sets its minimum zoom level to zoomSize minus 2.
	 * For example, with the 8 SQLite zoom levels of a narrow screen the value is 6.
	 */
	private IFeatureLayer createPartFeatureLayer()
	{
		String partName = getPartID();
		if(!TextUtils.isEmpty(partName))
	    {
			IFeatureLayer partFeatureLayer = createPartFeatureLayer(partName);
	        if(partFeatureLayer!=null)
	        {
	        	partFeatureLayer.setMiniZoomLevel(zoomSize-2);
	            return partFeatureLayer;
	        }
	    }
	    
	    return null;
	}
	
	/**
	 * Finds the mapping entry by name, opens its feature class from part.db under the part data
	 * path and renders it with a symbol chosen by shape type. It returns null when the mapping,
	 * the feature class or the symbol is missing, so an unsupported shape type yields no layer at
	 * all.
	 */
	private IFeatureLayer createPartFeatureLayer(String partName) {
		
		PartMappingItemData m_partItemData = PartMappingInfo.getItemDataByPartName(partName, PartSettings.getPartMappingFileName());
		if (m_partItemData != null) {
			
			String dbPath = PartSettings.getPartDataPath() + "/part.db";
			String layerName = m_partItemData.getPartFeatureName();
			IFeatureClass fclass = null;
			
			fclass = MapActivity.openFeatureClass(dbPath, layerName);
			if(fclass!=null) 
			{
				String imagePath = PartSettings.getPartImagePath() + "/" + m_partItemData.getPartImage();
				ISymbol symbol = createSymbol(fclass, imagePath);
				if (symbol != null) {
					
					ISimpleFeatureRenderer featureRenderer = new SimpleFeatureRenderer();
					featureRenderer.setSymbol(symbol);
					
					IFeatureLayer layer = new FeatureLayer();
					layer.setFeatureClass(fclass);
					
					layer.setRenderer(featureRenderer);
					return layer;
				}
			}
		}

		return null;
	}
	
	
	/**
	 * Picks a symbol from the shape type. Points get an image marker loaded from imagePath,
	 * polylines a thin red line, and polygons a thin red outline with a fixed fill colour. Other
	 * shape types and a null class give null.
	 */
	private ISymbol createSymbol(IFeatureClass fclass, String imagePath) {
		
	    if(fclass!=null)
	    {
	        switch(fclass.getShapeType())
	        {
	        case POINT:
	        {
	            ImageMarkerSymbol symbol = new ImageMarkerSymbol();
	            Image image = createMarkerImage(imagePath);
                symbol.setImage(image);
                symbol.setTransparentColor(Color.BLUE);
                return symbol;
	        }
	        case POLYLINE:
	        {
	            SimpleLineSymbol lineSymbol = new SimpleLineSymbol();
	            lineSymbol.setColor(Color.RED);
	            lineSymbol.setWidth(1f);
	            return lineSymbol;
	        }
	        case POLYGON:
	        {
	            SimpleLineSymbol simpleLineSymbol = new SimpleLineSymbol();
	            simpleLineSymbol.setColor(Color.RED);
	            simpleLineSymbol.setWidth(1f);
	            
	            SimpleFillSymbol fillSymbol = new SimpleFillSymbol();
	            fillSymbol.setColor(Color.valueOf(0x7F0000FF));
	            fillSymbol.setLineSymbol(simpleLineSymbol);
	            return fillSymbol;
	        }
	        default:
	            return null;
	        }
	    }
	    
	    return null;
	}

	/**
	 * Passes the path to PartSettings.zoomIn and then loads the file into a new Image. Nothing is
	 * cached, so each layer build reads the file again.
	 */
	private Image createMarkerImage(String imagePath)
	{
	    PartSettings.zoomIn(imagePath);
	    Image image = new Image();
	    image.createFromFile(imagePath);
	    return image;
	}
	
	/**
	 * Returns the first feature near the tap that has a non-empty OBJCODE, as a MapValue carrying
	 * that code and its GUID. The value sits at the upper-right corner of the feature's envelope,
	 * or at the tap itself when the shape has no envelope. It returns null when there is no part
	 * layer or no coded feature.
	 */
	private MapValue selectPart(IGeoPoint mapPoint) {
		
		if (m_partFeatureLayer == null) 
		{
			return null;
		}

		// search a 20x20 map unit box around the tapped point
		GeoEnvelope envelope = new GeoEnvelope(mapPoint.getX() - 10, mapPoint.getY() - 10, mapPoint.getX() + 10, mapPoint.getY() + 10 );

		IFeatureClass fc = m_partFeatureLayer.getFeatureClass();

		// For a tap at (100, 200), the filter below matches features that intersect the box from
		// (90, 190) to (110, 210).
		SpatialFilter queryFilter = new SpatialFilter();
		
		String geoField = fc.getShapeFieldName();
		queryFilter.setGeometryField(geoField);
		queryFilter.setGeometry(envelope);
		queryFilter.setSpatialRel(SpatialRelEnum.Intersects); 

		IFeatureCursorReader cursorReader = fc.Search(queryFilter);
		if (cursorReader != null) 
		{
			while (true) 
			{
				IFeature feature = cursorReader.NextFeature();
				if (feature == null)
					break;
				
				MapValue pt = null;
				Object objcode = getFeatureValue(feature, "OBJCODE");
				Object partID = getFeatureValue(feature, "GUID");

				IGeometry geometry = feature.getShape();
				if (geometry != null) {

					IGeoEnvelope geoEnvelope = geometry.getEnvelope();
					if (geoEnvelope != null) {
						pt = new MapValue(geoEnvelope.getXMax(), geoEnvelope.getYMax());
					}
				}

				if (pt == null) {

					pt = new MapValue(mapPoint.getX(), mapPoint.getY());
				}

				if (objcode != null) {
					pt.partCode = objcode.toString();
				}

				if(partID != null)
				{
				    // Curly braces are stripped before parsing, so both braced and bare GUID text
				    // are accepted; any other malformed text makes UUID.fromString throw.
				    pt.partId = UUID.fromString(partID.toString().replace("{", "").replace("}", ""));
				}

				// A feature without a code does not end the search; the loop moves on and the
				// method returns null once the cursor is exhausted.
				if(!StringUtility.isNullOrEmpty(pt.partCode))
				   return pt;
			}
		}


		return null;
	}
	
	/**
	 * Returns null instead of throwing when the feature's fields do not contain fieldName.
	 */
	private Object getFeatureValue(IFeature feature, String fieldName) {
		
		Object objcode = null;
		int index = feature.getFields().IndexOf(fieldName);
		if (index >= 0) {
			objcode = feature.getValue(index);
		}
		
		return objcode;
	}

	/**
	 * Registers the global MapOption and then builds a WebMap with zoom levels, full extent and
	 * scale, one tile layer, the optional part layer, display overlays and the three keyed
	 * graphics layers. In SQLite mode, valid extent and scale values read from the tile store
	 * replace the configured ones.
	 */
	private IMap createMap() {
			
		MapOption mapOption = new MapOption();
		String format = "sqlite";
		mapOption.setStorageFormat(format);
		// Tiles are never downloaded; the service URLs set here are still copied into the tile
		// configuration below.
		mapOption.setCanDownloadTileImage(false);
		mapOption.setTimeOut(15);
		mapOption.setMapInfoUrl("http://203.0.113.10/MapService/Handlers/GetMapInfo.aspx");
		mapOption.setTileImageUrl("http://203.0.113.10/MapService/Handlers/PDAPublishHostImage.aspx");
		MapOptionManager.setMapOption(mapOption);
		
		WebMap webMap = new WebMap();
		IMapZoomItemCollection items = webMap.getZoomItems();
		
		MapConfigInfo mapConfigInfo = new MapConfigInfo(this, PartSettings.MapRootPath);
		// Screens wider than 540 pixels get a higher minimum zoom, but minZoom only filters values
		// in the non-SQLite branch.
		if (Environments.WidthPixels > 540) {
			mapConfigInfo.minZoom = 8;
		} else {
			mapConfigInfo.minZoom = 4;
		}
		
		if (mapOption.isSQLite()) {
			// In SQLite mode the list is fixed: 2, 4, 8, 16, 32, 64, 128, 512 on screens up to 540
			// pixels wide (8 levels), and the same without 2 on wider screens (7 levels).
			if (Environments.WidthPixels <= 540)
				items.add(2);
			
			items.add(4);
			items.add(8);
			items.add(16);
			items.add(32);
			items.add(64);
			items.add(128);
			items.add(512);
			
			mapConfigInfo.fullWidth = 512;
			mapConfigInfo.fullHeight = 512;
			mapConfigInfo.tileWidth = 256;
			mapConfigInfo.tileHeight = 256;
		}else {
			// Otherwise the configured zoom values at or above minZoom are added in their stored
			// order.
			for (int value : mapConfigInfo.zoomItems) {
				
				if (value >= mapConfigInfo.minZoom)
					items.add(value);
			}
		}
		
		// Must be set here, before the part layer is built further down in this method.
		zoomSize = items.size();
		
		int fWidth = mapConfigInfo.fullWidth;
		int fHeight = mapConfigInfo.fullHeight;
		int tWidth = mapConfigInfo.tileWidth;
		int tHeight = mapConfigInfo.tileHeight;
				
		Rectangle fullView = new Rectangle(0, 0, fWidth, fHeight);
		webMap.setFullExtentView(fullView);
		// Configured extent and scale, used unless the SQLite map info below overrides them.
		GeoEnvelope pFullExtent =new GeoEnvelope(mapConfigInfo.xMin, mapConfigInfo.yMin, mapConfigInfo.xMax, mapConfigInfo.yMax);
		webMap.setFullExtent(pFullExtent);
		webMap.setFullMapScale(mapConfigInfo.mapScale);
		
		IContainerTileLayer containerTileLayer = webMap.getContainerTileLayer();
		
		//tile layer 
		TileLayer tileLayer = new TileLayer();
		
		TileConfigurationInformation cfgInfo = new TileConfigurationInformation();
		cfgInfo.setLocalRootPath(PartSettings.MapRootPath);
		cfgInfo.setGroupName("dgumV2Pda");
		cfgInfo.setServiceName("sz");
		
		Size tileSize = new Size(tWidth, tHeight);
		cfgInfo.setTileSize(tileSize);
		
		cfgInfo.setTransparentColor(Color.RED);
		cfgInfo.setImageUrl(mapOption.getTileImageUrl());
		cfgInfo.setMapInfoUrl(mapOption.getMapInfoUrl());
		
		if (mapOption.isSQLite()) {
			try {
				MapInfoData mapinfo = SQLiteMapInfoManager.getMapInfo(cfgInfo, fullView);
				// Only a positive scale together with a non-empty extent replaces the defaults;
				// any exception is printed and the configured values stay in force.
				if (mapinfo != null && mapinfo.getScale() > 0) {
						GeoEnvelope pFullExtent2 = new GeoEnvelope();
						pFullExtent2.putCoords(mapinfo.getXMin(), mapinfo.getYMin(), mapinfo.getXMax(), mapinfo.getYMax());
						if (!pFullExtent2.isEmpty()) {
							

							webMap.setFullExtent(pFullExtent2);
							webMap.setFullMapScale(mapinfo.getScale());
						}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		tileLayer.setTileConfigurationInformation(cfgInfo);
		containerTileLayer.add(tileLayer);
		
		
		
		ILayerCollection layers = webMap.getLayers();
		
		// part feature layer
		Bundle bundle = getIntent().getExtras();
		// Only the part handle type gets a feature layer; positionAndpart taps are stored as plain
		// positions and never reach selectPart.
		if (bundle != null) 
		{
			MapValue selectResult = (MapValue) bundle.getSerializable("SelectResult");
			if(selectResult != null && selectResult.mapHandleType == MapHandleType.part)
			{
				m_partFeatureLayer = createPartFeatureLayer();
				if(m_partFeatureLayer!=null)
				{
					layers.add(m_partFeatureLayer);
				}
			}
		}
		
		SimpleCenterPointLayer centerPointLayer = new SimpleCenterPointLayer();
		centerPointLayer.setColor(Color.BLUE);
		centerPointLayer.setLineWidth(2f);
		
		layers.add(centerPointLayer);
				
		MapScaleLayer mapScaleLayer = new MapScaleLayer();
		mapScaleLayer.setLineWidth(3f);
		
		layers.add(mapScaleLayer);
		
		CompassLayer compassLayer = new CompassLayer();
		Image image = new Image();
		image.createFromResource(getResources(), R.drawable.compass);
		compassLayer.setImage(image);
		layers.add(compassLayer);
		
		ToolCommandControllerLayer toolCommandLayer = new ToolCommandControllerLayer();
		layers.add(toolCommandLayer);
				
		
		//GraphicsLayer
		IContainerGraphicsLayer containerGraphicsLayer = webMap.getContainerGraphicsLayer();
		// One layer per key: case markers from searches, grid polygons and icons, and the
		// selected-position marker.
		if (containerGraphicsLayer != null) 
		{   
		    GraphicsLayer mapcaseLayer = new GraphicsLayer(MAPCASE_LAYER_ID);
		    containerGraphicsLayer.add(mapcaseLayer);  
		    
			GraphicsLayer gridLayer = new GraphicsLayer(GRID_LAYER_ID);
			containerGraphicsLayer.add(gridLayer);
			
			GraphicsLayer graphicsLayer = new GraphicsLayer(SELECT_POSITION_LAYER_ID);
			containerGraphicsLayer.add(graphicsLayer);

			
		}
		
		
		return webMap;
	}

	void zoomInMap(boolean tip) {
		
		// Finds the current zoom value in the list and zooms to the next entry around the current
		// view centre. With the narrow-screen SQLite list, a map at 64 goes to 128, while at 512
		// it stops and, if tip is set, shows the maximum-level message. A zoom value that is not
		// in the list causes no change.
		if (mMapView != null) {
			IMap webMap = mMapView.getMap();
			if (webMap != null) {

				Point centerPoint = webMap.getCurrentViewCenterPoint();

				IMapZoomItemCollection zoomItems = webMap.getZoomItems();
				if (zoomItems != null) {
					for (int i = 0; i < zoomItems.size(); i++) {

						IMapZoomItem zoomItem = zoomItems.get(i);
						if (zoomItem.getZoomValue() == webMap.getZoomValue()) {
							if (i == zoomItems.size() - 1) {
								if (tip)
									MsgBox.makeTextSHORT(mActivity, "当前已是最大级别");
								return;
							}

							webMap.zoomMap(zoomItems.get(i + 1).getZoomValue(), centerPoint, true, DefaultBoolean.DEFAULT);

							return;
						}
					}
				}
			}
		}
	}

	// / <summary>
	// / 缩小按钮贤单击事件
	// / </summary>

	void zoomOutMap(boolean tip) {

		// Mirror of zoomInMap that steps to the previous entry, for example from 64 to 32. At
		// index 0 it stops and reports the minimum level when tip is set.
		if (mMapView != null) {
			IMap webMap = mMapView.getMap();
			if (webMap != null) {

				Point centerPoint = webMap.getCurrentViewCenterPoint();

				IMapZoomItemCollection zoomItems = webMap.getZoomItems();
				if (zoomItems != null) {
					for (int i = 0; i < zoomItems.size(); i++) {

						IMapZoomItem zoomItem = zoomItems.get(i);
						if (zoomItem.getZoomValue() == webMap.getZoomValue()) {
							if (i <= 0) {
								if (tip)
									MsgBox.makeTextSHORT(mActivity, "当前已是最小级别");
								return;
							}

							webMap.zoomMap(zoomItems.get(i - 1).getZoomValue(), centerPoint,
								true, DefaultBoolean.DEFAULT);

							return;
						}
					}
				}
			}
		}
	}
	
	
	private boolean checkPointInWorkSpace(IGeoPoint geoPoint) {
		
			
		// Shows a message box and returns false when GridHepler reports the point outside the work
		// grid; MapPositionSelectedListener uses this to reject a tap before it changes the
		// selection.
		if(!GridHepler.CheckPointInWorkSpace(geoPoint.getX(), geoPoint.getY())){
						
			MsgBox.show(mActivity, "超出工作网格");
			return false;
        }
		
		return true;
	}
	

	private void MapPositionChanged(IGeoPoint mapPoint, Image image) {
		
		// Marks the select-position layer with an already-loaded image and a transparent key
		// colour.
		MapPositionChanged(mapPoint, image, Color.TRANSPARENT);
	}
	
	private void MapPositionChanged3(IMap map, IGeoPoint mapPoint, int resuID, Color color) {
	    
	    // Appends a resource icon to the case layer without clearing it and without redrawing; the
	    // caller invalidates once after adding all markers.
	    IGraphicsLayer layer = map.getContainerGraphicsLayer().get(MAPCASE_LAYER_ID);
        if (layer != null) {
            
            IGraphicsElementCollection elems = layer.getGraphicsElements();
                   
            ImageGraphicsElement elem = new ImageGraphicsElement();
            
            ImageMarkerSymbol symbol = new ImageMarkerSymbol();
            Image image = new Image();
            image.createFromResource(getResources(), resuID);
            symbol.setImage(image);
            symbol.setTransparentColor(color);
            
            elem.setSymbol(symbol);
            elem.setGeometry(mapPoint);
                   
            elems.add(elem);
        }
        
	}

	private void MapPositionChanged(IMap map, IGeoPoint mapPoint, int resuID, Color color, boolean isClear) {
        
        // Clears the select-position layer before adding, so after each call it holds only this
        // icon. The caller is responsible for redrawing.
        IGraphicsLayer layer = map.getContainerGraphicsLayer().get(SELECT_POSITION_LAYER_ID);
        if (layer != null) {
            
            IGraphicsElementCollection elems = layer.getGraphicsElements();
            elems.clear();
                                   
            ImageGraphicsElement elem = new ImageGraphicsElement();
            
            ImageMarkerSymbol symbol = new ImageMarkerSymbol();
            Image image = new Image();
            image.createFromResource(getResources(), resuID);
            symbol.setImage(image);
            symbol.setTransparentColor(color);
            
            elem.setSymbol(symbol);
            elem.setGeometry(mapPoint);
                   
            elems.add(elem);
        }   
        
    }

    void MapPositionChanged2(IMap map, IGeoPoint mapPoint, int resuID, Color color) {
		
		// Same pattern as above but on the grid layer, so it also removes any polygons that
		// addElementToMap placed there.
		IGraphicsLayer layer = map.getContainerGraphicsLayer().get(GRID_LAYER_ID);
		if (layer != null) {
			
			IGraphicsElementCollection elems = layer.getGraphicsElements();
			elems.clear();
			       
			ImageGraphicsElement elem = new ImageGraphicsElement();
			
			ImageMarkerSymbol symbol = new ImageMarkerSymbol();
			Image image = new Image();
			image.createFromResource(getResources(), resuID);
			symbol.setImage(image);
			symbol.setTransparentColor(color);
			
			elem.setSymbol(symbol);
			elem.setGeometry(mapPoint);
			       
			elems.add(elem);
		}
	}
	
	private void MapPositionChanged(IGeoPoint mapPoint, Image image, Color color) {
		
	   
		// Uses the current view's map and a ready-made image, so the cached images from the
		// getters below are reused instead of being decoded again for each marker.
		IMap map = mMapView.getMap();
        IGraphicsLayer layer = map.getContainerGraphicsLayer().get(SELECT_POSITION_LAYER_ID);

        if (layer != null) {
            
            IGraphicsElementCollection elems = layer.getGraphicsElements();
            elems.clear();
                                   
            ImageGraphicsElement elem = new ImageGraphicsElement();
            
            ImageMarkerSymbol symbol = new ImageMarkerSymbol();
            symbol.setImage(image);
            symbol.setTransparentColor(color);
            
            elem.setSymbol(symbol);
            elem.setGeometry(mapPoint);
                   
            elems.add(elem);
        }
       
	}
	

	/**
	 * Default tap handler. It rejects taps outside the work grid with a message. Otherwise the
	 * handle type decides what goes into selectResult and which icon marks it, and
	 * _isPositionChanged is set so that the result is delivered on back. The map is redrawn after
	 * every accepted tap.
	 */
	private class MapPositionSelectedListener implements MapPositionSelectedToolCommand.OnPositionSelectedListener{

		@Override
		public void onSelected(IMap map, IGeoPoint mapPoint, Point devPoint) {
			
			if(selectionType == null)
				return;
			
			if(!checkPointInWorkSpace(mapPoint))
				return;

			switch (selectionType) {
			case position:
				_isPositionChanged = true;
				selectResult = new MapValue(mapPoint.getX(), mapPoint.getY());
				MapPositionChanged(map, mapPoint, R.drawable.event, Color.TRANSPARENT, true);
				break;
			case part:
				// A part tap that hits no coded feature sets selectResult to null and leaves the
				// previous marker on screen, so setResultData then delivers nothing.
				selectResult = selectPart(mapPoint);
				if (selectResult != null) {
					_isPositionChanged = true;
					// The icon is placed at the feature corner that selectPart returned, not at
					// the tap itself.
					IGeoPoint pt = new GeoPoint(selectResult.absX, selectResult.absY);
					MapPositionChanged(map, pt, R.drawable.part, Color.TRANSPARENT, true);
				}
				break;
			case positionAndpart:
				_isPositionChanged = true;
				selectResult = new MapValue(mapPoint.getX(), mapPoint.getY());
				MapPositionChanged(map, mapPoint, R.drawable.part, Color.TRANSPARENT, true);
				break;
			default:
				break;
			}
			
			map.invalidate();
		}
	}
	
	/**
	 * Tap handler while the search checkbox is checked. It skips the work-grid check and ignores
	 * taps until the popup's continue button arms map picking.
	 */
	private class EvtSearchSelectedListener implements MapPositionSelectedToolCommand.OnPositionSelectedListener{

        @Override
        public void onSelected(IMap map, IGeoPoint mapPoint, Point devPoint) {
            
            // The flag stays set after a search, so each further tap also starts a new search
            // until the popup is opened again.
            if(isSearchByPosSelect){
            	
            	GPSPointInfo point = new GPSPointInfo();
            	point.absX = mapPoint.getX();
            	point.absY = mapPoint.getY();
            	sendPoint(point);
            }
        }
    }
	
	private Image getMapGpsPositionImage() { 
	    
	    // Decoded from the gps drawable on first use and kept for the lifetime of the activity.
	    if(mapGpsPositionImage==null){
	        
	        mapGpsPositionImage = new Image();
	        mapGpsPositionImage.createFromResource(getResources(), R.drawable.gps) ;
	    }
	    
	    return mapGpsPositionImage;
	}
	
	
    private Image getMapPositionSelectedImage() {
        
        // Decoded from the ico_map_dot drawable on first use; setBundle uses it for its first
        // marker.
        if(mapPositionSelectedImage==null){
        
            mapPositionSelectedImage = new Image();
            mapPositionSelectedImage.createFromResource(getResources(), R.drawable.ico_map_dot) ;
        }
        
        return mapPositionSelectedImage;
    }
	
                                                              
	
	private class ZoomInMapClickListener implements android.view.View.OnClickListener {

		@Override
		public void onClick(View v) {
			
			zoomInMap(true);
		}
	}
	
	private class ZoomOutMapClickListener implements android.view.View.OnClickListener {

		@Override
		public void onClick(View v) {
			
			zoomOutMap(true);
		}
	}
	
	class PanMapClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Makes a fresh MapPanToolCommand the map's active command; it does nothing before a
			// map exists.
			if(mMapView!=null)
			{
				IMap webMap = mMapView.getMap();
				if (webMap != null) {

					ICommand command = new MapPanToolCommand();
					webMap.setActiveCommand(command);
				}
			}
		}
	}

		class ResetMapFullExentClickListener implements android.view.View.OnClickListener {
			

			@Override
			public void onClick(View v) {
				// Makes the full-extent command the map's active command, with the same null
				// guards as the pan listener.
				if(mMapView!=null)
				{
					IMap webMap = mMapView.getMap();
					if (webMap != null) {

						ICommand command = new MapSetFullExtentToolCommand();
						webMap.setActiveCommand(command);
					}
				}
			}
		}
		
		// / <summary>
		// / 选择元素按钮单击事件
		// / </summary>

			class MapPositionSelectedClickListener implements android.view.View.OnClickListener {
				

				@Override
				public void onClick(View v) {
					// Enables position picking through a new tool command that carries its own
					// MapPositionSelectedListener, instead of through the view's
					// setPositionSelectedListener.
					if(mMapView!=null)
					{
						IMap webMap = mMapView.getMap();
						if (webMap != null) {

							MapPositionSelectedToolCommand command = new MapPositionSelectedToolCommand();
							command.setOnPositionSelected(new MapPositionSelectedListener());
							webMap.setActiveCommand(command);
						}
					}
				}
		}

				class MapGpsPositionClickListener implements android.view.View.OnClickListener {
					

					@Override
					public void onClick(View v) {
						// Marks the current GPS fix with the GPS icon and zooms to level index
						// size minus 2 around it, for example 6 when there are 8 zoom items.
						// Without a fix it only shows a short message.
						if(mMapView!=null)
						{
							IMap webMap = mMapView.getMap();
							if(webMap!=null)
							{
								GPSPointInfo point = GpsTransfer.getCurrently();
								if(point!=null)
								{
									IGeoPoint pt = new GeoPoint(point.absX, point.absY);
									MapPositionChanged(pt, getMapGpsPositionImage());
									
									webMap.zoomMapLevel( webMap.getZoomItems().size()-2, pt, true, DefaultBoolean.DEFAULT );
									webMap.invalidate();
								}
								else
								{
									MsgBox.makeTextSHORT(mActivity, "当前没有获取到gps数据");
								}
							}
						}
					}
			}

	@Override
	public void onBackPressed() {

		// Runs before super.onBackPressed so the selection is handed over while the activity is
		// still open.
		setResultData();
		
		super.onBackPressed();
	}
			
	private void setResultData() {
		
		// Delivers only after a tap was accepted on this screen; an incoming value that was never
		// changed is not sent back.
		if (_isPositionChanged && selectResult != null) {
			
			MapManager.value.onCompleted(selectResult);
		}
	}
	
	
	
	@Override
	protected Dialog onCreateDialog(int id) {

		// Id 0 opens a date picker for the popup's start date and id 1 one for its end date, each
		// seeded from the popup's stored fields and reporting back to its listener. Any other id
		// returns null.
		Dialog dd = null;	
		switch (id) {
		case 0:
			dd = new DatePickerDialog(this, popupWindow.data_start_Listener, popupWindow.startYear, popupWindow.startMonth,
					popupWindow.startDay);
			break;
		case 1:
			dd = new DatePickerDialog(this, popupWindow.data_end_Listener, popupWindow.endYear, popupWindow.endMonth,
					popupWindow.endDay);
			break;
		}
		return dd;
	}

}
