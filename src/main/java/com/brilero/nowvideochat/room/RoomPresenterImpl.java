package com.brilero.nowvideochat.room;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.brilero.nowvideochat.base.AppCore;
import com.brilero.nowvideochat.base.UserSession;
import com.brilero.nowvideochat.data.ErrorLoggingObserver;
import com.brilero.nowvideochat.data.RetrofitProvider;
import com.brilero.nowvideochat.data.api.AuthApi;
import com.brilero.nowvideochat.data.api.MainApi;
import com.brilero.nowvideochat.data.db.UserStore;
import com.brilero.nowvideochat.data.entity.Contacts;
import com.brilero.nowvideochat.data.entity.PlayMovie;
import com.brilero.nowvideochat.data.entity.User;
import com.brilero.nowvideochat.data.event.JoiningEvent;
import com.brilero.nowvideochat.data.event.SignalLoginEvent;
import com.brilero.nowvideochat.data.event.JoinFailedEvent;
import com.brilero.nowvideochat.data.event.RoomLockEvent;
import com.brilero.nowvideochat.data.event.JoinChannelEvent;
import com.brilero.nowvideochat.data.message.BaseMessage;
import com.brilero.nowvideochat.data.message.CreateChannelMessage;
import com.brilero.nowvideochat.data.message.FindUserByIdMessage;
import com.brilero.nowvideochat.data.message.JoinChannelMessage;
import com.brilero.nowvideochat.data.message.LeaveChannelMessage;
import com.brilero.nowvideochat.data.message.LoginMessage;
import com.brilero.nowvideochat.data.message.TvListMessage;
import com.brilero.nowvideochat.data.message.VersionMessage;
import com.brilero.nowvideochat.util.AppConfig;
import com.brilero.nowvideochat.util.ErrorHandler;
import com.brilero.nowvideochat.util.LogUtil;
import com.brilero.nowvideochat.util.PreferenceStore;
import com.brilero.nowvideochat.util.ToastUtil;

import io.agora.rtc.IRtcEngineEventHandler;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 视频房间的 Presenter。
 *
 * <p>启动 RTC 与信令，创建并加入自己的房间，切换、离开、锁定房间，广播电视播放状态，
 * 并把 RTC 回调交给房间界面。当前所在的频道名保存在 currentChannel。</p>
 */
public class RoomPresenterImpl implements RoomContract.RoomPresenter {
    private final RoomContract.RoomView view;
    private final UserStore userStore;
    private MainApi roomApi;
    private AuthApi authApi;

    /**
     * The channel joined on RTC and signaling; null before the own room is created and while the
     * stream is paused.
     */
    private String currentChannel;
    /**
     * Lock state of the current channel, as last announced through the lockRoom attribute.
     */
    private boolean locked;
    /**
     * A room number to join once the own room exists.
     */
    private String pendingNumber;
    private String videoUrl;
    private List<TvListMessage.TvChannel> tvChannels;
    private PhoneStateListener phoneStateListener;

    public RoomPresenterImpl(UserStore userStore, RoomContract.RoomView view) {
        this.userStore = userStore;
        this.view = view;
        this.view.setPresenter(this);
        roomApi = RetrofitProvider.getRetrofit().create(MainApi.class);
        authApi = RetrofitProvider.getRetrofit().create(AuthApi.class);
    }

    /**
     * 启动：RTC 引擎、本地预览、信令登录、创建自己的房间，再检查新版本、取电视频道列表。
     */
    @Override
    public void perform() {
        EventBus.getDefault().register(this);
        CallManager.initRtcEngine(AppConfig.getAppKey(), new IRtcEngineEventHandler() {
            @Override
            public void onUserJoined(int uid, int elapsed) {
                view.onUserJoined(uid, elapsed);
                loadUserInfo(uid);
            }

            @Override
            public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
                view.onFirstRemoteVideoDecoded(uid, width, height, elapsed);
            }

            @Override
            public void onUserOffline(int uid, int reason) {
                view.onUserOffline(uid, reason);
            }

            @Override
            public void onUserMuteVideo(int uid, boolean muted) {
                view.onUserMuteVideo(uid, muted);
            }
        });
        view.enableLocalVideo();
        CallManager.loginSignal();
        createOwnChannel(true);
        listenPhoneState();
        checkVersion();
        loadTvChannels();
        uploadContacts();
    }

    /**
     * 上传通讯录（每人一次）：服务器据此给出通讯录里的人和共同朋友；上传后记在本地用户上。
     */
    private void uploadContacts() {
        final User user = UserSession.getCurrentUser();
        if (user == null || user.getUpload_contacts()) {
            return;
        }
        ArrayList<String[]> rows = new ArrayList<>();
        Cursor cursor = AppCore.getAppContext().getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER},
                null, null, null);
        if (cursor == null) {
            return;
        }
        while (cursor.moveToNext()) {
            rows.add(new String[]{cursor.getString(0), cursor.getString(1)});
        }
        cursor.close();
        Contacts contacts = new Contacts();
        contacts.setContacts(rows);
        roomApi.uploadContacts(contacts, UserSession.getUserId() + "", UserSession.getAccessToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorLoggingObserver<BaseMessage>() {
                    @Override
                    public void onNext(BaseMessage message) {
                        super.onNext(message);
                        if (message.getCode() == 0) {
                            user.setUpload_contacts(true);
                            userStore.updateUser(user);
                        }
                    }
                });
    }

    /**
     * Creates (or re-creates) the own room on the server and enters it. The reply's unread count
     * is the friend-request badge.
     */
    private void createOwnChannel(final boolean showList) {
        view.showLoadingView();
        roomApi.createChannel("" + UserSession.getUserId(), UserSession.getAccessToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorLoggingObserver<CreateChannelMessage>() {
                    @Override
                    public void onNext(CreateChannelMessage message) {
                        super.onNext(message);
                        if (ErrorHandler.checkSuccess(message)) {
                            enterChannel(message.getChannelKey(), message.getChannel().getName());
                            view.showRequestCount(message.getUnread_count());
                            if (pendingNumber != null) {
                                String number = pendingNumber;
                                pendingNumber = null;
                                joinRoom(number);
                            } else if (showList) {
                                view.showRoomListView();
                            }
                        } else {
                            view.dismissLoadingView();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.dismissLoadingView();
                    }
                });
    }

    private void enterChannel(String channelKey, String channelName) {
        LogUtil.logInfo("进入房间 channel:" + channelName);
        currentChannel = channelName;
        locked = false;
        CallManager.joinRtcChannel(channelKey, channelName);
        CallManager.joinSignalChannel(channelName);
        view.dismissLoadingView();
    }

    /**
     * Leaves the current channel, drops the remote tiles and enters the given one.
     */
    private void switchRoom(String channelKey, String channelName) {
        CallManager.leaveRtcChannel();
        CallManager.leaveSignalChannel(currentChannel);
        view.removeRemoteRooms();
        enterChannel(channelKey, channelName);
    }

    private void loadUserInfo(int uid) {
        roomApi.findUserById(uid + "", UserSession.getUserId() + "", UserSession.getAccessToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorLoggingObserver<FindUserByIdMessage>() {
                    @Override
                    public void onNext(FindUserByIdMessage message) {
                        super.onNext(message);
                        if (ErrorHandler.checkSuccess(message)) {
                            view.updateUserInfo(message);
                        }
                    }
                });
    }

    /**
     * 来电或通话中时告诉房间里的其他人。
     */
    private void listenPhoneState() {
        phoneStateListener = new PhoneStateListener() {
            @Override
            public void onCallStateChanged(int state, String incomingNumber) {
                super.onCallStateChanged(state, incomingNumber);
                if (currentChannel != null) {
                    CallManager.sendCallState(currentChannel, state != TelephonyManager.CALL_STATE_IDLE);
                }
            }
        };
        getTelephonyManager().listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    private TelephonyManager getTelephonyManager() {
        return (TelephonyManager) AppCore.getAppContext().getSystemService(Context.TELEPHONY_SERVICE);
    }

    private void checkVersion() {
        roomApi.getLatestVersion("android", UserSession.getUserId() + "", UserSession.getAccessToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorLoggingObserver<VersionMessage>() {
                    @Override
                    public void onNext(VersionMessage message) {
                        super.onNext(message);
                        if (ErrorHandler.checkSuccess(message)) {
                            view.showUpdateDialog(message.getVersion());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }

    private void loadTvChannels() {
        roomApi.getTvList(UserSession.getUserId() + "", UserSession.getAccessToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorLoggingObserver<TvListMessage>() {
                    @Override
                    public void onNext(TvListMessage message) {
                        super.onNext(message);
                        if (message.getCode() == 0) {
                            tvChannels = message.getList();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }

    /**
     * 信令登录成功后加入当前频道的信令频道。
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSignalLoginEvent(SignalLoginEvent event) {
        CallManager.joinSignalChannel(currentChannel);
    }

    /**
     * 房间列表开始加入房间。
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onJoiningEvent(JoiningEvent event) {
        view.showLoadingView();
    }

    /**
     * 房间列表加入房间成功：离开旧频道，加入新频道。
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onJoinChannelEvent(JoinChannelEvent event) {
        switchRoom(event.channelKey, event.channelName);
    }

    /**
     * 加入房间失败：收起加载，重新打开列表。
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onJoinFailedEvent(JoinFailedEvent event) {
        view.dismissLoadingView();
        view.showRoomListView();
        ToastUtil.showToast("加入房间失败");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomLockEvent(RoomLockEvent event) {
        locked = event.lock;
        if (event.lock) {
            view.onRoomLocked(event.userName);
        } else {
            view.onRoomUnlocked(event.userName);
        }
    }

    /**
     * 按号码加入对方的房间；自己的房间还没建好时，建好后再加入。
     */
    @Override
    public void joinRoom(String number) {
        if (currentChannel == null) {
            pendingNumber = number;
            return;
        }
        view.showLoadingView();
        roomApi.findUserByNumber(number, "" + UserSession.getUserId(), UserSession.getAccessToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorLoggingObserver<LoginMessage>() {
                    @Override
                    public void onNext(LoginMessage message) {
                        super.onNext(message);
                        if (ErrorHandler.checkSuccess(message)) {
                            joinChannel(message.getUser().getChannel_id());
                        } else {
                            view.dismissLoadingView();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.dismissLoadingView();
                    }
                });
    }

    private void joinChannel(final String channelName) {
        roomApi.joinChannel(channelName, "" + UserSession.getUserId(), UserSession.getAccessToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorLoggingObserver<JoinChannelMessage>() {
                    @Override
                    public void onNext(JoinChannelMessage message) {
                        super.onNext(message);
                        if (ErrorHandler.checkSuccess(message)) {
                            switchRoom(message.getChannelKey(), channelName);
                        } else {
                            view.dismissLoadingView();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.dismissLoadingView();
                    }
                });
    }

    /**
     * 广播切换电视频道。
     */
    @Override
    public void switchTvChannel(TvListMessage.TvChannel channel) {
        CallManager.setPlayMovie(currentChannel, new PlayMovie("TRUE", UserSession.getUserId() + "",
                UserSession.getCurrentUser().getName(), channel.getUrl(), channel.getName()));
    }

    /**
     * 离开当前房间，回到服务器给的自己的房间。
     */
    @Override
    public void leaveRoom() {
        roomApi.leaveChannel("" + UserSession.getUserId(), UserSession.getAccessToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorLoggingObserver<LeaveChannelMessage>() {
                    @Override
                    public void onNext(LeaveChannelMessage message) {
                        super.onNext(message);
                        if (ErrorHandler.checkSuccess(message)) {
                            switchRoom(message.getChannelKey(), message.getChannel().getName());
                            view.setStrangerRoom(false);
                            view.showRoomListView();
                        } else {
                            view.dismissLoadingView();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.dismissLoadingView();
                    }
                });
    }

    /**
     * 上报设备活跃（uuid），成功后不再上报。
     */
    @Override
    public void reportActive(String uuid) {
        authApi.reportActive("" + UserSession.getUserId(), UserSession.getAccessToken(), uuid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorLoggingObserver<BaseMessage>() {
                    @Override
                    public void onNext(BaseMessage message) {
                        super.onNext(message);
                        if (message.getCode() == 0) {
                            PreferenceStore.setUploadUuid2(AppCore.getAppContext(), true);
                        }
                    }
                });
    }

    /**
     * 暂停：一个人在房间时熄屏或退到后台，退出频道并停止预览。
     */
    @Override
    public void pauseRoom() {
        CallManager.leaveRtcChannel();
        CallManager.leaveSignalChannel(currentChannel);
        CallManager.stopPreview();
        currentChannel = null;
        roomApi.quitChannel("" + UserSession.getUserId(), UserSession.getAccessToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorLoggingObserver<BaseMessage>());
    }

    /**
     * 退出：离开频道，销毁 RTC 引擎，通知服务器。
     */
    @Override
    public void quitRoom() {
        EventBus.getDefault().unregister(this);
        getTelephonyManager().listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        CallManager.leaveRtcChannel();
        CallManager.leaveSignalChannel(currentChannel);
        CallManager.destroyRtcEngine();
        currentChannel = null;
        roomApi.quitChannel("" + UserSession.getUserId(), UserSession.getAccessToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorLoggingObserver<BaseMessage>());
        userStore.close();
    }

    /**
     * 记下正在播放的视频地址。
     */
    @Override
    public void setVideoUrl(String url) {
        videoUrl = url;
    }

    /**
     * 广播退出电视播放。
     */
    @Override
    public void exitMovie() {
        CallManager.setPlayMovie(currentChannel, new PlayMovie("FALSE", UserSession.getUserId() + "",
                UserSession.getCurrentUser().getName(), videoUrl, ""));
    }

    /**
     * 创建陌生人房间并进入。
     */
    @Override
    public void createStrangerRoom() {
        roomApi.createStrangerChannel("" + UserSession.getUserId(), UserSession.getAccessToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorLoggingObserver<CreateChannelMessage>() {
                    @Override
                    public void onNext(CreateChannelMessage message) {
                        super.onNext(message);
                        if (ErrorHandler.checkSuccess(message)) {
                            switchRoom(message.getChannelKey(), message.getChannel().getName());
                            view.setStrangerRoom(true);
                        } else {
                            view.dismissLoadingView();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.dismissLoadingView();
                    }
                });
    }

    @Override
    public List<TvListMessage.TvChannel> getTvChannels() {
        return tvChannels;
    }

    /**
     * 锁上或解锁当前房间：先告诉服务器，再写频道属性通知房间里每个人。
     */
    @Override
    public void toggleRoomLock() {
        final boolean lock = !locked;
        Observable<BaseMessage> request = lock
                ? roomApi.lockChannel("" + UserSession.getUserId(), UserSession.getAccessToken())
                : roomApi.unlockChannel("" + UserSession.getUserId(), UserSession.getAccessToken());
        request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorLoggingObserver<BaseMessage>() {
                    @Override
                    public void onNext(BaseMessage message) {
                        super.onNext(message);
                        if (ErrorHandler.checkSuccess(message)) {
                            CallManager.setRoomLock(currentChannel, lock);
                        }
                    }
                });
    }

    /**
     * 恢复：重新开启预览并回到自己的房间。
     */
    @Override
    public void resumeRoom() {
        CallManager.startPreview();
        createOwnChannel(false);
    }
}
