package evratix.android.utils;

public class TdKeyValue {

	public String key;

	public String value;

	public TdKeyValue(String key, String value) {
		this.key = key;
		this.value = value;
	}
}
