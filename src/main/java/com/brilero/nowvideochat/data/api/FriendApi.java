package com.brilero.nowvideochat.data.api;

import com.brilero.nowvideochat.data.message.ApplyListMessage;
import com.brilero.nowvideochat.data.message.BaseMessage;
import com.brilero.nowvideochat.data.message.FriendListMessage;
import com.brilero.nowvideochat.data.message.SearchListMessage;

import io.reactivex.Observable;

import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Calls needing a login send the user id and token as the Id and Access-token headers.
 */
public interface FriendApi {

    /**
     * 获取所有好友
     *
     * @param id  用户ID
     * @param accessToken  用户Token
     *
     */
    @GET("api/v1/friends")
    Observable<FriendListMessage> getFriends(@Header("Id") String id,
                                             @Header("Access-token") String accessToken);

    /**
     * 上报好友
     *
     * @param friendId        好友ID
     * @param id              用户ID
     * @param accessToken     用户Token
     *
     */
    @POST("api/v1/friends/report")
    Observable<BaseMessage> reportFriend(@Query("friend_id") String friendId,
                                         @Header("Id") String id,
                                         @Header("Access-token") String accessToken);

    /**
     * 发送申请
     *
     * @param descr           申请说明
     * @param applyType       申请类别
     * @param receiver        接收者id
     * @param id              用户ID
     * @param accessToken     用户Token
     *
     */
    @POST("api/v1/applies")
    Observable<BaseMessage> createApply(@Query("applies[descr]") String descr,
                                        @Query("applies[apply_type]") String applyType,
                                        @Query("applies[receiver]") String receiver,
                                        @Header("Id") String id,
                                        @Header("Access-token") String accessToken);

    /**
     * 设置通知设置
     *
     * @param url             通知设置Url
     * @param noticeToHim     是否通知他
     * @param noticeFromHim   是否接收他的通知
     * @param id              用户ID
     * @param accessToken     用户Token
     *
     */
    @PUT
    Observable<BaseMessage> updateNoticeSettings(@Url() String url,
                                                 @Query("notice_to_him") boolean noticeToHim,
                                                 @Query("notice_from_him") boolean noticeFromHim,
                                                 @Header("Id") String id,
                                                 @Header("Access-token") String accessToken);

    /**
     * 获取所有的申请
     *
     * @param id              用户ID
     * @param accessToken     用户Token
     *
     */
    @GET("api/v1/applies")
    Observable<ApplyListMessage> getApplies(@Header("Id") String id,
                                            @Header("Access-token") String accessToken);

    /**
     * 搜索用户
     *
     * @param value       搜索的关键字
     * @param id          用户ID
     * @param accessToken 用户Token
     *
     */
    @GET("api/v1/users/search")
    Observable<SearchListMessage> searchUsers(@Query("value") String value,
                                              @Header("Id") String id,
                                              @Header("Access-token") String accessToken);

    /**
     * 同意申请
     *
     * @param userId    用户ID
     * @param id        用户ID
     * @param accessToken 用户Token
     *
     */
    @PUT("api/v1/applies/agree")
    Observable<BaseMessage> agreeApply(@Query("user_id") String userId,
                                       @Header("Id") String id,
                                       @Header("Access-token") String accessToken);

    /**
     * 按路径删除
     *
     * @param url          路径
     * @param id           用户ID
     * @param accessToken  用户Token
     *
     */
    @DELETE
    Observable<BaseMessage> deleteByUrl(@Url() String url,
                                        @Header("Id") String id,
                                        @Header("Access-token") String accessToken);

}
