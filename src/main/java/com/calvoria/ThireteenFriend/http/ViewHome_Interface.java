/*
 * Retrofit endpoints for paged home-page listings; both use absolute URLs and differ only in their
 * fixed type query.
 */
package com.calvoria.ThireteenFriend.http;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

public interface ViewHome_Interface {

    /**
     * page is appended after the fixed type, so page "3" requests view-home-pages?type=1&page=3.
     */
    @GET("https://api.social-app.example/v2/view-home-pages?type=1")
    Observable<ResponseBody> getViewHome(@Header("system") String system, @Header("Authorization") String Token, @Query("page") String page);

    @GET("https://api.social-app.example/v2/view-home-pages?type=2")
    Observable<ResponseBody> getViewHomeVip(@Header("system") String system, @Header("Authorization") String Token,
                                            @Query("page") String page
    );
}
