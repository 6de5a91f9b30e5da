/*
 * Rate-limits the permission prompt using a counter and a timestamp kept in SharedPreferences
 * named after the package. shouldPrompt both answers and records: each time it returns true, it
 * raises the counter and stores the current time.
 */
package com.brilero.nowvideochat.common.permissions;

import android.content.Context;
import android.content.SharedPreferences;

public class PermissionPromptPolicy {
  /**
   * 保存弹出权限提示框的次数(最多3次)
   *
   * @param context
   * @param value   提示次数
   */
  private static void saveCheckNumber(Context context, int value) {
    SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = sharedPreferences.edit();
    editor.putInt("checkNumber", value);
    // apply writes to disk in the background but updates the in-memory values at once, so the
    // reads in shouldPrompt see the new count.
    editor.apply();
  }

  /**
   * 保存本次弹窗的时间
   *
   * @param value 当前时间
   */
  private static void saveCheckTime(Context context, long value) {
    SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = sharedPreferences.edit();
    editor.putLong("checkTime", value);
    editor.apply();
  }

  /**
   * 是否需要弹出权限提示：第一次直接弹出，第二次距上次超过7天，第三次距上次超过30天，之后不再弹出
   */
  public static boolean shouldPrompt(Context context) {
    boolean needShow = true;
    // An unset counter reads as 0, so the first call ever returns true.
    if (getCheckNumber(context) == 0) {
      saveCheckNumber(context, 1);
      saveCheckTime(context, System.currentTimeMillis());
    } else if (getCheckNumber(context) == 1) {
      // Example: shown first on day 0, a call on day 3 returns false. A call on day 8 returns true
      // and restarts the clock for the 30-day wait.
      if (System.currentTimeMillis() - getCheckTime(context) > 7 * 24 * 60 * 60 * 1000L) {
        saveCheckNumber(context, 2);
        saveCheckTime(context, System.currentTimeMillis());
      } else {
        needShow = false;
      }
    } else if (getCheckNumber(context) == 2) {
      // The L suffix makes the multiplication by 1000 long. In int arithmetic, 2,592,000,000 ms
      // would overflow.
      if (System.currentTimeMillis() - getCheckTime(context) > 30 * 24 * 60 * 60 * 1000L) {
        saveCheckNumber(context, 3);
        saveCheckTime(context, System.currentTimeMillis());
      } else {
        needShow = false;
      }
    } else {
      // A counter of 3, or any other value, never prompts again.
      needShow = false;
    }
    return needShow;
  }

  /**
   * 获取保存弹窗次数
   */
  private static int getCheckNumber(Context context) {
    return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getInt("checkNumber", 0);
  }

  /**
   * 获取保存弹窗时间
   */
  private static long getCheckTime(Context context) {
    return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getLong("checkTime", 0L);
  }
}
