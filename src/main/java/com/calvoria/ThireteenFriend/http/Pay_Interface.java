/*
 * Declares the payment call: a form POST of channelType and signData to android-pays with the
 * system and Authorization headers, returning the raw body for the caller to parse.
 */
package com.calvoria.ThireteenFriend.http;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface Pay_Interface {

    /**
     * 发起支付
     */
    @FormUrlEncoded
    @POST("android-pays")
    Observable<ResponseBody> postPay(@Header("system") String system,@Header("Authorization") String Authorization, @Field("channelType") String channelType,
                                     @Field("signData") String signData);
}
