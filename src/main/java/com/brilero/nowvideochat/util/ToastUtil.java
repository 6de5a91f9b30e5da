/*
 * Thin helpers around the system Toast and the overlay tip in FloatWindowManager. showToast reuses
 * one Toast, so a new message replaces the shown text instead of queueing. The float variants pass
 * -1 to mean no custom icon.
 */
package com.brilero.nowvideochat.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brilero.nowvideochat.R;
import com.brilero.nowvideochat.base.AppCore;

public class ToastUtil {
    /**
     * Created on the first showToast with the application context and kept afterwards; later calls
     * only change its text.
     */
    private static Toast currentToast;

    /**
     * Switches the default toast layout to horizontal and inserts a 24 dp icon with a 5 dp right
     * margin before the text. The casts depend on getView returning a LinearLayout whose first
     * child is the TextView.
     */
    public static void showMovieTip(Context context) {
        Toast toast = Toast.makeText(context, "点击画面可以查看所有频道", Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        LinearLayout toastView = (LinearLayout) toast.getView();
        toastView.setOrientation(LinearLayout.HORIZONTAL);
        toastView.setGravity(Gravity.CENTER_VERTICAL);
        TextView tv = (TextView) (toastView.getChildAt(0));

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        tv.setLayoutParams(layoutParams);
        ImageView iv = new ImageView(context);
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(
                DensityUtil.dpToPx(context, 24), DensityUtil.dpToPx(context, 24));
        iconParams.setMargins(0, 0, DensityUtil.dpToPx(context, 5), 0);
        iv.setLayoutParams(iconParams);
        iv.setImageResource(R.drawable.iv_movie_tips);

        toastView.addView(iv, 0);
        toast.show();
    }

    public static void showFloatToast(Context context, String text) {
        showFloatToastWithIcon(context, text, -1);
    }

    public static void showFloatToastWithIcon(Context context, String text, int drawableId) {
        FloatWindowManager.showToastWindow(context, text, drawableId);
    }

    /**
     * Uses the application context so any component can call this; makeText needs a thread with a
     * Looper.
     */
    public static void showToast(String tip) {
        if (currentToast == null) {
            currentToast = Toast.makeText(AppCore.getAppContext(), tip, Toast.LENGTH_SHORT);
        } else {
            currentToast.setText(tip);
        }
        currentToast.show();
    }

    /**
     * Builds a new Toast on each call, so back-to-back calls queue rather than replace.
     */
    public static void showCenterToast(String tip) {
        Toast toast = Toast.makeText(AppCore.getAppContext(), tip, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void showFloatToastNoIcon(String tip) {
        showFloatToastWithIcon(AppCore.getAppContext(), tip, -1);
    }
}
