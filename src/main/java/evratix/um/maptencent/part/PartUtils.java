/*
 * Declares the PartUtils class with no fields or methods.
 */
package evratix.um.maptencent.part;

public class PartUtils {

}
