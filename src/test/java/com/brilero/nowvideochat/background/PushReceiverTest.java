package com.brilero.nowvideochat.background;

import static com.brilero.nowvideochat.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;

import com.brilero.nowvideochat.TestBackend;
import com.brilero.nowvideochat.TestViews;
import com.brilero.nowvideochat.common.addfriend.ApplyFriendView;
import com.brilero.nowvideochat.data.entity.User;
import com.brilero.nowvideochat.data.event.UpdateRoomListEvent;
import com.brilero.nowvideochat.room.RoomActivity;
import com.brilero.nowvideochat.room.dialog.RoomListView;
import com.brilero.nowvideochat.util.NotificationHelper;
import com.brilero.nowvideochat.welcome.WelcomeActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCloseGuard;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import backend.ReplacementServer;
import cn.jpush.android.api.JPushInterface;
import io.agora.rtc.RtcEngine;

/** Pushes as JPush hands them to the app's receiver, and the notifications the app makes of them. */
@RunWith(RobolectricTestRunner.class)
public class PushReceiverTest {
    /**
     * The mark the app puts before a hi notification's text, once per merged hi: two hi pushes
     * give two marks.
     */
    private static final String WAVE = "\uD83D\uDC4B";
    private final Device device = new Device();
    private ReplacementServer server;
    private Application app;
    private ActivityController<RoomActivity> room;

    @Before
    public void setUp() {
        server = TestBackend.server();
        app = Device.app();
        // Every data source gets empty media info, so the sound the app plays for a push can be
        // prepared on Robolectric's MediaPlayer.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo());
        // Notifications from earlier tests are cleared so the ids asserted here start from none.
        NotificationHelper.cancelAll();
    }

    @After
    public void tearDown() {
        device.closeAll();
    }

    @Test
    public void pushesReachTheUserAndOpeningOneBringsTheFriend() {
        User me = TestBackend.signIn("13911110001");
        // After sign-in, the push alias is the user's id as a string.
        assertEquals(String.valueOf(me.getId()), JPushInterface.getAlias());
        int friend = server.createUser("13911110002", "小红");
        RoomListView list = openRoom(me);

        server.makeFriends(me.getId(), friend);
        server.enterOwnChannel(friend);
        // An update message for the Friend list makes the open room reload that list.
        message("{\"type\":\"update\",\"list\":\"Friend\"}");
        waitFor("the reloaded friend list", () -> texts(list).contains("小红"));

        // The same request extra is reused below when the notification is opened.
        String request = Device.pushEntity("fr", friend, "小红");
        // Each received push shows as a notification under the given id.
        received(request, "小红 请求加你为好友", 1);
        assertTrue(TestBackend.floatingTexts().contains("小红请求加你为好友"));
        received(Device.pushEntity("hi", friend, "小红"), "小红 向你打了个招呼", 2);
        assertEquals(WAVE + " 小红 想和你聊天", Device.notificationText(2));
        assertTrue(TestBackend.floatingTexts().contains(WAVE + " 小红 想和你聊天"));
        received(Device.pushEntity("fr_accept", friend, "小红"), "小红 通过了你的好友申请", 3);
        assertTrue(TestBackend.floatingTexts().contains("小红 通过了你的好友申请"));

        // The app's own task is still the recent one, with the room on top. Opening the request
        // brings the room to the front with REORDER_TO_FRONT and shows the request text a second
        // time.
        Device.appLeft(RoomActivity.class);
        opened(request, 1);
        Intent back = shadowOf(app).getNextStartedActivity();
        assertEquals(RoomActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT, back.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        assertEquals(2, Collections.frequency(TestBackend.floatingTexts(), "小红请求加你为好友"));
        // With another app's task on top, opening the same request finishes the room and starts
        // WelcomeActivity carrying the friend's id and name.
        Device.appLeft(null);
        opened(request, 1);
        assertTrue(room.get().isFinishing());
        Intent welcome = shadowOf(app).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), welcome.getComponent().getClassName());
        assertEquals(friend, welcome.getIntExtra("id", 0));
        assertEquals("小红", welcome.getStringExtra("name"));
    }

    @Test
    public void repeatedHiAndOnlinePushesAreMergedWithinFiveMinutes() {
        List<MediaPlayer> players = new ArrayList<>();
        // Every MediaPlayer created is kept, to check that each one ends released.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        // Baseline of open database connections before any push.
        int connections = openConnections();
        received(entity("hi"), "小红 向你打了个招呼", 11);
        received(entity("hi"), "小红 向你打了个招呼", 12);
        // A second hi within five minutes takes the first one's place: 11 is gone and 12 shows
        // both marks.
        assertNull(Device.notificationText(11));
        assertEquals(WAVE + WAVE + " 小红 想和你聊天", Device.notificationText(12));
        // Once the stored hi is six minutes old it no longer merges, and 13 starts again from one
        // mark.
        sixMinutesPass();
        received(entity("hi"), "小红 向你打了个招呼", 13);
        assertEquals(WAVE + " 小红 想和你聊天", Device.notificationText(13));

        // the first online notice is only stored
        received(entity("online"), "小明 上线了", 21);
        assertNull(Device.notificationText(21));
        received(entity("online"), "小刚 上线了", 22);
        assertEquals("小明、小刚 上线了", Device.notificationText(22));
        received(entity("online"), "小明 上线了", 23);
        // A name already stored is not added twice; 23 replaces 22 with the same two names.
        assertNull(Device.notificationText(22));
        assertEquals("小明、小刚 上线了", Device.notificationText(23));
        sixMinutesPass();
        received(entity("online"), "小明 上线了", 24);
        // After six minutes, 24 is stored alone and shows nothing, and 23 stays as it was.
        assertNull(Device.notificationText(24));
        assertEquals("小明、小刚 上线了", Device.notificationText(23));

        // each push's store and sound are let go of once done with
        assertEquals(connections, openConnections());
        // Two seconds let each push's sound finish and its player be released.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // One player per received push, whether shown or not: 11 to 13 and 21 to 24 make seven.
        assertEquals(7, players.size());
        for (MediaPlayer player : players) {
            assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        }
    }

    @Test
    public void pushesOutsideTheirCasesChangeNothing() {
        // Neither a notice message nor an update without a list may post UpdateRoomListEvent.
        RoomListUpdates updates = new RoomListUpdates();
        EventBus.getDefault().register(updates);
        try {
            message("{\"type\":\"notice\",\"list\":\"Friend\"}");
            message("{\"type\":\"update\"}");
        } finally {
            EventBus.getDefault().unregister(updates);
        }
        assertTrue(updates.posted.isEmpty());

        // nobody signed in; an alert without a sender name; a push without its extra
        received(entity("fr"), "小红 请求加你为好友", 31);
        received(entity("hi"), "招呼", 32);
        received(null, "小红 向你打了个招呼", 33);
        assertTrue(Device.windows(ApplyFriendView.class).isEmpty());
        assertNull(Device.notificationText(32));
        assertNull(Device.notificationText(33));

        // a request while another app is in front is left to the push service's own notification
        TestBackend.signIn("13911110003");
        Device.appLeft(null);
        received(entity("fr"), "小红 请求加你为好友", 34);
        assertTrue(Device.windows(ApplyFriendView.class).isEmpty());
        // opened while the app is in front: it stays as it is
        Device.appBack();
        // Opening a notification while the app is in front starts no activity.
        opened(entity("hi"), 32);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void tappingANotificationClearsItAndOpensTheApp() throws Exception {
        received(entity("hi"), "小红 向你打了个招呼", 41);
        received(entity("online"), "小明 上线了", 42);
        received(entity("online"), "小刚 上线了", 43);
        Notification hi = shadowOf(NotificationHelper.getNotificationManager()).getNotification(41);
        assertEquals("现在视频", hi.extras.getCharSequence(Notification.EXTRA_TITLE).toString());

        Device.appLeft(null);
        hi.contentIntent.send(); // the user taps it
        shadowOf(Looper.getMainLooper()).idle();
        // Tapping cancels only the tapped notification; the merged online notice 43 stays.
        assertNull(Device.notificationText(41));
        assertEquals("小明、小刚 上线了", Device.notificationText(43));
        assertEquals(WelcomeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    public static class RoomListUpdates {
        final List<UpdateRoomListEvent> posted = new ArrayList<>();

        @Subscribe
        public void on(UpdateRoomListEvent event) {
            posted.add(event);
        }
    }

    /**
     * Every pushed entity here comes from the same sender, id 7.
     */
    private static String entity(String category) {
        return Device.pushEntity(category, 7, "小红");
    }

    /** The stored notices age by six minutes (the app reads the wall clock, which a test cannot move). */
    private void sixMinutesPass() {
        SQLiteDatabase db = app.openOrCreateDatabase("nowvideochat-db", Context.MODE_PRIVATE, null);
        // TIME is in milliseconds: six minutes are 6 × 60 × 1000 = 360000, past the five-minute
        // merge window.
        db.execSQL("UPDATE HI_NOTIFICATION SET TIME = TIME - 360000");
        db.execSQL("UPDATE ONLINE_NOTIFICATION SET TIME = TIME - 360000");
        // Closed so this connection does not stay in the count that openConnections takes.
        db.close();
    }

    /** Database connections still open: each keeps its CloseGuard open until it is closed. */
    private static int openConnections() {
        int open = 0;
        for (Object guard : ReflectionHelpers.<Set<?>>getStaticField(ShadowCloseGuard.class, "openCloseGuards")) {
            // Only guards whose closer is SQLiteConnection.close count; guards of other resources
            // are ignored.
            if (String.valueOf(ReflectionHelpers.<Object>getField(guard, "closerNameOrAllocationInfo")).contains("SQLiteConnection.close")) {
                open++;
            }
        }
        return open;
    }

    private RoomListView openRoom(User me) {
        room = device.open(RoomActivity.class, new Intent());
        String own = "friend_" + me.getId();
        // The room is ready once the RTC engine is in the channel "friend_" plus the user's id.
        waitFor("the own room", () -> RtcEngine.current() != null && own.equals(RtcEngine.current().getChannelName()));
        RoomListView list = (RoomListView) TestViews.first(room.get().getWindow().getDecorView(), RoomListView.class);
        // "我的房间" appearing in the list marks it as loaded.
        waitFor("the room list", () -> texts(list).contains("我的房间"));
        return list;
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        TestBackend.collectTexts(view, texts);
        return texts;
    }

    private static void message(String json) {
        // A custom message; its JSON rides in EXTRA_MESSAGE.
        Device.push(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).putExtra(JPushInterface.EXTRA_MESSAGE, json));
    }

    private static void received(String extra, String alert, int nid) {
        // A shown notification: the entity in EXTRA_EXTRA, the alert text, and the id the
        // notification is posted under.
        Device.push(new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED).putExtra(JPushInterface.EXTRA_EXTRA, extra)
                .putExtra(JPushInterface.EXTRA_ALERT, alert).putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, nid));
    }

    /**
     * The user opened notification nid; there is no alert text.
     */
    private static void opened(String extra, int nid) {
        Device.push(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).putExtra(JPushInterface.EXTRA_EXTRA, extra)
                .putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, nid));
    }

}
