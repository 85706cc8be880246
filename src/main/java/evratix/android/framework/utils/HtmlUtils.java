/*
 * Downloads a URL's body over HttpURLConnection and writes it byte for byte to a local file,
 * replacing what the file held.
 */
package evratix.android.framework.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HtmlUtils {

	public static void imageDown(String uri, String fileName) throws Exception {
		imageDown(uri, new File(fileName));
	}

	public static void imageDown(String uri, File file) throws Exception {
		URL url = new URL(uri);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setDoInput(true);
		conn.connect();
		try {
			InputStream is = conn.getInputStream();
			try {
				// The output file is opened only after getInputStream succeeds, so a request that
				// fails before then leaves the existing file untouched; getInputStream throws for
				// HTTP error codes.
				FileOutputStream fos = new FileOutputStream(file);
				try {
					byte[] buff = new byte[8192];
					int count = 0;
					// read returns -1 at the end of the stream, which ends the loop; each chunk is
					// at most 8192 bytes.
					while ((count = is.read(buff)) > 0) {
						fos.write(buff, 0, count);
					}
				} finally {
					fos.close();
				}
			} finally {
				is.close();
			}
		} finally {
			conn.disconnect();
		}
	}
}
