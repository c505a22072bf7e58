// Stand-in for the mini-game SDK's MResource, not the real SDK: looks a resource up by its "R.type.name" form.
package com.mgc.leto.game.base.utils;

import android.content.Context;

public class MResource {
    /** "R.layout.leto_x" gives the id of layout leto_x in the app's package, 0 when there is none. */
    public static int getIdByName(Context context, String name) {
        String[] parts = name.split("\\.");
        if (parts.length != 3) {
            return 0;
        }
        return context.getResources().getIdentifier(parts[2], parts[1], context.getPackageName());
    }
}
