package evratix.um.client.mytask;

/**
 * Receives edited text from the change popup; TaskInfo2 registers one with InputListenerManager.
 */
public interface TaskChangeInf{
	/**
	 * 
	 * @param text
	 * @param type 1 为描述  其他为地址
	 */
	public abstract void setChange(String text,int type);
}
