package evratix.um.cache;

import ro.TypeInfoCollection;

/**
 * Static entry point to the category cache; the private constructor prevents instances.
 */
public class DataCache {

	private DataCache() {
	}
	
	/**
	 * Clears the category table and rebuilds it from the server.
	 */
	public static void Update() throws Exception{
		//------------类别表处理------------------------------------
        DBTypeHelper.update();
	}
	
	/**
	 * 获取训练分类
	 * 
	 * @return
	 * @throws Exception
	 */
	public static TypeInfoCollection getType() throws Exception {
		// Declared to throw Exception, but DBTypeHelper declares no checked exceptions.
		return DBTypeHelper.getType();
	}

	/**
	 * 获取训练分类下的子分类列表
	 * @param classTypeID
	 * @return
	 * @throws Exception
	 */
	public static TypeInfoCollection getBigType(int classTypeID) throws Exception {
		return DBTypeHelper.getBigType(classTypeID);
	}

	/**
	 * 根据大分类获取它 的小分类列表
	 * @param bigClassID
	 * @return
	 * @throws Exception
	 */
	public static TypeInfoCollection getSmallType(int bigClassID) throws Exception {
		return DBTypeHelper.getSmallType(bigClassID);
	}
	
	/**
	 * 根据类别id获取类别列表
	 * @param smallClassID
	 * @return
	 * @throws Exception
	 */
	public static TypeInfoCollection getSmallBZType(int smallClassID) throws Exception
	{
		return DBTypeHelper.getSmallBZType(smallClassID);
	}
}
