// Stand-in for the Mob tools resource helper: the Mob SDK can't be had here; finds a string resource of the app by name.
package com.mob.tools.utils;

import android.content.Context;

public class ResHelper {

    /** The id of the app's string resource with that name, or 0 when there is none. */
    public static int getStringRes(Context context, String name) {
        return context.getResources().getIdentifier(name, "string", context.getPackageName());
    }
}
