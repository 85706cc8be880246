/*
 * Holds one part entry as filled by PartMappingInfo and PartMappingItem: partID, code, name,
 * alias, enable flag, sdeID, image and feature name. Public flags and pressureName carry state
 * that the mapping file does not supply. The setters do no checks, and unset fields stay null,
 * false or 0.
 */
package evratix.android.framework.map;

import java.io.Serializable;
import java.util.UUID;

//图层数据信息类型
public class PartMappingItemData implements Serializable {  
	
	/**
	 * Null when the partId attribute was absent or never set.
	 */
	private  UUID _partID ;
    public  UUID getPartID() {
		return _partID;
	}
	public void setPartID(UUID value) {
		this._partID = value;
	}
	private  String _partCode ;
	public  String getPartCode(){
		 return _partCode;
	}	 
	
	public  void  setPartCode(String value){
			this._partCode = value;
	}			
    private  String _partName;
    public  String getPartName(){
        return _partName;
    }
    public void setPartName( String value){    	
        _partName = value;
    }
    private  String _partAliasName;
    public  String getPartAliasName(){return _partAliasName;    }
    
    public  void  setPartAliasName(String value){this._partAliasName = value;}

    private  boolean _enable;
    public  boolean getEnable(){
    	return _enable;
    }
    public void setEnable(boolean value){
    	this._enable = value;
    }
    

    /**
     * Stays 0 when the sdeId attribute is empty.
     */
    private  int _sdeID ;
    public  int getSdeID(){ return _sdeID; }
    
    public void setSdeID(int value){
    	this._sdeID = value; 
    }
    

    private  String _partImage;
    public  String getPartImage(){         return _partImage;  }

    public void setPartImage(String value){ this._partImage = value; }
    

    private  String _partFeatureName;
    public  String getPartFeatureName(){  return _partFeatureName;  }
    public void setPartFeatureName(String value){
    	this._partFeatureName = value;
    }
    
    
    /**
     * The readers here leave these public fields at their defaults; callers set them.
     */
    public boolean isChecked=false;   
    public boolean isDiscarded=false;
    public boolean isTrashed=false;
    public boolean isSpecial=false;
    
    public String pressureName="";
    
    public PartMappingItemData(){    
    
    }
    /**
     * Returns null when no name was set.
     */
    public String toString() {
		return _partName;
    }
}
