/*
 * Contract for a location source bound to a Context: it can be started, stopped and queried for
 * provider state and for current or last-known UmLocation fixes.
 */
package com.elmeza.location;

import android.content.Context;

public interface IUmLocationDevice {
    void startLocation();
    void stopLocation();
    boolean isStarted();
    Context getContext();
    void setContext(Context context);
    boolean isProviderEnabled();
    UmLocation getLastKnownUmLocation();
    UmLocation getUmLocation();
}
