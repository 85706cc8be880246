package com.elmeza.view;

/**
 * Package-private, so only classes in com.elmeza.view can implement or reference it.
 */
interface kamLayoutChangeListener {

    public void onLayoutChange();

}
