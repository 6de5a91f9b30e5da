/*
 * Sets look-only view state: a button's enabled or disabled background and text colour, the cursor
 * position, and the gender icon.
 */
package com.brilero.nowvideochat.util;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilero.nowvideochat.R;
import com.brilero.nowvideochat.base.AppCore;

public class ViewStyleUtil {
    /**
     * Only RelativeLayout views change; any other view is left as it is. The text colour is set
     * only when a tv_next child exists.
     */
    public static void setButtonEnabledStyle(View v, boolean enabled) {
        if (v instanceof RelativeLayout) {
            if (enabled) {
                v.setBackgroundResource(R.drawable.welcome_bt_bg);
            } else {
                v.setBackgroundResource(R.drawable.welcome_bt_false_bg);
            }
            TextView tv = (TextView) v.findViewById(R.id.tv_next);
            if (tv != null) {
                if (enabled) {
                    tv.setTextColor(AppCore.getAppContext().getResources().getColor(R.color.s2c242e));
                } else {
                    tv.setTextColor(AppCore.getAppContext().getResources().getColor(R.color.s666666));
                }
            }
        }
    }

    /**
     * setSelection throws if pos lies outside 0 to the text length.
     */
    public static void setCursorPosition(EditText et, int pos) {
        et.setSelection(pos);
    }

    /**
     * Gender 1 and 2 show the icon with one of two drawables; null, 0 and any other value hide it
     * with GONE, so it takes no space.
     */
    public static void setGenderIcon(ImageView iv, Integer gender) {
        if (gender == null) {
            iv.setVisibility(View.GONE);
        } else if (gender == 0) {
            iv.setVisibility(View.GONE);
        } else if (gender == 1) {
            iv.setVisibility(View.VISIBLE);
            iv.setImageResource(R.drawable.iv_nan);
        } else if (gender == 2) {
            iv.setVisibility(View.VISIBLE);
            iv.setImageResource(R.drawable.iv_nv);
        } else {
            iv.setVisibility(View.GONE);
        }
    }
}
