/*
 * Holds a shared UI lock object and requests garbage collection three times.
 */
package evratix.um.common;

public class SysConstant 
{
	public static final Object UI_LOCK=new Object();
	
	public static void clear()
	{
		for(int i=0;i<3;i++)
		{
			System.gc();
		}
	}

}
