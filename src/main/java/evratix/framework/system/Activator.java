/*
 * Creates objects and resolves classes from names of the form "className,loaderName". getClassName
 * builds such a name from a class and its loader's class name. getClass takes it apart: it tries
 * Class.forName on the first part, then the loader registered under the second part in
 * ClassLoaderManager, whose default keys are loader class names as well. The caught failures end
 * in null.
 */
package evratix.framework.system;

public final class Activator
{
	private Activator()
	{
		
	}
	
	public static Object newInstance(Class<?> clazz)
	{
		Object obj = null;
		
		try
		{
			obj = clazz.newInstance();
		}
		catch(IllegalAccessException | InstantiationException e)
		{
			// Abstract classes, interfaces and classes without an accessible no-argument
			// constructor land here and give null; a null clazz throws NullPointerException
			// instead.
			obj = null;
		}
		
		return obj;
	}

	public static Object newInstance(String className)
	{
		Object obj = null;
		
		Class<?> clazz = getClass(className);
		if(clazz != null)
		{
			try
			{
				obj = clazz.newInstance();
			}
			catch(IllegalAccessException | InstantiationException e)
			{
				obj = null;
			}
		}

		return obj;
	}
	
	public static Class<?> getClass(String className)
	{
		if(className != null && className.length() > 0)
		{
			// Only the first two parts are used: "a.B,x.Loader" yields class a.B and loader key
			// x.Loader. A name without a comma skips the loader step.
			String[] stringArray = className.split(",");
			if(stringArray.length > 0)
				className = stringArray[0];
			
			try
			{
				try
				{
					return Class.forName(className);
				}
				catch(ClassNotFoundException e)
				{
					// Falls back to the loader the name gives.
				}
				
				ClassLoader loader = null;
				if(stringArray != null && stringArray.length >= 2)
					loader = ClassLoaderManager.getClassLoader(stringArray[1]);
				
				if(loader != null)
					return loader.loadClass(className);
			}
			catch(ClassNotFoundException e)
			{
				return null;
			}			
		}
		
		return null;
	}
	
	public static String getClassName(Class<?> clazz)
	{
		String s = null;
		
		if(clazz != null)
		{
			String className = clazz.getName();
			ClassLoader loader = clazz.getClassLoader();
			// Classes without a loader get the bare name, which getClass resolves through
			// Class.forName alone.
			if(loader == null)
				return className;
			String assemblyName = loader.getClass().getName();
			s = new StringBuilder(className).append(",").append(assemblyName).toString();
		}
		return s;
	}
	
	public static String getClassName(Object obj)
	{
		return (obj != null ? getClassName(obj.getClass()) : null);
	}

}
