/*
 * Initializes JPush with debug mode off, using the app context from AppCore, and lets the current
 * device be bound to an alias. The result of the alias binding arrives asynchronously in a
 * callback that only logs the response code and alias.
 */
package com.brilero.nowvideochat.third;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.brilero.nowvideochat.util.LogUtil;
import com.brilero.nowvideochat.base.AppCore;

import java.util.Set;

public class JPushHelper {

    public static void initJPush() {
        JPushInterface.setDebugMode(false);        //正式版的时候设置false，关闭调试
        JPushInterface.init(AppCore.getAppContext());    // 初始化 JPush
        // Caps how many JPush notifications stay in the notification bar at once.
        JPushInterface.setLatestNotificationNumber(AppCore.getAppContext(), 10000);
    }

    public static void setPushAlias(String alias){
        JPushInterface.setAlias(AppCore.getAppContext(), alias, new TagAliasCallback() {
            @Override
            public void gotResult(int responseCode, String alias, Set<String> tags) {
                LogUtil.logInfo("设置Alias responseCode:"+responseCode);
                LogUtil.logInfo("设置Alias alias:"+alias);
            }
        });
    }
}
