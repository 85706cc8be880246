/*
 * A plain ArrayList of boxed Byte values, with no added behavior.
 */
package com.elmeza.collection;

import java.util.ArrayList;

public class ByteCollection extends ArrayList<Byte> {

}
