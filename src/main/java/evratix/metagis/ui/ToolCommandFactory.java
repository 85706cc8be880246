/*
 * Maps command UUIDs to the command classes in this package through a static table of eight
 * entries. ToolCommandID holds the fixed UUIDs, which the command constructors also pass to native
 * code. createToolCommand looks up the class and instantiates it by reflection through its public
 * no-arg constructor, which asks native code for the command. A null or unknown id, or an
 * Exception thrown during construction, gives null.
 */
package evratix.metagis.ui;

import java.util.HashMap;
import java.util.UUID;

import evratix.metagis.carto.ICommand;

/**
 * 工具命令工厂
 */
public final class ToolCommandFactory {
	private ToolCommandFactory() {
	}

	/**
	 * With the default load factor of 0.75 the threshold is 8 × 0.75 = 6, so putting the seventh
	 * entry resizes the table once.
	 */
	private static final HashMap<UUID, Class<?>> sCommandClasses = new HashMap<UUID, Class<?>>(
			8);
	static {
		// 地图操作、导航等命令
		sCommandClasses.put(ToolCommandID.PAN.mID,
				MapPanToolCommand.class);
		// Each class added here needs a public no-arg constructor for newInstance to work.
		sCommandClasses.put(ToolCommandID.SET_FULL_EXTENT.mID,
				MapSetFullExtentToolCommand.class);
		sCommandClasses.put(ToolCommandID.ZOOM_IN.mID,
				MapZoomInToolCommand.class);
		sCommandClasses.put(ToolCommandID.ZOOM_OUT.mID,
				MapZoomOutToolCommand.class);
		sCommandClasses.put(ToolCommandID.MOVE_TO_CENTER.mID,
				MapMoveToCenterToolCommand.class);
		sCommandClasses.put(ToolCommandID.POSITION_SELECTED.mID,
				MapPositionSelectedToolCommand.class);
		// 测量的命令
		sCommandClasses.put(ToolCommandID.MEASURE_LENGTH.mID,
				MeasureLengthToolCommand.class);
		sCommandClasses.put(ToolCommandID.MEASURE_AREA.mID,
				MeasureAreaToolCommand.class);
	}

	/**
	 * 命令ID的封装
	 */
	public static final class ToolCommandID {
		private ToolCommandID(String strID) {
			// A malformed string would throw IllegalArgumentException while the class initializes.
			mID = UUID.fromString(strID);
		}

		public static final ToolCommandID PAN = new ToolCommandID(
				"507F607A-306B-4b53-9908-1F2EBB6CFC56");
		public static final ToolCommandID SET_FULL_EXTENT = new ToolCommandID(
				"517F607A-306B-4b53-9908-1F2EBB6CFC56");
		public static final ToolCommandID ZOOM_IN = new ToolCommandID(
				"527F607A-306B-4b53-9908-1F2EBB6CFC56");
		public static final ToolCommandID ZOOM_OUT = new ToolCommandID(
				"537F607A-306B-4b53-9908-1F2EBB6CFC56");
		public static final ToolCommandID MOVE_TO_CENTER = new ToolCommandID(
				"547F607A-306B-4b53-9908-1F2EBB6CFC56");
		public static final ToolCommandID POSITION_SELECTED = new ToolCommandID(
				"557F607A-306B-4b53-9908-1F2EBB6CFC56");

		public static final ToolCommandID MEASURE_LENGTH = new ToolCommandID(
				"557F607A-306C-4b53-9908-1F2EBB6CFC56");

		public static final ToolCommandID MEASURE_AREA = new ToolCommandID(
				"557F607A-306D-4b53-9908-1F2EBB6CFC56");

		public UUID getID() {
			return mID;
		}

		private final UUID mID;
	}

	/**
	 * 创建命令
	 */
	public static ICommand createToolCommand(ToolCommandID commandID) {
		// A null id gives null without touching the table.
		return (commandID == null) ? null : createToolCommand(commandID.mID);
	}

	/**
	 * 根据命令ID创建命令，无法识别或创建失败时返回 null
	 * @param commandID 命令ID
	 */
	@SuppressWarnings({ "rawtypes" })
	public static ICommand createToolCommand(UUID commandID) {
		if (commandID != null) {
			Class cls = sCommandClasses.get(commandID);
			if (cls != null) {
				try {
					// Only Exception is caught, so an Error such as UnsatisfiedLinkError from the
					// native create call still propagates.
					return (ICommand) cls.newInstance();
				} catch (Exception e) {
				}
			}
		}
		return null;
	}

	/**
	 * 检查给定的ID是否为有效或可识别的命令GUID 参数： commandID 命令ID
	 */
	public static boolean isValidateCommandID(UUID commandID) {
		// Only checks the table; it does not try to create the command.
		return commandID != null && sCommandClasses.containsKey(commandID);
	}

}
