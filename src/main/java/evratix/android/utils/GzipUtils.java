/*
 * Compresses one file into gzip format, or expands a gzip file back, by streaming it through a
 * 1024-byte buffer. Nested try/finally blocks close every stream opened so far, in reverse order,
 * even when a read or write fails.
 */
package evratix.android.utils;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * @description: 文件GZIP压缩与解压
 * 
 * @example: GzipUtils.gzip(pathIn, pathOut); // 压缩文件
 */
public class GzipUtils {
	/** 使用gzip进行压缩 */
	public static void gzip(String pathIn, String pathOut) throws Exception {
		FileInputStream fin = new FileInputStream(pathIn);
		try {
			FileOutputStream fout = new FileOutputStream(pathOut);
			try {
				GZIPOutputStream gzout = new GZIPOutputStream(fout);
				byte[] buf = new byte[1024];
				int num;
				while ((num = fin.read(buf)) != -1) {
					gzout.write(buf, 0, num);
				}
				// Closing the gzip stream writes the gzip trailer and also closes fout;
				// FileOutputStream accepts the second close in the finally.
				gzout.close();
			} finally {
				fout.close();
			}
		} finally {
			fin.close();
		}
	}

	/** 使用gzip进行解压缩 */
	public static void unGzip(String pathIn, String pathOut) throws Exception {
		FileInputStream fin = new FileInputStream(pathIn);
		try {
			GZIPInputStream gzin = new GZIPInputStream(fin);
			try {
				FileOutputStream fout = new FileOutputStream(pathOut);
				try {
					int num;
					byte[] buf = new byte[1024];
					while ((num = gzin.read(buf, 0, buf.length)) != -1) {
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
