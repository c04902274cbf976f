package com.calvoria.ThireteenFriend.http;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Every call sends the client kind in the "system" header and the token in "Authorization". Most
 * return a raw ResponseBody, so callers parse the JSON themselves.
 */
public interface CityMatch_Interface {
    /**
     * 获取同城约会信息
     *
     * @param token token
     * @return Observable
     */
    @GET(ConnectionIp.GET_CITYMATCH)
    Observable<ResponseBody> getCityMatch(@Header("system") String system, @Header("Authorization") String token, @Query("page") int page);

    /**
     * 获取同城约会的女生信息
     *
     * @return Observable
     */
    @GET(ConnectionIp.GET_CITYMATCH)
    Observable<ResponseBody> getCityMatchMaleInfo(@Header("system") String system, @Header("Authorization") String token, @Query("page") int page);

    /**
     * 获取同城约会女生详情
     *
     * @param token token
     * @return Observable
     */
    @GET
    Observable<ResponseBody> getCityMatchDetail(@Header("system") String system, @Header("Authorization") String token, @Url String id);

    /**
     * 获取同城约会虚拟头像
     *
     * @param token token
     * @return Observable
     */
    @GET(ConnectionIp.GET_VIRTUAL_AVATAR)
    Observable<ResponseBody> getVirtualAvatar(@Header("system") String system, @Header("Authorization") String token);

    /**
     * 获取同城约会的微信号
     *
     * @param token token
     * @return Observable
     */
    @GET(ConnectionIp.GET_CONSULT_WECHAT)
    Observable<ResponseBody> getConsultWechat(@Header("system") String system, @Header("Authorization") String token);

    /**
     * 获取同城约会记录
     *
     * @param token token
     * @return Observable
     */
    @GET(ConnectionIp.GET_DATE_RECORD)
    Observable<ResponseBody> getCityMatchRecord(@Header("system") String system, @Header("Authorization") String token, @Query("page") int page);

    /**
     * 同城约会报名资料完整验证
     *
     * @param token token
     * @return Observable
     */
    @GET(ConnectionIp.GET_ISMATCHINFO_PERFECT)
    Observable<ResponseBody> postCityMatchInfoPerfect(@Header("system") String system, @Header("Authorization") String token);

    /**
     * 验证女生是否可以发外约
     *
     * @param token token
     * @param ID    地址
     * @return Observable
     */
    @GET
    Observable<ResponseBody> postCityMatchJustify(@Header("system") String system, @Header("Authorization") String token,@Url String ID);

    /**
     * 提交同城约会报名资料
     *
     * @param token      token
     * @param height     height
     * @param weight     weight
     * @param province   province
     * @param mark       mark
     * @param likeType   likeType
     * @param wmString   wallmessage
     * @param wechat     wechat
     * @param attaString attachesString
     * @return Observable
     */
    @FormUrlEncoded
    @POST(ConnectionIp.GET_ISMATCHINFO_PERFECT)
    Observable<ResponseBody> postCityMatch(@Header("system") String system, @Header("Authorization") String token,
                                           @Field("height") String height, @Field("weight") String weight,
                                           @Field("province") String province, @Field("mark") String mark,
                                           @Field("like_type") String likeType, @Field("wmString") String wmString,
                                           @Field("wechat") String wechat, @Field("attachesString") String attaString);

    /**
     * 女生创建同城约会
     *
     * @param token             token
     * @param attachesString    attachesString
     * @param wallMessageString wallMessageString
     * @param birthday          birthday
     * @param height            height
     * @param weight            weight
     * @param introduce         introduce
     * @param wechat            wechat
     * @return Observable
     */
    @FormUrlEncoded
    @POST(ConnectionIp.GET_CITYMATCH)
    Observable<ResponseBody> postFemaleCityMatch(@Header("system") String system, @Header("Authorization") String token,
                                                 @Field("avatarString") String attachesString,
                                                 @Field("wmString") String wallMessageString,
                                                 @Field("birthday") String birthday, @Field("height") String height,
                                                 @Field("weight") String weight, @Field("introduce") String introduce,
                                                 @Field("wechat") String wechat);

    /**
     * 编辑同城约会
     *
     * @param token      token
     * @param ID         ID
     * @param height     height
     * @param weight     weight
     * @param province   province
     * @param mark       mark
     * @param likeType   likeType
     * @param wmString   wmString
     * @param wechat     wechat
     * @param attaString attachesString
     * @return Observable
     */
    @FormUrlEncoded
    @PUT
    Observable<ResponseBody> EditCityMatch(@Header("system") String system, @Header("Authorization") String token,@Url String ID,
                                                 @Field("height") String height, @Field("weight") String weight,
                                                 @Field("province") String province, @Field("mark") String mark,
                                                 @Field("like_type") String likeType, @Field("wmString") String wmString,
                                                 @Field("wechat") String wechat, @Field("attachesString") String attaString);


    /**
     * 用户报名约会活动
     *
     * @param token       token
     * @param datingId    datingId
     * @param declaration declaration
     * @return Observable
     */
    @FormUrlEncoded
    @POST(ConnectionIp.POST_CITYMATCH_SIGNUP)
    Observable<ResponseBody> postCityMatchSignUp(@Header("system") String system, @Header("Authorization") String token,
                                                 @Field("dating_id") String datingId,
                                                 @Field("declaration") String declaration);

    /**
     * 用户进行约会评论
     *
     * @param token           token
     * @param datingId        datingId
     * @param signUpType      signUpType
     * @param attachesString  attachesString
     * @param report          report
     * @param rate            rate
     * @param isAdded         isAdded
     * @return Observable
     */
    @FormUrlEncoded
    @POST(ConnectionIp.POST_DATE_COMMENT)
    Observable<ResponseBody> postDateComment(@Header("system") String system, @Header("Authorization") String token,
                                             @Field("dating_id") String datingId, @Field("signup_type") String signUpType,
                                             @Field("attachesString") String attachesString, @Field("rate") int rate,
                                             @Field("is_add") int isAdded, @Field("report") String report);

    /**
     * 女生约会管理
     *
     * @param token  token
     * @param id     id
     * @param status status
     * @param reason reason
     * @return Observable
     */
    @FormUrlEncoded
    @PUT
    Observable<ResponseBody> postDateManage(@Header("system") String system, @Header("Authorization") String token, @Url String id,
                                            @Field("status") int status,
                                            @Field("reason") String reason);

    /**
     * 用户约会加速查看
     *
     * @param token    token
     * @param signUpId signUpId
     * @return Observable
     */
    @FormUrlEncoded
    @POST(ConnectionIp.POST_ACCELTTVIEW)
    Observable<ResponseBody> postAccelrtView(@Header("system") String system, @Header("Authorization") String token,
                                             @Field("sign_up_id") String signUpId);

    /**
     * 隐藏同城约会
     *
     * @param token      token
     * @param matchingId matchingId
     * @return Observable
     */
    @FormUrlEncoded
    @POST(ConnectionIp.POST_AVOID_CITY)
    Observable<ResponseBody> postAvoidCity(@Header("system") String system, @Header("Authorization") String token,
                                           @Field("matching_id") String matchingId);

    /****
     * 获取自己发布的同城约会列表
     * @param token token
     * @param self  self_push
     * @param page  page
     * @return Observable
     */
    @GET(ConnectionIp.GET_CITYMATCH)
    Observable<ResponseBody> getMineDate(@Header("system") String system, @Header("Authorization") String token, @Query("self_push") int self,@Query("page") int page);

    /**
     * 删除同城约会历史记录
     *
     * @param momentId momentId
     * @return Observable
     */
    @DELETE
    Observable<ResponseBody> deleteDate(@Header("system") String system, @Header("Authorization") String token, @Url String momentId);

    /**
     * 获取女生的身份认证信息
     *
     * @param token token
     * @return Observable
     */
    @GET(ConnectionIp.GET_IS_AUTH)
    Observable<ResponseBody> justifyFemaleAuth(@Header("system") String system, @Header("Authorization") String token);

    /**
     * 女生身份认证
     *
     * @param token token
     * @param code  code
     * @return Observable
     */
    @FormUrlEncoded
    @POST(ConnectionIp.POST_FEMALE_AUTH)
    Observable<ResponseBody> postFemaleAuth(@Header("system") String system, @Header("Authorization") String token,
                                            @Field("code") String code);

    /**
     * 女生编辑约会或报名信息
     * @param token          token
     * @param id             id
     * @param attachesString attachesString
     * @param time           expire_at
     * @param province       province
     * @param city           city
     * @param number         limit_signup_count
     * @param desc           requirement
     * @param descc          description
     * @return Observable
     */
    @FormUrlEncoded
    @PUT
    Observable<ResponseBody> postFabuDate(@Header("system") String system, @Header("Authorization") String token,@Url String id,
                                          @Field("attachesString") String attachesString, @Field("expire_at") String time,
                                          @Field("province") String province, @Field("city") String city,
                                          @Field("limit_signup_count") String number, @Field("requirement") String desc,
                                          @Field("description") String descc);
}
