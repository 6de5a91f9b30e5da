package com.brilero.nowvideochat.room.dialog;

import static com.brilero.nowvideochat.TestBackend.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.brilero.nowvideochat.R;
import com.brilero.nowvideochat.TestBackend;
import com.brilero.nowvideochat.data.RetrofitProvider;
import com.brilero.nowvideochat.data.api.AuthApi;
import com.brilero.nowvideochat.data.api.FriendApi;
import com.brilero.nowvideochat.data.api.MainApi;
import com.brilero.nowvideochat.data.entity.User;
import com.brilero.nowvideochat.data.message.LoginMessage;
import com.brilero.nowvideochat.room.RoomActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import backend.ReplacementServer;
import io.agora.rtc.RtcEngine;

/** Test support for the room list and the room's dialogs: the room as a signed-in user sees it. */
final class RoomUi {
    ReplacementServer server;
    RoomActivity room;
    RoomListView list;
    User me;

    private final List<ActivityController<?>> opened = new ArrayList<>();

    /** Opens an activity as TestBackend.open does, keeping its controller so that close() can destroy it. */
    <T extends Activity> T start(Class<T> type, Intent intent) {
        android.os.MessageQueue queue = Looper.getMainLooper().getQueue();
        // A sync barrier holds back ordinary, non-async messages posted while the activity is set
        // up until the barrier is removed. The MessageQueue methods are hidden, hence the
        // reflection.
        int barrier = (Integer) ReflectionHelpers.callInstanceMethod(queue, "postSyncBarrier");
        try {
            ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
            opened.add(controller);
            return controller.get();
        } finally {
            // Removed in finally so that a failed setup cannot leave the main queue blocked for
            // every later step.
            ReflectionHelpers.callInstanceMethod(queue, "removeSyncBarrier",
                    ReflectionHelpers.ClassParameter.from(int.class, barrier));
        }
    }

    /** Signs a new user with this name in, opens the room and waits for the friends tab. */
    RoomUi open(String phone, String name) {
        TestBackend.server().createUser(phone, name);
        return open(phone);
    }

    /** Signs in, opens the room and waits for the friends tab. */
    RoomUi open(String phone) {
        // ButterKnife's click guard is global; a test whose last click was never followed by an idle leaves it shut.
        ReflectionHelpers.setStaticField(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
        server = TestBackend.server();
        me = TestBackend.signIn(phone);
        room = start(RoomActivity.class, new Intent());
        list = (RoomListView) room.findViewById(R.id.room_list);
        // The progress bar going away marks the first load as done.
        waitFor("the friends tab", () -> list.isShowing() && list.findViewById(R.id.pb_room).getVisibility() == View.GONE);
        return this;
    }

    void close() {
        // Runs what the last clicks posted, ButterKnife's re-enabling of clicks among them.
        shadowOf(Looper.getMainLooper()).idle();
        // Torn down newest first, each through pause, stop and destroy.
        for (int i = opened.size() - 1; i >= 0; i--) {
            opened.get(i).pause().stop().destroy();
        }
    }

    /** Closes and reopens the panel, which reloads the friends tab. */
    void reloadList(String until) {
        list.hide();
        waitFor("the panel to close", () -> !list.isShowing());
        list.show();
        // Pass a text that only the new data shows, so the wait cannot pass on the rows from
        // before.
        waitFor(until, () -> list.findViewById(R.id.pb_room).getVisibility() == View.GONE && texts(list).contains(until));
    }

    /** The row of a list on the panel showing the text. */
    View row(int listId, String text) {
        ViewGroup listView = (ViewGroup) list.findViewById(listId);
        // Only the list's current child views are searched, so a row scrolled out of view is not
        // found; the first match wins.
        for (int i = 0; i < listView.getChildCount(); i++) {
            if (texts(listView.getChildAt(i)).contains(text)) {
                return listView.getChildAt(i);
            }
        }
        throw new AssertionError(text + " not in " + texts(listView));
    }

    /** The first name on a friend room's row, which opens that user's profile. */
    View nameIn(View friendRow) {
        return ((ViewGroup) friendRow.findViewById(R.id.ll_name)).getChildAt(0);
    }

    /** Logs another user in through the server without touching the app's session. */
    LoginMessage login(String phone) {
        AuthApi auth = RetrofitProvider.getRetrofit().create(AuthApi.class);
        // The code must be requested first so that the server has one to hand back.
        auth.requestAuthCode(phone, "+86").blockingFirst();
        return auth.login(phone, server.lastAuthCode(phone), "+86").blockingFirst();
    }

    /**
     * Whether the server recorded an action from one user to another in one of its lists
     * ("his" greetings, "reports"), which it has no entry point for.
     */
    boolean serverRecorded(String list, int from, int to) {
        synchronized (server) {
            // The name must be a List<int[]> field of the server whose entries are from, to pairs;
            // it is read while holding the server's lock.
            for (int[] entry : ReflectionHelpers.<List<int[]>>getField(server, list)) {
                if (entry[0] == from && entry[1] == to) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Becomes true once the text shows in one more floating window than now (earlier tests' toasts stay). */
    static Callable<Boolean> floats(String text) {
        // Counted when called, so build the callable before the action that shows the text; built
        // afterwards, that window is already in the count.
        int before = Collections.frequency(TestBackend.floatingTexts(), text);
        return () -> Collections.frequency(TestBackend.floatingTexts(), text) > before;
    }

    static Dialog dialog() {
        // Returns the latest dialog even after it has closed, which the waits for a dialog to
        // close rely on.
        return ShadowDialog.getLatestDialog();
    }

    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        TestBackend.collectTexts(view, texts);
        return texts;
    }

    static boolean shown(View parent, int id) {
        // Only VISIBLE counts; INVISIBLE and GONE both give false.
        return parent.findViewById(id).getVisibility() == View.VISIBLE;
    }

    static MainApi mainApi() {
        return RetrofitProvider.getRetrofit().create(MainApi.class);
    }

    static FriendApi friendApi() {
        return RetrofitProvider.getRetrofit().create(FriendApi.class);
    }

    static String channel() {
        return RtcEngine.current().getChannelName();
    }
}
