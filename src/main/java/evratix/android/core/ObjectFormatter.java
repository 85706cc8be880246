package evratix.android.core;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

/**
 * 对象格式化：序列化、反序列化<br>
 * 用于将对象序列化到文件或者流，以及从文件或流反序列化成Java对象<br>
 *
 */
public final class ObjectFormatter {
	/**
	 * 从序列化的文件反序列化对象<br>
	 * 
	 * @throws Exception
	 */
	public static Object readObject(String file) throws Exception {
		// This stream is closed here whether or not reading succeeds.
		FileInputStream in = new FileInputStream(file);
		try {
			return readObject(in);
		} finally {
			in.close();
		}
	}

	/**
	 * 从序列化的文件或者字符流反序列化对对象
	 * 
	 * @throws Exception
	 */
	public static Object readObject(InputStream input) throws Exception {
		// Only one object is read, and the caller's stream is closed with objIn, so it cannot be
		// read again.
		ObjectInputStream objIn = new ObjectInputStream(input);
		Object obj = objIn.readObject();
		objIn.close();
		return obj;
	}

	/**
	 * 将对象序列化到文件
	 * 
	 * @param obj
	 * @param file
	 * @throws Exception
	 */
	public static void writeObject(Object obj, String file) throws Exception {
		FileOutputStream out = new FileOutputStream(file);
		try {
			writeObject(obj, out);
		} finally {
			out.close();
		}
	}

	/**
	 * 将对象序列化到文件或者字符流
	 * 
	 * @param obj
	 * @param output
	 * @throws Exception
	 */
	public static void writeObject(Object obj, OutputStream output)
			throws Exception {
		// The stream header is written here; closing objOut also closes output, so one call writes
		// exactly one object.
		ObjectOutputStream objOut = new ObjectOutputStream(output);
		objOut.writeObject(obj);
		objOut.flush();
		objOut.close();
	}
}
