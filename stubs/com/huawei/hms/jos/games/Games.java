package com.huawei.hms.jos.games;

import android.app.Activity;

import com.huawei.hms.jos.games.buoy.BuoyClient;

/**
 * Stand-in for the HMS games entry point. The app has one buoy, so every call returns the same
 * buoy client.
 */
public class Games {
    private static final BuoyClient BUOY_CLIENT = new BuoyClient();

    public static BuoyClient getBuoyClient(Activity activity) {
        return BUOY_CLIENT;
    }

    public static PlayersClient getPlayersClient(Activity activity) {
        return new PlayersClient();
    }
}
