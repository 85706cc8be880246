/*
 * Static memory of the last opened history row and its file path, which History and HistoryAdapter
 * use to restore and highlight that row.
 */
package evratix.um.client.myhistory;

import java.io.File;

public class HistoryUtils {
	public static int position = -1;
	public static String fileName = "";
	
	public static boolean exists(){
		return new File(fileName).exists();
	}
	
	public static void reset(){
		position = -1;
		fileName = "";
	}
}
