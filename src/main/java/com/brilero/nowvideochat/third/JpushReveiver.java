/*
 * Receives JPush broadcasts and dispatches on the intent action. Registration ids are only logged.
 * Custom messages may be forwarded over EventBus. Incoming notifications are sorted by the
 * category in their JSON extra: they play a sound, record and regroup "hi" and "online" notices in
 * local stores, or show a friend window or toast. Opened notifications bring the app forward or
 * restart it from WelcomeActivity. The store and player fields are the only state kept between
 * calls, and each store is closed and cleared before its record method returns.
 */
package com.brilero.nowvideochat.third;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.brilero.nowvideochat.R;
import com.brilero.nowvideochat.util.AppStateUtils;
import com.brilero.nowvideochat.util.FloatWindowManager;
import com.brilero.nowvideochat.util.LogUtil;
import com.brilero.nowvideochat.util.NotificationHelper;
import com.brilero.nowvideochat.util.StringUtil;
import com.brilero.nowvideochat.util.ToastUtil;
import com.brilero.nowvideochat.base.ActivityStack;
import com.brilero.nowvideochat.base.AppCore;
import com.brilero.nowvideochat.base.BaseActivity;
import com.brilero.nowvideochat.base.UserSession;
import com.brilero.nowvideochat.data.event.UpdateRoomListEvent;
import com.brilero.nowvideochat.data.db.HiNotificationStore;
import com.brilero.nowvideochat.data.db.OnlineNotificationStore;
import com.brilero.nowvideochat.data.entity.HiNotification;
import com.brilero.nowvideochat.data.entity.JPushMsg;
import com.brilero.nowvideochat.data.entity.OnlineNotification;
import com.brilero.nowvideochat.data.entity.PushEntity;
import com.brilero.nowvideochat.welcome.WelcomeActivity;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @ClassName: JpushReveiver
 * @Description: 极光推送广播接收者
 */
public class JpushReveiver extends BroadcastReceiver {
    /**
     * The stores are opened for each push they record and closed once it is recorded; the player is
     * created on first use and released once its sound has played.
     */
    private OnlineNotificationStore onlineDao;
    private HiNotificationStore hiDao;
    private MediaPlayer mediaPlayer;


    /**
     * The MediaPlayer is reused while its sound plays and released when it completes, so the next
     * "hi" or "online" push creates a new one.
     */
    private void playOnlineSound(Context context) {
        if (mediaPlayer == null) {
            mediaPlayer = MediaPlayer.create(context, R.raw.online);
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                    mediaPlayer = null;
                }
            });
        }
        mediaPlayer.start();
    }

    /**
     * Shows the friend-apply window only when a user is logged in; any exception from the window
     * is swallowed so the broadcast still completes.
     */
    private void showFriendNotice(Context context, int id, String name) {
        if (UserSession.getCurrentUser() != null)
            try {
                FloatWindowManager.showFriendApplyWindow(context, name, id);
            } catch (Exception e) {
            }
    }

    /**
     * Reads the push payload from EXTRA_EXTRA and returns quietly when the JSON is empty or has no
     * category. Categories other than "fr", "hi", "online" and "fr_accept" have no effect here.
     */
    private void handlePushNotification(Context context, Intent intent) {
        String json = intent.getExtras().getString(JPushInterface.EXTRA_EXTRA);
        LogUtil.logInfo("EXTRA_EXTRA json:" + json);
        PushEntity pushEntity = new Gson().fromJson(json, PushEntity.class);
        if (StringUtil.isEmpty(json) || pushEntity == null || StringUtil.isEmpty(pushEntity.getCategory())) {
            return;
        }
        LogUtil.logInfo("json:" + json);
        // The "fr" branch requires this app's package to be in the foreground; otherwise no later
        // branch matches "fr", so a friend request received in the background does nothing until
        // its notification is opened.
        if (pushEntity.getCategory().equals("fr")
                && AppStateUtils.getForegroundPackageName(context).equals("com.brilero.nowvideochat")) {
            LogUtil.logVerbose("app处于前台");
            showFriendNotice(ActivityStack.getInstance().getCurrentActivity(),
                    pushEntity.getId(), pushEntity.getName());
        } else if (pushEntity.getCategory().equals("hi")) {
            playOnlineSound(context);
            recordHiNotification(intent);
        } else if (pushEntity.getCategory().equals("online")) {
            playOnlineSound(context);
            recordOnlineNotification(intent);
            try {
                // The toast text is the notification's alert string; exceptions from the float
                // toast are ignored.
                ToastUtil.showFloatToastWithIcon(context, intent.getExtras().getString(JPushInterface.EXTRA_ALERT), R.drawable.iv_toast_online);
            } catch (Exception e) {
            }
        } else if (pushEntity.getCategory().equals("fr_accept")) {
            try {
                ToastUtil.showFloatToastWithIcon(context, intent.getExtras().getString(JPushInterface.EXTRA_ALERT), R.drawable.iv_toast_friend);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Does nothing when this app is already in the foreground. If its task is on top but the app
     * is in the background, the tracked current activity is brought forward and the friend window
     * is shown over it. Otherwise the app restarts from WelcomeActivity, which receives the id and
     * name.
     */
    private void openFriendPage(Context context, String name, int id) {
        if (!AppStateUtils.getForegroundPackageName(context).equals("com.brilero.nowvideochat")) {
            if (AppStateUtils.getTopTaskPackageName(context).equals("com.brilero.nowvideochat")) {
                BaseActivity baseActivity = ActivityStack.getInstance().getCurrentActivity();
                if (baseActivity != null) {
                    LogUtil.logVerbose("运行中 处于后台,并且上一个activity也是自己APP的" + baseActivity.getClass().getName());
                    // REORDER_TO_FRONT on an intent for the activity's own class brings the
                    // running instance to the front instead of creating a new one.
                    Intent intent = new Intent(baseActivity, baseActivity.getClass());
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    baseActivity.startActivity(intent);
                    showFriendNotice(baseActivity, id, name);
                    return;
                }
            }
            // Reached when the app's task is not on top or no current activity is tracked: every
            // tracked activity is finished before the welcome screen starts.
            ActivityStack.getInstance().finishAll();
            WelcomeActivity.start(context, id, name);
        }
    }


    /**
     * Records a "hi" push by sender, taking the name as the alert's first space-separated word,
     * e.g. "Tom says hi" gives "Tom". Alerts with no space are not recorded. The store is opened
     * per call and closed at the end whenever extras exist, even when nothing was saved.
     */
    private void recordHiNotification(Intent intent) {
        if (intent.getExtras() != null) {
            if (hiDao == null) {
                hiDao = new HiNotificationStore(AppCore.getAppContext());
            }
            String alert = intent.getExtras().getString(JPushInterface.EXTRA_ALERT);
            if (!StringUtil.isEmpty(alert)) {
                String[] arr = alert.split(" ");
                if (arr.length > 1) {
                    String name = arr[0];
                    HiNotification notification = new HiNotification();
                    notification.setName(name);
                    notification.setTime(System.currentTimeMillis());
                    notification.setCount(1);
                    notification.setNid(intent.getExtras().getInt(JPushInterface.EXTRA_NOTIFICATION_ID));
                    HiNotification oldNoti = hiDao.findByName(name);
                    if (oldNoti == null) {
                        hiDao.save(notification);
                        NotificationHelper.showHiNotification(notification);
                    } else {
                        // Repeated hi's from one sender within five minutes (300000 ms) are
                        // merged: the old system notification is cancelled and the counts add,
                        // e.g. an old count of 3 becomes 4, shown under the new notification id.
                        // Older ones start again at count 1.
                        long span = notification.getTime() - oldNoti.getTime();
                        if (span > 5 * 60 * 1000) {
                            hiDao.save(notification);
                            NotificationHelper.showHiNotification(notification);
                        } else {
                            NotificationHelper.cancelNotification(oldNoti.getNid());
                            int count = notification.getCount() + oldNoti.getCount();
                            notification.setCount(count);
                            hiDao.save(notification);
                            NotificationHelper.showHiNotification(notification);
                        }
                    }

                }
            }
            hiDao.close();
            hiDao = null;
        }
    }

    /**
     * Follows the same foreground, background and restart rules as openFriendPage but shows no
     * friend window, and WelcomeActivity starts without extras.
     */
    private void openAppHome(Context context) {
        if (AppStateUtils.getForegroundPackageName(context).equals("com.brilero.nowvideochat")) {
            LogUtil.logVerbose("app处于前台");
        } else {
            if (AppStateUtils.getTopTaskPackageName(context).equals("com.brilero.nowvideochat")) {
                BaseActivity baseActivity = ActivityStack.getInstance().getCurrentActivity();
                if (baseActivity != null) {
                    LogUtil.logVerbose("运行中 处于后台,并且上一个activity也是自己APP的" + baseActivity.getClass().getName());
                    Intent intent = new Intent(baseActivity, baseActivity.getClass());
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    baseActivity.startActivity(intent);
                    return;
                }
            }
            ActivityStack.getInstance().finishAll();
            WelcomeActivity.start(context);
        }
    }


    /**
     * Runs when the user taps a notification. If the extras carry "cancelNotification" set to
     * true, that notification id is cancelled first; a missing id reads as 0. Only "fr" opens the
     * friend page; a missing payload or any other category brings the app forward.
     */
    private void handleNotificationOpened(Context context, Intent intent) {
        String json = "";
        boolean cancelNotification = false;
        int nid = 0;
        if (intent != null && intent.getExtras() != null) {
            json = intent.getExtras().getString(JPushInterface.EXTRA_EXTRA);
            cancelNotification = intent.getExtras().getBoolean("cancelNotification", false);
            nid = intent.getExtras().getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
            LogUtil.logInfo("nid:" + nid);
        }
        if (cancelNotification) {
            NotificationHelper.getNotificationManager().cancel(nid);
        }
        PushEntity pushEntity = new Gson().fromJson(json, PushEntity.class);
        if (StringUtil.isEmpty(json) || pushEntity == null || StringUtil.isEmpty(pushEntity.getCategory())) {
            openAppHome(context);
            return;
        }
        LogUtil.logInfo("json:" + json);
        if (pushEntity.getCategory().equals("fr")) { //好友申请
            openFriendPage(context, pushEntity.getName(), pushEntity.getId());
        } else { //hi和上线或其他情况扰动栈顶
            openAppHome(context);
        }
    }

    /**
     * Groups "online" pushes into one notification when they come within five minutes of the
     * latest stored record. The names are joined with "、"; e.g. a latest record "Ann" and a new
     * "Bob" become "Ann、Bob", shown under the new notification id with the old record replaced.
     * The store is opened only after a name has been parsed, using the same first-word rule as
     * "hi" pushes.
     */
    private void recordOnlineNotification(Intent intent) {
        if (intent.getExtras() != null) {
            String alert = intent.getExtras().getString(JPushInterface.EXTRA_ALERT);
            if (!StringUtil.isEmpty(alert)) {
                String[] arr = alert.split(" ");
                if (arr.length > 1) {
                    String name = arr[0];
                    if (onlineDao == null) {
                        onlineDao = new OnlineNotificationStore(AppCore.getAppContext());
                    }
                    OnlineNotification notification = new OnlineNotification();
                    notification.setNames(name);
                    notification.setNid(intent.getExtras().getInt(JPushInterface.EXTRA_NOTIFICATION_ID));
                    notification.setTime(System.currentTimeMillis());
                    OnlineNotification latest = onlineDao.findLatest();
                    // With no stored record yet, the push is only saved and showOnlineNotification
                    // is not called.
                    if (latest != null) {
                        long span = notification.getTime() - latest.getTime();
                        // When the latest record is older than five minutes, every stored record
                        // for this name has its notification cancelled and is deleted. The new
                        // record is then saved without calling showOnlineNotification.
                        if (span > 5 * 60 * 1000) { //超五分钟新建通知
                            List<OnlineNotification> list = onlineDao.findAllByName(name);
                            for (OnlineNotification on : list) {
                                NotificationHelper.cancelNotification(on.getNid());
                            }
                            onlineDao.deleteAll(list);
                            onlineDao.save(notification);
                        } else { //5分钟之内 补充通知
                            // The name check compares whole listed names, split at "、", so a
                            // name contained in another is not taken as already listed.
                            if (Arrays.asList(latest.getNames().split("、")).contains(name)) { //包含该名字
                                NotificationHelper.cancelNotification(latest.getNid());
                                // The name is already listed, so the names stay as they were and
                                // only the notification id and time are renewed.
                                notification.setNames(latest.getNames());
                                NotificationHelper.showOnlineNotification(notification);
                                onlineDao.delete(latest);
                                onlineDao.save(notification);
                            } else {
                                NotificationHelper.cancelNotification(latest.getNid());
                                notification.setNames(latest.getNames() + "、"+ name);
                                NotificationHelper.showOnlineNotification(notification);
                                onlineDao.delete(latest);
                                onlineDao.save(notification);
                            }
                        }
                    } else {
                        onlineDao.save(notification);
                    }
                    onlineDao.close();
                    onlineDao = null;
                }
            }
        }

    }

    /**
     * Dispatches on the broadcast action. The registration-id branch reads the bundle without a
     * null check, while the notification branches read extras afresh.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();

        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
            LogUtil.logVerbose("[MyReceiver] 接收Registration Id : " + regId);
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            String message = intent.getExtras().getString(JPushInterface.EXTRA_MESSAGE);
            LogUtil.logVerbose("自定义消息 EXTRA_MESSAGE:" + message);
            // Custom messages of type "update" with a non-null list are forwarded over EventBus as
            // an UpdateRoomListEvent.
            JPushMsg msg = new Gson().fromJson(message, JPushMsg.class);
            if (msg != null && "update".equals(msg.getType()) && msg.getList() != null) {
                EventBus.getDefault().post(new UpdateRoomListEvent(msg.getList()));
            }
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            LogUtil.logVerbose("收到一个通知 EXTRA_CONTENT_TYPE:" + intent.getExtras().getString(JPushInterface.EXTRA_CONTENT_TYPE));
            LogUtil.logVerbose("alert:" + intent.getExtras().getString(JPushInterface.EXTRA_ALERT));
            LogUtil.logVerbose("nid :" + intent.getExtras().getInt(JPushInterface.EXTRA_NOTIFICATION_ID));
            handlePushNotification(context, intent);
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            LogUtil.logVerbose("用户点击打开了通知");
            handleNotificationOpened(context, intent);
        } else {
            LogUtil.logVerbose("Unhandled intent - " + intent.getAction());
        }
    }


}
