package com.calvoria.ThireteenFriend.http;

import com.calvoria.ThireteenFriend.bean.ComCallBack;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface Fans_Interface {
    /**
     * 获取我喜欢的
     *
     * @param token    token
     * @param otherFri otherFri
     * @return Observable
     */
    @GET
    Observable<ResponseBody> getFans(@Header("system") String system, @Header("Authorization") String token, @Url String otherFri);

    /**
     * 进行关注和取关操作
     *
     * @param token  token
     * @param userId 用户id
     * @return Observable
     */
    @FormUrlEncoded
    @POST(ConnectionIp.POST_FOLLOW)
    Observable<ComCallBack> follow(@Header("system") String system, @Header("Authorization") String token,
                                   @Field("user_id") String userId);
}
