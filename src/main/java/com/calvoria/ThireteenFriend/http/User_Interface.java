/*
 * Declares the Retrofit endpoints for the signed-in user's profile and account: reading profile
 * data, editing profile fields, changing the phone number or password, loading city, tag and hobby
 * lists, logging out and checking whether the profile is complete. Every method takes a system
 * header and an Authorization header and returns an RxJava Observable that sends the request only
 * when subscribed. MyConnectionStatusListener, for example, passes "Bearer " plus a signed user id
 * as the token. Most methods return the raw ResponseBody for the caller to parse. updatePhone and
 * getIsPerfect instead ask Retrofit to convert the reply into ComCallBack, which needs a matching
 * converter on the Retrofit instance. Full URLs ignore the instance's base URL, while short paths
 * are resolved against it.
 */
package com.calvoria.ThireteenFriend.http;

import com.calvoria.ThireteenFriend.bean.ComCallBack;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface User_Interface {
    /**
     * No id or query is sent, so the server can identify the user only from the Authorization
     * header.
     */
    @GET("https://api.social-app.example/v1/user-infos")
    Observable<ResponseBody> getMineInfo(@Header("system") String system, @Header("Authorization") String Token);

    @GET
    Observable<ResponseBody> getUserInfo(@Header("system") String system, @Header("Authorization") String Token, @Url String url);

    /**
     * From here to postMineAddress, every postMine method posts a form to the same
     * change-user-infos endpoint and differs only in the form keys it sends. Each call therefore
     * carries just one field, except postMineWei, which sends wechat and weima together. Values go
     * out as strings, so the caller must format numbers such as height or weight, and Retrofit
     * drops a null field from the form.
     */
    @POST("https://api.social-app.example/v1/change-user-infos")
    @FormUrlEncoded
    Observable<ResponseBody> postMineName(@Header("system") String system,
                                          @Header("Authorization") String Token,
                                          @Field("nickname") String nickname
    );

    @POST("https://api.social-app.example/v1/change-user-infos")
    @FormUrlEncoded
    Observable<ResponseBody> postMinePhone(@Header("system") String system,
                                           @Header("Authorization") String Token,
                                           @Field("cellphone") String phone
    );

    @POST("https://api.social-app.example/v1/change-user-infos")
    @FormUrlEncoded
    Observable<ResponseBody> postMineWei(@Header("system") String system,
                                         @Header("Authorization") String Token,
                                         @Field("wechat") String wechat,
                                         @Field("weima") String weima
    );

    @POST("https://api.social-app.example/v1/change-user-infos")
    @FormUrlEncoded
    Observable<ResponseBody> postMineAim(@Header("system") String system,
                                         @Header("Authorization") String Token,
                                         @Field("like_type") String type
    );

    @POST("https://api.social-app.example/v1/change-user-infos")
    @FormUrlEncoded
    Observable<ResponseBody> postMineAge(@Header("system") String system,
                                         @Header("Authorization") String Token,
                                         @Field("birthday") String age
    );

    @POST("https://api.social-app.example/v1/change-user-infos")
    @FormUrlEncoded
    Observable<ResponseBody> postMineHeight(@Header("system") String system,
                                            @Header("Authorization") String Token,
                                            @Field("height") String height
    );

    @POST("https://api.social-app.example/v1/change-user-infos")
    @FormUrlEncoded
    Observable<ResponseBody> postMineWeight(@Header("system") String system,
                                            @Header("Authorization") String Token,
                                            @Field("weight") String weight
    );

    @POST("https://api.social-app.example/v1/change-user-infos")
    @FormUrlEncoded
    Observable<ResponseBody> postMineTag(@Header("system") String system,
                                         @Header("Authorization") String Token,
                                         @Field("mark") String tag
    );

    @POST("https://api.social-app.example/v1/change-user-infos")
    @FormUrlEncoded
    Observable<ResponseBody> postMineHobby(@Header("system") String system,
                                           @Header("Authorization") String Token,
                                           @Field("hobby") String hobby
    );

    @POST("https://api.social-app.example/v1/change-user-infos")
    @FormUrlEncoded
    Observable<ResponseBody> postMineSign(@Header("system") String system,
                                          @Header("Authorization") String Token,
                                          @Field("signature") String sign
    );

    @POST("https://api.social-app.example/v1/change-user-infos")
    @FormUrlEncoded
    Observable<ResponseBody> postMineLifePhoto(@Header("system") String system,
                                               @Header("Authorization") String Token,
                                               @Field("photos") String photo
    );

    @POST("https://api.social-app.example/v1/change-user-infos")
    @FormUrlEncoded
    Observable<ResponseBody> postMineDateArea(@Header("system") String system,
                                              @Header("Authorization") String Token,
                                              @Field("dating_address") String dataArea
    );

    @POST("https://api.social-app.example/v1/change-user-infos")
    @FormUrlEncoded
    Observable<ResponseBody> postMineAvatar(@Header("system") String system,
                                            @Header("Authorization") String Token,
                                            @Field("avatar") String avatar

    );

    /**
     * The form key sent is app_address; the parameter name avatar has no effect on the request.
     */
    @POST("https://api.social-app.example/v1/change-user-infos")
    @FormUrlEncoded
    Observable<ResponseBody> postMineAddress(@Header("system") String system,
                                             @Header("Authorization") String Token,
                                             @Field("app_address") String avatar

    );

    /**
     * This is a relative path, so it goes to the base URL. It sends the new number together with
     * its zone and code, and the reply is converted to ComCallBack instead of being left raw.
     */
    @POST("change-cellphones")
    @FormUrlEncoded
    Observable<ComCallBack> updatePhone(@Header("system") String system, @Header("Authorization") String token,
                                        @Field("cellphone") String cellphone,
                                        @Field("zone") String zone,

                                        @Field("code") String code
    );

    /**
     * 修改密码
     *
     * @param oldPwd 旧密码
     * @param newPwd 新密码
     */
    @POST("modify-passwords")
    @FormUrlEncoded
    Observable<ResponseBody> postMinePwd(@Header("system") String system,
                                         @Header("Authorization") String Token,
                                         @Field("password_hash") String oldPwd,
                                         @Field("new_password_hash") String newPwd);


    @GET("address-lists/1")
    Observable<ResponseBody> getCity(@Header("system") String system, @Header("Authorization") String token);

    /**
     * The type=1 query is fixed in the path, and Retrofit appends sex after it, so a sex of "2"
     * requests change-user-infos?type=1&sex=2.
     */
    @GET("change-user-infos?type=1")
    Observable<ResponseBody> getUserTag(@Header("system") String system, @Header("Authorization") String token, @Query("sex") String sex);

    /**
     * This uses the same endpoint with type=2 and adds no query of its own, so no sex value is
     * sent.
     */
    @GET("change-user-infos?type=2")
    Observable<ResponseBody> getUserHobby(@Header("system") String system, @Header("Authorization") String token);

    /**
     * Posts the cellphone form field to logouts/del; MyConnectionStatusListener calls this while
     * tearing down a session and ignores the reply.
     */
    @POST("logouts/del")
    @FormUrlEncoded
    Observable<ResponseBody> exitLogin(@Header("system") String system, @Header("Authorization") String token,
                                       @Field("cellphone") String cellphone
    );

    /**
     * Returns ComCallBack instead of a raw body, so the caller gets a parsed result without
     * reading the response stream itself.
     */
    @GET("is-user-info-completes")
    Observable<ComCallBack> getIsPerfect(@Header("system") String system, @Header("Authorization") String token);

}
