/*
 * Holds the endpoint strings that the Retrofit interfaces use in their request annotations, along
 * with web page addresses. Relative entries resolve against the base URL of the Retrofit instance
 * that serves them. Entries that start with a scheme replace that base, so the two kinds behave
 * differently if the base changes. All are compile-time constants, which annotations require, and
 * they are inlined into callers, so an edit only takes effect once those callers are recompiled.
 */
package com.calvoria.ThireteenFriend.http;

public class ConnectionIp {
        /**
         * Base for the entries built by concatenation below; the v1 literals elsewhere spell the
         * base out and do not follow an edit here.
         */
        public static final String CONNECT_API = "https://api.service.example/v1/";
        /**
         * No entry here is built from this constant; every v2 URL below repeats the base as a
         * literal, so changing it moves none of them.
         */
        public static final String CONNECT_APIT = "https://api.service.example/v2/";

    public static final String SHARE_APP = "http://web.service.example/app-web/app-introduction";
    /**
     * Ends in an open query parameter, so a value appended directly becomes the id; SHARE_TOPIC,
     * CITY_MALE_INFO and CITY_MATCH_SHARE work the same way.
     */
    public static final String SHARE_THREAD = "http://web.service.example/app-web/thread-share-link?id=";
    public static final String SHARE_TOPIC = "http://web.service.example/app-web/tag-thread-share?tag=";
    public static final String JUBAO = "http://web.service.example/app-web/user-report";

    /**
     * 详情页网址
     */
    public static final String DATE_RECORD_INFO = "http://web.service.example/service/sign-up-view";
    public static final String DATE_DETAIL = "http://web.service.example/app-web/dating-signup-view";
    public static final String CITY_FEMALE_INFO = "http://web.service.example/service/city-matching-view";
    public static final String CITY_MALE_INFO = "http://web.service.example/service/city-matching-sign-up-user-info?id=";
    public static final String CITY_MATCH_SHARE = "http://web.service.example/service/share-city-matching-view?id=";


    /**
     * 登录注册相关
     */
    public static final String JUSTIFY_PHONE = "cellphone-registered-or-nots";
    public static final String UPDATE_WPD = "modify-passwords";
    public static final String GET_ALICODE = "send-codes";
    public static final String POST_CODEVER = "code-verifies";
    public static final String POST_REGANDLOGIN = "register-logins";

    /**
     * 忘记密码接口
     */
    public static final String FORGET_PWD = "forget-passwords";



    /**
     * 获取积分
     */
    public static final String GET_VIPLEVEL = "pay-lists/2";

    /**
     * 获取版本号
     */
    public static final String GET_VID = "version-controls";

    /**
     * 获取退出登录
     */
    public static final String exit_login = "logouts/del";

    /**
     * 获取容云头像昵称
     */
    public static final String GET_AVATARNAME = "rong-user-infos";

    /**
     * 获取个人信息
     */
    public static final String GET_MINEIFNO = CONNECT_API + "user-infos";

    /**
     * 修改个人信息
     */
    public static final String EDIT_MINEINFO = CONNECT_API + "change-user-infos";

    /**
     * 修改手机号
     */
    public static final String UPDATE_PHONE = "change-cellphones";

    /**
     * 验证个人信息是否完善
     */
    public static final String IS_PERFECT = "is-user-info-completes";

    /**
     * 获取用户信息
     */
    public static final String GET_USERINFO = "https://api.service.example/v1/user-infos/";

    /**
     * 更新客户端id
     */
    public static final String POST_CID = "update-client-ids";
    /**
     * Absolute, with a fixed trailing path segment; getVirtualAvatar sends it with headers only
     * and no parameters.
     */
    public static final String GET_VIRTUAL_AVATAR = "https://api.service.example/v2/city-matching-others/1";

    /**
     * 附近的人
     */
    public static final String GET_NEAR_BY = "nearbies";

    /**
     * 关注相关
     */
    public static final String POST_FOLLOW = "user-fans";
    public static final String GET_RECFOLLOW = "recommend-follows";

    /**
     * 发现相关
     */
    public static final String GET_RECTHREAD = "form-thread-recommends";
    public static final String GET_RECBANNER = "form-thread-rec-topbars";
    /**
     * Same URL as GET_ADV_FINDTHREAD and POST_VOICETHREAD, so the three names point to one
     * address.
     */
    public static final String GET_FINDTHREAD = "https://api.service.example/v2/form-threads";

    /**
     * 帖子评论
     */
    public static final String POST_COMMENT = "form-thread-comments";

    /**
     * 帖子点赞
     */
    public static final String POST_THUMB = "form-thread-thumbs";

    /**
     * 删除评论
     */
    public static final String POST_DELCOM = "form-thread-comments/del";

    /**
     * 发送好友请求
     */
    public static final String POST_FRIASK = "friend-requests";

    /**
     * 话题天下
     */
    public static final String GET_FINDPICTAG = "form-thread-tags/1";
    public static final String GET_FINDVOICETAG = "form-thread-tags/2";
    /**
     * Absolute v2 address, unlike GET_FINDPICTAG and GET_FINDVOICETAG above, which stay relative
     * and follow the Retrofit base.
     */
    public static final String GET_THREADTOPIC = "https://api.service.example/v2/form-thread-tags/3";
    public static final String GET_THREADTOPIC_DETAIL = "https://api.service.example/v2/form-thread-tags";
    public static final String GET_THREADTOPIC_DETAIL_DEL = "https://api.service.example/v2/form-thread-tags/del";
    public static final String GET_CARETOPIC = "https://api.service.example/v2/form-thread-tags/2";
    public static final String GET_ALLTOPIC = "https://api.service.example/v2/form-thread-tags/1";

    /**
     * 消息中心
     */
    public static final String GET_SHARENUM = CONNECT_API + "user-share-apps";

    public static final String GET_CARENUM = "notice-msg-counts/1";
    public static final String GET_FANS = CONNECT_API + "user-fans/";
    public static final String GET_BLACKLIST = "friends/2";
    /**
     * Same path as POST_FRIASK; GET_NEWREPLY likewise equals POST_NEWREPLY, so the names in each
     * pair reach one resource.
     */
    public static final String GET_NEWFRIENDS = "friend-requests";
    public static final String GET_NEWREPLY = "friend-request-words";
    public static final String GET_FINDNOTICE = "form-thread-notice-msgs";
    public static final String GET_FRIENDS = "friends/1";
    public static final String GET_SUCDATEHISTORY = "dating-notice-msgs";
    public static final String GET_MSGNUM = "notice-msg-counts";
    public static final String VIEW_HOME = "https://api.service.example/v2/view-home-pages?type=1";
    public static final String VIEW_HOMEVIP = "https://api.service.example/v2/view-home-pages?type=2";


    /**
     * 约会相关
     */

    public static final String UPLOAD_PIC = "upload-tokens?bucket=appimages";
    public static final String GET_ADV = "start-advs";
    public static final String GET_ADV_FINDTHREAD = "https://api.service.example/v2/form-threads";
    public static final String GET_CITY = "address-lists/1";
    public static final String GET_DATELIST = "datings";
    public static final String POST_PAYDATE = "dating-signups";
    public static final String GET_DATEHISTORY = "dating-signups";
    public static final String GET_COIN_RECORD = "pay-lists";
    /**
     * 约会券支付
     */
    public static final String POST_PAY = "android-pays";
    /**
     * 删除帖子
     */
    public static final String POST_DELFIND = "form-threads/del";
    /**
     * 关闭帖子
     */
    public static final String POST_CLOSEFIND = "form-threads/change";

    /**
     * 获取用户标签
     */
    public static final String GET_USE_TAG = "change-user-infos?type=1";

    /**
     * 获取兴趣爱好
     */
    public static final String GET_USE_HOBBY = "change-user-infos?type=2";

    /**
     * 删除好友
     */
    public static final String POST_DELETE_FRI = "friends/del";

    /**
     * 拉黑
     */
    public static final String POST_BLACK = "friends/change";

    /**
     * 好友是否通过
     */
    public static final String POST_MANAGEFRI = "friend-requests/change";

    /**
     * 好友搜索
     */
    public static final String POST_SEARCHFRI = "friends";

    /**
     * 好友请求回复
     */
    public static final String POST_NEWREPLY = "friend-request-words";


    /**
     * The absolute v2 entries from here down ignore the Retrofit base URL, because an annotation
     * value with a scheme replaces it.
     */
    public static final String GET_CONSULT_WECHAT = "https://api.service.example/v2/customer-service-wechats";
    public static final String POST_CITYMATCH_SIGNUP = "https://api.service.example/v2/city-matching-signups";
    public static final String POST_DATE_COMMENT = "https://api.service.example/v2/dating-signup-evaluates";
    public static final String POST_ACCELTTVIEW = "https://api.service.example/v2/dating-signup-accelerates";
    /**
     * Used by Adv_Interface.getNearByAdv.
     */
    public static final String NEARBY_ADV = "https://api.service.example/v2/marketing-activity-maps/1";
    public static final String GET_DATE_RECORD = "https://api.service.example/v2/dating-notice-msgs";
    /**
     * Relative, unlike its neighbours, so it resolves against the Retrofit base.
     */
    public static final String POST_CONSULTMSG = "customer-service-news";
    /**
     * Same URL as GET_IS_AUTH; postFemaleAuth posts a form to it and justifyFemaleAuth reads it
     * with GET.
     */
    public static final String POST_FEMALE_AUTH = "https://api.service.example/v2/user-auths";
    public static final String GET_IS_AUTH = "https://api.service.example/v2/user-auths";
    /**
     * Shared by getCityMatch, getCityMatchMaleInfo and getMineDate (GET) and postFemaleCityMatch
     * (POST), so editing it moves all four.
     */
    public static final String GET_CITYMATCH = "https://api.service.example/v2/city-matchings";
    /**
     * Spelled out on v1 rather than built from CONNECT_API, with a trailing slash so an appended
     * id becomes the last path segment.
     */
    public static final String GET_ISFRIEND = "https://api.service.example/v1/user-relationships/";
    public static final String POST_VOICETHREAD = "https://api.service.example/v2/form-threads";
    public static final String POST_AVOID_CITY = "https://api.service.example/v2/city-matching-hides";


    /**
     * postCityMatchInfoPerfect (GET) and postCityMatch (form POST) both use this URL; only the
     * HTTP method tells the two operations apart.
     */
    public static final String GET_ISMATCHINFO_PERFECT = "https://api.service.example/v2/city-matching-signup-userinfos";
    public static final String RECORD_VOICE = "https://api.service.example/v2/voice-inputs";
    /**
     * RECORD_VOICE with a del segment added, the same shape as the other entries ending in del.
     */
    public static final String DEL_VOICE = "https://api.service.example/v2/voice-inputs/del";
}
