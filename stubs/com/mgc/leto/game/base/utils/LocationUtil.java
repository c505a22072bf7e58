// Stand-in for the mini-game SDK's LocationUtil, not the real SDK: the last known location.
package com.mgc.leto.game.base.utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

public class LocationUtil {
    /** "longitude,latitude" of the last known location, or "" when there is none or no permission. */
    public static String getLngAndLat(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            for (String provider : lm.getProviders(true)) {
                Location location = lm.getLastKnownLocation(provider);
                if (location != null) {
                    return location.getLongitude() + "," + location.getLatitude();
                }
            }
        } catch (SecurityException | NullPointerException ignored) {
        }
        return "";
    }
}
