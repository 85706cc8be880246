/*
 * A plain ArrayList of UmLocation entries, with no added behavior.
 */
package com.elmeza.location;

import java.util.ArrayList;

public class UmLocationItems extends ArrayList<UmLocation> {
}
