/*
 * Loads map settings from the first config file found in the startup folder and copies the
 * attributes of its first mapOption element into public fields. Both constructors set the startup
 * folder and the sd card root, then call read(). The boolean constructor skips reading when
 * isGetSdcard is false. After the raw attributes are copied, read() swaps path tokens in
 * storeRootPath for the sd card path and maps the color name to a Color. exists() reports whether
 * read() reached its end without an exception.
 */
package evratix.android.framework.map;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import evratix.android.framework.utils.TextUtils;
import evratix.metagis.drawing.Color;

//地图配置信息
public class MapOptionInfo {
	/**
	 * Reads the config at once; sdcard is the text that replaces the path tokens in storeRootPath.
	 */
	public MapOptionInfo(String sdk,String sdcard){
		this.startUp=sdk;	
		// storeRootPath starts as the startup folder; a successful read replaces it, with an empty
		// string if the attribute is absent.
		this.storeRootPath=sdk;
		this.sdcard=sdcard;
		read();
	}		
	/**
	 * When isGetSdcard is false, nothing is read, sdcard stays empty and storeRootPath stays the
	 * sdk path.
	 */
	public MapOptionInfo(String sdk,boolean isGetSdcard){
		this.startUp=sdk;
		this.storeRootPath=sdk;
		if(isGetSdcard){
			this.sdcard=Environment.getExternalStorageDirectory().getPath();
			read();
		}
	}			
	/**
	 * These fields are filled from the same-named attributes of mapOption and keep these defaults
	 * when no config is read.
	 */
	public String tileImageUrl="";
	public String mapVersionUrl="";
	public boolean canDownloadTileImage=false;
	public boolean canInvokeService=false;
	public String timeOut="";
	public String serviceUrl="";
	public String storeRootPath="";
	public String tileImageTransparentColor="";
	public Color transparentColor=Color.TRANSPARENT;
	
	private String startUp="";
	private String sdcard="";
	/**
	 * Set to true only as the last step of read(), so it stays false after any failure.
	 */
	private boolean exists=false;
	public boolean exists(){
		return exists;
	}
    /**
     * Returns quietly when no config file exists. Any exception, such as a NullPointerException
     * when the file has no mapOption element, is printed and leaves exists false, but fields
     * assigned before the failure keep their new values.
     */
    void  read(){
		File  configPath =getConfigPath();
		if(configPath==null)
			return;
		if(!configPath.exists())
			return;
		try
		{
            DocumentBuilderFactory docBuilderFactory =DocumentBuilderFactory.newInstance();
            DocumentBuilder docBuilder = docBuilderFactory.newDocumentBuilder();
            Document doc = docBuilder.parse(configPath);
            Element docEle = doc.getDocumentElement();
            // Only the first mapOption anywhere in the document is used.
            Element item = (Element) (docEle.getElementsByTagName("mapOption").item(0));            
            tileImageUrl = item.getAttribute("tileImageUrl");
            mapVersionUrl = item.getAttribute("mapVersionUrl");
            // Only the text "true", in any letter case, enables the option; a missing attribute
            // gives an empty string and so false.
            canDownloadTileImage=item.getAttribute("canDownloadTileImage").equalsIgnoreCase("true");
            canInvokeService=item.getAttribute("canInvokeService").equalsIgnoreCase("true");
            timeOut = item.getAttribute("timeOut");
            serviceUrl = item.getAttribute("serviceUrl");
            storeRootPath = item.getAttribute("storeRootPath");
            tileImageTransparentColor=item.getAttribute("tileImageTransparentColor");
            
            // Must follow the raw assignment above, because getStoreRootPath both reads and
            // rewrites the storeRootPath field.
            storeRootPath = getStoreRootPath();
            transparentColor=getTransparentColor(tileImageTransparentColor);
            exists=true;
        }
        catch (Exception e) {e.printStackTrace();		
		}
	}  
	/**
	 * Empty, null or unknown names fall back to TRANSPARENT; for example " Red " is trimmed to
	 * "red" and returns Color.RED.
	 */
	Color getTransparentColor(String color){
		if(!TextUtils.isEmpty(color)){			
			color=color.trim().toLowerCase();
			if(color.equalsIgnoreCase("TRANSPARENT"))
				return Color.TRANSPARENT;
			else if(color.equalsIgnoreCase("BLACK"))
				return Color.BLACK;
			else if(color.equalsIgnoreCase("BLUE"))
				return Color.BLUE;
			else if(color.equalsIgnoreCase("EMPTY"))
				return Color.EMPTY;
			else if(color.equalsIgnoreCase("GREEN"))
				return Color.GREEN;
			else if(color.equalsIgnoreCase("RED"))
				return Color.RED;
			else if(color.equalsIgnoreCase("WHITE"))
				return Color.WHITE;				
		}
		return Color.TRANSPARENT;
	}
	/**
	 * Trims and lowercases the path, turns backslashes into slashes, then swaps each token for
	 * sdcard. With sdcard "/mnt/sdcard", the value "{$:SD}\Maps" becomes "/mnt/sdcard/maps".
	 * sdcard is inserted after lowercasing, so it keeps its own case. The method also rewrites the
	 * field and returns "" when the field is empty.
	 */
	private String getStoreRootPath(){
		String path="";
		if(!TextUtils.isEmpty(storeRootPath)){
			storeRootPath=storeRootPath.trim();
			storeRootPath=storeRootPath.toLowerCase();								
			storeRootPath=storeRootPath.replace("\\", "/");
			storeRootPath=storeRootPath.replace("{$:sd}", sdcard);
			storeRootPath=storeRootPath.replace("userdata", sdcard);
			storeRootPath=storeRootPath.replace("storage card", sdcard);
			path=storeRootPath;
		}
		return path;
	}	
	/**
	 * Tries six names under startUp in order, the three .dll names before the three .dll.config
	 * names; the first file that exists wins, and null means none was found.
	 */
	private File getConfigPath(){
		File  configPath=null;	    		
		ArrayList<String> configFileNames=new ArrayList<String>();
		configFileNames.add("Evratix.CF.GIS.2.0.Android.dll");
		configFileNames.add("Evratix.CF.GIS.2.0.Mobile.dll");
		configFileNames.add("Evratix.CF.GIS.2.0.WinCE.dll");
		
		configFileNames.add("Evratix.CF.GIS.2.0.Android.dll.config");
		configFileNames.add("Evratix.CF.GIS.2.0.Mobile.dll.config");
		configFileNames.add("Evratix.CF.GIS.2.0.WinCE.dll.config");
		for(int i=0;i<configFileNames.size();i++){
			String name= configFileNames.get(i);
			configPath=new File(startUp + "/" + name);	
			if(configPath.exists()) return configPath;
		}		
		return null;
	}
}
