/*
 * Holds the header values that callers pass to the http interfaces: a JSON system string and the
 * Bearer prefix for Authorization.
 */
package com.calvoria.ThireteenFriend.http;

import android.os.Build;

import com.calvoria.ThireteenFriend.Utils.CommonUtils;
import com.calvoria.ThireteenFriend.Utils.StorageUtils.PreferencesUtils;
import com.calvoria.ThireteenFriend.common.AppContext;

public class HeaderConfig {
    /**
     * Built once, when the class first loads, from the app version, the stored user_id, user_lat
     * and user_lng (each empty if absent), platform 2 and Build.BRAND. Later preference changes
     * appear only if this field is reassigned.
     */
    public  static  String system = "{\"version\":\""+CommonUtils.getAppVersionName(AppContext.getInstance().getApplicationContext())+
            "\",\"user_id\":\""+ PreferencesUtils.getString(AppContext.getInstance().getApplicationContext(),"user_id","") +
            "\",\"lat\":\""+ PreferencesUtils.getString(AppContext.getInstance().getApplicationContext(),"user_lat","") +
            "\",\"lng\":\""+ PreferencesUtils.getString(AppContext.getInstance().getApplicationContext(),"user_lng","") +
            "\",\"platform\":\"2\",\"dt\":\""+Build.BRAND+
            "\"}" ;
    public static  String authorization = "Bearer ";

}
