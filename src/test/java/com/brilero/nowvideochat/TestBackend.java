package com.brilero.nowvideochat;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.brilero.nowvideochat.base.AppCore;
import com.brilero.nowvideochat.base.UserSession;
import com.brilero.nowvideochat.data.RetrofitProvider;
import com.brilero.nowvideochat.data.api.AuthApi;
import com.brilero.nowvideochat.data.db.UserStore;
import com.brilero.nowvideochat.data.entity.User;
import com.brilero.nowvideochat.data.message.LoginMessage;
import com.brilero.nowvideochat.util.FloatWindowManager;
import com.brilero.nowvideochat.util.PreferenceStore;

import java.util.concurrent.Callable;

import backend.ReplacementServer;

/**
 * Test support: one replacement server per test JVM, the app's settings pointed at it, a fresh session per test,
 * and a wait that runs the main looper while the app's network calls come back.
 */
public final class TestBackend {
    /**
     * Static, so one server is shared by every test in the sandbox. It is started on the first
     * server() call.
     */
    private static ReplacementServer server;
    /**
     * Every controller open() built, so that closeAll() can destroy them after each test.
     */
    private static final java.util.List<org.robolectric.android.controller.ActivityController<?>> opened =
            new java.util.ArrayList<>();

    /**
     * Called from every setUp, so the settings and session reset below run before each test, not
     * only the first.
     */
    public static synchronized ReplacementServer server() {
        if (server == null) {
            try {
                server = ReplacementServer.start(0);
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }
        // Set on every call: a test class with another Robolectric configuration runs in another sandbox with a
        // server of its own, and the settings must point at the server of the sandbox now running.
        System.setProperty("guard.c", server.baseUrl());
        System.setProperty("app.base_url", server.baseUrl());
        // An uncaught exception fails the test instead of ending the test JVM through the app's CrashHandler.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            throw new AssertionError("uncaught in " + thread.getName(), e);
        });
        // ButterKnife's click debouncing is process-wide: a click whose re-enable never ran must not block this test.
        org.robolectric.util.ReflectionHelpers.setStaticField(butterknife.internal.DebouncingOnClickListener.class,
                "enabled", true);
        // Each test gets a new app and database: the session cache must not carry the last test's user.
        UserSession.setCurrentUser(null);
        UserSession.setUserId(-1);
        UserSession.setAccessToken("");
        return server;
    }

    /** Logs the phone's user in through the server as the login screen does, and stores the session. */
    public static User signIn(String phone) {
        // A code is requested first so that the server has one to hand back through lastAuthCode.
        // The calls block the test thread, not the main looper.
        AuthApi api = RetrofitProvider.getRetrofit().create(AuthApi.class);
        api.requestAuthCode(phone, "+86").blockingFirst();
        LoginMessage message = api.login(phone, server().lastAuthCode(phone), "+86").blockingFirst();
        User user = message.getUser();
        UserSession.setCurrentUser(user);
        UserStore store = new UserStore(AppCore.getAppContext());
        // Cleared before saving, so the store holds only this user.
        store.clearAll();
        store.saveUser(user);
        store.close();
        PreferenceStore.setSignalingKey(AppCore.getAppContext(), message.getSignalingkey());
        return user;
    }

    /**
     * Opens an activity as a device does: its first layout and attach come before any reply posted to the main
     * thread meanwhile (a device's traversal barrier; Robolectric's controller idles between the steps).
     */
    public static <T extends android.app.Activity> T open(Class<T> type, android.content.Intent intent) {
        android.os.MessageQueue queue = Looper.getMainLooper().getQueue();
        // Synchronous messages posted to the main queue wait behind this barrier until it is
        // removed below. So replies arriving during setup() cannot reach the screen before its
        // first layout.
        int barrier = (Integer) org.robolectric.util.ReflectionHelpers.callInstanceMethod(queue, "postSyncBarrier");
        try {
            org.robolectric.android.controller.ActivityController<T> controller =
                    org.robolectric.Robolectric.buildActivity(type, intent).setup();
            opened.add(controller);
            return controller.get();
        } finally {
            // Removed in finally, even if setup() throws; a barrier left in place would hold back
            // every later main-thread message.
            org.robolectric.util.ReflectionHelpers.callInstanceMethod(queue, "removeSyncBarrier",
                    org.robolectric.util.ReflectionHelpers.ClassParameter.from(int.class, barrier));
        }
    }

    /** Destroys the screens open() opened, so that none stays subscribed to the app's events after its test. */
    public static void closeAll() {
        for (org.robolectric.android.controller.ActivityController<?> controller : opened) {
            // Skips screens a test already destroyed itself.
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        // Cleared so the next test neither closes these again nor keeps them reachable.
        opened.clear();
    }

    /** Texts shown in the app's floating windows (float toasts, the friend-apply window). */
    public static java.util.List<String> floatingTexts() {
        java.util.List<String> texts = new java.util.ArrayList<>();
        try {
            // A private static field of FloatWindowManager. While it is null, no floating window
            // can exist and the list stays empty.
            java.lang.reflect.Field field = FloatWindowManager.class.getDeclaredField("windowManager");
            field.setAccessible(true);
            android.view.WindowManager windowManager = (android.view.WindowManager) field.get(null);
            if (windowManager != null) {
                // Robolectric's shadow keeps the views added through that window manager.
                for (android.view.View view : ((org.robolectric.shadows.ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(windowManager)).getViews()) {
                    collectTexts(view, texts);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        return texts;
    }

    /**
     * Collects every TextView's text depth first, empty and invisible ones included, unlike
     * StartApp.print.
     */
    public static void collectTexts(android.view.View view, java.util.List<String> texts) {
        if (view instanceof android.widget.TextView) {
            texts.add(((android.widget.TextView) view).getText().toString());
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collectTexts(((android.view.ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    public static void waitFor(String what, Callable<Boolean> condition) {
        // Up to 15 s. Each round idles the main looper before checking, then sleeps 20 ms so
        // network threads can post their replies. A condition that is already true still gets one
        // idle.
        long end = System.currentTimeMillis() + 15000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            // Exceptions thrown by the condition and interruptions both fail the test.
            throw new AssertionError(e);
        }
        fail("timed out waiting for " + what);
    }

    private TestBackend() {
    }
}
