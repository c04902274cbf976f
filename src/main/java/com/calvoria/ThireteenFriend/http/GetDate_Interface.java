package com.calvoria.ThireteenFriend.http;

import io.reactivex.Observable;

import java.util.HashMap;

import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * 约会的一些列表
 */
public interface GetDate_Interface {


    /**
     * 获取附近的人
     * @param page
     */
    @GET("nearbies")
    @Headers("Accept-Encoding: gzip")
    Observable<ResponseBody> getNearBy(@Header("system") String system,@Header("Authorization") String Authorization, @QueryMap HashMap<String,String> map, @Query("page") String page);

    /**
     * 获取全部约会列表
     * @param page
     */
    @GET("datings")
    Observable<ResponseBody> getAllDateList(@Header("system") String system,@Header("Authorization") String Authorization,@Query("sex")String sex,@Query("type") String type,  @Query("page") String page);
    /**
     * 获取所有的约会列表
     * @param sex,type,address
     */
    @GET("datings")
    Observable<ResponseBody> getDateList(@Header("system") String system,@Header("Authorization") String Authorization, @Query("sex")String sex,@Query("type") String type, @Query("address") String address, @Query("page") String page);


    /**
     * 获取自己的约会记录
     * @param page
     */
    @GET("dating-signups")
    Observable<ResponseBody> getDateRecord(@Header("system") String system,@Header("Authorization") String Authorization, @Query("page") String page);

    /**
     * 获取交易成功的列表
     * @param page
     */
    @GET("dating-notice-msgs")
    Observable<ResponseBody> getSucDateRecord(@Header("system") String system,@Header("Authorization") String Authorization, @Query("page") String page);

    /**
     * 给约会支付相思币
     */
    @FormUrlEncoded
    @POST("dating-signups")
    Observable<ResponseBody> postPayHeart(@Header("system") String system,@Header("Authorization") String Authorization, @Field("dating_id") String dating_id);
}
