/*
 * Static helpers that read partItem elements from a mapping XML file into PartMappingItemData, by
 * part name, by part ID, or all at once. Each public call parses the file again with a DOM parser.
 * A missing file or a parse or IO error gives null or an empty result instead of an exception. The
 * ID lookup keeps its last hit in a one-entry cache shared through lockObj, and it checks that
 * cache without regard to the file path. getPartMappingList falls back to PartMappingItem's
 * mappingItem format when no partItem entries are found.
 */
package evratix.android.framework.map;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.UUID;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import evratix.android.framework.utils.TextUtils;
import evratix.metagis.system.StringUtility;

//规则文件结构类型
public final class PartMappingInfo {
	/**
	 * Not instantiable; every member is static.
	 */
	private PartMappingInfo()  { }
	/**
	 * Attribute names read from each partItem element.
	 */
	private static final String EnabledName = "enable";

    private static final String PartAliasNameName = "partAliasName";
    private static final String PartCodeName = "partCode";
    private static final String PartFeatureNameName = "partFeatureName";
    private static final String PartIDName = "partId";
    private static final String PartImageName = "partImage";
    private static final String PartNameName = "partName";
    private static final String SDEIDName = "sdeId";
    /**
     * cachePartID and cacheItem hold the last ID found by getItemDataByPartID and its data; both
     * are written together under lockObj.
     */
    private static UUID cachePartID;
    private static PartMappingItemData cacheItem;
    private static final Object lockObj = new Object();
    /**
     * Returns null for a null name or a missing file. The first partItem whose partName equals the
     * argument exactly, case-sensitively, wins, and nothing is cached.
     */
    public static PartMappingItemData getItemDataByPartName(String partName, String mappingFilePath)
    {
    	if (partName == null)
    		return null;
        File file = new File(mappingFilePath);
        if (file.exists() == false)
            return null;

        DocumentBuilderFactory documentBuilderFactory;
        DocumentBuilder documentBuilder;
        try{
        	documentBuilderFactory = DocumentBuilderFactory.newInstance();
            documentBuilder=documentBuilderFactory.newDocumentBuilder();
            Document doc = documentBuilder.parse(file);
            Element docEle = doc.getDocumentElement();
            return ReadItemData(docEle, partName);
        }catch (IOException ex) {}
        catch (SAXException ex) {}
        catch (ParserConfigurationException ex) {}

        return null;
    }
    /**
     * A cache hit returns the same object each time, so a caller that changes it changes what
     * later callers get.
     */
    public static PartMappingItemData getItemDataByPartID(UUID partID, String mappingFilePath)
    {
        if (partID == null)
            return null;
        
        // Only the cache check is locked; parsing runs outside the lock, so two threads may both
        // parse and the later one sets the cache.
        synchronized (lockObj) {
        if (cachePartID != null && partID.equals(cachePartID))
        {
            return cacheItem;
        }
        }

        File file = new File(mappingFilePath);
        if (file.exists() == false)
            return null;

        try
        {  DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
           DocumentBuilder documentBuilder=documentBuilderFactory.newDocumentBuilder();
           Document doc = documentBuilder.parse(file);
           Element docEle = doc.getDocumentElement();
           PartMappingItemData tmp= ReadItemData(docEle, partID);
           // Only a found item is cached, so a miss keeps the previous entry. The return below
           // runs whether or not tmp is null.
           if (tmp != null)
               synchronized (lockObj) { cachePartID = partID;
               cacheItem = tmp; }
           	return tmp;
        }
        catch (IOException ex)  {}
        catch (SAXException ex)  {}
        catch (ParserConfigurationException ex)  { }
        return null;
    }

    /**
     * Skips items without a partId. A malformed partId or sdeId throws, is caught below and ends
     * the whole search with null, even if a later item would match.
     */
    private static PartMappingItemData ReadItemData(Element mappingTree, UUID partID)
    {
        try
        {
            // getElementsByTagName searches all descendants, not only direct children.
            if (mappingTree.getElementsByTagName("partItem") != null)
            {
            	NodeList partDataItems=mappingTree.getElementsByTagName("partItem");
                for (int i=0;i < partDataItems.getLength();i++) 
                {
                	Element  partDataItem=(Element)partDataItems.item(i);
                    String strPartID = partDataItem.getAttribute(PartIDName);
                    if (StringUtility.isNullOrEmpty(strPartID)) continue;

                    UUID tempPartID = UUID.fromString(strPartID);
                    if (tempPartID.equals(partID))
                    {
                        PartMappingItemData item = new PartMappingItemData();
                        item.setPartID(tempPartID);
                        item.setPartCode(partDataItem.getAttribute(PartCodeName));
                        item.setPartName(partDataItem.getAttribute(PartNameName));
                        item.setPartAliasName(partDataItem.getAttribute(PartAliasNameName));
                        // Only "true", in any letter case, gives true; a missing attribute gives
                        // false.
                        item.setEnable(Boolean.parseBoolean(partDataItem.getAttribute(EnabledName)));
                        String sdeID_=partDataItem.getAttribute(SDEIDName);
                        // sdeID stays 0 when the attribute is empty.
                        if(!TextUtils.isEmpty(sdeID_))
                        	item.setSdeID(Integer.parseInt(sdeID_));
                        
                        item.setPartImage(partDataItem.getAttribute(PartImageName));
                        item.setPartFeatureName(partDataItem.getAttribute(PartFeatureNameName));
                        return item;
                    }
                }
            }
        }
        catch (Exception e){e.printStackTrace();}
        return null;
    }
    /**
     * Unlike the ID search, a missing partId is allowed here and leaves partID null. A bad partId
     * or sdeId on the match is caught and gives null.
     */
    private static PartMappingItemData ReadItemData(Element mappingTree, String partName)
    {
        try
        {
        	NodeList partDataItems=mappingTree.getElementsByTagName("partItem");
            if (partDataItems != null)
            {
            	for (int i=0;i < partDataItems.getLength();i++) 
                {
            		Element partDataItem=(Element)partDataItems.item(i);
                    String tmpPartName = partDataItem.getAttribute(PartNameName);
                    if ( StringUtility.isNullOrEmpty(tmpPartName)) continue;

                    if (partName.equals(tmpPartName))
                    {
                    	String partID_=partDataItem.getAttribute(PartIDName);
                        PartMappingItemData item = new PartMappingItemData();
                        if(!StringUtility.isNullOrEmpty(partID_))
                        	item.setPartID(UUID.fromString(partID_));
                        item.setPartCode(partDataItem.getAttribute(PartCodeName));
                        item.setPartName(partDataItem.getAttribute(PartNameName));
                        item.setPartAliasName(partDataItem.getAttribute(PartAliasNameName));
                        item.setEnable(Boolean.parseBoolean(partDataItem.getAttribute(EnabledName)));

                        String sdeID_=partDataItem.getAttribute(SDEIDName);
                        if(!TextUtils.isEmpty(sdeID_))
                        	item.setSdeID(Integer.parseInt(sdeID_));
                        item.setPartImage(partDataItem.getAttribute(PartImageName));
                        item.setPartFeatureName(partDataItem.getAttribute(PartFeatureNameName));
                        return item;
                    }
                }
            }
        }
        catch (Exception e){e.printStackTrace();}
        return null;
            
    }
    /**
     * Uses partItem entries when there are any. When the file is missing or has none, it reads
     * mappingItem elements from the same path through PartMappingItem.
     */
    public static PartMappingList getPartMappingList(String mappingFilePath)
    { 
    	PartMappingList list = new PartMappingList();
        ArrayList<PartMappingItemData> list_ = getPartMappingItemData(mappingFilePath);
        if (list_ != null && list_.size() > 0)
        {
        	for(PartMappingItemData item:list_){
        		list.add(item);        		
        	}
            return list;
        }
        list=PartMappingItem.getPartMappingList(mappingFilePath);
        return list;
        
    }
    /**
     * Returns null when the file is missing and an empty list when parsing fails. A malformed
     * partId or sdeId throws IllegalArgumentException or NumberFormatException, which these catch
     * blocks do not handle, so it reaches the caller.
     */
    public static ArrayList<PartMappingItemData> getPartMappingItemData(String mappingFilePath)
    { 
    	ArrayList<PartMappingItemData> list = new ArrayList<PartMappingItemData>();
        File file = new File(mappingFilePath);
        if (file.exists() == false) 			
            return null;

        try
        {
            DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
            DocumentBuilder documentBuilder=documentBuilderFactory.newDocumentBuilder();
            Document doc = documentBuilder.parse(file);
            Element docEle = doc.getDocumentElement();
            NodeList partDataItems= docEle.getElementsByTagName("partItem");
            if (partDataItems != null)
            {
            	for (int i=0;i < partDataItems.getLength();i++) 
                {
            		Element partDataItem=(Element)partDataItems.item(i);
                    // Every partItem gives an entry, and partID stays null when its attribute is
                    // empty.
                    PartMappingItemData item = new PartMappingItemData();
                    String strPartID = partDataItem.getAttribute(PartIDName);
                    if ( !StringUtility.isNullOrEmpty(strPartID))
                    {
                        UUID tempPartID = UUID.fromString(strPartID);
                        item.setPartID(tempPartID);
                    }
                    item.setPartCode(partDataItem.getAttribute(PartCodeName));
                    item.setPartName(partDataItem.getAttribute(PartNameName));
                    item.setPartAliasName(partDataItem.getAttribute(PartAliasNameName));
                    item.setEnable(Boolean.parseBoolean(partDataItem.getAttribute(EnabledName)));

                    String sdeID_=partDataItem.getAttribute(SDEIDName);
                    if(!TextUtils.isEmpty(sdeID_))
                    	item.setSdeID(Integer.parseInt(sdeID_));
                    item.setPartImage(partDataItem.getAttribute(PartImageName));
                    item.setPartFeatureName(partDataItem.getAttribute(PartFeatureNameName));
                    list.add(item);
                }
            }
        }
        catch (IOException ex) {}
		catch (SAXException e) {}
        catch (ParserConfigurationException e) {}
        return list;
    }
}
