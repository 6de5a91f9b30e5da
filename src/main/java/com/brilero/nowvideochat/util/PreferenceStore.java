package com.brilero.nowvideochat.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * All values live in one private preferences file named after the package. apply() writes to disk
 * asynchronously but makes the value visible to reads in this process at once.
 */
public class PreferenceStore {
    /**
     * Key strings must stay unchanged, or values already stored on devices are no longer found;
     * getUuidStr returns an empty string when nothing is stored.
     */
    public static void setUuidStr(Context context, String value) {
        SharedPreferences preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("uuidStr", value);
        editor.apply();
    }

    /**
     * "UploadUUID1" and "UploadUUID2" are independent flags, each read back by its own
     * isUploadUuid method with false as default.
     */
    public static void setUploadUuid1(Context context, boolean upload) {
        SharedPreferences preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("UploadUUID1", upload);
        editor.apply();
    }

    public static void setUploadUuid2(Context context, boolean upload) {
        SharedPreferences preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("UploadUUID2", upload);
        editor.apply();
    }

    /**
     * The key is "hasLockAlert2", not the method name; isHasLockAlert must read the same key.
     */
    public static void setHasLockAlert(Context context, boolean hasAlert) {
        SharedPreferences preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("hasLockAlert2", hasAlert);
        editor.apply();
    }

    public static void setShowSquare(Context context, boolean showSquare) {
        SharedPreferences preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("ShowSquare", showSquare);
        editor.apply();
    }

    public static void setShowSquareCreate(Context context, boolean showSquare) {
        SharedPreferences preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("ShowSquareCreate", showSquare);
        editor.apply();
    }

    /**
     * Stored under "HasFirstX2"; isHasFirstX reads the same key.
     */
    public static void setHasFirstX(Context context, boolean hasFirstX) {
        SharedPreferences preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("HasFirstX2", hasFirstX);
        editor.apply();
    }

    public static void setHasFirstFriendMovie(Context context, boolean hasFirstFriendMovie) {
        SharedPreferences preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("HasFirstFriendMovie", hasFirstFriendMovie);
        editor.apply();
    }

    public static void setHasFirstMovie(Context context, boolean hasFirstMovie) {
        SharedPreferences preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("HasFirstMovie", hasFirstMovie);
        editor.apply();
    }

    /**
     * Stored under "HasFirstLockRoom2"; isHasFirstLockRoom reads the same key.
     */
    public static void setHasFirstLockRoom(Context context, boolean lockRoom) {
        SharedPreferences preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("HasFirstLockRoom2", lockRoom);
        editor.apply();
    }

    public static void setHasFirstShowMe(Context context, boolean hasFirstShowMe) {
        SharedPreferences preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("HasFirstShowMe", hasFirstShowMe);
        editor.apply();
    }

    public static void setHasFirstSquare(Context context, boolean hasFirstSquare) {
        SharedPreferences preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("HasFirstSquare", hasFirstSquare);
        editor.apply();
    }

    /**
     * Stored under "HasFirstShowRoomList2"; isHasFirstShowRoomList reads the same key.
     */
    public static void setHasFirstShowRoomList(Context context, boolean hasFirst) {
        SharedPreferences preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("HasFirstShowRoomList2", hasFirst);
        editor.apply();
    }

    /**
     * getVersionFlag returns 0 when this was never set.
     */
    public static void setVersionFlag(Context context, int versionFlag) {
        SharedPreferences preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("versionFlag", versionFlag);
        editor.apply();
    }

    /**
     * The token and its time are written by separate calls, so one can be stored without the
     * other.
     */
    public static void setQnToken(Context context, String qnToken) {
        SharedPreferences preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("QNToken", qnToken);
        editor.apply();
    }

    /**
     * getQnTokenTime returns 0 when no time has been stored.
     */
    public static void setQnTokenTime(Context context, long time) {
        SharedPreferences preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong("QNTokenTime", time);
        editor.apply();
    }

    public static void setMeiyan(Context context, boolean isMeiyan) {
        SharedPreferences preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("Meiyan", isMeiyan);
        editor.apply();
    }

    public static void setBindPhone(Context context, boolean isBindPhone) {
        SharedPreferences preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("isBindPhone", isBindPhone);
        editor.apply();
    }

    public static void setTvController(Context context, boolean isTvController) {
        SharedPreferences preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("TvController", isTvController);
        editor.apply();
    }

    /**
     * getSignalingKey returns an empty string when nothing is stored.
     */
    public static void setSignalingKey(Context context, String key) {
        SharedPreferences preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("signalingkey", key);
        editor.apply();
    }

    public static void setPlayed(Context context, boolean played) {
        SharedPreferences preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("Played", played);
        editor.apply();
    }

    public static void setSwitchTv(Context context, boolean switchTv) {
        SharedPreferences preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("SwitchTv", switchTv);
        editor.apply();
    }

    public static String getUuidStr(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        return preferences.getString("uuidStr", "");
    }

    public static boolean isHasLockAlert(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        return preferences.getBoolean("hasLockAlert2", false);
    }

    public static boolean isShowSquare(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        return preferences.getBoolean("ShowSquare", false);
    }

    public static boolean isShowSquareCreate(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        return preferences.getBoolean("ShowSquareCreate", false);
    }

    public static boolean isHasFirstX(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        return preferences.getBoolean("HasFirstX2", false);
    }

    public static boolean isHasFirstLockRoom(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        return preferences.getBoolean("HasFirstLockRoom2", false);
    }

    public static boolean isHasFirstShowMe(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        return preferences.getBoolean("HasFirstShowMe", false);
    }

    public static boolean isHasFirstShowRoomList(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        return preferences.getBoolean("HasFirstShowRoomList2", false);
    }

    public static int getVersionFlag(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        return preferences.getInt("versionFlag", 0);
    }

    public static String getQnToken(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        return preferences.getString("QNToken", "");
    }

    public static long getQnTokenTime(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        return preferences.getLong("QNTokenTime", 0);
    }

    /**
     * An unset value means true; every other boolean in this store defaults to false.
     */
    public static boolean isMeiyan(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        return preferences.getBoolean("Meiyan", true);
    }

    public static boolean isBindPhone(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        return preferences.getBoolean("isBindPhone", false);
    }

    public static boolean isTvController(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        return preferences.getBoolean("TvController", false);
    }

    public static String getSignalingKey(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        return preferences.getString("signalingkey", "");
    }

    public static boolean isPlayed(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        return preferences.getBoolean("Played", false);
    }

    public static boolean isSwitchTv(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        return preferences.getBoolean("SwitchTv", false);
    }

    public static boolean isUploadUuid1(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        return preferences.getBoolean("UploadUUID1", false);
    }

    public static boolean isUploadUuid2(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        return preferences.getBoolean("UploadUUID2", false);
    }

}
