/*
 * start tears down any earlier client, builds a new one set for a single high-accuracy fix, and
 * starts it. AMap then calls onLocationChanged with the result. A good fix is written to
 * preferences, and the system header string is rebuilt from those stored values. One static
 * current instance tracks the latest locator.
 */
package com.calvoria.ThireteenFriend.Utils;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.calvoria.ThireteenFriend.Utils.StorageUtils.PreferencesUtils;
import com.calvoria.ThireteenFriend.common.AppContext;
import com.calvoria.ThireteenFriend.http.HeaderConfig;

/**
 * Locates the user once with AMap and keeps the fix as user_lat and user_lng, which the "system"
 * header carries. The header is rebuilt at once, in the form LoginActivity gives it, so the next
 * request sends the new position.
 */
public class UserLocation implements AMapLocationListener {
    private static UserLocation current;
    private final AMapLocationClient locationClient;

    private UserLocation(Context context) {
        // The application context is kept, so the client never holds on to the activity that
        // called start.
        locationClient = new AMapLocationClient(context.getApplicationContext());
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // In one-shot mode the client reports a single fix.
        option.setOnceLocation(true);
        locationClient.setLocationOption(option);
        locationClient.setLocationListener(this);
    }

    /** Starts one fix; the one started before, if any, is dropped. */
    public static UserLocation start(Context context) {
        if (current != null) {
            // Destroying the old client first means only one client is alive at a time.
            current.locationClient.onDestroy();
        }
        current = new UserLocation(context);
        current.locationClient.startLocation();
        return current;
    }

    /** The locator last started, or null. */
    public static UserLocation current() {
        return current;
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        // A failed fix (error code other than 0) keeps the position stored before.
        if (location == null || location.getErrorCode() != 0) {
            return;
        }
        // Reads the application context from AppContext rather than keeping the caller's context.
        Context app = AppContext.getInstance().getApplicationContext();
        PreferencesUtils.putString(app, "user_lat", String.valueOf(location.getLatitude()));
        PreferencesUtils.putString(app, "user_lng", String.valueOf(location.getLongitude()));
        // The values are read back from preferences, so a missing user id gives "" in its field.
        // platform is always "2".
        HeaderConfig.system = "{\"version\":\"" + CommonUtils.getAppVersionName(app) + "\",\"user_id\":\"" + PreferencesUtils.getString(app, "user_id", "") + "\"," +
                "\"platform\":\"2\",\"lat\":\"" + PreferencesUtils.getString(app, "user_lat", "") + "\",\"lng\":\"" + PreferencesUtils.getString(app, "user_lng", "") + "\"}";
    }
}
