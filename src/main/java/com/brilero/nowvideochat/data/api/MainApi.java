package com.brilero.nowvideochat.data.api;

import com.brilero.nowvideochat.data.entity.Contacts;
import com.brilero.nowvideochat.data.message.AvatarMessage;
import com.brilero.nowvideochat.data.message.BaseMessage;
import com.brilero.nowvideochat.data.message.CreateChannelMessage;
import com.brilero.nowvideochat.data.message.FindUserByIdMessage;
import com.brilero.nowvideochat.data.message.JoinChannelMessage;
import com.brilero.nowvideochat.data.message.LeaveChannelMessage;
import com.brilero.nowvideochat.data.message.LoginMessage;
import com.brilero.nowvideochat.data.message.QNTokenMessage;
import com.brilero.nowvideochat.data.message.RoomListMessage;
import com.brilero.nowvideochat.data.message.ScannerMessage;
import com.brilero.nowvideochat.data.message.SquareListMessage;
import com.brilero.nowvideochat.data.message.TvListMessage;
import com.brilero.nowvideochat.data.message.VersionMessage;

import io.reactivex.Observable;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * Main app calls; most need the Id and Access-token headers of the logged-in user.
 */
public interface MainApi {

    /**
     * 批量上传通讯录
     *
     * @param id          用户ID
     * @param accessToken 用户Token
     */
    @POST("api/v1/contacts/upload")
    Observable<BaseMessage> uploadContacts(@Body Contacts contacts,
                                           @Header("Id") String id,
                                           @Header("Access-token") String accessToken);

    /**
     * 创建房间
     *
     * @param id          用户ID
     * @param accessToken 用户Token
     */
    @POST("api/v1/channels")
    Observable<CreateChannelMessage> createChannel(@Header("Id") String id,
                                                   @Header("Access-token") String accessToken);


    /**
     * Sent without auth headers; the returned token is read as a QNTokenMessage.
     */
    @GET("api/v1/users/uptoken")
    Observable<QNTokenMessage> getUpToken();

    /**
     * 通过用户 Id 获取信息
     *
     * @param userId      用户ID
     * @param id          用户ID
     * @param accessToken 用户Token
     */
    @GET("api/v1/users/find_by_id")
    Observable<FindUserByIdMessage> findUserById(@Query("user_id") String userId,
                                                 @Header("Id") String id,
                                                 @Header("Access-token") String accessToken);

    /**
     * 上传自己的头像
     *
     * @param id          用户ID
     * @param accessToken 用户Taken
     */
    @Multipart
    @PUT("api/v1/users/upload_avatar")
    Observable<AvatarMessage> uploadAvatar(@Header("Id") String id,
                                           @Header("Access-token") String accessToken,
                                           @Part MultipartBody.Part avatar);

    /**
     * 获取好友房间列表
     *
     * @param id          用户ID
     * @param accessToken 用户Token
     */
    @GET("api/v1/friends/list")
    Observable<RoomListMessage> getFriendList(@Header("Id") String id,
                                              @Header("Access-token") String accessToken);

    /**
     * 跟好友打招呼
     *
     * @param friendId     好友ID
     * @param id          用户ID
     * @param accessToken 用户Taken
     */
    @POST("api/v1/friends/hi")
    Observable<BaseMessage> sayHi(@Query("friend_id") String friendId,
                                           @Header("Id") String id,
                                           @Header("Access-token") String accessToken);

    /**
     * 获取陌生人列表
     *
     * @param id          用户ID
     * @param accessToken 用户Taken
     */
    @GET("api/v1/strangers/list")
    Observable<SquareListMessage> getStrangerList(@Header("Id") String id,
                                                  @Header("Access-token") String accessToken);

    /**
     * 加入房间
     *
     * @param channel     频道名
     * @param id          用户ID
     * @param accessToken 用户Taken
     */
    @GET("api/v1/channels/join")
    Observable<JoinChannelMessage> joinChannel(@Query("channel") String channel,
                                               @Header("Id") String id,
                                               @Header("Access-token") String accessToken);

    /**
     * 离开房间
     *
     * @param id          用户ID
     * @param accessToken 用户Taken
     */
    @GET("api/v1/channels/leave")
    Observable<LeaveChannelMessage> leaveChannel(@Header("Id") String id,
                                                 @Header("Access-token") String accessToken);

    /**
     * 根据号码搜索用户
     *
     * @param number      号码
     * @param id          用户ID
     * @param accessToken 用户Taken
     */
    @GET("api/v1/users/find_by_number")
    Observable<LoginMessage> findUserByNumber(@Query("number") String number,
                                              @Header("Id") String id,
                                              @Header("Access-token") String accessToken);

    /**
     * 创建陌生人房间
     *
     * @param id          用户ID
     * @param accessToken 用户Taken
     */
    @POST("api/v1/channels/stranger")
    Observable<CreateChannelMessage> createStrangerChannel(@Header("Id") String id,
                                                           @Header("Access-token") String accessToken);

    /**
     * Like leaveChannel, this is a GET that changes state on the server.
     */
    @GET("api/v1/channels/quit")
    Observable<BaseMessage> quitChannel(@Header("Id") String id,
                                        @Header("Access-token") String accessToken);

    /**
     * 扫码时根据号码搜索用户
     *
     * @param number      号码
     * @param id          用户ID
     * @param accessToken 用户Taken
     */
    @GET("api/v1/users/find_by_number")
    Observable<ScannerMessage> findUserByNumberForScan(@Query("number") String number,
                                                       @Header("Id") String id,
                                                       @Header("Access-token") String accessToken);

    /**
     * 锁定频道
     *
     * @param id          用户ID
     * @param accessToken 用户Taken
     */
    @GET("api/v1/channels/lock")
    Observable<BaseMessage> lockChannel(@Header("Id") String id,
                                        @Header("Access-token") String accessToken);

    /**
     *获取当前最新的客户端信息
     *
     * @param client_type  客户端类型
     * @param id           用户ID
     * @param accessToken  用户Taken
     */
    @GET("api/v1/clients/latest")
    Observable<VersionMessage> getLatestVersion(@Query("client_type") String client_type,
                                                @Header("Id") String id,
                                                @Header("Access-token") String accessToken);

    /**
     * 解锁频道
     *
     * @param id          用户ID
     * @param accessToken 用户Taken
     */
    @GET("api/v1/channels/unlock")
    Observable<BaseMessage> unlockChannel(@Header("Id") String id,
                                          @Header("Access-token") String accessToken);

    /**
     * 获取电视节目列表
     *
     * @param id          用户ID
     * @param accessToken 用户Taken
     */
    @GET("api/v1/tv/list")
    Observable<TvListMessage> getTvList(@Header("Id") String id,
                                        @Header("Access-token") String accessToken);

}
