/*
 * Wraps a native map-metadata record (ID, name, bounding coordinates, scale, version, timestamp
 * and a table size limit). Each setter does nothing and each getter returns a fixed fallback when
 * the handle is invalid. parseMapInfoData builds a record from XML with a SAX handler: opening a
 * MapInfoData element creates a new native record, text inside each child element is collected
 * into a buffer, and when the element closes, the text is converted by tag name and passed to the
 * matching setter. DateTime text is parsed with one shared formatter, which parseDateTime guards
 * by synchronizing.
 */
package evratix.metagis.carto;

import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import evratix.framework.system.DateTime;
import evratix.metagis.system.NativeRefObject;
import evratix.metagis.system.StringUtility;

/**
 * MapInfoData，用于保存地图的元数据信息。
 */
public final class MapInfoData extends NativeRefObject {

	/**
	 * SimpleDateFormat instances are not thread-safe, so this shared formatter is used only inside
	 * the synchronized parseDateTime. The pattern has no time-zone field.
	 */
	private static final DateFormat dateFormat = new SimpleDateFormat(
			"yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);

	/**
	 * 初始化 MapInfoData 新实例。
	 */
	public MapInfoData() {
		// Creates a new native record, passing false for addRef.
		super(NativeMethods.mapInfoDataCreate(), false);
	}

	private MapInfoData(final int handle, final boolean addRef) {
		super(handle, addRef);
	}

	public static MapInfoData createMapInfoData(final int handle, final boolean addRef) {
		// An invalid handle yields null instead of a wrapper around a dead handle.
		return isValidHandle(handle) ? new MapInfoData(handle, addRef) : null;
	}

	/**
	 * 分析输入流中的 MapInfoData 信息并返回 MapInfoData 对象。
	 * 
	 * @param stream
	 *            要分析的输入流
	 * @return 解析得到的 MapInfoData，解析失败时为 null
	 */
	public static MapInfoData parseMapInfoData(final InputStream stream) {
		return MapInfoDataParse.parseMapInfoData(stream);
	}

	private static synchronized DateTime parseDateTime(final String value) {
		DateTime time;
		if (!StringUtility.isNullOrEmpty(value)) {
			try {
				// Strict parsing makes out-of-range fields, such as month 13, fail instead of
				// rolling over into the next year.
				dateFormat.setLenient(false);
				final Date date = dateFormat.parse(value);
				// Date reports the year offset from 1900 and a zero-based month, so both are
				// adjusted before the DateTime is built.
				time = new DateTime(date.getYear() + 1900, date.getMonth() + 1,
						date.getDate(), date.getHours(), date.getMinutes(),
						date.getSeconds());
			} catch (Exception e) {
				e.printStackTrace();
				// Unparseable text and null or empty input both map to DateTime.MIN_VALUE, so a
				// bad date never aborts the XML parse.
				time = DateTime.MIN_VALUE;
			}
		} else {
			time = DateTime.MIN_VALUE;
		}

		return time;
	}

	public int getID() {
		// -1 is returned when the handle is invalid; getVersion uses the same fallback, the
		// coordinate and scale getters use 0, and getName uses null.
		return isValidHandle(mHandle) ? NativeMethods.mapInfoDataGetID(mHandle)
				: -1;
	}

	public void setID(final int value) {
		if (isValidHandle(mHandle)) {
			NativeMethods.mapInfoDataSetID(mHandle, value);
		}
	}

	public String getName() {
		return isValidHandle(mHandle) ? NativeMethods
				.mapInfoDataGetName(mHandle) : null;
	}

	public void setName(final String value) {
		if (isValidHandle(mHandle)) {
			NativeMethods.mapInfoDataSetName(mHandle, value);
		}
	}

	public double getXMin() {
		return isValidHandle(mHandle) ? NativeMethods
				.mapInfoDataGetXMin(mHandle) : 0;
	}

	public void setXMin(final double value) {
		if (isValidHandle(mHandle)) {
			NativeMethods.mapInfoDataSetXMin(mHandle, value);
		}
	}

	public double getYMin() {
		return isValidHandle(mHandle) ? NativeMethods
				.mapInfoDataGetYMin(mHandle) : 0;
	}

	public void setYMin(final double value) {
		if (isValidHandle(mHandle)) {
			NativeMethods.mapInfoDataSetYMin(mHandle, value);
		}
	}

	public double getXMax() {
		return isValidHandle(mHandle) ? NativeMethods
				.mapInfoDataGetXMax(mHandle) : 0;
	}

	public void setXMax(final double value) {
		if (isValidHandle(mHandle)) {
			NativeMethods.mapInfoDataSetXMax(mHandle, value);
		}
	}

	public double getYMax() {
		return isValidHandle(mHandle) ? NativeMethods
				.mapInfoDataGetYMax(mHandle) : 0;
	}

	public void setYMax(final double value) {
		if (isValidHandle(mHandle)) {
			NativeMethods.mapInfoDataSetYMax(mHandle, value);
		}
	}

	public double getScale() {
		return isValidHandle(mHandle) ? NativeMethods
				.mapInfoDataGetScale(mHandle) : 0;
	}

	public void setScale(final double value) {
		if (isValidHandle(mHandle)) {
			NativeMethods.mapInfoDataSetScale(mHandle, value);
		}
	}

	public int getVersion() {
		return isValidHandle(mHandle) ? NativeMethods
				.mapInfoDataGetVersion(mHandle) : -1;
	}

	public void setVersion(final int value) {
		if (isValidHandle(mHandle)) {
			NativeMethods.mapInfoDataSetVersion(mHandle, value);
		}
	}

	public DateTime getDateTime() {
		DateTime time;
		if (isValidHandle(mHandle)) {
			final long ticks = NativeMethods.mapInfoDataGetDateTime(mHandle);
			// The native value is a tick count, the same representation setDateTime sends through
			// getTicks.
			time = new DateTime(ticks);
		} else {
			time = null;
		}

		return time;
	}

	public void setDateTime(final DateTime value) {
		// A null value leaves the stored timestamp unchanged.
		if (value != null) {
			final long ticks = value.getTicks();

			if (isValidHandle(mHandle)) {
				NativeMethods.mapInfoDataSetDateTime(mHandle, ticks);
			}
		}
	}

	public int getTableMaxSize() {
		// Unlike the other numeric getters, this one falls back to a fixed non-zero limit when the
		// handle is invalid.
		return isValidHandle(mHandle) ? NativeMethods
				.mapInfoDataGetTableMaxSize(mHandle) : 35566;
	}

	public void setTableMaxSize(final int value) {
		if (isValidHandle(mHandle)) {
			NativeMethods.mapInfoDataSetTableMaxSize(mHandle, value);
		}
	}

	private static class MapInfoDataParse extends DefaultHandler {

		/**
		 * Name of the open child element whose text is being collected; null outside such an
		 * element and after each end tag.
		 */
		private String _preTag;
		/**
		 * Stays null until a MapInfoData element starts; a later MapInfoData element replaces it
		 * with a fresh record.
		 */
		private MapInfoData _mapInfoData;
		/**
		 * Collects the text of one field; SAX may deliver it in several chunks, so it is appended
		 * until the end tag.
		 */
		private final StringBuilder _text = new StringBuilder();

		/**
		 * Configuration, SAX, IO and number format failures print a stack trace and return null. Null is also
		 * returned when no MapInfoData element was found.
		 */
		public static MapInfoData parseMapInfoData(final InputStream stream) {
			try {
				final SAXParserFactory saxFactory = SAXParserFactory
						.newInstance();
				final SAXParser saxParser = saxFactory.newSAXParser();
				final MapInfoDataParse mapInfoDataParse = new MapInfoDataParse();
				// The handler receives the callbacks during this call, so the record is complete
				// when parse returns.
				saxParser.parse(stream, mapInfoDataParse);

				return mapInfoDataParse.getMapInfoData();

			} catch (ParserConfigurationException e) {
				e.printStackTrace();
			} catch (SAXException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}

			return null;
		}

		private MapInfoData getMapInfoData() {
			return _mapInfoData;
		}

		// 不加载外部实体，防止 XXE
		@Override
		public InputSource resolveEntity(final String publicId,
				final String systemId) throws IOException, SAXException {
			return new InputSource(new StringReader(""));
		}

		@Override
		public void startElement(final String uri, final String localName,
				final String qName, final Attributes attributes)
				throws SAXException {
			_text.setLength(0);
			// A parser that is not namespace-aware, which is the factory default, reports an empty
			// localName, so the qualified name is used instead.
			final String name = TextUtils.isEmpty(localName) ? qName : localName;
			if (name != null && name.equals("MapInfoData")) {
				// The MapInfoData element is the container and not a field, so it clears _preTag
				// instead of becoming one.
				_preTag = null;
				_mapInfoData = new MapInfoData();
			} else {
				_preTag = name;
			}
		}

		@Override
		public void endElement(final String uri, final String localName,
				final String qName) throws SAXException {
			// Elements before the first MapInfoData element, and any text outside a field, are
			// ignored.
			if (_preTag != null && _mapInfoData != null) {
				final String value = _text.toString();

				if (_preTag.equals("ID")) {
					// The text is not trimmed, so surrounding whitespace makes Integer.parseInt
					// throw; parseMapInfoData catches the NumberFormatException and the whole
					// parse returns null.
					_mapInfoData.setID(Integer.parseInt(value));
				} else if (_preTag.equals("Name")) {
					_mapInfoData.setName(value);
				} else if (_preTag.equals("XMin")) {
					_mapInfoData.setXMin(Double.parseDouble(value));
				} else if (_preTag.equals("YMin")) {
					_mapInfoData.setYMin(Double.parseDouble(value));
				} else if (_preTag.equals("XMax")) {
					_mapInfoData.setXMax(Double.parseDouble(value));
				} else if (_preTag.equals("YMax")) {
					_mapInfoData.setYMax(Double.parseDouble(value));
				} else if (_preTag.equals("Scale")) {
					_mapInfoData.setScale(Double.parseDouble(value));
				} else if (_preTag.equals("Version")) {
					_mapInfoData.setVersion(Integer.parseInt(value));
				} else if (_preTag.equals("DateTime")) {
					// A malformed date does not fail the parse; parseDateTime turns it into
					// DateTime.MIN_VALUE.
					_mapInfoData.setDateTime(MapInfoData.parseDateTime(value));
				} else if (_preTag.equals("TableMaxSize")) {
					// Tags not listed here fall through without effect.
					_mapInfoData.setTableMaxSize(Integer.parseInt(value));
				}
			}
			// Clearing after every end tag keeps text between elements from being added to the
			// next field.
			_preTag = null;
			_text.setLength(0);
		}

		@Override
		public void characters(final char[] ch, final int start,
				final int length) throws SAXException {
			// Text is collected only inside a recognised record, which is why elements before
			// MapInfoData leave the buffer empty.
			if (_preTag != null && _mapInfoData != null) {
				_text.append(ch, start, length);
			}
		}
	}
}
