/*
 * Wraps two Agora clients behind static methods: a signaling client, built lazily by getSignal
 * with its callback set once, and an RTC engine that initRtcEngine must create first. Every video
 * method returns silently while the engine is null. Room state goes out as channel messages and
 * channel attributes. The signaling callback parses incoming attribute changes and channel
 * messages and posts them on the default EventBus as lock, movie, network-quality and call-state
 * events. Send methods first call ensureSignalOnline, which starts a login when offline and skips
 * the send for that call. Failed logins with certain codes fetch a new signaling key and log in
 * again, counted by loginRetries.
 */
package com.brilero.nowvideochat.room;

import android.content.Context;
import android.view.SurfaceView;

import com.google.gson.Gson;
import com.brilero.nowvideochat.base.AppCore;
import com.brilero.nowvideochat.base.UserSession;
import com.brilero.nowvideochat.data.ErrorLoggingObserver;
import com.brilero.nowvideochat.data.RetrofitProvider;
import com.brilero.nowvideochat.data.api.AuthApi;
import com.brilero.nowvideochat.data.event.ClosePlayMovieEvent;
import com.brilero.nowvideochat.data.event.SignalLoginEvent;
import com.brilero.nowvideochat.data.event.PhoneStateEvent;
import com.brilero.nowvideochat.data.event.NetworkQualityEvent;
import com.brilero.nowvideochat.data.event.PlayMovieEvent;
import com.brilero.nowvideochat.data.event.RoomLockEvent;
import com.brilero.nowvideochat.data.entity.LockRoom;
import com.brilero.nowvideochat.data.entity.PlayMovie;
import com.brilero.nowvideochat.data.message.BaseMessage;
import com.brilero.nowvideochat.room.sound.JoinSoundPlayer;
import com.brilero.nowvideochat.util.AppConfig;
import com.brilero.nowvideochat.util.ErrorHandler;
import com.brilero.nowvideochat.util.LogUtil;
import com.brilero.nowvideochat.util.PreferenceStore;
import com.brilero.nowvideochat.util.StringUtil;

import io.agora.AgoraAPI;
import io.agora.AgoraAPIOnlySignal;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;
import io.agora.videoprp.AgoraYuvEnhancer;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

public class CallManager {
    /**
     * All three fields are static, so every caller in the process shares one signaling client, one
     * engine and one enhancer.
     */
    private static AgoraAPIOnlySignal signalClient;
    private static RtcEngine rtcEngine;
    private static AgoraYuvEnhancer yuvEnhancer;

    /**
     * Counts successful key refreshes after login failures. loginSignal resets it to 0, and
     * onLoginFailed stops logging in again once it reaches 3. Trace: 1 leads to a retry, 2 leads
     * to a retry, 3 stops, so each explicit login gets at most two automatic retries.
     */
    private static int loginRetries;

    /**
     * A failure in create is only logged and leaves rtcEngine unchanged, so the null-guarded
     * wrappers below turn into no-ops instead of throwing.
     */
    public static void initRtcEngine(String vendorKey, IRtcEngineEventHandler handler) {
        try {
            rtcEngine = RtcEngine.create(AppCore.getAppContext(), vendorKey, handler);
        } catch (Exception e) {
            LogUtil.logError(e, "RTC init fail");
        }
    }

    /**
     * Returns true only when the client reports online state 1. Otherwise it starts loginSignal
     * and returns false at once, without waiting for the result, so the caller's action is dropped
     * for this call rather than queued.
     */
    public static boolean ensureSignalOnline() {
        boolean loggedIn = true;
        if (getSignal().isOnline() != 1) {
            loggedIn = false;
            loginSignal();
        }
        return loggedIn;
    }

    public static boolean isSignalOnline(){
        return getSignal().isOnline() == 1;
    }

    /**
     * Resets loginRetries so each explicit login gets a fresh retry allowance. It then logs in
     * with the current user id as the account and the signaling key saved in preferences. The
     * outcome arrives later in onLoginSuccess or onLoginFailed.
     */
    public static void loginSignal() {
        LogUtil.logTrace("信令登陆");
        loginRetries = 0;
        int uid = 0;
        getSignal().login(AppConfig.getAppKey(), "" + UserSession.getUserId(), PreferenceStore.getSignalingKey(AppCore.getAppContext()), uid, "");
    }

    public static void logoutSignal() {
        getSignal().logout();
    }

    /**
     * An empty channel name is rejected before any login is attempted. When the client is offline,
     * the join is not sent and only a login is started.
     */
    public static void joinSignalChannel(String channelName) {
        if (!StringUtil.isEmpty(channelName) && ensureSignalOnline()) {
            getSignal().channelJoin(channelName);
        }
    }

    /**
     * Uses isSignalOnline rather than ensureSignalOnline, so leaving while offline neither sends
     * anything nor triggers a login.
     */
    public static void leaveSignalChannel(String channelName) {
        if (isSignalOnline()) {
            getSignal().channelLeave(channelName);
        }
    }

    /**
     * The message text is "callState <userId> <state>", which onMessageChannelReceive splits on
     * spaces. For example, busy user 42 sends "callState 42 CallStateIncoming", and other members
     * post PhoneStateEvent(42, true).
     */
    public static void sendCallState(String channelName, boolean isBusy) {
        if (ensureSignalOnline()) {
            getSignal().messageChannelSend(channelName, "callState " + UserSession.getUserId() + " " + (isBusy ? "CallStateIncoming" : "CallStateDisconnected"), "callState");
        }
    }

    public static void setVideoProfile(int profile) {
        if (rtcEngine != null) {
            rtcEngine.setVideoProfile(profile, false);
        }
    }

    public static void setupLocalVideo(VideoCanvas videoCanvas) {
        if (rtcEngine != null) {
            rtcEngine.setupLocalVideo(videoCanvas);
        }
    }

    /**
     * Hidden render mode scales the video to fill the view and crops the overflow. The uid picks
     * whose stream this canvas renders.
     */
    public static VideoCanvas createVideoCanvas(SurfaceView userView, int uid) {
        return new VideoCanvas(userView, VideoCanvas.RENDER_MODE_HIDDEN, uid);
    }

    /**
     * The RTC uid is the logged-in user id, the same id used as the signaling account. The empty
     * string is the optional info argument.
     */
    public static void joinRtcChannel(String accessKey, String channelName) {
        if (rtcEngine != null) {
            rtcEngine.joinChannel(accessKey, channelName, "", UserSession.getUserId());
        }
    }

    public static void muteLocalVideo(boolean muted) {
        if (rtcEngine != null) {
            rtcEngine.muteLocalVideoStream(muted);
        }
    }

    /**
     * 开启视频美颜
     */
    public static void startPreProcess(Context context) {
        // One enhancer is kept, so stop acts on the instance that was started.
        if (yuvEnhancer == null) {
            yuvEnhancer = new AgoraYuvEnhancer(context);
        }
        yuvEnhancer.StartPreProcess();
    }

    public static void switchCamera() {
        if (rtcEngine != null) {
            rtcEngine.switchCamera();
        }
    }

    public static void leaveRtcChannel() {
        if (rtcEngine != null) {
            rtcEngine.leaveChannel();
        }
    }

    /**
     * 关闭视频美颜
     */
    public static void stopPreProcess(Context context) {
        if (yuvEnhancer != null) {
            yuvEnhancer.StopPreProcess();
        }
    }

    public static void setupRemoteVideo(VideoCanvas videoCanvas) {
        if (rtcEngine != null) {
            rtcEngine.setupRemoteVideo(videoCanvas);
        }
    }

    /**
     * RtcEngine.destroy is static and releases the engine. The field is cleared so later wrappers
     * become no-ops and initRtcEngine can create a fresh engine.
     */
    public static void destroyRtcEngine() {
        if (rtcEngine != null) {
            RtcEngine.destroy();
            rtcEngine = null;
        }
    }

    /**
     * Writes the lock state in two attributes. "lockroom" holds the space-separated "<0|1>
     * <userId> <name> <marker>", and "lockRoom" holds JSON. The read side skips "lockroom" values
     * whose last token is this marker, so for locks written here the RoomLockEvent comes from the
     * JSON attribute.
     */
    public static void setRoomLock(String channelName, boolean isLocked) {
        if (ensureSignalOnline()) {
            LogUtil.logInfo("锁房间 channel:" + channelName + ",lock:" + isLocked);
            String message = (isLocked ? "1" : "0") + " " + UserSession.getUserId() + " " + UserSession.getCurrentUser().getName() + " " + "uppers.com.9xianzai.com.newVersion";
            LogUtil.logInfo("message:" + message);
            getSignal().channelSetAttr(channelName, "lockroom", message);

            // LockRoom carries the flag "1" or "0", the user id as a string and the user name.
            // onChannelAttrUpdated parses it back with Gson.
            String lockJson = new Gson().toJson(new LockRoom(isLocked ? "1" : "0", UserSession.getUserId() + "", UserSession.getCurrentUser().getName()));
            LogUtil.logInfo("lock json :" + lockJson);
            getSignal().channelSetAttr(channelName, "lockRoom", lockJson);
        }
    }

    /**
     * Writes the "playVideo" attribute that onChannelAttrUpdated reads: played "TRUE" starts or
     * switches the movie for everyone in the channel, "FALSE" closes it.
     */
    public static void setPlayMovie(String channelName, PlayMovie playMovie) {
        // Gson serializes every PlayMovie field, so the field names of that class define the
        // attribute format read back in onChannelAttrUpdated.
        if (ensureSignalOnline()) {
            getSignal().channelSetAttr(channelName, "playVideo", new Gson().toJson(playMovie));
        }
    }

    public static void startPreview() {
        if (rtcEngine != null) {
            rtcEngine.startPreview();
        }
    }

    public static void stopPreview() {
        if (rtcEngine != null) {
            rtcEngine.stopPreview();
        }
    }

    public static void enableVideo() {
        if (rtcEngine != null) {
            rtcEngine.enableVideo();
        }
    }

    public static void disableVideo() {
        if (rtcEngine != null) {
            rtcEngine.disableVideo();
        }
    }

    /**
     * Calls the static factory directly and does not check rtcEngine, unlike the instance wrappers
     * above.
     */
    public static SurfaceView createRendererView(Context context) {
        return RtcEngine.CreateRendererView(context);
    }

    /**
     * The client is created and the callback registered in the same branch, so the callback is
     * attached once and later calls return the cached client.
     */
    private static AgoraAPIOnlySignal getSignal() {
        if (signalClient == null) {
            signalClient = AgoraAPIOnlySignal.getInstance(AppCore.getAppContext(), AppConfig.getAppKey());
            signalClient.callbackSet(new AgoraAPI.CallBack() {

                @Override
                public void onError(String name, int ecode, String desc) {
                    super.onError(name, ecode, desc);
                    LogUtil.logTrace("signal error info1:" + name + ",code:" + ecode + ",info2:" + desc);
                }

                @Override
                public void onChannelJoined(String channelID) {
                    super.onChannelJoined(channelID);
                    LogUtil.logTrace("onChannelJoined channelID:" + channelID);
                }

                @Override
                public void onChannelJoinFailed(String channelID, int ecode) {
                    super.onChannelJoinFailed(channelID, ecode);
                    LogUtil.logTrace("onChannelJoinFailed channelID:" + channelID + ",ecode:" + ecode);
                }

                @Override
                public void onChannelLeaved(String channelID, int ecode) {
                    super.onChannelLeaved(channelID, ecode);
                    LogUtil.logTrace("onChannelLeaved channelID:" + channelID + ",ecode:" + ecode);
                }

                @Override
                public void onChannelUserJoined(String account, int uid) {
                    super.onChannelUserJoined(account, uid);
                    LogUtil.logTrace("onChannelUserJoined account:" + account + ",uid:" + uid);
                    // Plays the join sound for each user join that the signaling client reports.
                    JoinSoundPlayer.play();
                }

                @Override
                public void onChannelAttrUpdated(String channelID, String name, String value, String type) {
                    super.onChannelAttrUpdated(channelID, name, value, type);
                    LogUtil.logTrace("频道属性发生变化 channelID:" + channelID + ",name:" + name + ",value:" + value + ",type:" + type);

                    //lockroom 0 x x x
                    //lock uid username version
                    try {
                        if (name.equals("lockroom")) {
                            // Example: "1 42 name" splits into three tokens and posts
                            // RoomLockEvent(true, 42, "name"). A value with two tokens or fewer
                            // posts nothing.
                            String[] split = value.split(" ");
                            if (split.length > 2 && !split[split.length - 1].equals("uppers.com.9xianzai.com.newVersion")) { // skip values carrying the new-version marker
                                boolean lock = split[0].equals("1");
                                int lockUid = Integer.valueOf(split[1]);
                                EventBus.getDefault().post(new RoomLockEvent(lock, lockUid, split[2]));
                            }
                        } else if (name.equals("playMovie")) {
                            String[] split = value.split(" ");
                            // Needs at least five tokens: flag, user id, user name, video url, and
                            // a last token posted as the channel. For example, "TRUE 42 name url
                            // chan" posts PlayMovieEvent("url", 42, "chan", "name"). A first token
                            // "FALSE" posts ClosePlayMovieEvent(42, "name") instead.
                            if (split.length > 4 && !split[split.length - 1].equals("uppers.com.9xianzai.com.newVersion")) {
                                int userid = Integer.valueOf(split[1]);
                                if (split[0].equals("FALSE")) {
                                    EventBus.getDefault().post(new ClosePlayMovieEvent(userid, split[2]));
                                } else {
                                    EventBus.getDefault().post(new PlayMovieEvent(split[3], userid, split[split.length - 1], split[2]));
                                }
                            }
                        } else if (name.equals("lockRoom")) {
                            LockRoom lockRoom = new Gson().fromJson(value, LockRoom.class);
                            // getUid must parse as an int and getLock must be non-null. Otherwise
                            // the exception is swallowed by the catch below.
                            EventBus.getDefault().post(new RoomLockEvent(lockRoom.getLock().equals("1"), Integer.valueOf(lockRoom.getUid()), lockRoom.getUserName()));
                        } else if (name.equals("playVideo")) {
                            //播放视频
                            PlayMovie playMovie = new Gson().fromJson(value, PlayMovie.class);
                            int userid = Integer.valueOf(playMovie.getUser_id());
                            // Only the exact text "FALSE" closes playback. Any other non-null
                            // played value, including other casing, starts or switches the movie.
                            if (playMovie.getPlayed().equals("FALSE")) {
                                EventBus.getDefault().post(new ClosePlayMovieEvent(userid, playMovie.getUserName()));
                            } else {
                                EventBus.getDefault().post(new PlayMovieEvent(playMovie.getVideoUrl(), userid, playMovie.getChannelName(), playMovie.getUserName()));
                            }
                        }
                    } catch (Exception e) {

                    }
                }

                @Override
                public void onLoginFailed(int i) {
                    super.onLoginFailed(i);
                    LogUtil.logTrace("信令登陆失败 i:" + i);
                    // Only these three error codes trigger a signaling key refresh; any other
                    // failure is only logged. The refresh request and its result handling both run
                    // on the io scheduler.
                    if (i == 204
                            || i == 206 || i == 207) {

                        RetrofitProvider.getRetrofit().create(AuthApi.class).refreshSignalingKey(UserSession.getUserId() + "", UserSession.getAccessToken())
                                .subscribeOn(Schedulers.io())
                                .observeOn(Schedulers.io())
                                .subscribe(new ErrorLoggingObserver() {
                                    public void handleResult(BaseMessage message) {
                                        if (ErrorHandler.checkSuccess(message)) {
                                            // The counter rises only after a successful refresh
                                            // response. A new key is saved and used only while the
                                            // count stays below 3.
                                            loginRetries++;
                                            if (loginRetries < 3) {
                                                PreferenceStore.setSignalingKey(AppCore.getAppContext(), message.getSignalingkey());
                                                // Logs in directly rather than through loginSignal,
                                                // so loginRetries is not reset and repeated failures
                                                // end the loop.
                                                getSignal().login(AppConfig.getAppKey(), UserSession.getUserId() + "", PreferenceStore.getSignalingKey(AppCore.getAppContext()), 0, "");
                                            }
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        LogUtil.logError(e, "信令key刷新失败");
                                    }

                                    @Override
                                    public void onNext(Object o) {
                                        // The observer receives Object, so each item is cast to
                                        // BaseMessage before handling.
                                        handleResult((BaseMessage) o);
                                    }
                                });
                    }
                }


                @Override
                public void onLoginSuccess(int uid, int fd) {
                    super.onLoginSuccess(uid, fd);
                    LogUtil.logTrace("信令登陆成功");
                    // Posted from the signaling callback; each EventBus subscriber's thread mode
                    // decides where it runs.
                    EventBus.getDefault().post(new SignalLoginEvent());
                }

                @Override
                public void onMessageChannelReceive(String channelID, String account, int uid, String msg) {
                    super.onMessageChannelReceive(channelID, account, uid, msg);
                    // Messages have the form "<type> <userId> <value>". Those with fewer than
                    // three tokens are ignored, and parse errors are swallowed. Example: "netState
                    // 7 3" from user 7 posts NetworkQualityEvent(7, 3).
                    String[] split = msg.split(" ");
                    int length = split.length;
                    try {
                        if (length > 2) {
                            int userId = Integer.valueOf(split[1]);
                            // Filters on the id written inside the message text, not on the sender
                            // account, so this user's own broadcasts produce no event here.
                            if (userId != UserSession.getUserId()) {
                                if (split[0].equals("netState")) {
                                    EventBus.getDefault().post(new NetworkQualityEvent(userId, Integer.valueOf(split[2])));
                                } else if (split[0].equals("callState")) {
                                    EventBus.getDefault().post(new PhoneStateEvent(userId, split[2].equals("CallStateIncoming")));
                                } else if (split[0].equals("playMovie")) {
                                }
                            }
                        }
                    } catch (Exception e) {

                    }
                }

                @Override
                public void onMessageSendError(String messageID, int ecode) {
                    super.onMessageSendError(messageID, ecode);
                    LogUtil.logTrace("onMessageSendError messageID:" + messageID + ",ecode:" + ecode);
                }

                @Override
                public void onMessageSendSuccess(String messageID) {

                    super.onMessageSendSuccess(messageID);

                }

            });
        }

        return signalClient;
    }
}
