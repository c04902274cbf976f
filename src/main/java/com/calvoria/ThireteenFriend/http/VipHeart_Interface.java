package com.calvoria.ThireteenFriend.http;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

public interface VipHeart_Interface {
    /**
     * id and page go into the query string, so an id of "5" on page 1 gives pay-lists?id=5&page=1.
     */
    @GET("pay-lists")
    Observable<ResponseBody> getCoinRecord(@Header("system") String system, @Header("Authorization") String Token, @Query("id") String id, @Query("page") int page);

    /**
     * The "/2" is a fixed path segment.
     */
    @GET("pay-lists/2")
    Observable<ResponseBody> getVipLevel(@Header("system") String system, @Header("Authorization") String Token);

}
