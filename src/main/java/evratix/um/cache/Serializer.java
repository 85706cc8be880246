package evratix.um.cache;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Saves objects to files with Java serialization and reads them back. Failures are thrown.
 */
public class Serializer {

	public static void writeObject(Object value, String path) throws Exception {
		FileOutputStream file = new FileOutputStream(path);
		try {
			ObjectOutputStream out = new ObjectOutputStream(file);
			out.writeObject(value);
			out.flush();
		} finally {
			file.close();
		}
	}

	public static Object readObject(String path) throws Exception {
		FileInputStream file = new FileInputStream(path);
		try {
			ObjectInputStream in = new ObjectInputStream(file);
			return in.readObject();
		} finally {
			file.close();
		}
	}
}
