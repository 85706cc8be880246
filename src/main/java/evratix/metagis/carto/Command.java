/*
 * Base for map commands that wrap a native command handle and carry an optional map reference. The
 * map is held only between setupMap and releaseMap, and dispose clears it before the parent
 * releases the handle. Equality and hashing both rest on the native command ID, so two wrappers of
 * one command compare equal. Subclasses supply execute.
 */
package evratix.metagis.carto;

import java.util.UUID;

import evratix.metagis.system.GlobalRefObject;

/**
 * 表示一组命令，提供会映射、图层、要素和地理处理等 GIS 数据的命令和工具。
 *
 */
public abstract class Command extends GlobalRefObject implements ICommand {
    protected IMap mMap;
    
    protected Command(int handle, boolean addRef){
        super(handle, addRef);
    }

	public UUID getID() {
		return NativeMethods.commandGetID(mHandle);
	}
	
	/**
	 * 设置Map接口
	 * @param map
	 */
	public void setupMap(IMap map){
	    mMap = map;
	}
	
	/**
	 * 释放Map接口
	 */
	public void releaseMap(){
	    mMap = null;
	}
	
	/**
	 * 获取Map接口
	 * @return
	 */
	public IMap getMap(){
	    return mMap;
	}
	
	@Override
	protected void disposeCore(boolean disposing) throws RuntimeException {
	    // Drops the map reference before the base class releases the native handle.
	    releaseMap();
	    
	    super.disposeCore(disposing);
	}
	
	/**
	 * 用指定的方法对其进行测试，判断此对象是否与指定的对象相等。
	 */
	public boolean equals(Object obj) {
	    boolean result = false;
	    
	    if(obj == null){
	        return result;
	    }
	    
	    if(obj == this){
	        result = true;
	        return result;
	    }
	    
	    if(!(obj instanceof Command)){
	        return result;
	    }
	    
	    Command cmdObj = (Command)obj;
	    // The same handle means the same native object, so the native ID lookup below is skipped.
	    if(mHandle == cmdObj.mHandle){
	        result = true;
	        return result;
	    }
	    
	    UUID id1 = getID();
	    UUID id2 = cmdObj.getID();
	    // This is true when both IDs are null or are the same instance. Otherwise compareTo
	    // decides.
	    if(id1 == id2){
	        result = true;
	        return result;
	    }
	    
	    if(id1 != null && id2 != null && id1.compareTo(id2) == 0){
	        result = true;
	        return result;
	    }
	    
	    return result; 
	}
	
	@Override
	public int hashCode() {
	    UUID id = getID();
	    
	    // A null ID hashes to 0, which keeps hashCode consistent with equals treating two null IDs
	    // as equal.
	    if(id == null){
	        return 0;
	    }
	    
	    return id.hashCode();
	}
	
	public abstract boolean execute(int view);
}
