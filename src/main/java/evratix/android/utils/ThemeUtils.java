/*
 * Declares an empty utility class with no fields or methods.
 */
package evratix.android.utils;

public class ThemeUtils {

}
