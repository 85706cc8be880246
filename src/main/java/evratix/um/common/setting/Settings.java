/*
 * Loads one shared SettingInfo from the XML file at PathManager.getConfigPath() and writes it
 * back. getInstance uses double-checked locking on a volatile field so readData runs only on first
 * use. writeData serializes the current instance to a temp file, copies it over the config path
 * and then deletes the temp file. Read and write errors are printed and swallowed, and a missing
 * or unparsable file yields default settings.
 */
package evratix.um.common.setting;

import java.io.File;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import evratix.um.common.PathManager;

public class Settings {

	private Settings() {
	}

	private static volatile SettingInfo instance = null;

	private static String configPath = PathManager.getConfigPath();

	public static SettingInfo getInstance() {
		if (instance == null) {
			synchronized (Settings.class) {
				if (instance == null) {
					instance =  Settings.readData();
				}
			}
		}
		
		return instance;
	}

	public static void writeData() {

		DocumentBuilderFactory domFactory = DocumentBuilderFactory.newInstance();
		File temp = null;

		try {
			temp = File.createTempFile("evratix_interface_", ".dll");

			DocumentBuilder domBuilder = domFactory.newDocumentBuilder();
			Document doc = domBuilder.newDocument();
			Element root = doc.createElement("Settings");

			// Reads the field directly, so getInstance must have run first or the next line
			// throws, which the catch below prints.
			SettingInfo si = instance;
			ArrayList<Element> eList = si.getElementList(doc);
			for (Element e : eList) {
				root.appendChild(e);
			}

			doc.appendChild(root);

			TransformerFactory transFactory = TransformerFactory.newInstance();

			Transformer transFormer = transFactory.newTransformer();
			transFormer.setOutputProperty(OutputKeys.ENCODING, "utf-8");
			transFormer.setOutputProperty(OutputKeys.INDENT, "yes");
			transFormer.setOutputProperty(OutputKeys.STANDALONE, "yes");

			DOMSource domSource = new DOMSource(doc);
			StreamResult xmlResult = new StreamResult(temp);
			transFormer.transform(domSource, xmlResult);
			
			// The config file is replaced only after the whole document has been transformed into
			// the temp file.
			PathManager.copy(temp, new File(configPath));
			
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			PathManager.delete(temp);
		}
	}

	public static SettingInfo readData() {
		SettingInfo si = new SettingInfo();
		
		File data = new File(configPath);
		if (data == null || !data.exists()) {
			return si;
		}

		try {
			DocumentBuilderFactory domFactory = DocumentBuilderFactory.newInstance();
			// 不展开实体引用
			domFactory.setExpandEntityReferences(false);
			DocumentBuilder domBuilder = domFactory.newDocumentBuilder();
			
			Document doc = domBuilder.parse(data);
			Element root = doc.getDocumentElement();
			NodeList ns = root.getChildNodes();
			// Iterates all child nodes; the whitespace text nodes produced by the indented output
			// have no first child and are skipped, while elements pass their tag name and text to
			// setValue.
			for (int i = 0; i < ns.getLength(); i++) {
				String Key = ns.item(i).getNodeName();
				Node cn = ns.item(i).getFirstChild();
				if (cn != null) {
					String Value = cn.getNodeValue();
					// An exception here stops the loop, and the settings read so far are still
					// returned.
					si.setValue(si, Key, Value);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return si;
	}
}
