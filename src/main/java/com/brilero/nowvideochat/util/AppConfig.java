package com.brilero.nowvideochat.util;

import com.witcher.apkguard.GuardUtil;

public class AppConfig {
    public static String getAppKey() {
        return GuardUtil.d();
    }
    public static String getAppSecret() {
        return GuardUtil.a();
    }
    public static String getWeChatAppId() {
        return GuardUtil.b();
    }
    public static String getServerUrl() {
        return GuardUtil.c();
    }
    public static String getCipherIv() {
        return GuardUtil.c();
    }
    /**
     * The "app.base_url" system property overrides the base URL; when it is unset, the built-in
     * default is returned.
     */
    public static String getBaseUrl() {
        return System.getProperty("app.base_url", "http://www.service.example/");
    }
}
