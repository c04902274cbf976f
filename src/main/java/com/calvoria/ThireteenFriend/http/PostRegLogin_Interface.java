package com.calvoria.ThireteenFriend.http;

import com.calvoria.ThireteenFriend.bean.ComCallBack;
import com.calvoria.ThireteenFriend.bean.SendCodeCallBack;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 注册登录页面
 */
public interface PostRegLogin_Interface {

    /**
     * 发送验证码
     * @param cellphone
     * @param zone
     */
    @FormUrlEncoded
    @POST("send-codes")
    Observable<SendCodeCallBack> sendCode(@Header("system") String system,@Header("Authorization") String Authorization, @Field("cellphone") String cellphone, @Field("zone") String zone);

    /**
     * 忘记密码
     * @param cellphone
     * @param zone
     * @param code
     * @param from
     * @param password_hash
     */
    @FormUrlEncoded
    @POST("forget-passwords")
    Observable<ResponseBody> forgetPwd(@Header("system") String system,@Header("Authorization") String Authorization, @Field("cellphone") String cellphone, @Field("zone") String zone,
                                       @Field("code") String code, @Field("from") String from,@Field("password_hash")String password_hash);
    /**
     * 校验验证码
     * @param cellphone
     * @param zone
     * @param code
     * @param from
     */
    @FormUrlEncoded
    @POST("code-verifies")
    Observable<ComCallBack> verCode(@Header("system") String system,@Header("Authorization") String Authorization, @Field("cellphone") String cellphone, @Field("code") String code, @Field("zone") String zone, @Field("from") String from);

    /**
     * 注册
     * @param cellphone
     * @param zone
     * @param code
     * @param nickname
     * @param avatar
     * @param password_hash
     * @param sex
     * @param birthday
     */
    @FormUrlEncoded
    @POST("register-logins")
    Observable<ResponseBody> reg(@Header("system") String system,@Header("Authorization") String Authorization, @Field("cellphone") String cellphone, @Field("zone") String zone, @Field("code") String code,
                                 @Field("nickname") String nickname, @Field("avatar") String avatar, @Field("password_hash") String password_hash, @Field("sex") int sex, @Field("birthday") String birthday);

    /**
     * 登录
     * @param username   手机号
     * @param password_hash     密码
     */
    @GET("register-logins")
    Observable<ResponseBody> login(@Header("system") String system,@Header("Authorization") String Authorization, @Query("username") String username, @Query("password_hash") String password_hash);

    /**
     * 手机号是否已被注册
     * @param cellphone
     */
    @GET("cellphone-registered-or-nots")
    Observable<ComCallBack> jusPho(@Header("system") String system,@Header("Authorization") String Authorization, @Query("cellphone") String cellphone);
}
