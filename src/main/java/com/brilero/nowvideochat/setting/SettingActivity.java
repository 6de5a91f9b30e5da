/*
 * Hosts the settings screen as a panel inside a root layout that can be tapped. start passes a
 * "whatFragment" code. On first creation only, onCreate has initFragments put SettingFragment into
 * main_layout and then open either the info fragment or the cropper activity. The country picker
 * wheel is created lazily and attached to rootLayout on its first show. It slides in and out with
 * animations that are loaded once and reused. The panel's margins follow the orientation at
 * creation and on configuration changes, and start and finish pair an enter transition with an
 * exit transition.
 */
package com.brilero.nowvideochat.setting;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.wx.wheelview.widget.WheelView;
import com.brilero.nowvideochat.R;
import com.brilero.nowvideochat.base.AppCore;
import com.brilero.nowvideochat.base.BaseActivity;
import com.brilero.nowvideochat.common.country.CountryList;
import com.brilero.nowvideochat.common.listener.SimpleAnimationListener;
import com.brilero.nowvideochat.data.event.CountryChangeEvent;
import com.brilero.nowvideochat.setting.cropper.CropperActivity;
import com.brilero.nowvideochat.setting.info.InfoFragment;
import com.brilero.nowvideochat.util.AppStateUtils;
import com.brilero.nowvideochat.util.DensityUtil;

import org.greenrobot.eventbus.EventBus;

public class SettingActivity extends BaseActivity {

    /**
     * Null until the first showCountryPicker or initCountryPicker call, which is why
     * hideCountryPicker and animateOutCountryPicker check it before use.
     */
    WheelView countryPicker;
    private RelativeLayout rootLayout;
    private FrameLayout mainLayout;
    private Animation inAnimation, outAnimation;

    /**
     * initFragments reads this code: 1 opens the info fragment over the settings list, 2 starts
     * the cropper activity, and any other value shows the settings list alone.
     */
    public static void start(Activity activity, int whatFragment) {
        Intent intent = new Intent(activity, SettingActivity.class);
        intent.putExtra("whatFragment", whatFragment);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.in_from_left, R.anim.alpha1_1_d100);
    }

    /**
     * Portrait gives 20dp at the sides and 87dp at top and bottom; landscape gives 50dp at the
     * sides and 30dp at top and bottom. The existing params object is changed in place.
     */
    private void adjustMargins(boolean isPortrait) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mainLayout.getLayoutParams();
        if (isPortrait) {
            int sideMargin = DensityUtil.dpToPx(this, 20);
            int topMargin = DensityUtil.dpToPx(this, 87);
            params.setMargins(sideMargin, topMargin, sideMargin, topMargin);
        } else {
            int sideMargin = DensityUtil.dpToPx(this, 50);
            int topMargin = DensityUtil.dpToPx(this, 30);
            params.setMargins(sideMargin, topMargin, sideMargin, topMargin);
        }
    }

    private void initFragments() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.main_layout, SettingFragment.newInstance(), "settingFragment");
        // The synchronous commit puts the settings fragment in place before addFragment runs
        // below, so the info fragment is added after it.
        transaction.commitNowAllowingStateLoss();

        if (getIntent() != null) {
            // A missing extra reads as 0, which matches neither branch, so only the settings list
            // is shown.
            int whatFragment = getIntent().getIntExtra("whatFragment", 0);
            if (whatFragment == 1) {
                addFragment(InfoFragment.newInstance());
            } else if (whatFragment == 2) {
                // The Uri may be null if the caller did not put "headUri"; CropperActivity
                // receives it as is.
                CropperActivity.start(this, getIntent().getParcelableExtra("headUri"));
            }
        }
    }

    public void initCountryPicker() {
        countryPicker = CountryList.createWheelView(this, new CountryList.CountrySelectListener() {
            @Override
            public void onCountrySelected(String code, int flagResId) {
                // Only the country code is posted; the flag resource id is dropped.
                EventBus.getDefault().post(new CountryChangeEvent(code));
            }
        });
    }

    public void removeCountryPicker() {
        // The picker instance is kept, so a later showCountryPicker finds it without a parent and
        // adds it back.
        rootLayout.removeView(countryPicker);
    }

    public void hideCountryPicker() {
        if (countryPicker != null
                && countryPicker.getVisibility() != View.GONE) {
            countryPicker.setVisibility(View.GONE);
        }
    }

    public void animateOutCountryPicker() {
        if (countryPicker != null
                && countryPicker.getVisibility() != View.GONE) {
            // The listener is attached once, when the animation is first loaded; at the
            // animation's end it hides whichever view the countryPicker field holds.
            if (outAnimation == null) {
                outAnimation = AnimationUtils.loadAnimation(AppCore.getAppContext(), R.anim.out_to_bottom);
                outAnimation.setAnimationListener(new SimpleAnimationListener() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        countryPicker.setVisibility(View.GONE);
                    }
                });
            }
            countryPicker.startAnimation(outAnimation);
        }
    }

    public void showCountryPicker() {
        if (countryPicker == null) {
            initCountryPicker();
        }
        // Adding a view that already has a parent throws, so the picker is attached only when it
        // is detached.
        if (countryPicker.getParent() == null) {
            rootLayout.addView(countryPicker);
        }
        if (inAnimation == null) {
            inAnimation = AnimationUtils.loadAnimation(AppCore.getAppContext(), R.anim.in_from_bottom);
        }
        // Visibility is set before the animation starts so that a picker left GONE by either hide
        // method appears again.
        countryPicker.setVisibility(View.VISIBLE);
        countryPicker.startAnimation(inAnimation);
        AppStateUtils.hideKeyboard(this);
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so this exit transition replaces the default one, matching the
        // pair used in start.
        overridePendingTransition(R.anim.alpha1_1, R.anim.out_to_left);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reached only when the activity handles configuration changes itself; each orientation
        // gets its own margins from adjustMargins.
        adjustMargins(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        rootLayout = (RelativeLayout) findViewById(R.id.fl_root);
        mainLayout = (FrameLayout) findViewById(R.id.main_layout);
        // Any tap that reaches the root layout closes the screen.
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Portrait keeps the margins from the inflated layout, so only landscape needs adjusting
        // at creation.
        if (!isPortrait()) {
            adjustMargins(false);
        }
        // On recreation the fragment manager restores the stack itself.
        if (savedInstanceState == null) {
            initFragments();
        }
    }
}
