package com.calvoria.ThireteenFriend.http;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

public interface VipHeart_Interface {
    /**
     * id goes into the query string, so an id of "5" gives pay-lists?id=5.
     */
    @GET("pay-lists")
    Observable<ResponseBody> getCoinRecord(@Header("system") String system, @Header("Authorization") String Token, @Query("id") String id);

    /**
     * The "/2" is a fixed path segment.
     */
    @GET("pay-lists/2")
    Observable<ResponseBody> getVipLevel(@Header("system") String system, @Header("Authorization") String Token);

}
