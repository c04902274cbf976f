/*
 * Builds a market details link for one package and points it at one store app.
 */
package com.calvoria.ThireteenFriend.Utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class GotoAppStoreUtil {

    /**
     * Opens the detail page of appPkg in the store app marketPkg. If that store is not installed
     * nothing opens.
     */
    public static void launchAppDetail(Context context, String appPkg, String marketPkg) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPkg));
        // Fixing the package stops other stores from handling the link. If that store is missing,
        // the start fails and the error is only logged.
        intent.setPackage(marketPkg);
        // This flag is required when the context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
