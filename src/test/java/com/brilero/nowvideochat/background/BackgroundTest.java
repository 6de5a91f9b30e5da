package com.brilero.nowvideochat.background;

import static com.brilero.nowvideochat.TestBackend.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.brilero.nowvideochat.R;
import com.brilero.nowvideochat.TestBackend;
import com.brilero.nowvideochat.base.CrashHandler;
import com.brilero.nowvideochat.common.ChooseDialog;
import com.brilero.nowvideochat.common.TransparentActivity;
import com.brilero.nowvideochat.common.addfriend.ApplyFriendView;
import com.brilero.nowvideochat.data.ProgressRequestBody;
import com.brilero.nowvideochat.data.RetrofitProvider;
import com.brilero.nowvideochat.data.api.FriendApi;
import com.brilero.nowvideochat.data.api.MainApi;
import com.brilero.nowvideochat.data.db.ActionStore;
import com.brilero.nowvideochat.data.entity.Friend;
import com.brilero.nowvideochat.data.entity.User;
import com.brilero.nowvideochat.data.entity.Version;
import com.brilero.nowvideochat.login.LoginPhoneActivity;
import com.brilero.nowvideochat.room.RoomActivity;
import com.brilero.nowvideochat.util.ApkUpdater;
import com.brilero.nowvideochat.util.BehaviorLogger;
import com.brilero.nowvideochat.util.LogFiles;
import com.brilero.nowvideochat.util.NotificationHelper;
import com.brilero.nowvideochat.util.PreferenceStore;
import com.brilero.nowvideochat.util.ToastUtil;
import com.brilero.nowvideochat.view.RoomView;
import com.brilero.nowvideochat.view.ToastView;
import com.brilero.nowvideochat.view.TriangleView;
import com.google.gson.JsonArray;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import backend.ReplacementServer;
import cn.jpush.android.api.JPushInterface;
import io.agora.AgoraAPIOnlySignal;
import io.agora.rtc.RtcEngine;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;

/** The app's background parts: floating windows, the updater, the crash handler, usage statistics. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundTest {
    /**
     * Expected notification text for the "hi" push from 小红. It differs from the push's alert text.
     */
    private static final String WAVE_HI = "\uD83D\uDC4B 小红 想和你聊天";
    private final Device device = new Device();
    private ReplacementServer server;
    private Application app;

    @Before
    public void setUp() {
        server = TestBackend.server();
        app = Device.app();
        // Every data source gets media info, so the sounds the app plays do not fail in
        // ShadowMediaPlayer.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo());
        // Notifications left by an earlier test would break the notificationText checks.
        NotificationHelper.cancelAll();
    }

    @After
    public void tearDown() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            dialog.dismiss();
        }
        device.closeAll();
        // Version 0 is below the app's 100, so later tests opening a room are not asked to update.
        // 101 is what makes them ask.
        server.setLatestClient(0, null);
        // The logger's static state would otherwise carry an open database or a running upload
        // into the next test.
        freshLogger();
    }

    @Test
    public void roomsFloatFollowingThePeerAndATapBringsTheAppBack() {
        User me = TestBackend.signIn("13922220001");
        int peer = server.createUser("13922220002", "小刚");
        ActivityController<RoomActivity> room = openRoom(me, new Intent());
        RtcEngine.peerJoined(peer);
        // Two tiles: the own one and the peer's.
        waitFor("the peer's tile", () -> roomViews(room.get().getWindow().getDecorView()).size() == 2);

        // The app is in the background before the room stops, and the floating window carries the
        // room's tiles in the same order. Index 1 is the peer's tile.
        Device.appLeft(null);
        room.pause().stop();
        View floating = floatingRooms().get(0);
        RoomView peerView = roomViews(floating).get(1);
        // Signaling sent on the own channel "friend_" plus my id still updates the floating tile.
        signalFrom(peer, "friend_" + me.getId(), "callState " + peer + " CallStateIncoming");
        waitFor("the peer's phone", () -> peerView.findViewById(R.id.rl_phone).getVisibility() == View.VISIBLE);
        RtcEngine.peerMuteVideo(peer, true);
        waitFor("the peer's audio mode", () -> peerView.findViewById(R.id.rl_audio).getVisibility() == View.VISIBLE);
        RtcEngine.peerFirstVideo(peer, 640, 480);
        waitFor("the peer's video", () -> peerView.findViewById(R.id.rl_audio).getVisibility() == View.GONE);

        // The tap starts TransparentActivity, which finishes itself at once.
        floating.performClick();
        Intent front = shadowOf(app).getNextStartedActivity();
        assertEquals(TransparentActivity.class.getName(), front.getComponent().getClassName());
        assertTrue(Robolectric.buildActivity(TransparentActivity.class, front).setup().get().isFinishing());
        Device.appBack();
        room.restart().start().resume();
        // Once the room is back in front, no floating room is left.
        assertTrue(floatingRooms().isEmpty());
    }

    @Test
    public void toastSlidesInAndOutAndTheFriendWindowCloses() {
        ToastUtil.showFloatToast(app, "网络连接超时，请重试");
        ToastView toast = Device.window(ToastView.class);
        // The toast starts scrolled out (scrollY above 0), is fully in at 300 ms, and is gone by
        // 2800 ms.
        assertTrue(toast.getScrollY() > 0);
        later(300);
        assertEquals(0, toast.getScrollY());
        later(2500);
        assertTrue(Device.windows(ToastView.class).isEmpty());

        User me = TestBackend.signIn("13922220003");
        int other = server.createUser("13922220005", "小刚");
        server.addApply(other, me.getId());
        openRoom(me, new Intent());
        Device.push(new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED)
                .putExtra(JPushInterface.EXTRA_EXTRA, Device.pushEntity("fr", other, "小刚"))
                .putExtra(JPushInterface.EXTRA_ALERT, "小刚 请求加你为好友"));
        // Sent as a touch down and up, not performClick. Cancelling closes the window within 300
        // ms and adds no friend.
        tap(Device.window(ApplyFriendView.class).findViewById(R.id.tv_cancel));
        later(300);
        assertTrue(Device.windows(ApplyFriendView.class).isEmpty());
        assertTrue(friendsOf(me).isEmpty());
    }

    @Test
    public void confirmedUpdateClearsNotificationsAndInstallsTheServersApk() throws Exception {
        // Mounted storage with 100000 free blocks, so the download and the install may go ahead.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        // 101 is above the app's version 100, so opening the room asks to update. A null URL means
        // the server's own apk.
        server.setLatestClient(101, null);
        User me = TestBackend.signIn("13922220006");
        Device.push(new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED)
                .putExtra(JPushInterface.EXTRA_EXTRA, Device.pushEntity("hi", 9, "小红"))
                .putExtra(JPushInterface.EXTRA_ALERT, "小红 向你打了个招呼").putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 5));
        assertEquals(WAVE_HI, Device.notificationText(5));
        openRoom(me, new Intent());
        waitFor("the update question", () -> updateDialog() != null);
        updateDialog().findViewById(R.id.tv_ok).performClick();
        // Confirming the update clears the notifications already shown, the hi on id 5 included.
        assertNull(Device.notificationText(5));
        assertEquals("开始更新", ShadowToast.getTextOfLatestToast());

        waitFor("the installer", () -> shadowOf(app).peekNextStartedActivity() != null);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        try (InputStream served = new URL(server.baseUrl() + "files/client/nowvideochat.apk").openStream()) {
            // The installed file must be byte for byte what the server serves.
            assertArrayEquals(served.readAllBytes(), Files.readAllBytes(new File(install.getData().getPath()).toPath()));
        }
        // The updater's own notification uses id 0.
        assertEquals("新版本下载完成", Device.notificationText(0));
    }

    @Test
    public void updateNeedsMountedStorageAndFreeSpace() {
        User me = TestBackend.signIn("13922220007");
        Version version = RetrofitProvider.getRetrofit().create(MainApi.class)
                .getLatestVersion("android", "" + me.getId(), me.getAccess_token()).blockingFirst().getVersion();
        device.open(LoginPhoneActivity.class, new Intent());
        File apk = new File(Environment.getExternalStorageDirectory(), "nowVideoChat/download/nowVideoChat.apk");

        // Storage is not mounted yet, so nothing is downloaded and no notification appears.
        new ApkUpdater(version).startUpdate();
        later(100);
        assertFalse(apk.exists());
        assertNull(Device.notificationText(0));

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // 1000 blocks with 500 free: the download still runs, but the install is refused for lack
        // of space.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 500, 500);
        new ApkUpdater(version).startUpdate();
        waitFor("the refusal", () -> "手机内存不足，无法进行安装".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(apk.exists());
        assertNull(shadowOf(app).getNextStartedActivity());

        // a download the server fails is not installed
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        server.setLatestClient(101, server.baseUrl() + "files/client/missing.apk");
        Version missing = RetrofitProvider.getRetrofit().create(MainApi.class)
                .getLatestVersion("android", "" + me.getId(), me.getAccess_token()).blockingFirst().getVersion();
        new ApkUpdater(missing).startUpdate();
        AtomicBoolean downloaded = new AtomicBoolean();
        AsyncTask.execute(() -> downloaded.set(true)); // runs after the download task
        waitFor("the failed download", downloaded::get);
        // Gives any install step posted after the failed download time to run.
        later(100);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void uploadBodyIsWrittenWholeOnEachWriteAndTheTriangleAtItsSize() throws Exception {
        List<Long> progress = new ArrayList<>();
        ProgressRequestBody body = new ProgressRequestBody(RequestBody.create(MediaType.parse("image/jpeg"), new byte[20000]),
                (length, total) -> progress.add(total));
        Buffer first = new Buffer();
        Buffer retried = new Buffer();
        body.writeTo(first);
        // Written twice, as a retried request does: each write must carry all 20000 bytes, not go
        // on from where the first one stopped.
        body.writeTo(retried);
        assertEquals(20000, first.size());
        assertEquals(20000, retried.size());
        // The last progress report equals the full size.
        assertEquals(20000L, (long) progress.get(progress.size() - 1));

        TriangleView triangle = new TriangleView(app, null);
        Canvas canvas = new Canvas();
        triangle.measure(exactly(100), exactly(50));
        triangle.draw(canvas);
        // Resized from 100x50 to 40x20: the second drawn path, index 1, must have the new bounds,
        // not the first size's.
        triangle.measure(exactly(40), exactly(20));
        triangle.draw(canvas);
        RectF drawn = new RectF();
        shadowOf(canvas).getDrawnPath(1).computeBounds(drawn, true);
        assertEquals(new RectF(0, 0, 40, 20), drawn);
    }

    @Test
    @Config(shadows = EndingProcess.class)
    public void uncaughtExceptionIsLoggedAndEndsTheActivities() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        LoginPhoneActivity screen = device.open(LoginPhoneActivity.class, new Intent()).get();
        Thread.UncaughtExceptionHandler testHandler = Thread.getDefaultUncaughtExceptionHandler();
        // The crash handler replaces the default handler. The finally block puts the test's
        // handler back so later tests still fail on uncaught exceptions.
        CrashHandler.getInstance().init(app); // as AppCore does; TestBackend had put its own handler in place
        try {
            Thread worker = new Thread(() -> {
                throw new IllegalStateException("boom", new IllegalArgumentException("bad value"));
            });
            worker.start();
            // The worker ends when killProcess throws ProcessEnded inside the crash handler.
            worker.join();
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(testHandler);
        }
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
        assertTrue(screen.isFinishing());
        File[] logs = new File(LogFiles.getLogDir()).listFiles();
        assertEquals(1, logs.length);
        // A four-digit group, then five two-digit groups, then a number.
        assertTrue(logs[0].getName().matches("crash-\\d{4}(-\\d\\d){5}-\\d+\\.log"));
        String log = new String(Files.readAllBytes(logs[0].toPath()), StandardCharsets.UTF_8);
        // The app's versionCode, 100, is written into the crash log.
        assertTrue(log.contains("versionCode=100"));
        assertTrue(log.contains("IllegalStateException: boom"));
        assertTrue(log.contains("IllegalArgumentException: bad value"));
    }

    @Test
    public void eventsAreStoredAndUploadedInTens() {
        freshLogger();
        User me = TestBackend.signIn("13922220008");
        // The server keeps rows from earlier tests in this sandbox, so counts are taken relative
        // to this.
        int before = uploaded().size();
        // Nine events stay stored: an upload starts only at the tenth.
        for (int i = 0; i < 9; i++) {
            BehaviorLogger.logEvent("主页面", "设置");
        }
        ActionStore store = new ActionStore(app);
        assertEquals(9, store.getActions().size());
        assertEquals(before, uploaded().size());
        BehaviorLogger.logEvent("主页面", "好友");
        // All ten rows are uploaded and the local store is emptied.
        waitFor("the upload", () -> uploaded().size() == before + 10 && store.getActions().isEmpty());
        JsonArray last = uploaded().get(before + 9);
        // Row layout: user id, time as yyyy-MM-dd HH:mm:ss, page, action.
        assertEquals(me.getId(), last.get(0).getAsInt());
        assertTrue(last.get(1).getAsString().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        assertEquals("主页面", last.get(2).getAsString());
        assertEquals("好友", last.get(3).getAsString());
    }

    @Test
    public void refusedUploadKeepsTheEventsForTheNextOne() {
        freshLogger();
        int before = uploaded().size();
        // nobody signed in yet: the server refuses the upload
        for (int i = 0; i < 10; i++) {
            BehaviorLogger.logEvent("登录", "手机号");
        }
        // Waits for the logger's private uploading flag to fall back to false after the refusal.
        waitFor("the refused upload", () -> !(Boolean) ReflectionHelpers.getStaticField(BehaviorLogger.class, "uploading"));
        ActionStore store = new ActionStore(app);
        // Refused rows are kept, not dropped.
        assertEquals(10, store.getActions().size());
        TestBackend.signIn("13922220009");
        BehaviorLogger.logEvent("主页面", "设置");
        // The 10 refused rows plus the new one are uploaded together once signed in, 11 in all.
        waitFor("the upload", () -> uploaded().size() == before + 11 && store.getActions().isEmpty());
    }

    @Test
    public void roomStartReportsTheClientVersion() {
        User me = TestBackend.signIn("13922220010");
        openRoom(me, new Intent());
        // The flag reaches 100 only after the room has reported the version.
        waitFor("the stored version", () -> PreferenceStore.getVersionFlag(app) == 100);
        User onServer = RetrofitProvider.getRetrofit().create(MainApi.class)
                .findUserById("" + me.getId(), "" + me.getId(), me.getAccess_token()).blockingFirst().getUser();
        assertEquals("android", onServer.getClient_type());
        assertEquals(100, onServer.getVersion());
    }

    /**
     * android.os.Process as on a device: killProcess does not return. Here it ends the crashing thread instead of
     * the test JVM, so the handler's System.exit after it is never reached.
     */
    @Implements(android.os.Process.class)
    public static class EndingProcess extends ShadowProcess {
        @Implementation
        protected static void killProcess(int pid) {
            // Recorded first so that wasKilled holds, then the thread is ended.
            ShadowProcess.killProcess(pid);
            throw new ProcessEnded();
        }
    }

    /**
     * An Error, so catch (Exception) blocks on the way do not stop it.
     */
    static class ProcessEnded extends Error {
    }

    /**
     * Returns only once the engine has joined the own channel and the user is listed in the
     * signaling channel of that name.
     */
    private ActivityController<RoomActivity> openRoom(User me, Intent intent) {
        ActivityController<RoomActivity> room = device.open(RoomActivity.class, intent);
        String own = "friend_" + me.getId();
        waitFor("the own room", () -> RtcEngine.current() != null && own.equals(RtcEngine.current().getChannelName())
                && AgoraAPIOnlySignal.getChannelMembers(own).contains("" + me.getId()));
        return room;
    }

    private static List<RoomView> roomViews(View root) {
        List<RoomView> views = new ArrayList<>();
        if (root instanceof RoomView) {
            views.add((RoomView) root);
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                views.addAll(roomViews(((ViewGroup) root).getChildAt(i)));
            }
        }
        return views;
    }

    private static List<View> floatingRooms() {
        List<View> rooms = new ArrayList<>();
        for (View view : Device.windows(FrameLayout.class)) {
            if (((FrameLayout) view).getChildAt(0) instanceof RoomView) {
                rooms.add(view);
            }
        }
        return rooms;
    }

    /** The peer's own signaling client sends a message to the channel. */
    private static void signalFrom(int peer, String channel, String message) {
        AgoraAPIOnlySignal client = AgoraAPIOnlySignal.newInstance();
        client.login("", "" + peer, "key_" + peer, 0, "");
        // The peer must be online and in the channel before sending, or the message could go out
        // before it has joined.
        waitFor("the peer's login", () -> client.isOnline() == 1);
        client.channelJoin(channel);
        waitFor("the peer in the channel", () -> AgoraAPIOnlySignal.getChannelMembers(channel).contains("" + peer));
        client.messageChannelSend(channel, message, "m" + peer);
    }

    private static void tap(View view) {
        // A down and an up 50 ms apart, at (10, 10) in the view.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    private static int exactly(int size) {
        return View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY);
    }

    private static void later(long millis) {
        // Advances the main looper's clock, running the delayed posts that fall due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static List<Integer> friendsOf(User me) {
        List<Integer> ids = new ArrayList<>();
        for (Friend friend : RetrofitProvider.getRetrofit().create(FriendApi.class)
                .getFriends("" + me.getId(), me.getAccess_token()).blockingFirst().getFriends()) {
            ids.add(friend.getId());
        }
        return ids;
    }

    /**
     * Returns the first ChooseDialog still showing. Dismissed ones stay in the shown list and are
     * skipped.
     */
    private static ChooseDialog updateDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof ChooseDialog && dialog.isShowing()) {
                return (ChooseDialog) dialog;
            }
        }
        return null;
    }

    /** A new process's logger: its store opened on this app's database, no upload running. */
    private static void freshLogger() {
        ReflectionHelpers.setStaticField(BehaviorLogger.class, "database", null);
        ReflectionHelpers.setStaticField(BehaviorLogger.class, "uploading", false);
    }

    /** The rows the server's statistics endpoint has taken. */
    private List<JsonArray> uploaded() {
        // Read under the server's lock and copied, so the server can keep adding rows while the
        // caller iterates.
        synchronized (server) {
            return new ArrayList<>(ReflectionHelpers.<List<JsonArray>>getField(server, "behaviors"));
        }
    }
}
