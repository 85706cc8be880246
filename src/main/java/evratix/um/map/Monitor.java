/*
 * Serializable named point with planar coordinates, plus a static table of four entries that
 * getValue searches by the current street name.
 */
package evratix.um.map;

import java.io.Serializable;
import java.util.ArrayList;

import evratix.android.framework.utils.TextUtils;
import evratix.um.common.setting.Environments;

public class Monitor implements Serializable {
	public static ArrayList<Monitor> items = new ArrayList<Monitor>();
	public String streetName;
	public double absX;
	public double absY;

	static {
		items.add(new Monitor("龙华", 112716.21968184889, 32308.86664901614));
		items.add(new Monitor("大浪", 110067.67585954844, 40648.962089451554));
		items.add(new Monitor("民治", 109447.80390113771, 35661.81042405605));
		items.add(new Monitor("观澜", 114153.19558543742, 39183.810187753435));
	}

	public Monitor() {

	}

	public Monitor(String streetName, double absX, double absY) {
		this();
		this.streetName = streetName;
		this.absX = absX;
		this.absY = absY;
	}

	public static Monitor getValue() {
		String streetName = Environments.getStreetName();
		if (!TextUtils.isEmpty(streetName)) {
			for (Monitor item : items) {
				// An entry matches when its name contains the configured street name, and the
				// first match in list order is returned. An empty name or no match gives null.
				if (item.streetName.indexOf(streetName) >= 0) {
					return item;
				}
			}
		}
		return null;
	}
}
