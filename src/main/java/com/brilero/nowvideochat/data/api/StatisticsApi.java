/*
 * Declares Retrofit endpoints that upload a batch of user behavior records, update the user's
 * profile and bind a phone number. All three send the Id and Access-token headers. uploadBehaviors
 * and updateUser serialize their argument as the JSON request body through the Gson converter,
 * while bindPhone passes its values as query parameters.
 */
package com.brilero.nowvideochat.data.api;

import com.brilero.nowvideochat.data.entity.Behaviors;
import com.brilero.nowvideochat.data.message.BaseMessage;
import com.brilero.nowvideochat.data.message.UpdateUserMessage;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

public interface StatisticsApi {
    /**
     * 批量上传用户行为记录
     *
     * @param id          用户ID
     * @param accessToken 用户Token
     *
     */
    @POST("api/v1/statistics/behaviors_upload")
    Observable<BaseMessage> uploadBehaviors(@Body Behaviors behaviors,
                                            @Header("Id") String id,
                                            @Header("Access-token") String accessToken);


    /**
     * Gson leaves null fields out of the JSON by default, so fields left unset in
     * UpdateUserMessage are not sent.
     */
    @PUT("api/v1/users/me")
    Observable<BaseMessage> updateUser(@Body UpdateUserMessage user,
                                       @Header("Id") String id,
                                       @Header("Access-token") String accessToken);

    /**
     * 绑定电话
     *
     * @param phone 电话号码
     * @param code 验证码
     * @param inter_code 国际区号
     *
     */
    @PUT("api/v11/users/bind_phone")
    Observable<BaseMessage> bindPhone(@Query("phone") String phone,
                                       @Query("code") String code,
                                       @Query("inter_code") String inter_code,
                                       @Header("Id") String id,
                                       @Header("Access-token") String accessToken);

}
