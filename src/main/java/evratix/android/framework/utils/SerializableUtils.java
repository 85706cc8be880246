/*
 * Saves one object to a file with Java serialization and reads it back. read returns a plain
 * Object, which the caller casts to the type that write stored.
 */
package evratix.android.framework.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class SerializableUtils {

	public static Object read(String fileName) throws Exception {
		return read(new File(fileName));
	}

	public static Object read(File file) throws Exception {
		FileInputStream fileIn = new FileInputStream(file);
		try {
			ObjectInputStream objIn = new ObjectInputStream(fileIn);
			// readObject throws ClassNotFoundException if the stored class is not on the
			// classpath; any exception propagates after the finally closes the file stream.
			Object obj = objIn.readObject();
			objIn.close();
			return obj;
		} finally {
			fileIn.close();
		}
	}

	public static void write(Object obj, String fileName) throws Exception {
		write(obj, new File(fileName));
	}

	public static void write(Object obj, File file) throws Exception {
		FileOutputStream fileOut = new FileOutputStream(file);
		try {
			ObjectOutputStream objOut = new ObjectOutputStream(
					fileOut);
			// The object and everything it references must be Serializable, or writeObject throws
			// NotSerializableException; by then the file has already been created or truncated.
			objOut.writeObject(obj);
			objOut.flush();
			objOut.close();
		} finally {
			fileOut.close();
		}
	}
}
