/*
 * Layout size constants, where FILL_PARENT and MATCH_PARENT share the value −1.
 */
package com.elmeza.view;

public class ViewManager {

    public static final int MATCH_PARENT = -1;
    public static final int WRAP_CONTENT = -2;
    public static final int FILL_PARENT = -1;

}
