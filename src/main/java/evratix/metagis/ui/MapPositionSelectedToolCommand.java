package evratix.metagis.ui;

import evratix.metagis.carto.IMap;
import evratix.metagis.drawing.Point;
import evratix.metagis.geometries.GeoPoint;
import evratix.metagis.geometries.IGeoPoint;

/**
 * 地图位置选择命令类
 */
public class MapPositionSelectedToolCommand extends ToolCommand {
	/**
	 * 初始化 MapPositionSelectedToolCommand 类的新实例
	 */
	public MapPositionSelectedToolCommand() {
		this(NativeMethods.toolCommandCreate(ToolCommandFactory.ToolCommandID.POSITION_SELECTED.getID()), false);
	}
	
	MapPositionSelectedToolCommand(int invalidHandleValue, boolean ownsHandle) {
		super(invalidHandleValue, ownsHandle);
	}
	
	@Override
	protected void disposeCore(boolean disposing) throws RuntimeException {	
		// The listener is cleared before base disposal, so a later native callback finds no
		// listener to call.
		mPositionSelectedListener = null;
		
		super.disposeCore(disposing);
	}

	/**
	 * 当选择地理位置时调用的侦听器
	 */
	public interface OnPositionSelectedListener {
		void onSelected(IMap map, IGeoPoint mapPoint, Point devPoint);
	};
	
	/**
	 * 设置当选择地理位置时调用的侦听器
	 * @param listener	用于处理选择地理位置事件的侦听器
	 */
	public void setOnPositionSelected(OnPositionSelectedListener listener) {
		mPositionSelectedListener = listener;
	}
	
	/**
	 * 引发 PositionSelected，通知侦听器一个地理位置被选中
	 * @param map 		与事件关联的地图
	 * @param mapPoint 	地图中关联的地理位置
	 * @param devPoint  关联的设备位置
	 */
	protected void onPositionSelected(IMap map, IGeoPoint mapPoint, Point devPoint) {
		if (mPositionSelectedListener != null) {
			mPositionSelectedListener.onSelected(map, mapPoint, devPoint);
		}
	}
	
	/**
	 * 本机代码调用此回调函数来引发事件 PositionSelected
	 * @param pToolCommandNativeHandle 地图工具的句柄
	 * @param geomX 	是当前位置的地图坐标 X
	 * @param geomY		是当前位置的地图坐标 Y
	 * @param devX 		是当前位置的设备坐标 X
	 * @param devY		是当前位置的设备坐标 Y
	 * @return 		总是为 true
	 */
	@SuppressWarnings("unused")
	static final boolean nativePositionSelectedCallback(int pToolCommandNativeHandle, double geomX, double geomY, int devX, int devY) {
		// This maps the native handle back to its Java object. A null result means there is no
		// live Java command, and the event is dropped.
		MapPositionSelectedToolCommand pCommand = (MapPositionSelectedToolCommand)MapPositionSelectedToolCommand.fromHandle(pToolCommandNativeHandle);	
		if (pCommand != null) {
			IGeoPoint mapPoint = new GeoPoint(geomX, geomY);
			Point devPoint = new Point(devX, devY);
			// The map passed on is the one the command is bound to, not a map from the caller.
			pCommand.onPositionSelected(pCommand.getMap(), mapPoint, devPoint);
		}
		// Returns true whether or not a command or listener was found.
		return true;
	}
	
	private OnPositionSelectedListener mPositionSelectedListener;
}
