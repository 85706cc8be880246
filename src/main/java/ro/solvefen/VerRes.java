package ro.solvefen;

import java.io.Serializable;

/**
 * Update outcome: isSuccess starts true, and each failure clears it and sets errorMessage.
 */
public class VerRes implements Serializable {
	public boolean isSuccess=true;
	public String errorMessage;
	public VerInfo verInfo=null;
}
