/*
 * Declares one form POST that sends the push client_id to update-client-ids, with the system and
 * Authorization headers and a raw response body.
 */
package com.calvoria.ThireteenFriend.http;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface Push_Interface {

    /**
     * 上传推送ID
     */
    @FormUrlEncoded
    @POST("update-client-ids")
    Observable<ResponseBody> postCid(@Header("system") String system,@Header("Authorization") String Authorization, @Field("client_id") String client_id);
}
