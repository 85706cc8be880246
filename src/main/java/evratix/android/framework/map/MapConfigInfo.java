package evratix.android.framework.map;

import android.content.Context;

import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;

/**
 * The map's configuration, read from MapConfig.xml under the map root: the full extent and scale
 * of the map and the views and zoom values the map is drawn with.
 */
public class MapConfigInfo {

	public static final String FILE_NAME = "MapConfig.xml";

	public int minZoom = 1;
	public int fullWidth = 512;
	public int fullHeight = 512;
	public int tileWidth = 256;
	public int tileHeight = 256;
	public int[] zoomItems = { 1, 2, 4, 8, 16, 32, 64, 128, 512 };
	public double xMin;
	public double yMin;
	public double xMax;
	public double yMax;
	public double mapScale;

	/**
	 * A missing or unreadable file leaves the defaults, and an absent attribute keeps its field.
	 */
	public MapConfigInfo(Context context, String rootPath) {
		File file = new File(rootPath, FILE_NAME);
		if (!file.exists())
			return;
		try {
			Element e = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file).getDocumentElement();
			minZoom = (int) get(e, "minZoom", minZoom);
			fullWidth = (int) get(e, "fullWidth", fullWidth);
			fullHeight = (int) get(e, "fullHeight", fullHeight);
			tileWidth = (int) get(e, "tileWidth", tileWidth);
			tileHeight = (int) get(e, "tileHeight", tileHeight);
			xMin = get(e, "xMin", xMin);
			yMin = get(e, "yMin", yMin);
			xMax = get(e, "xMax", xMax);
			yMax = get(e, "yMax", yMax);
			mapScale = get(e, "mapScale", mapScale);
			String items = e.getAttribute("zoomItems");
			if (items.length() > 0) {
				String[] values = items.split(",");
				int[] parsed = new int[values.length];
				for (int i = 0; i < values.length; i++)
					parsed[i] = Integer.parseInt(values[i].trim());
				zoomItems = parsed;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private static double get(Element e, String name, double value) {
		String text = e.getAttribute(name);
		return text.length() > 0 ? Double.parseDouble(text) : value;
	}
}
