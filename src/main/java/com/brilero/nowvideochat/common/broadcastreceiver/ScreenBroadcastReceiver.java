/*
 * Relays display and keyguard broadcasts to EventBus subscribers once register() has attached this
 * receiver to a context. unregister() must later be called on that same context to detach it.
 */
package com.brilero.nowvideochat.common.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.brilero.nowvideochat.data.event.ScreenOnOffEvent;
import com.brilero.nowvideochat.util.AppStateUtils;
import com.brilero.nowvideochat.util.LogUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Turns screen events into ScreenOnOffEvent posts on the default EventBus: true when the screen goes
 * off, false once the device is usable again.
 */
public class ScreenBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        switch (intent.getAction()) {
            case Intent.ACTION_SCREEN_ON:
                LogUtil.logInfo("开屏");
                // When the screen lights up behind the lock screen, nothing is posted. The false
                // event then waits for ACTION_USER_PRESENT after the user unlocks.
                if (AppStateUtils.isScreenLocked(context)) {
                    LogUtil.logInfo("处于锁屏状态");
                } else {
                    LogUtil.logInfo("处于解锁状态");
                    EventBus.getDefault().post(new ScreenOnOffEvent(false));
                }
                break;
            case Intent.ACTION_SCREEN_OFF:
                LogUtil.logInfo("锁屏");
                EventBus.getDefault().post(new ScreenOnOffEvent(true));
                break;
            case Intent.ACTION_USER_PRESENT:
                LogUtil.logInfo("解锁");
                EventBus.getDefault().post(new ScreenOnOffEvent(false));
                break;
        }
    }

    /**
     * 取消广播
     *
     * @param context
     */
    public void unregister(Context context) {
        // Android throws IllegalArgumentException if this receiver is not registered on the given
        // context, so call this only after register().
        context.unregisterReceiver(this);
    }

    /**
     * 注册广播
     *
     * @param context
     */
    public void register(Context context) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_SCREEN_ON);
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        intentFilter.addAction(Intent.ACTION_USER_PRESENT);
        // Screen on and off broadcasts reach only receivers registered at runtime like this, not
        // ones declared in the manifest.
        context.registerReceiver(this, intentFilter);
    }

}
