/*
 * Keeps a process-wide map from names to class loaders, which Activator.getClass uses to load a
 * class by the loader part of its name. Loaders registered without a name are keyed by their own
 * class name, so two loaders of the same class share one key and the later registration replaces
 * the earlier. Static initialization registers Object's loader and the system loader, then the
 * first other loader found among the call-stack classes.
 */
package evratix.framework.system;

import dalvik.system.VMStack;

import java.util.concurrent.ConcurrentHashMap;

public final class ClassLoaderManager
{
	private static final ConcurrentHashMap<String, ClassLoader> sLoaderMapping = new ConcurrentHashMap<String, ClassLoader>();
	private static final ClassLoader sBootstrapLoader; //启动类加载器
	private static final ClassLoader sSystemLoader;	//系统类加载器/应用程序类加载器
	
	static
	{
		sBootstrapLoader = Object.class.getClassLoader();
		sSystemLoader = ClassLoader.getSystemClassLoader();
	
		registeClassLoader(sBootstrapLoader);
		registeClassLoader(sSystemLoader);
		
		ClassLoader appLoader = getClosestUserClassLoader();
		if(appLoader != null)
			registeClassLoader(appLoader);
	}
	
	private ClassLoaderManager()
	{
		
	}
	
	public static void registeClassLoader(String loaderName, ClassLoader classLoader)
	{
		if(loaderName == null)
			throw new NullPointerException("loaderName");
		
		if(classLoader == null)
			throw new NullPointerException("classLoader");
		
		sLoaderMapping.put(loaderName, classLoader);
	}
	
	public static void registeClassLoader(ClassLoader classLoader)
	{
		if(classLoader == null)
			throw new NullPointerException("classLoader");
		
		sLoaderMapping.put(classLoader.getClass().getName(), classLoader);
	}
	
	public static void unregisteClassLoader(String loaderName)
	{
		if(loaderName != null)
			sLoaderMapping.remove(loaderName);
	}
	
	public static void unregisteClassLoader(ClassLoader classLoader)
	{
		if(classLoader == null)
			throw new NullPointerException("classLoader");
		
		// The two-argument remove drops the entry only while it still maps to this loader, leaving
		// any replacement under the same name in place.
		sLoaderMapping.remove(classLoader.getClass().getName(), classLoader);
	}
	
	public static ClassLoader getClassLoader(String loaderName)
	{
		// Null or empty names return null before reaching the map, which rejects null keys.
		return (loaderName != null && loaderName.length() > 0 ? sLoaderMapping.get(loaderName) : null);
	}
	
	private static ClassLoader getClosestUserClassLoader()
	{
		Class<?>[] stackClasses = VMStack.getClasses(-1, false);
		for(Class<?> stackClass : stackClasses)
		{
			ClassLoader loader = stackClass.getClassLoader();
			if (loader != null && loader != sBootstrapLoader && loader != sSystemLoader)
				return loader;
		}
		
		return null;
	}
}
