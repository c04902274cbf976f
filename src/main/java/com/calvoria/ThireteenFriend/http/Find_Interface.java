/*
 * Declares the Retrofit endpoints for the discovery feed: followed topics, thread lists and
 * details, comments, thumbs-up, publishing voice, picture and text threads, interaction notices
 * and an upload token. Every method takes the same two headers, system and Authorization, and
 * returns a cold RxJava Observable that sends nothing until it is subscribed. Methods typed
 * ResponseBody give the caller the raw body to parse, while ComCallBack methods rely on the
 * Retrofit instance's converter. Paths written as full URLs bypass the base URL, relative paths
 * are resolved against it, and @Url methods take the whole address at call time.
 */
package com.calvoria.ThireteenFriend.http;

import com.calvoria.ThireteenFriend.bean.ComCallBack;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface Find_Interface {
    /**
     * 获取关注列表
     */
    @GET
    Observable<ResponseBody> getCareTopic(@Header("system") String system,@Header("Authorization") String Authorization, @Url String endUrl);

    /**
     * 加入关注话题
     */
    @FormUrlEncoded
    @POST("https://api.backend-service.example/v2/form-thread-tags")
    Observable<ResponseBody> postFollowTopic(@Header("system") String system,@Header("Authorization") String Authorization, @Field("tag") String key);

    /**
     * 取消关注话题
     */
    @FormUrlEncoded
    @POST("https://api.backend-service.example/v2/form-thread-tags/del")
    Observable<ResponseBody> postUnFollowTopic(@Header("system") String system,@Header("Authorization") String Authorization, @Field("tag") String key);

    /**
     * 点赞
     */
    @FormUrlEncoded
    @POST("form-thread-thumbs")
    Observable<ComCallBack> postThumb(@Header("system") String system,@Header("Authorization") String Authorization, @Field("thumbs_to") int thumbs_to,@Field("id") int id);


    /**
     * 删除评论
     */
    @FormUrlEncoded
    @POST("form-thread-comments/del")
    Observable<ComCallBack> postDelCom(@Header("system") String system,@Header("Authorization") String Authorization, @Field("id") String id);


    /**
     * 关闭发现
     */
    @FormUrlEncoded
    @POST("form-threads/change")
    Observable<ComCallBack> postCloseFind(@Header("system") String system,@Header("Authorization") String Authorization, @Field("thread_id") String thread_id);

    /**
     * 删除发现
     */
    @FormUrlEncoded
    @POST("form-threads/del")
    Observable<ComCallBack> postDelFind(@Header("system") String system,@Header("Authorization") String Authorization, @Field("thread_id") String thread_id);

    /**
     * 删除话题的的互动消息评论
     */
    @DELETE
    Observable<ResponseBody> postHudongDel(@Header("system") String system,@Header("Authorization") String Authorization, @Url String endUrl);
    /**
     * 获取发现推荐列表的banner
     */
    @GET("form-thread-rec-topbars")
    Observable<ResponseBody> getRecBanner(@Header("system") String system,@Header("Authorization") String Authorization);

    /**
     * 获取发现推荐列表的发现图片
     */
    @GET("form-thread-recommends")
    Observable<ResponseBody> getRecThread(@Header("system") String system,@Header("Authorization") String Authorization);



    /**
     * 获取一些人的发现
     */
    @GET("https://api.backend-service.example/v2/form-threads")
    Observable<ResponseBody> getSomeThread(@Header("system") String system,@Header("Authorization") String Authorization, @Query("someone_id") String someone_id,@Query("page") int page);

    /**
     * 获取发现某条的详情
     */
    @GET
    Observable<ResponseBody> getFindDetail(@Header("system") String system,@Header("Authorization") String Authorization, @Url String endUrl);

    /**
     * 获取子评论列表
     */
    @GET
    Observable<ResponseBody> getChildCom(@Header("system") String system,@Header("Authorization") String Authorization, @Url String endUrl);

    /**
     * 发布评论
     */
    @FormUrlEncoded
    @POST("form-thread-comments")
    Observable<ComCallBack> postComment(@Header("system") String system,@Header("Authorization") String Authorization,
                                        @Field("thread_id") String thread_id,@Field("content") String content,
                                        @Field("first_user_id") String first_user_id);

    /**
     * 发布子评论
     */
    @FormUrlEncoded
    @POST("form-thread-comments")
    Observable<ComCallBack> postChildComment(@Header("system") String system,@Header("Authorization") String Authorization,
                                        @Field("thread_id") String thread_id,@Field("content") String content,
                                        @Field("first_user_id") String first_user_id,
                                        @Field("first_father_id") String first_father_id,
                                        @Field("second_user_id") String second_user_id);

    /**
     * 发布对评论的回复
     */
    @FormUrlEncoded
    @POST("form-thread-comments")
    Observable<ComCallBack> postChildCommentAdd(@Header("system") String system,@Header("Authorization") String Authorization,
                                        @Field("thread_id") String thread_id, @Field("content") String content,
                                        @Field("first_user_id") String first_user_id,
                                        @Field("first_father_id") String first_father_id,
                                        @Field("second_user_id") String second_user_id,
                                        @Field("second_father_id") String second_father_id
                                        );

    /**
     * 关注的话题列表
     */
    @GET("https://api.backend-service.example/v2/form-thread-tags/3")
    Observable<ResponseBody> getThreadTopic(@Header("system") String system,@Header("Authorization") String Authorization);


    /**
     * 话题详情
     */
    @GET
    Observable<ResponseBody> getThreadTopicDetail(@Header("system") String system,@Header("Authorization") String Authorization, @Url String endUrl);


    /**
     * 获取评论图片详情
     */
    @GET
    Observable<ResponseBody> getThreadDetailThumb(@Header("system") String system,@Header("Authorization") String Authorization, @Url String endUrl);

    /**
     *获取语音发现列表
     */
    @GET("form-thread-tags/2")
    Observable<ResponseBody> getFindVoiceTag(@Header("system") String system,@Header("Authorization") String Authorization);

    /**
     * 话题发现列表
     */
    @GET("https://api.backend-service.example/v2/form-threads")
    Observable<ResponseBody> getFindTag(@Header("system") String system,@Header("Authorization") String Authorization,
                                           @Query("tag") String tag,
                                           @Query("sex") String sex,
                                           @Query("page") int page);

    /**
     * 语音发现列表
     */
    @GET("https://api.backend-service.example/v2/form-threads")
    Observable<ResponseBody> getFindThread(@Header("system") String system,@Header("Authorization") String Authorization,
                                              @Query("type") int type,
                                              @Query("sex") String sex,
                                              @Query("page") int page);
    /**
     * 动态照片列表
     */
    @GET("https://api.backend-service.example/v2/form-threads")
    Observable<ResponseBody> getFindThreadNew(@Header("system") String system,@Header("Authorization") String Authorization,
                                              @Query("sex") String sex,
                                              @Query("page") int page);

    /**
     * 语音发现列表
     */
    @GET("https://api.backend-service.example/v2/form-threads")
    Observable<ResponseBody> getAdvFindThread(@Header("system") String system,@Header("Authorization") String Authorization,
                                           @Query("type") int type,
                                           @Query("sex") String sex,
                                           @Query("page") int page);

    /**
     * 发布语音
     */
    @FormUrlEncoded
    @POST("https://api.backend-service.example/v2/form-threads")
    Observable<ResponseBody> postFabuVoice(@Header("system") String system,@Header("Authorization") String Authorization, @Field("content") String content,
                                           @Field("attachString") String attachString,
                                           @Field("address") String address,
                                           @Field("tag") String tag,
                                           @Field("thread_type") int thread_type,
                                           @Field("voice_second") int voice_second
                                           );

    /**
     * 获取图片话题标签
     */
    @GET("form-thread-tags/1")
    Observable<ResponseBody> getFindPicTag(@Header("system") String system,@Header("Authorization") String Authorization);

    /**
     * 发布图片
     */
    @FormUrlEncoded
    @POST("https://api.backend-service.example/v2/form-threads")
    Observable<ResponseBody> postFabuPic(@Header("system") String system,@Header("Authorization") String Authorization, @Field("content") String content,
                                           @Field("attachString") String attachString,
                                           @Field("address") String address,
                                           @Field("tag") String tag
    );

    /**
     * 发布文本
     */
    @FormUrlEncoded
    @POST("https://api.backend-service.example/v2/form-threads")
    Observable<ResponseBody> postFabuTxt(@Header("system") String system,@Header("Authorization") String Authorization, @Field("content") String content,
                                         @Field("attachString") String attachString,
                                         @Field("address") String address,
                                         @Field("tag") String tag
    );

    /**
     * 获取发现的互动消息列表
     */
    @GET("form-thread-notice-msgs")
    Observable<ResponseBody> getFindNotice(@Header("system") String system,@Header("Authorization") String Authorization, @Query("page") int page);

    /**
     * 获取七牛的token
     */
    @GET("upload-tokens?bucket=appimages")
    Observable<ComCallBack> getQiToken(@Header("system") String system,@Header("Authorization") String Authorization);

    /**
     * 获取所有的话题
     */
    @GET
    Observable<ResponseBody> getAllTopic(@Header("system") String system,@Header("Authorization") String Authorization, @Url String endUrl);
}
