/*
 * Retrofit endpoint for the nearby activity map, sending the system and Authorization headers and
 * returning the raw response body.
 */
package com.calvoria.ThireteenFriend.http;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Header;

public interface Adv_Interface {
    /**
     * 请求活动地图
     */
    @GET(ConnectionIp.NEARBY_ADV)
    Observable<ResponseBody> getNearByAdv(@Header("system") String system, @Header("Authorization") String token);
}
