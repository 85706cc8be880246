/*
 * Monitor object plus outstanding-lock count, kept per key by GranuleLocks.
 */
package evratix.framework.commonModel;

public class GranuleLock
{
	public final Object lockObject = new Object();
	
	public int refCount = 0;
}
