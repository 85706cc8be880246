package evratix.framework.system;

/**
 * 可释放接口
 */
public interface IDisposable {
	/**
	 * 释放实例
	 */
    void dispose();
}
