/*
 * Tags which product an update entry belongs to; UpUtils assigns cgtUp by matching the type name.
 */
package ro.solvefen;

public enum UpEnum {
	/**
	 * 处置通
	 */
	cgtUp;
}
