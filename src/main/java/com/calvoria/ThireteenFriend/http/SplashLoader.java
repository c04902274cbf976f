/*
 * Loads the splash advert as a typed SplashAdv. The constructor builds a service from the nested
 * interface. getAdv then sends HeaderConfig.system, with a signature of the stored user_id as
 * Authorization, and passes the call through the inherited observe.
 */
package com.calvoria.ThireteenFriend.http;

import android.content.Context;

import com.calvoria.ThireteenFriend.Utils.EnctryUtils.EnctyUtils;
import com.calvoria.ThireteenFriend.Utils.StorageUtils.PreferencesUtils;
import com.calvoria.ThireteenFriend.Utils.httpUtils.ObjectLoader;
import com.calvoria.ThireteenFriend.Utils.httpUtils.RetrofitServiceManager;
import com.calvoria.ThireteenFriend.bean.SplashAdv;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Header;

public class SplashLoader extends ObjectLoader {

    private GetAdv_Interface getAdv_Interface;

    public SplashLoader(){
        getAdv_Interface = RetrofitServiceManager.getInstance().create(GetAdv_Interface.class);
    }

    public Observable<SplashAdv> getAdv(Context context) {
        return observe(getAdv_Interface.getCall(HeaderConfig.system, EnctyUtils.getSign(PreferencesUtils.getString(context,
                "user_id", "")))
        );
    }


    /**
     * This nested interface hides the top-level GetAdv_Interface inside this class, so the field
     * and the create call use it; it hits the same start-advs path but has the body converted to
     * SplashAdv.
     */
    public interface GetAdv_Interface {

        @GET("start-advs")
        Observable<SplashAdv> getCall(@Header("system") String system,@Header("Authorization") String Authorization);


    }
}
