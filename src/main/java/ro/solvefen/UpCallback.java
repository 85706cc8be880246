/*
 * Receives download progress from UpHolder as an UpValue holding the current percentage.
 */
package ro.solvefen;

public interface UpCallback {
	public void callback(UpValue upValue);
}
