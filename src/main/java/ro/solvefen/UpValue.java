/*
 * Holds the download percentage reported to the progress callback.
 */
package ro.solvefen;

import java.io.Serializable;

public class UpValue implements Serializable {
	public int pValue=0;
}
