/*
 * Declares a single getter for an object's string ID.
 */
package evratix.metagis.system;

public interface IIdentity {
	String getID();
}
