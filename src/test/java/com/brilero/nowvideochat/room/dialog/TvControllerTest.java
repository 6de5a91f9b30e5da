package com.brilero.nowvideochat.room.dialog;

import static com.brilero.nowvideochat.TestBackend.waitFor;
import static com.brilero.nowvideochat.room.dialog.RoomUi.channel;
import static com.brilero.nowvideochat.room.dialog.RoomUi.dialog;
import static com.brilero.nowvideochat.room.dialog.RoomUi.mainApi;
import static com.brilero.nowvideochat.room.dialog.RoomUi.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brilero.nowvideochat.R;
import com.brilero.nowvideochat.base.UserSession;
import com.brilero.nowvideochat.data.entity.PlayMovie;
import com.brilero.nowvideochat.room.sound.JoinSoundPlayer;
import com.brilero.nowvideochat.room.tv.SwitchAlertDialog;
import com.brilero.nowvideochat.util.PreferenceStore;
import com.google.gson.Gson;
import com.witcher.videoplayerlib.media.IjkVideoView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import io.agora.AgoraAPIOnlySignal;
import io.agora.rtc.RtcEngine;

/** The TV controller over a movie in the room, the room's alerts, and the chime when a peer joins. */
@RunWith(RobolectricTestRunner.class)
public class TvControllerTest {
    private final RoomUi ui = new RoomUi();
    private AgoraAPIOnlySignal peer;
    private int peerId;
    private String room;
    private IjkVideoView player;

    /**
     * ShadowMediaPlayer can't prepare a source it has no MediaInfo for. This provider answers
     * every source.
     */
    @Before
    public void setUp() {
        // The peer's arrival plays the join chime.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
    }

    @After
    public void tearDown() {
        // Stays null in tests that never log a peer in.
        if (peer != null) {
            peer.logout();
        }
        ui.close();
    }

    /**
     * For example, tv(3) is baseUrl + "files/tv/3.m3u8".
     */
    private String tv(int n) {
        return ui.server.baseUrl() + "files/tv/" + n + ".m3u8";
    }

    /** A peer joins the own room's signalling channel and starts TV channel 1 for everyone. */
    private void peerStartsAMovie(String phone) {
        ui.open(phone);
        // Robolectric's text toasts have no view for the first-movie tip to add its icon to.
        PreferenceStore.setPlayed(ui.room, true);
        room = channel();
        // The own phone with its last digit made 9, e.g. "13955530001" gives "13955530009", so the
        // peer is a different user.
        peerId = ui.server.createUser(phone.substring(0, 10) + "9", "放电视的人");
        peer = AgoraAPIOnlySignal.newInstance();
        peer.login("", "" + peerId, "key", peerId, "device");
        // The peer joins the channel only once it is online.
        waitFor("the peer online", () -> peer.isOnline() == 1);
        peer.channelJoin(room);
        peerPlays(1);
        player = (IjkVideoView) ui.room.findViewById(R.id.vv_content);
        waitFor("the movie", () -> tv(1).equals(player.getVideoPath()) && player.isPlaying());
        // Closes the room's list panel so the taps below land on the movie.
        ui.list.hide();
        waitFor("the panel to close", () -> !ui.list.isShowing());
    }

    private void peerPlays(int n) {
        // The channel attribute is what every member hears. The room plays whatever it names.
        peer.channelSetAttr(room, "playVideo", new Gson().toJson(new PlayMovie("TRUE", "" + peerId, "放电视的人", tv(n), "电视频道" + n)));
    }

    /** A single tap on the movie, as the player's gesture detector takes it, opens the controller. */
    private Dialog tapMovie() {
        // A DOWN and UP 50 ms apart, then idling past the double-tap timeout. The detector reports
        // a confirmed single tap only once no second tap can come.
        long now = SystemClock.uptimeMillis();
        player.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        player.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getDoubleTapTimeout() + 50));
        waitFor("the controller", () -> dialog() instanceof TvControllerDialog && dialog().isShowing());
        return dialog();
    }

    private static View channelRow(Dialog controller, int n) {
        ViewGroup channels = (ViewGroup) controller.findViewById(R.id.lv_tvchannel);
        for (int i = 0; i < channels.getChildCount(); i++) {
            if (texts(channels.getChildAt(i)).contains("电视频道" + n)) {
                return channels.getChildAt(i);
            }
        }
        // The message lists every row's texts, to show what the list held instead.
        throw new AssertionError("电视频道" + n + " not in " + texts(channels));
    }

    /**
     * The current channel is marked by the sFADB1D colour on its name.
     */
    private static boolean highlighted(Dialog controller, int n) {
        int colour = controller.getContext().getResources().getColor(R.color.sFADB1D);
        return ((TextView) channelRow(controller, n).findViewById(R.id.tv_name)).getCurrentTextColor() == colour;
    }

    @Test
    public void controllerListsPicksReplaysExitsAndSwitchesRoom() {
        peerStartsAMovie("13955530001");
        Dialog controller = tapMovie();
        // "(3)": the list holds three channels, and the progress bar is gone once they load.
        waitFor("the channels", () -> texts(controller.findViewById(R.id.root)).contains("频道列表(3)"));
        assertEquals(View.GONE, controller.findViewById(R.id.pb).getVisibility());
        assertTrue(highlighted(controller, 1));

        // A long click replays channel 3 only here. The shared attribute still names channel 1.
        channelRow(controller, 3).performLongClick();
        waitFor("the replay", () -> !controller.isShowing() && tv(3).equals(player.getVideoPath()));
        assertTrue(AgoraAPIOnlySignal.getChannelAttr(room, "playVideo").contains(tv(1)));

        peerPlays(2);
        waitFor("the peer's channel", () -> tv(2).equals(player.getVideoPath()));
        // Tapping again reuses the same controller, and its highlight follows the peer's channel.
        assertTrue(tapMovie() == controller && highlighted(controller, 2));
        // A plain click changes the channel for everyone, so the attribute must name channel 3.
        channelRow(controller, 3).performClick();
        waitFor("the picked channel", () -> !controller.isShowing() && tv(3).equals(player.getVideoPath())
                && AgoraAPIOnlySignal.getChannelAttr(room, "playVideo").contains(tv(3)));

        tapMovie();
        assertTrue(highlighted(controller, 3) && texts(controller.findViewById(R.id.rl_action)).contains("退出播放"));
        // In a friend room the action is "exit". Ending the movie writes "FALSE" to the attribute.
        controller.findViewById(R.id.rl_action).performClick();
        waitFor("the end of the movie", () -> !controller.isShowing() && !player.isPlaying()
                && AgoraAPIOnlySignal.getChannelAttr(room, "playVideo").contains("FALSE"));

        // In a square room of its own the controller offers another room instead.
        ui.list.show();
        ui.list.findViewById(R.id.tv_square).performClick();
        waitFor("the create button", () -> ui.list.findViewById(R.id.tv_create).isShown());
        ui.list.findViewById(R.id.tv_create).performClick();
        // Square rooms are named "square_...".
        waitFor("an own square room", () -> channel().startsWith("square_"));
        room = channel();
        // The peer has to join each new channel before its attribute reaches the room.
        peer.channelJoin(room);
        peerPlays(1);
        waitFor("the movie in the square room", () -> tv(1).equals(player.getVideoPath()) && player.isPlaying());
        assertTrue(tapMovie() == controller && texts(controller.findViewById(R.id.rl_action)).contains("换个房间"));
        controller.findViewById(R.id.rl_action).performClick();
        waitFor("another room", () -> !controller.isShowing() && !room.equals(channel()));

        // Closing the movie there goes home, a friend room again, where the lock button is back.
        room = channel();
        peer.channelJoin(room);
        peerPlays(2);
        waitFor("the movie in the other room", () -> tv(2).equals(player.getVideoPath()) && player.isPlaying());
        ui.room.findViewById(R.id.iv_close_movie).performClick();
        // Home is the channel "friend_" + own id.
        waitFor("home", () -> ("friend_" + ui.me.getId()).equals(channel()));
        assertEquals(View.VISIBLE, ui.room.findViewById(R.id.iv_lock_room).getVisibility());
    }

    @Test
    public void lockAlertAndTheOneTimeSwitchAlert() {
        peerStartsAMovie("13955530011");
        ui.room.findViewById(R.id.iv_lock_room).performClick();
        waitFor("the lock alert", () -> dialog() instanceof LockAlertDialog && dialog().isShowing());
        Dialog lockAlert = dialog();
        // The lock is checked on the server, through the first entry of the friend channels.
        waitFor("the room locked", () -> mainApi().getFriendList("" + ui.me.getId(), UserSession.getAccessToken())
                .blockingFirst().getFriends_channel().get(0).isLocked());
        // A click on root2 must leave the alert open. Only root closes it.
        lockAlert.findViewById(R.id.root2).performClick();
        waitFor("ButterKnife's click guard to reopen", () -> true);
        assertTrue(lockAlert.isShowing());
        lockAlert.findViewById(R.id.root).performClick();
        waitFor("the lock alert to close", () -> !lockAlert.isShowing());
        Dialog movieAlert = new FriendMovieAlertDialog(ui.room);
        movieAlert.show();
        waitFor("the movie alert", movieAlert::isShowing);
        movieAlert.findViewById(R.id.tv_close).performClick();
        waitFor("the movie alert to close", () -> !movieAlert.isShowing());

        // With a peer in the call, a channel change first asks through SwitchAlertDialog.
        RtcEngine.peerJoined(peerId);
        Dialog controller = tapMovie();
        channelRow(controller, 2).performClick();
        waitFor("the switch alert", () -> dialog() instanceof SwitchAlertDialog && dialog().isShowing());
        Dialog switchAlert = dialog();
        // Until the alert is confirmed the channel stays as it was.
        assertFalse(tv(2).equals(player.getVideoPath()));
        switchAlert.findViewById(R.id.tv_ok).performClick();
        waitFor("the switch for everyone", () -> !switchAlert.isShowing() && tv(2).equals(player.getVideoPath())
                && AgoraAPIOnlySignal.getChannelAttr(room, "playVideo").contains(tv(2)));

        // The switch alert shows only once. The second change goes through at once, and the
        // controller stays the latest dialog.
        channelRow(tapMovie(), 3).performClick();
        waitFor("a switch without alert", () -> tv(3).equals(player.getVideoPath()));
        assertTrue(dialog() instanceof TvControllerDialog);
    }

    @Test
    public void aPeerJoiningPlaysTheJoinChime() {
        // Cleared first, so a non-null player later shows this join made it.
        ReflectionHelpers.setStaticField(JoinSoundPlayer.class, "player", null);
        ui.open("13955530021");
        peer = AgoraAPIOnlySignal.newInstance();
        peer.login("", "13955530029", "key", 0, "device");
        waitFor("the peer online", () -> peer.isOnline() == 1);
        peer.channelJoin(channel());
        waitFor("the chime", () -> ReflectionHelpers.getStaticField(JoinSoundPlayer.class, "player") != null);
        ShadowMediaPlayer chime = shadowOf((MediaPlayer) ReflectionHelpers.getStaticField(JoinSoundPlayer.class, "player"));
        assertEquals(R.raw.join, chime.getSourceResId());
        assertEquals(ShadowMediaPlayer.State.STARTED, chime.getState());
    }
}
