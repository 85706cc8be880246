/*
 * Talks to a map-data update handler over HTTP and applies update packages to local database
 * files. Three GET requests share one pattern: build the URL from an UpdateParam, send it with
 * fixed timeouts, throw on any status other than 200, and parse an XML body with a SAX handler
 * into a result object. A non-XML or unparsable body gives a default value (0, -1 or null) instead
 * of an exception. The local side reads and writes a database version through native calls and
 * runs the update itself, with a lock and two flags that allow only one update at a time.
 */
package evratix.metagis.data;

import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.net.URLEncoder;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import evratix.framework.net.http.HttpUtility;

public final class DataUpdateManager {
	/**
	 * Each request is a GET to updateSite followed by this path, and the request kind is given in
	 * the query string.
	 */
	private static final String webHandler = "/Handlers/PDAMapDataUpdate.aspx";

	/**
	 * Guards isUpdating and isFinished. UpdateData always changes the two flags together under
	 * this lock.
	 */
	private static final Object lock = new Object();
	private static boolean isUpdating = false;
	/**
	 * Starts as true, so a caller that polls before any update has run sees no update in progress.
	 */
	private static boolean isFinished = true;

	/**
	 * 获取是否正在更新数据
	 * 
	 * @return 是否正在更新数据
	 */
	public static boolean isUpdating() {
		synchronized (lock) {
			return isUpdating;
		}
	}

	/**
	 * 获到数据是否已更新完毕
	 * 
	 * @return 是否已更新完毕
	 */
	public static boolean isFinished() {
		synchronized (lock) {
			return isFinished;
		}
	}

	/**
	 * 获取最新版本号
	 * 
	 * @param param
	 *            更新参数
	 * @return 最新版本号
	 * @throws Exception
	 *             网络访问错误
	 */
	public static long GetLastVersion(UpdateParam param) throws Exception {
		// Request shape: updateSite + handler path +
		// "?request=version&group=<group>&service=<service>". The values are URL-encoded.
		String url = param.updateSite
				+ webHandler
				+ String.format("?request=version&group=%s&service=%s",
						URLEncoder.encode(param.group, "UTF-8"),
						URLEncoder.encode(param.service, "UTF-8"));
		HttpParams httpParameters = new BasicHttpParams();
		// A connection attempt may take up to 15 s and each socket read up to 45 s. A timeout
		// surfaces as an exception from execute.
		HttpConnectionParams.setConnectionTimeout(httpParameters, 15000);
		HttpConnectionParams.setSoTimeout(httpParameters, 45000);
		HttpClient httpclient = HttpUtility
				.createHttpClient(httpParameters);
		HttpGet httpRequest = new HttpGet(url);
		HttpResponse httpResponse = httpclient.execute(httpRequest);
		// Any status other than 200 throws, so callers can tell a network failure apart from an
		// answer that holds no version.
		if (httpResponse.getStatusLine().getStatusCode() == 200) {
			HttpEntity httpEntity = httpResponse.getEntity();
			try {
				// startsWith accepts a type with parameters such as "application/xml;
				// charset=utf-8", as QueryBuildStatus does.
				if (httpEntity != null
						&& httpEntity.getContentType().getValue()
								.startsWith("application/xml")) {
					InputStream input = httpEntity.getContent();
					try {
						// For example, the body <VersionInfo><Version>42</Version></VersionInfo>
						// yields 42. A VersionInfo element with no Version child yields 0, because
						// that is the field's default.
						VersionInfo versionInfo = parseVersionInfo(input);
						if (versionInfo != null) {
							return versionInfo.version;
						}
					} finally {
						input.close();
					}
				}
			} finally {
				// Runs in finally, so the body is consumed even when parsing returns early or
				// throws.
				if (httpEntity != null)
					httpEntity.consumeContent();
			}
		} else {
			throw new Exception("net error");
		}

		// Reached when the body is not XML or the parser returned null.
		return 0;
	}

	/**
	 * 解析版本信息
	 * 
	 * @param input
	 *            版本信息流
	 * @return 版本信息
	 */
	private static VersionInfo parseVersionInfo(InputStream input) {
		return VersionInfoParse.parseVersionInfo(input);
	}

	/**
	 * 解析版本查询结果
	 * 
	 * @param input
	 *            结果流
	 * @return 结果对象
	 */
	private static QueryResult parseQueryResult(InputStream input) {
		return QueryResultParse.parseBuildResult(input);
	}

	/**
	 * 解析更新结果
	 * 
	 * @param input
	 *            结果流
	 * @return 结果对象
	 */
	private static BuildResult parseBuildResult(InputStream input) {
		return BuildResultParse.parseBuildResult(input);
	}

	/**
	 * 发送生成更新数据包请求
	 * 
	 * @param param
	 *            更新参数
	 * @return 生成更新包任务ID，-1表示失败
	 * @throws Exception
	 *             网络异常
	 */
	public static long BuildUpdateData(UpdateParam param) throws Exception {
		// With group "roads A", service "s1", from 3, to 7 and region "r", the query becomes
		// ?request=build&group=roads+A&service=s1&from=3&to=7&region=r. URLEncoder turns the space
		// into +.
		String url = param.updateSite
				+ webHandler
				+ String
						.format("?request=build&group=%s&service=%s&from=%d&to=%d&region=%s",
								URLEncoder.encode(param.group, "UTF-8"),
								URLEncoder.encode(param.service, "UTF-8"),
								param.fromVersion, param.toVersion,
								URLEncoder.encode(param.buildRegion, "UTF-8"));
		HttpParams httpParameters = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParameters, 15000);
		HttpConnectionParams.setSoTimeout(httpParameters, 45000);
		HttpClient httpclient = HttpUtility
				.createHttpClient(httpParameters);
		HttpGet httpRequest = new HttpGet(url);
		HttpResponse httpResponse = httpclient.execute(httpRequest);
		if (httpResponse.getStatusLine().getStatusCode() == 200) {
			HttpEntity httpEntity = httpResponse.getEntity();
			try {
				if (httpEntity != null
						&& httpEntity.getContentType().getValue()
								.startsWith("application/xml")) {
					InputStream input = httpEntity.getContent();
					try {
						BuildResult buildResult = parseBuildResult(input);
						if (buildResult != null) {
							// If the result element has no BuildID child, this returns the default
							// 0 rather than -1.
							return buildResult.buildID;
						}
					} finally {
						input.close();
					}
				}
			} finally {
				if (httpEntity != null)
					httpEntity.consumeContent();
			}
		} else {
			throw new Exception("net error");
		}

		// -1 is returned when the body is not XML, or when it holds no FetchUpdateDataResult
		// element or fails to parse.
		return -1;
	}

	/**
	 * 查询更新包状态
	 * 
	 * @param param
	 *            更新参数
	 * @return 查询结果
	 * @throws Exception
	 *             网络异常
	 */
	public static QueryResult QueryBuildStatus(UpdateParam param)
			throws Exception {
		// Sends the same group, service, version range and region as BuildUpdateData, but with
		// request=query.
		String url = param.updateSite
				+ webHandler
				+ String
						.format("?request=query&group=%s&service=%s&from=%d&to=%d&region=%s",
								URLEncoder.encode(param.group, "UTF-8"),
								URLEncoder.encode(param.service, "UTF-8"),
								param.fromVersion, param.toVersion,
								URLEncoder.encode(param.buildRegion, "UTF-8"));
		HttpParams httpParameters = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParameters, 15000);
		HttpConnectionParams.setSoTimeout(httpParameters, 45000);
		HttpClient httpclient = HttpUtility
				.createHttpClient(httpParameters);
		HttpGet httpRequest = new HttpGet(url);
		HttpResponse httpResponse = httpclient.execute(httpRequest);
		if (httpResponse.getStatusLine().getStatusCode() == 200) {
			HttpEntity httpEntity = httpResponse.getEntity();
			try {
				if (httpEntity != null
						&& httpEntity.getContentType().getValue()
								.startsWith("application/xml")) {
					InputStream input = httpEntity.getContent();
					try {
						// This is null when the XML is malformed or has no QueryBuildStatusResult
						// element.
						return parseQueryResult(input);
					} finally {
						input.close();
					}
				}
			} finally {
				if (httpEntity != null)
					httpEntity.consumeContent();
			}
		} else {
			throw new Exception("net error");
		}

		// null is returned only for a non-XML body. A 200 response with other content is not an
		// error here.
		return null;
	}

	/**
	 * 查询本地数据库版本
	 * 
	 * @param dbFile
	 *            数据库文件
	 * @return 版本号
	 */
	public static long GetLocalVersion(String dbFile) {
		File destFile = new File(dbFile);
		// -1 marks a missing file, so callers can tell it apart from a version read through the
		// native call.
		if (destFile.exists()) {
			return NativeMethods.databaseGetVersion(dbFile);
		} else {
			return -1;
		}
	}

	/**
	 * 设置本地数据库版本号
	 * 
	 * @param dbFile
	 *            数据库文件
	 * @param version
	 *            版本号
	 */
	public static void SetLocalVersion(String dbFile, long version) {
		File destFile = new File(dbFile);
		// A missing file is silently ignored and no version is written.
		if (destFile.exists()) {
			NativeMethods.databaseSetVersion(dbFile, version);
		}
	}

	/**
	 * 更新数据库文件
	 * 
	 * @param destDbFile
	 *            目标数据库文件
	 * @param srcDbFile
	 *            来源更新包
	 * @param keyField
	 *            主键
	 */
	public static void UpdateData(String destDbFile, String srcDbFile,
			String keyField) {
		File destFile = new File(destDbFile);
		File srcFile = new File(srcDbFile);
		// Nothing happens and the flags stay unchanged unless both files exist and keyField is
		// non-empty. TextUtils.isEmpty rejects both null and "".
		if (destFile.exists() && srcFile.exists()
				&& !TextUtils.isEmpty(keyField)) {
			// The test and the set happen under one lock, so a second caller cannot also start an
			// update. It returns at once without updating.
			synchronized (lock) {
				if (isUpdating) {
					return;
				}
				isUpdating = true;
				isFinished = false;
			}
			try {
				NativeMethods.databaseUpdate(destDbFile, srcDbFile, keyField);
			} finally {
				// The flags are reset even if the native update throws, so a failure does not
				// leave isUpdating stuck at true.
				synchronized (lock) {
					isUpdating = false;
					isFinished = true;
				}
			}
		}
	}

	/**
	 * group, service and buildRegion are URL-encoded into the query. fromVersion and toVersion are
	 * sent only by the build and query requests.
	 */
	public static class UpdateParam {
		public String updateSite;
		public String group;
		public String service;
		public long fromVersion;
		public long toVersion;
		public String buildRegion;
	}

	public static class VersionInfo {
		public String groupName;
		public String serviceName;
		public long version;
	}

	public static class BuildResult {
		public long buildID;
	}

	public enum BuildStatus {
		Error, Wait, Building, Finished;
	}

	public static class QueryResult {
		public String groupName;
		public String serviceName;
		public long fromVersion;
		public long toVersion;
		public String buildRegion;
		public int layerTotal;
		public int layerProcessed;
		public int layerUpdated;
		public BuildStatus buildStatus;
		public String buildOutput;
	}

	/**
	 * All three parsers work the same way. The named root element creates the result object, and
	 * any other start tag becomes _preTag. characters then stores the text of that tag in the
	 * matching field. endElement clears _preTag, so whitespace between tags is not taken as a
	 * value.
	 */
	private static class VersionInfoParse extends DefaultHandler {
		private String _preTag;
		private VersionInfo _versionInfo;

		/**
		 * Malformed XML and read errors are printed and give null. A document with no VersionInfo
		 * element also gives null.
		 */
		public static VersionInfo parseVersionInfo(InputStream stream) {
			try {
				SAXParserFactory saxFs = SAXParserFactory.newInstance();
				SAXParser saxPs = saxFs.newSAXParser();
				VersionInfoParse mapInfoDataParse = new VersionInfoParse();
				saxPs.parse(stream, mapInfoDataParse);
				return mapInfoDataParse.getVersionInfo();
			} catch (ParserConfigurationException e) {
				e.printStackTrace();
			} catch (SAXException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return null;
		}

		private VersionInfo getVersionInfo() {
			return this._versionInfo;
		}

		// 不解析外部实体
		@Override
		public InputSource resolveEntity(String publicId, String systemId)
				throws IOException, SAXException {
			// Every external entity resolves to empty text, so the parser reads nothing outside
			// the response stream.
			return new InputSource(new StringReader(""));
		}

		@Override
		public void startElement(String uri, String localName, String qName,
				Attributes attributes) throws SAXException {
			// localName is empty when the parser is not namespace-aware, which is the factory
			// default, so the qualified name is used instead.
			String name = TextUtils.isEmpty(localName) ? qName : localName;
			if (name != null && name.equals("VersionInfo")) {
				_preTag = null;
				_versionInfo = new VersionInfo();
			} else {
				_preTag = name;
			}
		}

		@Override
		public void endElement(String uri, String localName, String qName)
				throws SAXException {
			_preTag = null;
		}

		@Override
		public void characters(char[] ch, int start, int length)
				throws SAXException {
			// Text before the root element is skipped because no result object exists yet, and
			// unknown tags fall through every branch.
			if (_preTag != null && _versionInfo != null) {
				String value = new String(ch, start, length);
				if (_preTag.equals("GroupName")) {
					_versionInfo.groupName = value;
				} else if (_preTag.equals("ServiceName")) {
					_versionInfo.serviceName = value;
				} else if (_preTag.equals("Version")) {
					// The Version text must be a plain decimal number such as "42".
					_versionInfo.version = Long.parseLong(value);
				}
			}
		}
	}

	private static class BuildResultParse extends DefaultHandler {
		private String _preTag;
		private BuildResult _buildResult;

		/**
		 * Returns null on a parse or read error, or when no FetchUpdateDataResult element appears.
		 */
		public static BuildResult parseBuildResult(InputStream stream) {
			try {
				SAXParserFactory saxFs = SAXParserFactory.newInstance();
				SAXParser saxPs = saxFs.newSAXParser();
				BuildResultParse mapInfoDataParse = new BuildResultParse();
				saxPs.parse(stream, mapInfoDataParse);
				return mapInfoDataParse.getBuildResult();
			} catch (ParserConfigurationException e) {
				e.printStackTrace();
			} catch (SAXException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return null;
		}

		private BuildResult getBuildResult() {
			return this._buildResult;
		}

		// 不解析外部实体
		@Override
		public InputSource resolveEntity(String publicId, String systemId)
				throws IOException, SAXException {
			return new InputSource(new StringReader(""));
		}

		@Override
		public void startElement(String uri, String localName, String qName,
				Attributes attributes) throws SAXException {
			String name = TextUtils.isEmpty(localName) ? qName : localName;
			// Only the BuildID child of this element is read. Other children set _preTag but match
			// no branch in characters.
			if (name != null && name.equals("FetchUpdateDataResult")) {
				_preTag = null;
				_buildResult = new BuildResult();
			} else {
				_preTag = name;
			}
		}

		@Override
		public void endElement(String uri, String localName, String qName)
				throws SAXException {
			_preTag = null;
		}

		@Override
		public void characters(char[] ch, int start, int length)
				throws SAXException {
			if (_preTag != null && _buildResult != null) {
				String value = new String(ch, start, length);
				if (_preTag.equals("BuildID")) {
					_buildResult.buildID = Long.parseLong(value);
				}
			}
		}
	}

	private static class QueryResultParse extends DefaultHandler {
		private String _preTag;
		private QueryResult _queryResult;

		/**
		 * Returns null on a parse or read error, or when no QueryBuildStatusResult element
		 * appears.
		 */
		public static QueryResult parseBuildResult(InputStream stream) {
			try {
				SAXParserFactory saxFs = SAXParserFactory.newInstance();
				SAXParser saxPs = saxFs.newSAXParser();
				QueryResultParse mapInfoDataParse = new QueryResultParse();
				saxPs.parse(stream, mapInfoDataParse);
				return mapInfoDataParse.getQueryResult();
			} catch (ParserConfigurationException e) {
				e.printStackTrace();
			} catch (SAXException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return null;
		}

		private QueryResult getQueryResult() {
			return this._queryResult;
		}

		// 不解析外部实体
		@Override
		public InputSource resolveEntity(String publicId, String systemId)
				throws IOException, SAXException {
			return new InputSource(new StringReader(""));
		}

		@Override
		public void startElement(String uri, String localName, String qName,
				Attributes attributes) throws SAXException {
			String name = TextUtils.isEmpty(localName) ? qName : localName;
			// A second QueryBuildStatusResult in one document would replace the first object, so
			// only the last one is returned.
			if (name != null && name.equals("QueryBuildStatusResult")) {
				_preTag = null;
				_queryResult = new QueryResult();
			} else {
				_preTag = name;
			}
		}

		@Override
		public void endElement(String uri, String localName, String qName)
				throws SAXException {
			_preTag = null;
		}

		@Override
		public void characters(char[] ch, int start, int length)
				throws SAXException {
			if (_preTag != null && _queryResult != null) {
				String value = new String(ch, start, length);
				if (_preTag.equals("GroupName")) {
					_queryResult.groupName = value;
				} else if (_preTag.equals("ServiceName")) {
					_queryResult.serviceName = value;
				} else if (_preTag.equals("FromVersion")) {
					_queryResult.fromVersion = Long.parseLong(value);
				} else if (_preTag.equals("ToVersion")) {
					_queryResult.toVersion = Long.parseLong(value);
				} else if (_preTag.equals("LayerTotal")) {
					_queryResult.layerTotal = Integer.parseInt(value);
				} else if (_preTag.equals("LayerProcessed")) {
					_queryResult.layerProcessed = Integer.parseInt(value);
				} else if (_preTag.equals("LayerUpdated")) {
					_queryResult.layerUpdated = Integer.parseInt(value);
				} else if (_preTag.equals("BuildStatus")) {
					// The text must match a constant name exactly, for example "Building" or
					// "Finished".
					_queryResult.buildStatus = BuildStatus.valueOf(value);
				} else if (_preTag.equals("BuildOutput")) {
					// Appended because one text node may arrive through several characters calls.
					// For example, the chunks "abc" and "def" give "abcdef".
					_queryResult.buildOutput = _queryResult.buildOutput == null ? value
							: _queryResult.buildOutput + value;
				}
			}
		}
	}
}
