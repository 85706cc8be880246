package evratix.android.core;

/**
 * A list of messages; toString joins them line by line, for showing in a MsgBox.
 */
public class StringCollection extends com.elmeza.collection.StringCollection {

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < size(); i++) {
			if (i != 0) {
				sb.append("\r\n");
			}
			sb.append(get(i));
		}
		return sb.toString();
	}
}
