package com.calvoria.ThireteenFriend.http;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * 消息页面
 */
public interface Msg_Interface {


    /**
     * 获取好友列表
     */
    @GET("friends/1")
    Observable<ResponseBody> getFriends(@Header("system") String system,@Header("Authorization") String Authorization);

    /**
     * 获取新朋友列表
     */
    @GET("friend-requests")
    Observable<ResponseBody> getNewFriends(@Header("system") String system,@Header("Authorization") String Authorization, @Query("page") String page);

    /**
     * 新朋友回应之后的数据
     *  send_user_id    发送请求人的id   "1"
     *  content string  回应的信息   "niubi"
     *  request_id  请求的id    "1"
     *  receive_user_id 接受请求人的id "3"
     */
    @FormUrlEncoded
    @POST("friend-request-words")
    Observable<ResponseBody> postNewReply(@Header("system") String system,@Header("Authorization") String Authorization, @Field("send_user_id") String send_user_id,
                                          @Field("content") String content, @Field("request_id") String request_id,@Field("receive_user_id") String receive_user_id);
    /**
     * 请求添加好友
     * @param  receive_user_id 被请求用户的id
     */
    @FormUrlEncoded
    @POST("friend-requests")
    Observable<ResponseBody> postAddAsk(@Header("system") String system,@Header("Authorization") String Authorization, @Field("receive_user_id") String receive_user_id, @Field("content") String content);

    /**
     * 删除好友
     * @param  friend_user_id 被删除用户的id
     */
    @FormUrlEncoded
    @POST("friends/del")
    Observable<ResponseBody> postDelFri(@Header("system") String system,@Header("Authorization") String Authorization, @Field("friend_user_id") String friend_user_id);


    /**
     * 搜索好友
     * @param  keywords 搜索的关键字
     */
    @GET("friends")
    Observable<ResponseBody> postSearchFri(@Header("system") String system,@Header("Authorization") String Authorization, @Query("keywords") String keywords, @Query("page") int page);

    /**
     * 拉入或移除黑名单
     * 拉入黑名单： friend_user_id   "2"    type    "2"
     * 移除黑名单： friend_user_id   "2"    type    "3"
     */
    @FormUrlEncoded
    @POST("friends/change")
    Observable<ResponseBody> postBack(@Header("system") String system,@Header("Authorization") String Authorization, @Field("friend_user_id") String friend_user_id, @Field("type") String type);

    /**
     * 处理通过好友请求
     * 添加好友： id   "2"    type    "2"   拒绝    "3"
     */
    @FormUrlEncoded
    @POST("friend-requests/change")
    Observable<ResponseBody> postManFri(@Header("system") String system,@Header("Authorization") String Authorization, @Field("id") String id, @Field("type") String type);

    /**
     * 获取黑名单
     */
    @GET("friends/2")
    Observable<ResponseBody> getBlackList(@Header("system") String system,@Header("Authorization") String Authorization, @Query("page") String page);

    /**
     * 新朋友回应之前的数据
     * request_id    请求的id   "1"
     */
    @GET("friend-request-words")
    Observable<ResponseBody> getNewReply(@Header("system") String system,@Header("Authorization") String Authorization, @Query("request_id") String request_id);

    /**
     * 获取朋友关系
     */
    @GET
    Observable<ResponseBody> getIsFriend(@Header("system") String system,@Header("Authorization") String Authorization, @Url String endUrl);

    /**
     * 获取头像id对应的名字
     */
    @GET
    Observable<ResponseBody> getAvatarName(@Header("system") String system,@Header("Authorization") String Authorization, @Url String endUrl);


    /**
     * 发送客服消息
     */
    @FormUrlEncoded
    @POST("customer-service-news")
    Observable<ResponseBody> postConsultMsg(@Header("system") String system,@Header("Authorization") String Authorization, @Field("content") String content, @Field("send_id") String send_id,@Field("receive_id") String receive_id);

    /**
     * 获取消息小红点数量
     */
    @GET("notice-msg-counts")
    Observable<ResponseBody> getMsgNum(@Header("system") String system,@Header("Authorization") String Authorization);

    /**
     * 获取关注小红点
     */
    @GET("notice-msg-counts/1")
    Observable<ResponseBody> getCareNum(@Header("system") String system,@Header("Authorization") String Authorization);

}
