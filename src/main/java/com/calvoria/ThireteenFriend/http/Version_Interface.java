/*
 * Retrofit endpoint that fetches version-control data using the usual system and Authorization
 * headers.
 */
package com.calvoria.ThireteenFriend.http;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Header;

public interface Version_Interface {

    @GET("version-controls")
    Observable<ResponseBody> getVersion(@Header("system") String system, @Header("Authorization") String token);
}
