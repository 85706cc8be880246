/*
 * Holds the shared message text shown to users after a network failure.
 */
package evratix.um.app;

public class NetUtils {
	/**
	 * 网络异常<br/>
	 *<br/>
	 */
	public static final String net_error = "请检查网络后重试。";
}
