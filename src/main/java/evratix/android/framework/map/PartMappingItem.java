/*
 * Describes one map layer read from the mappingItem elements of a mapping XML file and gives
 * static readers for it. getItemDataName parses the whole file into a PartMappingItemList and
 * skips entries that fail to convert. getPartMappingList turns that list into PartMappingItemData
 * for PartMappingInfo's fallback path. getItemDataByLayerName returns the first layer whose
 * layerName matches regardless of case. Instances are serializable and cloneable, and isChecked is
 * not read from XML.
 */
package evratix.android.framework.map;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import evratix.metagis.system.StringUtility;

public class PartMappingItem implements Serializable,Cloneable{
	/**
	 * Attribute names of the mappingItem elements.
	 */
	public static final String ID="id";;
    public static final String LayerName="layerName";
	
    public static final String AliasName="aliasName";
    public static final String LayerTableName="layerTableName";
    public static final String Visible="visible";
    public static final String Searchable="searchable";
    public static final String Available="available";
    
    /**
     * Parsed from the id attribute with Integer.parseInt; the other fields mirror their attributes
     * as strings or parsed booleans.
     */
    public int id;
    public String layerName="";
    public String aliasName="";
    public String layerTableName="";
    public boolean visible=false;
    public boolean searchable=false;
    public boolean available=false;
    
    /**
     * Defaults to false and is set by no reader here.
     */
    public boolean isChecked=false;
    
    /**
     * Returns null for a null name, a missing file or a parse failure.
     */
    public static PartMappingItem getItemDataByLayerName(String layerName, String mappingFilePath)
    {
    	if (layerName == null)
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
            return ReadItemData(docEle, layerName);
        }catch (IOException ex){}
        catch (SAXException ex) {}
        catch (ParserConfigurationException ex) {}
        return null;
    }
    
        
    /**
     * Skips items without a layerName and matches regardless of letter case. If the matching
     * item's id is missing or not an integer, parseInt throws, the exception is caught and the
     * result is null.
     */
    private static PartMappingItem ReadItemData(Element mappingTree, String partName)
    {
        try
        {
        	NodeList partDataItems=mappingTree.getElementsByTagName("mappingItem");
            if (partDataItems != null)
            {
            	for (int i=0;i < partDataItems.getLength();i++) 
                {
            		Element partDataItem=(Element)partDataItems.item(i);
                    String tmpPartName = partDataItem.getAttribute(LayerName);
                    if ( StringUtility.isNullOrEmpty(tmpPartName)) continue;

                    if (partName.equalsIgnoreCase(tmpPartName))
                    {
                    	PartMappingItem  item = new PartMappingItem();
                        item.id=Integer.parseInt(partDataItem.getAttribute(ID)) ;
                        item.layerName=partDataItem.getAttribute(LayerName);
                        item.aliasName=partDataItem.getAttribute(AliasName);
                        item.layerTableName=partDataItem.getAttribute(LayerTableName);

                        item.visible=Boolean.parseBoolean(partDataItem.getAttribute(Visible));
                        item.searchable=Boolean.parseBoolean(partDataItem.getAttribute(Searchable));
                        item.available=Boolean.parseBoolean(partDataItem.getAttribute(Available));
                        return item;
                    }
                }
            }
        }
        catch (Exception e){e.printStackTrace();}
        return null;
            
    }
    /**
     * Each layer becomes an enabled PartMappingItemData with alias, name, and layerTableName as
     * its feature name plus ".png" as its image; layerTableName "ROAD" gives image "ROAD.png". No
     * ID or sdeID is set, and a missing file gives an empty list instead of null.
     */
    public static PartMappingList getPartMappingList(String mappingFilePath){
    	PartMappingList list = new PartMappingList();
    	PartMappingItemList loth=getItemDataName(mappingFilePath);
    	
    	if(loth!=null){    		
        	for(PartMappingItem pmi:loth){
        		PartMappingItemData item = new PartMappingItemData();
        		item.setEnable(true);
        		item.setPartAliasName(pmi.aliasName);
        		item.setPartName(pmi.layerName);
        		item.setPartFeatureName(pmi.layerTableName);
        		item.setPartImage(pmi.layerTableName+".png");
        		list.add(item);
        	}
    	}
    	else {return list;}		       
        return list;
    }
    /**
     * Returns null when the file is missing or parsing fails, and an empty list when there are no
     * mappingItem elements.
     */
    public static PartMappingItemList getItemDataName(String mappingFilePath){
    	PartMappingItemList list=null;
        File file = new File(mappingFilePath);
        if (file.exists() == false) return null;

        DocumentBuilderFactory documentBuilderFactory;
        DocumentBuilder documentBuilder;
        try{
        	documentBuilderFactory = DocumentBuilderFactory.newInstance();
            documentBuilder=documentBuilderFactory.newDocumentBuilder();
            Document doc = documentBuilder.parse(file);
            Element docEle = doc.getDocumentElement();
            list=ReadItemData(docEle);
        }catch (IOException ex){}
        catch (SAXException ex) {}
        catch (ParserConfigurationException ex) {}
    	return list;
    }
    public static class PartMappingItemList extends ArrayList<PartMappingItem>{
    	
    }
    /**
     * The try sits inside the loop, so a bad element is printed and skipped while the rest still
     * load; ids "1", "x", "3" give two items.
     */
    private static PartMappingItemList ReadItemData(Element mappingTree){
    	PartMappingItemList list=new PartMappingItemList();
    	NodeList partDataItems=mappingTree.getElementsByTagName("mappingItem");
        if (partDataItems != null)
        {
        	for (int i=0;i < partDataItems.getLength();i++) 
            {
        		try{        			
        			Element partDataItem=(Element)partDataItems.item(i);
                	PartMappingItem  item = new PartMappingItem();
                    item.id=Integer.parseInt(partDataItem.getAttribute(ID)) ;
                    item.layerName=partDataItem.getAttribute(LayerName);
                    item.aliasName=partDataItem.getAttribute(AliasName);
                    item.layerTableName=partDataItem.getAttribute(LayerTableName);

                    item.visible=Boolean.parseBoolean(partDataItem.getAttribute(Visible));
                    item.searchable=Boolean.parseBoolean(partDataItem.getAttribute(Searchable));
                    item.available=Boolean.parseBoolean(partDataItem.getAttribute(Available));
                    list.add(item);
        		}catch (Exception  e) {
        			e.printStackTrace();
        		}
            }
        }
    	return list;
    }
    /**
     * Shallow copy through Object.clone; the fields are primitives and Strings, so the copy is
     * independent in practice. Returns null only if clone throws.
     */
    public PartMappingItem cloneValue(){
    	PartMappingItem item=null;
    	try {
    		item=(PartMappingItem)super.clone();			
		} catch (Exception e) {
			e.printStackTrace();
		}
    	return item;
    }
    /**
     * Returns layerName, so lists of items print as layer names.
     */
    @Override
	public String toString() {
		return layerName;
	}
}
