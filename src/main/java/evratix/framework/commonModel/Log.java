/*
 * Appends timestamped lines to one fixed file through the shared value instance, creating the file
 * if it is missing. Each write takes the instance monitor and writes the date, two spaces, the
 * text and CRLF, then flushes. Open and write errors are swallowed, so after a failed open every
 * write silently does nothing.
 */
package evratix.framework.commonModel;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import evratix.framework.system.DateTime;

public final class Log {
	public static Log value = new Log("/sdcard/evratix/log.txt");
	
	private FileWriter log;

	private Log(String logFilePath) {
		try {
			File file = new File(logFilePath);
			if (!file.exists()) {
				file.createNewFile();
			}
			
			log = new FileWriter(file, true);
		} catch (IOException e) {
		}
	}

	public void write(String text) {
		synchronized(this)
		{
			try {
				log.write(DateTime.getNow().toString());
				log.write("  ");
				log.write(String.valueOf(text));
				log.write("\r\n");				
				log.flush();
			} catch (Exception e) {

			}
		}
	}
	
	public void write(Exception ex) {
		synchronized(this)
		{
			try {
				log.write(DateTime.getNow().toString());
				log.write("  ");
				// When an exception has no message, its toString is written instead, so the line
				// still names the exception class.
				log.write(ex.getMessage() != null ? ex.getMessage() : ex.toString());
				log.write("\r\n");		
				log.flush();
			} catch (Exception e) {
			
			}
		}
	}
}
