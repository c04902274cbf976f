/*
 * Retrofit endpoints that upload the user's recorded voice clip, check whether one exists, and
 * delete it, all at absolute URLs.
 */
package com.calvoria.ThireteenFriend.http;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface VoiceRecord_Interface {
    /**
     * The audio is sent as a Base64 string in a form field, and its length in seconds is also sent
     * as a string.
     */
    @POST("https://api.social-app.example/v2/voice-inputs")
    @FormUrlEncoded
    Observable<ResponseBody> postRecordVoice(@Header("system") String system,
                                        @Header("Authorization") String Token,
                                        @Field("base64VoiceFile") String base64VoiceFile,
                                        @Field("playtime_seconds") String playtime_seconds
    );

    @GET("https://api.social-app.example/v2/voice-inputs")
    Observable<ResponseBody> isExistRecordVoice(@Header("system") String system, @Header("Authorization") String Token);

    @POST("https://api.social-app.example/v2/voice-inputs/del")
    @FormUrlEncoded
    Observable<ResponseBody> delRecordVoice(@Header("system") String system,
                                            @Header("Authorization") String Token,
                                            @Field("test") String test);
}
