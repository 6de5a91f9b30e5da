package com.brilero.nowvideochat.room;

import static com.brilero.nowvideochat.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilero.nowvideochat.R;
import com.brilero.nowvideochat.TestBackend;
import com.brilero.nowvideochat.base.AppCore;
import com.brilero.nowvideochat.data.RetrofitProvider;
import com.brilero.nowvideochat.data.api.AuthApi;
import com.brilero.nowvideochat.data.api.MainApi;
import com.brilero.nowvideochat.data.entity.LockRoom;
import com.brilero.nowvideochat.data.entity.PlayMovie;
import com.brilero.nowvideochat.data.entity.User;
import com.brilero.nowvideochat.data.message.LoginMessage;
import com.brilero.nowvideochat.menu.FriendActivity;
import com.brilero.nowvideochat.room.dialog.LockAlertDialog;
import com.brilero.nowvideochat.setting.SettingActivity;
import com.brilero.nowvideochat.util.DensityUtil;
import com.brilero.nowvideochat.util.PreferenceStore;
import com.brilero.nowvideochat.view.RoomView;
import com.google.gson.Gson;
import com.witcher.videoplayerlib.media.IjkVideoView;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import backend.ReplacementServer;
import io.agora.AgoraAPI;
import io.agora.AgoraAPIOnlySignal;
import io.agora.rtc.RtcEngine;

/**
 * The room screen, one test per job in its order, with the error paths beside the job they rest on: the own
 * room, peers, leaving, locking (and a peer's lock), the small window, a movie's end, screen and background, phone
 * state, screenshot, menu and friends, key refresh, rotation. Joining from the list, square rooms, the TV controller,
 * the friend-apply window and floating rooms are tested with the list, the controller and the background parts.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomActivityTest {
    private static int phones = 0;
    private ReplacementServer server;
    private ActivityController<RoomActivity> controller;
    private User me;

    @Before
    public void setUp() {
        server = TestBackend.server();
        // Every test starts with a latest client of 0; only the opening test raises it to 101 to
        // get the update prompt.
        server.setLatestClient(0, null);
        // ButterKnife's debouncing is global: a click whose re-enable never ran in an earlier test must not block these.
        AgoraAPIOnlySignal.reset();
        // ShadowMediaPlayer rejects a data source it has no media info for; an empty info for
        // every source lets the player accept any movie URL.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo());
        // Robolectric's toasts have no view, so the first-movie tip (ToastUtil.showMovieTip) cannot show here.
        PreferenceStore.setPlayed(AppCore.getAppContext(), true);
        // Granted before any room opens, because the tests expect the preview and channel join to
        // go ahead without a prompt.
        shadowOf((Application) AppCore.getAppContext()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        String phone = phone();
        server.createUser(phone, "阿福");
        // Signs in after the user exists; every test's own channel is own(me), for example
        // "friend_42" for id 42.
        me = TestBackend.signIn(phone);
    }

    @After
    public void tearDown() {
        // JUnit makes a new instance per test, so controller is null when a test opened no screen;
        // a destroyed screen is not taken through its lifecycle a second time.
        if (controller != null && !controller.get().isDestroyed()) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void openingTheRoomEntersTheOwnChannelAndOffersTheUpdate() {
        server.addApply(server.createUser(phone(), "小明"), me.getId());
        server.setLatestClient(101, null);
        RoomActivity room = openRoom(new Intent());
        assertEquals(1, tiles(room));
        // The local canvas carries the signed-in user's id, so the own preview is bound to this
        // account.
        assertEquals(me.getId(), rtc().getLocalCanvas().uid);
        assertTrue(rtc().isPreviewing());
        // One friend request was added before opening, so the badge reads "1" and is visible.
        assertEquals("1", text(room, R.id.tv_request_num));
        assertTrue(shown(room, R.id.fl_request_num));
        waitFor("the update prompt", () -> ShadowDialog.getLatestDialog() != null);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals("发现新版本,是否要更新?", ((TextView) prompt.findViewById(R.id.tv_content)).getText().toString());
    }

    @Test
    public void peersJoinShowVideoMuteAndLeave() {
        int peer = server.createUser(phone(), "小刚");
        RoomActivity room = openRoom(new Intent());
        closeList(room);
        RtcEngine.peerJoined(peer);
        waitFor("the peer's tile", () -> tiles(room) == 2);
        // Peers take the front tiles; the own view moves behind them, as index 1 in the
        // small-window test.
        RoomView peerTile = (RoomView) tile(room, 0);
        assertEquals(peer, rtc().getRemoteCanvas(peer).uid);
        assertEquals(RoomLayout.landscapeWidth, peerTile.getLayoutParams().width);
        assertTrue(peerTile.findViewById(R.id.rl_loading).isShown());
        RtcEngine.peerFirstVideo(peer, 640, 360);
        waitFor("the video", () -> !peerTile.findViewById(R.id.rl_loading).isShown());
        RtcEngine.peerMuteVideo(peer, true);
        waitFor("audio mode", () -> peerTile.findViewById(R.id.rl_audio).isShown());
        tap(peerTile);
        waitFor("the peer's profile", () -> ShadowDialog.getLatestDialog() != null);
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("小刚"));
        ShadowDialog.getLatestDialog().dismiss();
        RtcEngine.peerLeft(peer);
        waitFor("alone again", () -> tiles(room) == 1);
        // With nobody left the room list comes back on its own.
        waitFor("the list", () -> shown(room, R.id.room_list));
    }

    @Test
    public void leavingAFriendsRoomGoesHome() {
        LoginMessage friend = friendInOwnRoom("小红");
        RoomActivity room = openRoom(new Intent().putExtra("number", friend.getUser().getNumber()), own(friend.getUser()));
        closeList(room);
        RtcEngine.peerJoined(friend.getUser().getId());
        waitFor("the close button", () -> shown(room, R.id.iv_close));
        room.findViewById(R.id.iv_close).performClick();
        // Closing a friend's room ends in the own channel, not on another screen.
        waitFor("home again", () -> inChannel(me, own(me)));
        assertEquals(1, tiles(room));
    }

    @Test
    public void lockingAndUnlockingTellsServerAndRoom() {
        LoginMessage friend = friendInOwnRoom("小红");
        RoomActivity room = openRoom(new Intent());
        closeList(room);
        room.findViewById(R.id.iv_lock_room).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof LockAlertDialog);
        ShadowDialog.getLatestDialog().dismiss();
        waitFor("the lock toast", () -> TestBackend.floatingTexts().contains("阿福锁上了房间"));
        assertEquals(R.drawable.iv_lock, icon(room, R.id.iv_lock_room));
        assertTrue(AgoraAPIOnlySignal.getChannelAttr(own(me), "lockRoom").contains("\"lock\":\"1\""));
        // While the room is locked the server answers a join with code 3; after unlocking the same
        // call gives 0.
        assertEquals(3, api().joinChannel(own(me), "" + friend.getUser().getId(), friend.getUser().getAccess_token()).blockingFirst().getCode());
        assertTrue(shown(room, R.id.fl_lock_tips));
        // ButterKnife re-enables clicks through a message posted to the main thread, so the next
        // click only counts after the looper has run it.
        idle(100);
        room.findViewById(R.id.iv_lock_room_tips).performClick();
        waitFor("the unlock toast", () -> TestBackend.floatingTexts().contains("阿福解锁了房间"));
        assertEquals(R.drawable.iv_unlock, icon(room, R.id.iv_lock_room));
        assertEquals(0, api().joinChannel(own(me), "" + friend.getUser().getId(), friend.getUser().getAccess_token()).blockingFirst().getCode());
    }

    @Test
    public void aPeersLockIsShownAndTheNextClickUnlocks() {
        LoginMessage friend = friendInOwnRoom("小红");
        int peer = friend.getUser().getId();
        RoomActivity room = openRoom(new Intent());
        closeList(room);
        // The peer joins and locks through the server first, then announces the lock over
        // signaling, which is what the room reacts to.
        api().joinChannel(own(me), "" + peer, friend.getUser().getAccess_token()).blockingFirst();
        api().lockChannel("" + peer, friend.getUser().getAccess_token()).blockingFirst();
        AgoraAPIOnlySignal peerClient = peerSignal(peer, own(me), new ArrayList<String>());
        peerClient.channelSetAttr(own(me), "lockRoom", new Gson().toJson(new LockRoom("1", "" + peer, "小红")));
        waitFor("the lock toast", () -> TestBackend.floatingTexts().contains("小红锁上了房间"));
        assertEquals(R.drawable.iv_lock, icon(room, R.id.iv_lock_room));
        // The own lock button unlocks even though the peer set the lock, and the unlock is
        // announced under the own name.
        room.findViewById(R.id.iv_lock_room).performClick();
        waitFor("the unlock toast", () -> TestBackend.floatingTexts().contains("阿福解锁了房间"));
        assertTrue(AgoraAPIOnlySignal.getChannelAttr(own(me), "lockRoom").contains("\"lock\":\"0\""));
    }

    @Test
    public void showMeHidesAndShowsTheSmallWindowAndDoubleTapSwitchesCamera() {
        RoomActivity room = openRoom(new Intent());
        closeList(room);
        RtcEngine.peerJoined(server.createUser(phone(), "小刚"));
        waitFor("the small window", () -> tiles(room) == 2 && shown(room, R.id.iv_show_me));
        View self = tile(room, 1);
        room.findViewById(R.id.iv_show_me).performClick();
        assertEquals(1, tiles(room));
        assertEquals(R.drawable.iv_camera_off, icon(room, R.id.iv_show_me));
        // Lets the posted click re-enable run, as in the lock test, or this second click would be
        // dropped.
        idle(100);
        room.findViewById(R.id.iv_show_me).performClick();
        // Showing the small window again reuses the same view at the same index.
        assertEquals(self, tile(room, 1));
        doubleTap(self);
        assertFalse(rtc().isFrontCamera());
    }

    @Test
    public void aPeerOrBackEndsTheMovie() {
        LoginMessage friend = friendInOwnRoom("小红");
        int peer = friend.getUser().getId();
        RoomActivity room = openRoom(new Intent().putExtra("number", friend.getUser().getNumber()), own(friend.getUser()));
        AgoraAPIOnlySignal peerClient = peerSignal(peer, own(friend.getUser()), new ArrayList<String>());
        String tv1 = server.baseUrl() + "files/tv/1.m3u8";
        IjkVideoView player = (IjkVideoView) room.findViewById(R.id.vv_content);
        // The movie state is a signaling attribute; "TRUE" starts playback and "FALSE" ends it
        // with a toast naming the peer.
        peerClient.channelSetAttr(own(friend.getUser()), "playVideo", movie("TRUE", peer, "小红", tv1));
        waitFor("the movie", player::isPlaying);
        peerClient.channelSetAttr(own(friend.getUser()), "playVideo", movie("FALSE", peer, "小红", tv1));
        waitFor("the end", () -> !player.isPlaying());
        assertEquals("小红 关闭了视频播放", ShadowToast.getTextOfLatestToast());
        assertFalse(shown(room, R.id.iv_close_movie));
        peerClient.channelSetAttr(own(friend.getUser()), "playVideo", movie("TRUE", peer, "小红", tv1));
        waitFor("the movie again", player::isPlaying);
        // Back during a movie both stops the player and leaves the friend's room, and the
        // orientation is given back to the user.
        room.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(player.isPlaying());
        waitFor("home again", () -> inChannel(me, own(me)));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_USER, room.getRequestedOrientation());
    }

    @Test
    public void aloneTheStreamPausesWithTheScreenAndTheApp() {
        RoomActivity room = openRoom(new Intent());
        // Alone in the room, screen off leaves RTC, stops the preview and drops out of the
        // signaling channel; with a peer present only the local video is muted.
        AppCore.getAppContext().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        waitFor("the pause", () -> rtc().getChannelName() == null && !rtc().isPreviewing()
                && !AgoraAPIOnlySignal.getChannelMembers(own(me)).contains("" + me.getId()));
        AppCore.getAppContext().sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        waitFor("the own room again", () -> inChannel(me, own(me)) && rtc().isPreviewing());
        // The reported process state is changed before the lifecycle calls, so the screen already
        // sees itself behind another app when it stops and in front when it resumes.
        background(true);
        controller.pause().stop();
        waitFor("the pause", () -> rtc().getChannelName() == null && !rtc().isPreviewing());
        background(false);
        controller.restart().start().resume();
        waitFor("the own room again", () -> inChannel(me, own(me)) && rtc().isPreviewing());
    }

    @Test
    public void withPeersTheVideoMutesWithTheScreen() {
        RoomActivity room = openRoom(new Intent());
        RtcEngine.peerJoined(server.createUser(phone(), "小刚"));
        waitFor("the peer's tile", () -> tiles(room) == 2);
        AppCore.getAppContext().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        waitFor("muted", () -> rtc().isLocalVideoMuted());
        AppCore.getAppContext().sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        waitFor("unmuted", () -> !rtc().isLocalVideoMuted());
    }

    @Test
    public void aPeersPhoneStateShowsOnTheirTileAndOursIsSent() {
        int peer = server.createUser(phone(), "小红");
        RoomActivity room = openRoom(new Intent());
        List<String> seen = new ArrayList<>();
        AgoraAPIOnlySignal peerClient = peerSignal(peer, own(me), seen);
        RtcEngine.peerJoined(peer);
        waitFor("the peer's tile", () -> tiles(room) == 2);
        View peerTile = tile(room, 0);
        // Phone state travels as a channel message "callState <id> <state>" sent with type
        // "callState".
        peerClient.messageChannelSend(own(me), "callState " + peer + " CallStateIncoming", "callState");
        waitFor("the phone overlay", () -> peerTile.findViewById(R.id.rl_phone).isShown());
        peerClient.messageChannelSend(own(me), "callState " + peer + " CallStateDisconnected", "callState");
        waitFor("the video again", () -> !peerTile.findViewById(R.id.rl_phone).isShown());
        TelephonyManager telephony = (TelephonyManager) AppCore.getAppContext().getSystemService(Context.TELEPHONY_SERVICE);
        // Our own ringing must reach the peer's client in the same message format, with our id.
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING);
        waitFor("our state at the peer", () -> seen.contains("callState " + me.getId() + " CallStateIncoming"));
    }

    @Test
    public void longPressAsksToCaptureTheScreen() {
        RoomActivity room = openRoom(new Intent());
        closeList(room);
        long now = SystemClock.uptimeMillis();
        // Only a down event is sent; idling 1000 ms is past the default long-press timeout, so the
        // press counts as long.
        touch(tile(room, 0), MotionEvent.ACTION_DOWN, now, now);
        idle(1000);
        ShadowActivity.IntentForResult prompt = shadowOf(room).getNextStartedActivityForResult();
        // The capture prompt is started for result with request code 100; cancelling it shows a
        // toast and no share panel.
        assertEquals(100, prompt.requestCode);
        shadowOf(room).receiveResult(prompt.intent, Activity.RESULT_CANCELED, null);
        assertEquals("取消截屏分享", ShadowToast.getTextOfLatestToast());
        assertFalse(shown(room, R.id.rl_share));
    }

    @Test
    public void menuAndShareOpenSettingsAndFriends() {
        server.addApply(server.createUser(phone(), "小明"), me.getId());
        RoomActivity room = openRoom(new Intent());
        room.findViewById(R.id.iv_menu).performClick();
        assertEquals(SettingActivity.class.getName(), shadowOf(room).getNextStartedActivity().getComponent().getClassName());
        // Same click re-enable as above: without it the share click right after the menu click is
        // ignored.
        idle(100);
        room.findViewById(R.id.iv_share).performClick();
        Intent friends = shadowOf(room).getNextStartedActivity();
        assertEquals(FriendActivity.class.getName(), friends.getComponent().getClassName());
        // The friends screen is given the pending request count, one here.
        assertEquals(1, friends.getIntExtra("requestNumber", 0));
    }

    @Test
    public void anExpiredSignalingKeyIsRefreshedAndLoginRetried() {
        String expired = PreferenceStore.getSignalingKey(AppCore.getAppContext());
        // The key stored at sign-in is expired on the signaling side, so the first login fails;
        // reaching the channel in openRoom proves the retry, and a different stored key proves the
        // refresh.
        AgoraAPIOnlySignal.expireKey(expired);
        openRoom(new Intent());
        String fresh = PreferenceStore.getSignalingKey(AppCore.getAppContext());
        assertNotNull(fresh);
        assertNotEquals(expired, fresh);
    }

    @Test
    public void rotationRelaysTilesSmallWindowAndList() {
        RoomActivity room = openRoom(new Intent());
        for (int i = 0; i < 7; i++) {
            RtcEngine.peerJoined(server.createUser(phone(), "小刚" + i));
        }
        // Seven peers plus the own small window make eight tiles.
        waitFor("seven tiles and the small window", () -> tiles(room) == 8);
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange(AppCore.getAppContext().getResources().getConfiguration());
        int width = DensityUtil.getScreenWidth(room);
        int height = DensityUtil.getScreenHeight(room);
        assertTrue(width > height);
        Set<String> cells = new HashSet<>();
        // Peer tiles 0 to 6 must each lie inside the landscape screen and take distinct positions,
        // so no two overlap in the same cell.
        for (int i = 0; i < 7; i++) {
            View tile = tile(room, i);
            assertTrue(tile.getX() + tile.getLayoutParams().width <= width);
            assertTrue(tile.getY() + tile.getLayoutParams().height <= height);
            cells.add(tile.getX() + "," + tile.getY());
        }
        assertEquals(7, cells.size());
        // The last tile is the small window, 127 by 87 dp in landscape.
        assertEquals(DensityUtil.dp2px(room, 127), tile(room, 7).getLayoutParams().width);
        assertEquals(DensityUtil.dp2px(room, 87), tile(room, 7).getLayoutParams().height);
        assertEquals(room.getResources().getDimensionPixelOffset(R.dimen.room_list_width_h),
                room.findViewById(R.id.room_list).findViewById(R.id.rl_content).getLayoutParams().width);
    }

    @Test
    public void rotatingBeforeTheOwnPreviewKeepsTheRoom() {
        // The controller is stored at once so tearDown destroys this screen even if the test fails
        // before the channel is reached.
        controller = Robolectric.buildActivity(RoomActivity.class, new Intent()).create().start();
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange(AppCore.getAppContext().getResources().getConfiguration());
        // As in open(): the window is attached before any reply is handled.
        android.os.MessageQueue queue = Looper.getMainLooper().getQueue();
        // Only create and start have run, so the rotation reaches the screen before resume and
        // before its own preview starts.
        int barrier = (Integer) ReflectionHelpers.callInstanceMethod(queue, "postSyncBarrier");
        controller.postCreate(null).resume().visible();
        ReflectionHelpers.callInstanceMethod(queue, "removeSyncBarrier", ReflectionHelpers.ClassParameter.from(int.class, barrier));
        waitFor("the own channel", () -> inChannel(me, own(me)));
        assertEquals(1, tiles(controller.get()));
    }

    private static String phone() {
        // The counter is static so numbers stay unique across all tests in the run, for example
        // the third call gives "13773000003". Past 9999 the number grows a digit.
        return "1377300" + String.format("%04d", ++phones);
    }

    /** As TestBackend.open, keeping the controller so the screen can be destroyed after the test. */
    private static <T extends Activity> ActivityController<T> open(Class<T> type, Intent intent) {
        // A sync barrier holds back every synchronous message on the main queue, so replies from
        // the backend that arrive while setup() runs create, start, resume and visible wait until
        // the window is attached. It is removed in finally because a barrier left behind by a
        // failed setup would stall the main looper for every later test.
        android.os.MessageQueue queue = Looper.getMainLooper().getQueue();
        int barrier = (Integer) ReflectionHelpers.callInstanceMethod(queue, "postSyncBarrier");
        try {
            return Robolectric.buildActivity(type, intent).setup();
        } finally {
            ReflectionHelpers.callInstanceMethod(queue, "removeSyncBarrier",
                    ReflectionHelpers.ClassParameter.from(int.class, barrier));
        }
    }

    private RoomActivity openRoom(Intent intent) {
        return openRoom(intent, own(me));
    }

    /** Opens the room screen and waits until it is in the channel on RTC and signaling. */
    private RoomActivity openRoom(Intent intent, String channel) {
        controller = open(RoomActivity.class, intent);
        // Both RTC and signaling must report the channel before the screen is handed back.
        waitFor("the channel " + channel, () -> inChannel(me, channel));
        return controller.get();
    }

    private static RtcEngine rtc() {
        return RtcEngine.current();
    }

    private static int tiles(RoomActivity room) {
        return ((FrameLayout) room.findViewById(R.id.fl_video)).getChildCount();
    }

    private static String text(RoomActivity room, int id) {
        return ((TextView) room.findViewById(id)).getText().toString();
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static int icon(RoomActivity room, int id) {
        // The resource id the drawable was created from shows which icon is set.
        return shadowOf(((ImageView) room.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static boolean shown(RoomActivity room, int id) {
        return room.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static void closeList(RoomActivity room) {
        // Gives the list time to appear; back only closes it when it is actually shown.
        idle(500);
        if (shown(room, R.id.room_list)) {
            room.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            idle(500);
        }
    }

    private static View tile(RoomActivity room, int index) {
        return ((FrameLayout) room.findViewById(R.id.fl_video)).getChildAt(index);
    }

    /** A second account with its own server session (not the app's), e.g. a friend acting as a peer. */
    private static LoginMessage login(String phone) {
        AuthApi api = RetrofitProvider.getRetrofit().create(AuthApi.class);
        api.requestAuthCode(phone, "+86").blockingFirst();
        // A full sign-in with the auth code the backend recorded for this phone, separate from the
        // app's own session.
        return api.login(phone, TestBackend.server().lastAuthCode(phone), "+86").blockingFirst();
    }

    private static MainApi api() {
        return RetrofitProvider.getRetrofit().create(MainApi.class);
    }

    /** A friend who is online in their own room; returns the friend's session. */
    private LoginMessage friendInOwnRoom(String name) {
        String phone = phone();
        int id = server.createUser(phone, name);
        // Friendship is set on the server before the friend signs in; createChannel opens the
        // friend's own room under own(friend).
        server.makeFriends(me.getId(), id);
        LoginMessage friend = login(phone);
        api().createChannel("" + id, friend.getUser().getAccess_token()).blockingFirst();
        return friend;
    }

    private static String own(User user) {
        return "friend_" + user.getId();
    }

    private static boolean inChannel(User user, String channel) {
        // RTC channel name and signaling membership must agree; either alone is not enough.
        return channel.equals(rtc().getChannelName())
                && AgoraAPIOnlySignal.getChannelMembers(channel).contains("" + user.getId());
    }

    /** The app's process as the system reports it: in the foreground or behind another app. */
    private static void background(boolean behind) {
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        // A single process under the app's package name; cached means behind another app,
        // foreground means in front.
        process.processName = AppCore.getAppContext().getPackageName();
        process.importance = behind ? ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED
                : ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        ActivityManager manager = (ActivityManager) AppCore.getAppContext().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(manager).setProcesses(Collections.singletonList(process));
    }

    private static String movie(String played, int userId, String name, String url) {
        return new Gson().toJson(new PlayMovie(played, "" + userId, name, url, "电视频道"));
    }

    /** A peer's own signaling client, logged in and in the channel; channel messages it gets go to seen. */
    private static AgoraAPIOnlySignal peerSignal(int id, String channel, final List<String> seen) {
        AgoraAPIOnlySignal peer = AgoraAPIOnlySignal.newInstance();
        // The callback is set before login so no channel message is missed.
        peer.callbackSet(new AgoraAPI.CallBack() {
            @Override
            public void onMessageChannelReceive(String channelID, String account, int uid, String msg) {
                seen.add(msg);
            }
        });
        peer.login("", "" + id, "key_" + id, 0, "");
        // Joining is only sent once the login is online, and the method returns only after the
        // membership is visible to others.
        waitFor("the peer's login", () -> peer.isOnline() == 1);
        peer.channelJoin(channel);
        waitFor("the peer in the channel", () -> AgoraAPIOnlySignal.getChannelMembers(channel).contains("" + id));
        return peer;
    }

    private static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        TestBackend.collectTexts(root, texts);
        return texts;
    }

    private static void touch(View view, int action, long down, long at) {
        // One touch at (10, 10) with no meta state; the event is recycled once dispatched.
        MotionEvent event = MotionEvent.obtain(down, at, action, 10, 10, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        touch(view, MotionEvent.ACTION_DOWN, now, now);
        touch(view, MotionEvent.ACTION_UP, now, now + 50);
        // 400 ms is past the default 300 ms double-tap timeout, so a detector waiting for a second
        // tap has confirmed the single tap.
        idle(400);
    }

    private static void doubleTap(View view) {
        long now = SystemClock.uptimeMillis();
        touch(view, MotionEvent.ACTION_DOWN, now, now);
        touch(view, MotionEvent.ACTION_UP, now, now + 50);
        // The second down comes 150 ms after the first, inside the default 300 ms double-tap
        // timeout, so the two taps count as one double tap.
        touch(view, MotionEvent.ACTION_DOWN, now + 150, now + 150);
        touch(view, MotionEvent.ACTION_UP, now + 150, now + 200);
        idle(400);
    }
}
