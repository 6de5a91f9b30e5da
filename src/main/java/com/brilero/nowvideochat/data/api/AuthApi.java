/*
 * Declares the Retrofit endpoints for sign-in and session upkeep: WeChat and phone login,
 * requesting a phone verification code, reporting the client version, install and activity
 * counters, logout, and refreshing a signaling key. Authenticated calls pass the user's id and
 * access token as the Id and Access-token headers. Every other parameter goes in the query string,
 * even on POST and PUT. Each method returns an RxJava Observable, so no request is sent until it
 * is subscribed.
 */
package com.brilero.nowvideochat.data.api;

import com.brilero.nowvideochat.data.message.BaseMessage;
import com.brilero.nowvideochat.data.message.LoginMessage;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

public interface AuthApi {

    /**
     * 微信登录
     *
     * @param code 微信code
     *
     */
    @POST("api/v1/users/weixin_login")
    Observable<LoginMessage> weixinLogin(@Query("code") String code);


    /**
     * 获取手机验证码
     *
     * @param inter_code 国际手机区号
     *
     */
    @GET("api/v11/users/authcode")
    Observable<BaseMessage> requestAuthCode(@Query("phone") String phone,
                                            @Query("inter_code") String inter_code);

    /**
     * Takes the same phone and inter_code as requestAuthCode, plus a code, and uses the same v11
     * path prefix.
     */
    @POST("api/v11/users/login")
    Observable<LoginMessage> login(@Query("phone") String phone,
                                   @Query("code") String code,
                                   @Query("inter_code") String inter_code);

    @PUT("api/v1/clients/me")
    Observable<BaseMessage> updateClient(@Header("Id") String id,
                                         @Header("Access-token") String accessToken,
                                         @Query("client_type") String clientType,
                                         @Query("version") int version);
    /**
     * Sends no Id or Access-token header. version is a String here, while updateClient takes an
     * int. clientIp is a value the caller supplies.
     */
    @GET("api/v1/counter/android_upload")
    Observable<BaseMessage> uploadCounter(@Query("uuid") String uuid,
                                                @Query("model") String model,
                                                @Query("version") String version,
                                                @Query("from") String from,
                                                @Query("clientIp") String clientIp);
    @GET("api/v1/users/logout")
    Observable<BaseMessage> logout(@Header("Id") String id,
                                   @Header("Access-token") String accessToken);

    @GET("api/v1/counter/android_active")
    Observable<BaseMessage> reportActive(@Header("Id") String id,
                                         @Header("Access-token") String accessToken,
                                         @Query("uuid") String uuid);
    /**
     * 刷新信令 key
     */
    @GET("api/v1/users/refresh_signalingkey")
    Observable<BaseMessage> refreshSignalingKey(@Header("Id") String id,
                                                @Header("Access-token") String accessToken);
}
