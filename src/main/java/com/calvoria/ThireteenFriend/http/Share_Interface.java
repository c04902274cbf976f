/*
 * Declares one GET for share data; its full URL points at the v1 API, bypassing the Retrofit
 * instance's base URL.
 */
package com.calvoria.ThireteenFriend.http;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Header;

public interface Share_Interface {

    /**
     * 获取分享接口
     */
    @GET("https://api.backend-service.example/v1/user-share-apps")
    Observable<ResponseBody> getShare(@Header("system") String system,@Header("Authorization") String Authorization);
}
