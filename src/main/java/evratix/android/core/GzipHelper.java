/*
 * Compresses a file to gzip and expands a gzip file back, copying through a 1024-byte buffer until
 * read returns -1, while nested try/finally blocks close the file streams even if a step throws.
 */
package evratix.android.core;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Gzip help
 */
public class GzipHelper {

	/**
	 * GZIP压缩
	 * @throws Exception
	 */
	public static void gzip(String pathIn, String pathOut) throws Exception {
		FileInputStream fin = new FileInputStream(pathIn);
		try {
			FileOutputStream fout = new FileOutputStream(pathOut);
			try {
				GZIPOutputStream gzout = new GZIPOutputStream(fout);
				byte[] buf = new byte[1024];
				for (;;) {
					int num = fin.read(buf);
					if (num == -1) {
						break;
					}
					gzout.write(buf, 0, num);
				}
				// Closing gzout writes the gzip trailer and also closes fout, before the finally
				// closes fout again.
				gzout.close();
			} finally {
				fout.close();
			}
		} finally {
			fin.close();
		}

	}

	/**
	 * GUNZIP解压缩
	 * @throws Exception
	 */
	public static void unGzip(String pathIn, String pathOut) throws Exception {
		FileInputStream fin = new FileInputStream(pathIn);
		try {
			// The constructor reads the gzip header, so input that is not gzip fails here, before
			// the output file is created.
			GZIPInputStream gzin = new GZIPInputStream(fin);
			try {
				FileOutputStream fout = new FileOutputStream(pathOut);
				try {
					byte[] buf = new byte[1024];
					int num;
					for (;;) {
						num = gzin.read(buf, 0, buf.length);
						if (num == -1) {
							break;
						}
						fout.write(buf, 0, num);
					}
				} finally {
					fout.close();
				}
			} finally {
				gzin.close();
			}
		} finally {
			fin.close();
		}
	}

}
