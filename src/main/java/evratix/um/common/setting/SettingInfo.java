/*
 * Keeps the app settings with their defaults and maps them to and from XML elements keyed by name.
 * getElementList turns each stored field into one element, and setValue applies one key/value pair
 * back, so the key strings in both must match, including gridVersion stored under "gridVersion2".
 * Only seven fields are written; isJudgeGrid and the soso fields always keep their constructor
 * defaults after a reload.
 */
package evratix.um.common.setting;

import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Text;

public class SettingInfo {
	
	public SettingInfo() {
		this.isRememberPwd = true;
		this.gridVersion = "1.0";
		this.dataVersion = 0;
		this.udpIp = "203.0.113.32";
		this.udpPort = 4009;
		this.isJudgeGrid = 0;
		this.soso_radius = 0;
	}

	public boolean isRememberPwd;
	public String lastLoginName;
	public String lastLoginPwd;
	public String gridVersion;
	public int dataVersion;
	public String udpIp;
	public int udpPort;
	public int isJudgeGrid;
	public int soso_radius;
	public double soso_lat;
	public double soso_lon;

	public Element getElement(Document doc, String key, String value) {
		Element ele = doc.createElement(key);
		Text text = doc.createTextNode(value);
		ele.appendChild(text);
		return ele;
	}
	
	public ArrayList<Element> getElementList(Document doc) {
		ArrayList<Element> eList = new ArrayList<Element>();
		// Null strings are left out, so after a reload those fields keep their defaults.
		if (this.lastLoginName != null)
			eList.add(getElement(doc, "lastLoginName", this.lastLoginName));
		if (this.lastLoginPwd != null)
			eList.add(getElement(doc, "lastLoginPwd", this.lastLoginPwd));
		eList.add(getElement(doc, "isRememberPwd",String.valueOf(this.isRememberPwd)));
		if (this.gridVersion != null)
			eList.add(getElement(doc, "gridVersion2", this.gridVersion));
		eList.add(getElement(doc, "dataVersion", String.valueOf(this.dataVersion)));
		eList.add(getElement(doc, "udpIp", this.udpIp));
		eList.add(getElement(doc, "udpPort", String.valueOf(this.udpPort)));
		
		return eList;
	}
	
	/**
	 * Writes into the given setting rather than this object; keys match case-insensitively and
	 * unknown keys are ignored. A non-numeric dataVersion or udpPort makes Integer.parseInt throw
	 * NumberFormatException.
	 */
	public void setValue(SettingInfo setting,String key,String value) {

		if(key==null || value==null)
			return;
		
		
		if(key.equalsIgnoreCase("lastLoginName")){
			setting.lastLoginName = value;
		} else if (key.equalsIgnoreCase("lastLoginPwd")) {
			setting.lastLoginPwd = value;
		} else if (key.equalsIgnoreCase("isRememberPwd")) {
			// Any value other than "true", in any case, turns the flag off.
			setting.isRememberPwd = value.equalsIgnoreCase("true");
		} else if (key.equalsIgnoreCase("gridVersion2")) {
			setting.gridVersion = value;
		} else if (key.equalsIgnoreCase("dataVersion")) {
			setting.dataVersion = Integer.parseInt(value);
		} else if (key.equalsIgnoreCase("udpIp")) {
			setting.udpIp = value;
		} else if (key.equalsIgnoreCase("udpPort")) {
			setting.udpPort = Integer.parseInt(value);
		}
	}
}
