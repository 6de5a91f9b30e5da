/*
 * Common activity base that registers each instance with ActivityStack for its whole life, reports
 * pauses and resumes to Umeng analytics, and offers fragments a shared way to show dialogs and
 * push fragments. Subclasses that call addFragment need a container with id main_layout.
 */
package com.brilero.nowvideochat.base;

import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import com.umeng.analytics.MobclickAgent;
import com.brilero.nowvideochat.R;
import com.brilero.nowvideochat.util.LogUtil;

public class BaseActivity extends AppCompatActivity {
    /**
     * Shows the dialog only while the activity is not finishing and the dialog is not already
     * visible. Exceptions, such as a window failure, are logged and not thrown.
     */
    public void showDialog(Dialog dialog) {
        try {
            if (!this.isFinishing() && !dialog.isShowing()) {
                dialog.show();
            }
        } catch (Exception e) {
            LogUtil.logError(e,"");
        }
    }

    /**
     * Adds the fragment over main_layout with enter and exit animations and a back-stack entry, so
     * Back pops it. commitAllowingStateLoss also commits after state is saved, so the change can
     * be lost on restore. Any exception is dropped silently.
     */
    public void addFragment(BaseFragment fragment) {
        try {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.setCustomAnimations(R.anim.v_fragment_enter, R.anim.empty, R.anim.empty,
                    R.anim.v_fragment_exit);
            ft.add(R.id.main_layout, fragment);
            ft.addToBackStack(null);
            ft.commitAllowingStateLoss();
        } catch (Exception e) {
        }
    }

    public boolean isPortrait(){
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.getInstance().push(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStack.getInstance().remove(this);
    }


    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Updated on every resume and never cleared on pause or destroy, so it holds the last
        // resumed activity even after that activity has gone.
        ActivityStack.getInstance().setCurrentActivity(this);
    }
}
