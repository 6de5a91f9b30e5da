/*
 * Shows the session user's phone number and opens SetPhoneFragment when the change button is
 * tapped. It registers with EventBus when its view is built and unregisters when that view is
 * destroyed, so it hears events only while its view exists. When an OnVailOkEvent arrives after a
 * successful change, it goes back.
 */
package com.brilero.nowvideochat.setting.setphone;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.brilero.nowvideochat.R;
import com.brilero.nowvideochat.base.BaseFragment;
import com.brilero.nowvideochat.base.UserSession;
import com.brilero.nowvideochat.data.entity.User;
import com.brilero.nowvideochat.data.event.OnVailOkEvent;
import com.brilero.nowvideochat.view.TitleLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*
 * 我的手机号
 */

public class ShowPhoneFragment extends BaseFragment {
    @BindView(R.id.title)
    TitleLayout title;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.rl_submit)
    RelativeLayout rlSubmit;
    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;

    Unbinder unbinder;

    public ShowPhoneFragment() {
    }

    public static ShowPhoneFragment newInstance() {
        return new ShowPhoneFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_show_phone, container, false);
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView(){
        // Registered on each view creation and paired with the unregister in onDestroyView;
        // EventBus throws if the same subscriber is registered twice without unregistering.
        EventBus.getDefault().register(this);

        title.setTitle("设置")
                .setPreTitle("返回")
                .setReturnListener(new TitleLayout.ReturnClickListener() {
                    @Override
                    public void onReturnClick() {
                        goBack();
                    }
                })
                .setMenuListener(new TitleLayout.MenuClickListener() {
                    @Override
                    public void onMenuClick() {
                        getBaseActivity().finish();
                    }
                });

        tvNext.setText("更换");

        User user = UserSession.getCurrentUser();
        // With no session user, the phone text is left as the layout sets it.
        if (user != null) {
            tvName.setText(user.getPhone());

        }
    }

    @OnClick({R.id.rl_submit, R.id.rl_root})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_submit:
                gotoSetPhone();
                break;
            // Clicks on rl_root also arrive here and fall through to this branch, which does
            // nothing.
            default:
                break;
        }
    }

    //跳转到设置手机号页面
    private void gotoSetPhone() {
        addFragment(SetPhoneFragment.newInstance());
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, whatever thread posted it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOnVailOkEvent(OnVailOkEvent event) {
        goBack();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }
}
