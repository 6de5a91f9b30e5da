package com.brilero.nowvideochat.background;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.MessageQueue;
import android.view.View;
import android.view.WindowManager;

import com.brilero.nowvideochat.base.ActivityStack;
import com.brilero.nowvideochat.base.AppCore;
import com.brilero.nowvideochat.util.NotificationHelper;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Stack;

/** What the device does around the app in these tests: opening screens, sending broadcasts, switching apps. */
final class Device {
    /**
     * Screens opened through this instance, kept so closeAll can take them down after the test.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    static Application app() {
        return (Application) AppCore.getAppContext();
    }

    /** TestBackend.open, keeping the controller so the screen can be closed after the test. */
    <T extends Activity> ActivityController<T> open(Class<T> type, Intent intent) {
        MessageQueue queue = Looper.getMainLooper().getQueue();
        // A sync barrier holds synchronous main-thread messages back, so whatever the app posts
        // while the screen is set up runs only after setup returns. The finally removes it even
        // when setup throws; a barrier left in place would block the main looper for the rest of
        // the test.
        int barrier = (Integer) ReflectionHelpers.callInstanceMethod(queue, "postSyncBarrier");
        try {
            ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
            opened.add(controller);
            return controller;
        } finally {
            ReflectionHelpers.callInstanceMethod(queue, "removeSyncBarrier",
                    ReflectionHelpers.ClassParameter.from(int.class, barrier));
        }
    }

    void closeAll() {
        for (ActivityController<?> controller : opened) {
            // Screens the test already destroyed are skipped; only live ones go through pause,
            // stop and destroy.
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        // Cleared so a second call does not visit the same controllers again.
        opened.clear();
    }

    /** A broadcast from the system (or the JPush service, which adds the app's package as category). */
    static void broadcast(Intent intent) {
        app().sendBroadcast(intent);
        // Runs what the receivers posted to the main looper before the test looks at the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Hands a push to the app as Android does: the JPush service broadcasts it in the app's package category, the
     * manifest routes it, and a new receiver instance takes each broadcast.
     */
    static void push(Intent intent) {
        // With the package category the intent matches only receivers the manifest declares for
        // this app.
        intent.addCategory(app().getPackageName());
        List<ResolveInfo> receivers = app().getPackageManager().queryBroadcastReceivers(intent, 0);
        // Exactly one receiver must match; none or several means the manifest routes this action
        // differently than the tests assume.
        if (receivers.size() != 1) {
            throw new AssertionError("receivers for " + intent + ": " + receivers);
        }
        Class<? extends BroadcastReceiver> type = ReflectionHelpers.loadClass(Device.class.getClassLoader(),
                receivers.get(0).activityInfo.name).asSubclass(BroadcastReceiver.class);
        // A fresh instance per push, so no receiver field carries over from one broadcast to the
        // next.
        ReflectionHelpers.callConstructor(type).onReceive(app(), intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Plain concatenation with no escaping, so category and name must not hold quotes or
     * backslashes. ("hi", 7, "x") gives {"category":"hi","id":7,"name":"x"}.
     */
    static String pushEntity(String category, int id, String name) {
        return "{\"category\":\"" + category + "\",\"id\":" + id + ",\"name\":\"" + name + "\"}";
    }

    /** The app's windows of a type: float toasts, friend-request windows, floating rooms (and activity windows). */
    static <T extends View> List<T> windows(Class<T> type) {
        WindowManager manager = (WindowManager) app().getSystemService(Context.WINDOW_SERVICE);
        List<T> windows = new ArrayList<>();
        // Every view added through the window manager is listed, activity windows included, so
        // only views of the requested type are kept.
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(manager)).getViews()) {
            if (type.isInstance(view)) {
                windows.add(type.cast(view));
            }
        }
        return windows;
    }

    static <T extends View> T window(Class<T> type) {
        List<T> windows = windows(type);
        // Fails unless exactly one such window is showing, and reports the count found.
        if (windows.size() != 1) {
            throw new AssertionError(windows.size() + " windows of " + type.getSimpleName());
        }
        return windows.get(0);
    }

    static String notificationText(int id) {
        Notification notification = shadowOf(NotificationHelper.getNotificationManager()).getNotification(id);
        // Null when no notification with this id is showing, as after it was cancelled or
        // replaced.
        return notification == null ? null : notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }

    /**
     * Another app comes to the front. topActivity is the top of the app's own task, still the most recent one,
     * or null when the other app's task is on top.
     */
    static void appLeft(Class<? extends Activity> topActivity) {
        ActivityManager am = activityManager();
        // The launcher is in front and the app's process is cached, so any check of process
        // importance sees the app in the background.
        ActivityManager.RunningAppProcessInfo launcher = new ActivityManager.RunningAppProcessInfo("com.android.launcher", 2, null);
        launcher.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        ActivityManager.RunningAppProcessInfo own = new ActivityManager.RunningAppProcessInfo(app().getPackageName(), 1, null);
        own.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        List<ActivityManager.RunningAppProcessInfo> processes = new ArrayList<>();
        processes.add(launcher);
        processes.add(own);
        shadowOf(am).setProcesses(processes);
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        // Null puts the launcher's task on top; otherwise the app's task is the recent one, with
        // that screen on top.
        task.topActivity = topActivity == null ? new ComponentName("com.android.launcher", "com.android.launcher.Launcher")
                : new ComponentName(app(), topActivity);
        shadowOf(am).setTasks(Collections.singletonList(task));
    }

    /**
     * Robolectric adds a foreground entry for the app to its one process list whenever a context first asks for its
     * ActivityManager. Every screen that is still about (in the app's stack, or subscribed to its events, such as a
     * room another test left open) asks first, so that its first ask cannot undo the state set here.
     */
    private static ActivityManager activityManager() {
        List<Object> screens = new ArrayList<>();
        Stack<Activity> stack = ReflectionHelpers.getStaticField(ActivityStack.class, "activities");
        // The static stack is read only when it exists.
        if (stack != null) {
            screens.addAll(stack);
        }
        // Every subscriber of the default EventBus, which includes screens other tests left
        // registered.
        screens.addAll(ReflectionHelpers.<Map<Object, ?>>getField(EventBus.getDefault(), "typesBySubscriber").keySet());
        for (Object screen : screens) {
            // Only Contexts can ask for the service; other subscribers are passed over.
            if (screen instanceof Context) {
                ((Context) screen).getSystemService(Context.ACTIVITY_SERVICE);
            }
        }
        // Asked after every screen has made its first ask, so no later first ask can add the
        // foreground entry back over what the caller sets.
        return (ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE);
    }

    /** The app is the one the user sees again. */
    static void appBack() {
        ActivityManager am = activityManager();
        ActivityManager.RunningAppProcessInfo own = new ActivityManager.RunningAppProcessInfo(app().getPackageName(), 1, null);
        own.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        // Only the app's own process, in the foreground; this replaces the launcher entry that
        // appLeft set. The task list stays as appLeft left it.
        shadowOf(am).setProcesses(Collections.singletonList(own));
    }
}
