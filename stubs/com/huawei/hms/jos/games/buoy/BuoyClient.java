package com.huawei.hms.jos.games.buoy;

import android.util.Log;

/**
 * Stand-in for the HMS games buoy: the floating window is only a shown/hidden state here.
 */
public class BuoyClient {
    private boolean shown;

    public void showFloatWindow() {
        shown = true;
        Log.i("hms_buoy", "float window shown");
    }

    public void hideFloatWindow() {
        shown = false;
        Log.i("hms_buoy", "float window hidden");
    }

    public boolean isFloatWindowShown() {
        return shown;
    }
}
