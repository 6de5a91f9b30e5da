/*
 * Hosts the friend screen. start() launches it with a pending friend-request count. onCreate sets
 * the content frame's margins for the current orientation and, on a fresh launch only, adds
 * FriendFragment into main_layout, followed by ApplyFragment when the count is non-zero. A tap on
 * the root layout and the fragment's close icon both end in finish(), which logs the close and
 * plays the slide-out animation. When a configuration change reaches onConfigurationChanged, the
 * margins are recomputed.
 */
package com.brilero.nowvideochat.menu;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.brilero.nowvideochat.R;
import com.brilero.nowvideochat.base.BaseActivity;
import com.brilero.nowvideochat.menu.apply.ApplyFragment;
import com.brilero.nowvideochat.util.BehaviorLogger;
import com.brilero.nowvideochat.util.DensityUtil;

public class FriendActivity extends BaseActivity {
    private RelativeLayout rootLayout;
    private FrameLayout contentLayout;

    /**
     * The count travels under the "requestNumber" extra, which initFragment reads back with a
     * default of 0. overridePendingTransition comes after startActivity so it applies to this
     * launch.
     */
    public static void start(Activity activity, int requestFriendNum) {
        Intent intent = new Intent(activity, FriendActivity.class);
        intent.putExtra("requestNumber", requestFriendNum);
        activity.startActivity(intent);

        activity.overridePendingTransition(R.anim.in_from_right, R.anim.alpha1_1_d100);
    }

    /**
     * Margins are converted from dp on every call, and top and bottom share one value. At density
     * 2.0, portrait gives 40 px sides and 174 px top and bottom, while landscape gives 100 px
     * sides and 60 px top and bottom.
     */
    private void updateMargins(boolean isPortrait) {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
        if (isPortrait) {
            int targetMargin = DensityUtil.dpToPx(this, 20);
            int targetTop = DensityUtil.dpToPx(this, 87);
            lp.setMargins(targetMargin, targetTop, targetMargin, targetTop);
        } else {
            int targetMargin = DensityUtil.dpToPx(this, 50);
            int targetTop = DensityUtil.dpToPx(this, 30);
            lp.setMargins(targetMargin, targetTop, targetMargin, targetTop);
        }
    }

    private void initFragment() {
        // A missing intent or extra leaves the count at 0, which skips ApplyFragment.
        int requestFriendNum = 0;
        if (getIntent() != null) {
            requestFriendNum = getIntent().getIntExtra("requestNumber", 0);
        }
        FragmentTransaction tx = getSupportFragmentManager().beginTransaction();
        FriendFragment fragment = FriendFragment.newInstance(requestFriendNum);
        tx.add(R.id.main_layout, fragment, "FriendFragment");
        // The synchronous commit puts FriendFragment into main_layout before ApplyFragment is
        // added over it.
        tx.commitNowAllowingStateLoss();
        if (requestFriendNum != 0) {
            addFragment(ApplyFragment.newInstance());
        }
    }

    @Override
    public void finish() {
        // Logged before finishing, so both exit paths in this screen (root tap and close icon)
        // record the close.
        BehaviorLogger.logEvent("添加好友", "关闭");
        super.finish();
        // Set after super.finish() so this pair replaces the default closing transition.
        overridePendingTransition(R.anim.alpha1_1, R.anim.out_to_right);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateMargins(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        rootLayout = (RelativeLayout) findViewById(R.id.fl_root);
        contentLayout = (FrameLayout) findViewById(R.id.main_layout);

        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Only landscape is adjusted at creation; portrait keeps the margins from the layout file.
        if (!isPortrait()) {
            updateMargins(false);
        }
        // A recreated screen gets its fragments back from the saved state.
        if (savedInstanceState == null) {
            initFragment();
        }
    }
}
