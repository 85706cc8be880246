/*
 * Loads map settings (tile and map-info URLs, storage format, tile transparent colour, timeout and
 * a download flag) from the mapOption element of an XML file, and keeps them in a plain holder.
 * Parse is the entry point: it looks the file path up in a static cache, and on a miss it runs a
 * SAX handler over the file whose startElement fills a fresh instance from the element's
 * attributes. All callers share that cache under its own lock, so each path string is read from
 * disk at most once per process.
 */
package evratix.metagis.carto;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import evratix.framework.system.SystemUtility;
import evratix.metagis.drawing.Color;

/**
 * <strong>MapOption</strong>
 * <p>
 * 地图选项参数
 * </p>
 */
public final class MapOption {
	/**
	 * 瓦片地址的Url
	 */
	private String tileImageUrl;

	/**
	 * 地图信息的Url
	 */
	private String mapInfoUrl;

	/**
	 * 存储格式
	 */
	private String storageFormat;

	/**
	 * 瓦片图的透明色
	 */
	private Color tileImageTransparentColor;

	/**
	 * 超时
	 */
	private int timeOut = 15;

	/**
	 * 是否能下载瓦片图
	 */
	private boolean canDownloadTileImage;

	/**
	 * 解析指定文件中的地图选项，结果按文件名缓存
	 * 
	 * @param fileName 文件路径
	 * @return 解析得到的地图选项；解析失败时为默认选项
	 */
	public static MapOption Parse(String fileName) {
		// The whole lookup-or-load runs under the cache lock, so two threads asking for the same
		// path cannot both parse the file.
		synchronized (mMapOptions) {
			MapOption mapOption;

			// Keys are the path strings exactly as passed, so two different spellings of one file
			// get separate entries.
			if (mMapOptions.containsKey(fileName)) {
				mapOption = mMapOptions.get(fileName);
			} else {
				mapOption = MapOptionParse.parseMapOption(fileName);
				if (mapOption == null) {
					// A missing or unparsable file yields a default instance, and that default is
					// cached too, so later calls for the same path return it without reading the
					// file again.
					mapOption = new MapOption();
				}

				mMapOptions.put(fileName, mapOption);
			}

			return mapOption;
		}
	}

	private static final HashMap<String, MapOption> mMapOptions = new HashMap<String, MapOption>();

	/**
	 * 设置 瓦片地址的Url
	 */
	public void setTileImageUrl(String value) {
		tileImageUrl = value;
	}

	/**
	 * 获取 瓦片地址的Url
	 */
	public String getTileImageUrl() {
		return tileImageUrl;
	}

	/**
	 * 设置 地图信息的Url
	 */
	public void setMapInfoUrl(String value) {
		mapInfoUrl = value;
	}

	/**
	 * 获取 地图信息的Url
	 */
	public String getMapInfoUrl() {
		return mapInfoUrl;
	}

	/**
	 * 设置存储格式
	 */
	public void setStorageFormat(String value) {
		storageFormat = value;
	}

	/**
	 * 获取存储格式
	 */
	public String getStorageFormat() {
		return storageFormat;
	}

	/**
	 * 存储格式是否为sqlite模式
	 */
	public boolean isSQLite() {
		return SystemUtility.stringEquals(storageFormat, "sqlite", true);
	}

	/**
	 * 设置瓦片图的透明色
	 */
	public void setTileImageTransparentColor(Color value) {
		tileImageTransparentColor = value;
	}

	/**
	 * 获取瓦片图的透明色
	 */
	public Color getTileImageTransparentColor() {
		return tileImageTransparentColor;
	}

	/**
	 * 设置超时
	 */
	public void setTimeOut(int value) {
		timeOut = value;
	}

	/**
	 * 获取超时
	 */
	public int getTimeOut() {
		return timeOut;
	}

	/**
	 * 设置能否下载瓦片图
	 */
	public void setCanDownloadTileImage(boolean value) {
		canDownloadTileImage = value;
	}

	/**
	 * 能否下载瓦片图
	 */
	public boolean getCanDownloadTileImage() {
		return canDownloadTileImage;
	}

	/**
	 * SAX handler that builds a new MapOption for every mapOption element, so if several appear
	 * the last one wins; if none appears getMapOption returns null.
	 */
	private static class MapOptionParse extends DefaultHandler {
		private MapOption _mapOption;

		@Override
		public void startElement(String uri, String localName, String qName,
				Attributes attributes) throws SAXException {
			// Uses the local name when the parser supplies one and falls back to the qualified
			// name otherwise.
			String name = TextUtils.isEmpty(localName) ? qName : localName;
			if (name != null && name.equals("mapOption")) {
				_mapOption = new MapOption();

				String value;

				value = attributes.getValue("tileImageUrl");
				_mapOption.setTileImageUrl(value);

				value = attributes.getValue("mapInfoUrl");
				_mapOption.setMapInfoUrl(value);

				value = attributes.getValue("storageFormat");
				_mapOption.setStorageFormat(value);

				value = attributes.getValue("canDownloadTileImage");
				_mapOption.setCanDownloadTileImage(ParseBoolean(value));

				value = attributes.getValue("timeOut");
				// An absent or empty timeOut attribute parses to 0, which replaces the field's
				// default of 15.
				_mapOption.setTimeOut(ParseInt(value));

				value = attributes.getValue("tileImageTransparentColor");
				// The colour goes through ParseInt, so it accepts "0x" hexadecimal as well as
				// decimal text; an absent attribute gives a colour built from 0.
				_mapOption.setTileImageTransparentColor(new Color(ParseInt(value)));
			}
		}

		/**
		 * Number parser: a "0x" prefix (lower-case x only) selects base 16 and anything else base
		 * 10. Characters that are not digits of the chosen base are skipped rather than rejected,
		 * and null or empty input returns 0.
		 */
		private int ParseInt(String value) {
			try {
				if (!TextUtils.isEmpty(value)) {
					int result = 0;

					if (value.startsWith("0x")) {
						// Hex模式

						for (int i = 2; i < value.length(); i++) {
							char ch = value.charAt(i);

							if (ch >= '0' && ch <= '9') {
								// Each hex digit shifts the value four bits left, so "0xFF" gives
								// 15 and then (15<<4)|15 = 255.
								result = (result << 4) | (ch - '0');
							} else if (ch >= 'A' && ch <= 'F') {
								result = (result << 4) | ((ch - 'A') + (int) 10);
							} else if (ch >= 'a' && ch <= 'f') {
								result = (result << 4) | ((ch - 'a') + (int) 10);
							}
						}

						return result;
					} else {
						// Int模式

						for (int i = 0; i < value.length(); i++) {
							char ch = value.charAt(i);

							if (ch >= '0' && ch <= '9') {
								// For "15": 0*10+1 = 1, then 1*10+5 = 15.
								result = result * 10 + (ch - '0');
							}
						}

						return result;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			return (int) 0;
		}

		private boolean ParseBoolean(String value) {
			if (!TextUtils.isEmpty(value)) {
				try {
					// Gives true only for "true" in any letter case; any other text gives false.
					return Boolean.parseBoolean(value);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			return false;
		}

		/**
		 * Returns null when the file does not exist or cannot be opened, and closes the stream
		 * whenever it was opened.
		 */
		public static MapOption parseMapOption(String filename) {
			File file = new File(filename);

			if (file.exists()) {
				FileInputStream fin = null;

				try {
					fin = new FileInputStream(file);
					return MapOptionParse.parseMapOption(fin);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} finally {
					if (fin != null) {
						try {
							fin.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}

			return null;
		}

		/**
		 * Leaves the given stream open for the caller to close. A parser or I/O error is printed
		 * and yields null, as does a document with no mapOption element.
		 */
		public static MapOption parseMapOption(InputStream sr) {
			try {
				// 创建解析工厂
				SAXParserFactory factory = SAXParserFactory.newInstance();
				// 不解析外部实体；解析器不支持这些特性时照常解析
				try {
					factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
					factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				} catch (ParserConfigurationException | SAXException ignored) {
				}
				// 创建解析器
				SAXParser parser = factory.newSAXParser();

				MapOptionParse mapInfoDataParse = new MapOptionParse();
				parser.parse(sr, mapInfoDataParse);
				return mapInfoDataParse.getMapOption();
			} catch (ParserConfigurationException e) {

				e.printStackTrace();
			} catch (SAXException e) {

				e.printStackTrace();
			} catch (IOException e) {

				e.printStackTrace();
			}
			return null;
		}

		private MapOption getMapOption() {
			return _mapOption;
		}
	}
}
