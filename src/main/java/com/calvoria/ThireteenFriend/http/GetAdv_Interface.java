/*
 * Declares one Retrofit GET to start-advs for the splash advert, returning the raw ResponseBody
 * and carrying the system and Authorization headers.
 */
package com.calvoria.ThireteenFriend.http;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Header;

public interface GetAdv_Interface {

    /**
     * 获取闪屏广告
     */
    @GET("start-advs")
    Observable<ResponseBody> getAdv(@Header("system") String system,@Header("Authorization") String Authorization);
}
