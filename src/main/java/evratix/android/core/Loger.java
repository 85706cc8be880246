package evratix.android.core;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;

/**
 * 日志操作方法
 */
public final class Loger {

	/**
	 * One lock serves every read and write of this class, so a read never sees an append half done
	 * by another thread.
	 */
	private static Object lockObject = new Object();

	/**
	 * 字符串变量，作为换行符
	 */
	public static String lineValue = "\r\n";

	/**
	 * 追写文件
	 *
	 * @param file
	 * @param text
	 * @throws Exception
	 */
	public static void write(File file, String text) throws Exception {
		synchronized (lockObject) {
			// The true flag appends to the file and creates it if absent.
			FileWriter fw = new FileWriter(file, true);
			try {
				fw.append(text);
				fw.flush();
			} finally {
				fw.close();
			}
		}
	}

	/**
	 * 追写文件
	 *
	 * @param path
	 * @param text
	 * @throws Exception
	 */
	public static void write(String path, String text) throws Exception {
		write(new File(path), text);
	}

	/**
	 * 读取文件内容
	 *
	 * @param path
	 * @return
	 * @throws Exception
	 */
	public static String read(String path) throws Exception {
		return read(new File(path));
	}

	/**
	 * 读取文件内容
	 *
	 * @param file
	 * @return
	 * @throws Exception
	 */
	public static String read(File file) throws Exception {
		synchronized (lockObject) {
			FileReader fr = new FileReader(file);
			BufferedReader br = new BufferedReader(fr);
			try {
				StringBuilder sb = new StringBuilder();
				// Every line read gets "\r\n" appended, including the last, so "a\nb" comes back as
				// "a\r\nb\r\n".
				while (br.ready()) {
					sb.append(br.readLine()).append("\r\n");
				}
				return sb.toString();
			} finally {
				br.close();
				fr.close();
			}
		}
	}

}
