package com.calvoria.ThireteenFriend.http;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Header;

/**
 * 获取推荐列表
 */
public interface GetRec_Interface {

    /**
     * 获取推荐列表
     */
    @GET("recommend-follows")
    Observable<ResponseBody> getRec(@Header("system") String system,@Header("Authorization") String Authorization);
}
