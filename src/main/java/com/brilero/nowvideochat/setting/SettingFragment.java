/*
 * Shows the settings list: user name, number and avatar, the meiyan switch, an update label,
 * feedback, the user agreement page and logout. onCreateView binds the views, registers for
 * events, builds a SettingPresenter and wires the switch. onResume and every NotifyUserInfoEvent
 * refresh the user fields from UserSession. The presenter field is set only through setPresenter,
 * and logout taps use it. Update state lives in version and updating: showUpdate records a newer
 * version, and startUpdate launches the download once.
 */
package com.brilero.nowvideochat.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.kyleduo.switchbutton.SwitchButton;
import com.brilero.nowvideochat.R;
import com.brilero.nowvideochat.base.ActivityStack;
import com.brilero.nowvideochat.base.BaseFragment;
import com.brilero.nowvideochat.base.ImageLoadUtil;
import com.brilero.nowvideochat.base.UserSession;
import com.brilero.nowvideochat.data.db.UserStore;
import com.brilero.nowvideochat.data.entity.Version;
import com.brilero.nowvideochat.data.event.NotifyUserInfoEvent;
import com.brilero.nowvideochat.room.CallManager;
import com.brilero.nowvideochat.setting.info.InfoFragment;
import com.brilero.nowvideochat.util.ApkUpdater;
import com.brilero.nowvideochat.util.AppConfig;
import com.brilero.nowvideochat.util.AppStateUtils;
import com.brilero.nowvideochat.util.LogUtil;
import com.brilero.nowvideochat.util.NotificationHelper;
import com.brilero.nowvideochat.util.PreferenceStore;
import com.brilero.nowvideochat.util.ToastUtil;
import com.brilero.nowvideochat.view.TitleLayout;
import com.brilero.nowvideochat.welcome.WelcomeActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettingFragment extends BaseFragment implements SettingContract.View {

    @BindView(R.id.tl_title)
    TitleLayout title;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_now_number)
    TextView tvNowNumber;
    @BindView(R.id.tv_update)
    TextView tvUpdate;
    @BindView(R.id.tv_loginout)
    TextView tvLoginOut;
    @BindView(R.id.tv_edit)
    TextView tvEdit;
    @BindView(R.id.rl_name)
    RelativeLayout rlName;
    @BindView(R.id.iv_head)
    CircleImageView ivHead;
    @BindView(R.id.sb_meiyan)
    SwitchButton sbMeiyan;
    @BindView(R.id.rl_meiyan)
    RelativeLayout rlMeiyan;
    @BindView(R.id.rl_version)
    RelativeLayout rlVersion;
    @BindView(R.id.rl_commit)
    RelativeLayout rlCommit;
    @BindView(R.id.rl_help)
    RelativeLayout rlHelp;
    @BindView(R.id.rl_rule)
    RelativeLayout rlRule;
    @BindView(R.id.rl_loginout)
    RelativeLayout rlLoginout;
    Unbinder unbinder;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    private SettingContract.Presenter presenter;
    /**
     * Set only by showUpdate when the offered version is newer than the installed one; startUpdate
     * does nothing while it is null.
     */
    private Version version;
    /**
     * Set by startUpdate and never cleared here, so one fragment instance starts at most one
     * update.
     */
    private boolean updating;

    public static SettingFragment newInstance() {
        return new SettingFragment();
    }

    private void initTitleAndPresenter() {
        title.setTitle("设置").setReturnVisibility(View.GONE).setMenuListener(new TitleLayout.MenuClickListener() {
            @Override
            public void onMenuClick() {
                getBaseActivity().finish();
            }
        });

        // The new presenter is not kept from this expression; the presenter field is filled only
        // when setPresenter is called.
        new SettingPresenter(new UserStore(getContext()), this).perform();
    }

    private void initMeiyanSwitch() {
        // The saved state is applied before the listener is attached, so this initial value
        // neither starts nor stops preprocessing.
        sbMeiyan.setCheckedImmediately(PreferenceStore.isMeiyan(getContext()));
        sbMeiyan.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                LogUtil.logInfo("onCheckedChanged:" + isChecked);
                // The choice is saved first, then preprocessing is started or stopped to match it.
                PreferenceStore.setMeiyan(getContext(), isChecked);
                if (isChecked) {
                    CallManager.startPreProcess(getContext());
                } else {
                    CallManager.stopPreProcess(getContext());
                }
            }
        });
    }

    private void refreshUserInfo() {
        tvName.setText(UserSession.getCurrentUser().getName());
        tvNowNumber.setText(UserSession.getCurrentUser().getNumber());
        loadHeadImage();
    }

    private void loadHeadImage() {
        ImageLoadUtil.displayAvatar(UserSession.getCurrentUser(), ivHead, false);
    }

    private void openInfo() {
        addFragment(InfoFragment.newInstance());
    }

    @Override
    public void showUpdate(Version version) {
        try {
            // Returns early when no version is given or the installed versionCode is at least the
            // offered one. For example, installed 12 against offered 13 goes on, while 13 against
            // 13 returns. Any exception, such as one from the package lookup, also ends the method
            // without being rethrown.
            if (version == null
                    || getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0).versionCode >= version.getVersion()) {
                return;
            }

            // Stored so that a later tap on the update label can start the download.
            this.version = version;
            this.tvUpdate.setText("更新");
            this.tvUpdate.setBackgroundResource(R.drawable.welcome_bt_bg);
            this.tvUpdate.setTextColor(getResources().getColor(R.color.s2c242e));
        } catch (Exception e) {}
    }

    public void attachPresenter(SettingContract.Presenter presenter) {
        this.presenter = presenter;
    }

    public void startUpdate() {
        if (version == null || updating) {
            return;
        }
        // Set before the label changes and the download starts, so a second tap returns at the
        // guard above.
        updating = true;
        this.tvUpdate.setText("正在更新");
        this.tvUpdate.setBackgroundResource(R.color.transparent);
        this.tvUpdate.setTextColor(getResources().getColor(R.color.s999999));
        NotificationHelper.refreshProgressNotification();
        new ApkUpdater(version).startUpdate();
        ToastUtil.showToast("开始更新");
    }

    @Override
    public void onLoggedOut() {
        WelcomeActivity.start(getBaseActivity());
        // Starts the welcome screen first, then asks ActivityStack to finish every activity except
        // WelcomeActivity.
        ActivityStack.getInstance().finishAllExcept(WelcomeActivity.class);
    }

    @Override
    public void showAppVersion() {
        tvVersion.setText(AppStateUtils.getVersionName(getContext()));
    }

    @Override
    public void setPresenter(SettingContract.Presenter presenter) {
        attachPresenter(presenter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_setting, container, false);
        unbinder = ButterKnife.bind(this, view);

        // Registration here and unregistration in onDestroyView give each created view exactly one
        // registration. The event handler writes to bound views, which exist only between these
        // two points.
        EventBus.getDefault().register(this);
        initTitleAndPresenter();
        initMeiyanSwitch();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Unregistered before unbinding, so no event can reach refreshUserInfo after the view
        // fields are nulled.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    /**
     * Any NotifyUserInfoEvent refreshes the name, number and avatar on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotifyUIEvent(NotifyUserInfoEvent event) {
        refreshUserInfo();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshed on every resume, so changes made while another screen was in front show on
        // return.
        refreshUserInfo();
    }

    @OnClick({R.id.tv_edit, R.id.rl_meiyan, R.id.tv_update, R.id.rl_commit, R.id.rl_help, R.id.rl_rule, R.id.tv_loginout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_edit:
                openInfo();
                break;
            case R.id.rl_meiyan:
                // Tapping anywhere on the row flips the switch, without its animation.
                sbMeiyan.toggleImmediately();
                break;
            case R.id.tv_update:
                startUpdate();
                break;
            case R.id.rl_commit:
                // The subject joins the app version name with the current user's name and number.
                AppStateUtils.sendFeedback("feedback@contact.example", ""
                        , "现在视频Android v" + AppStateUtils.getVersionName(getContext()) + " 反馈 来自" + UserSession.getCurrentUser().getName() + "（" + UserSession.getCurrentUser().getNumber() + "）"
                        , getContext());
                break;
            case R.id.rl_rule:
                addFragment(WebFragment.newInstance("用户协议", AppConfig.getBaseUrl() + "pages/contract"));
                break;
            case R.id.tv_loginout:
                // Requires setPresenter to have been called first; until then the field is null.
                presenter.logout();
                break;
        }
    }
}
