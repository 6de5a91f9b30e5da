package com.brilero.nowvideochat.setting.info;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brilero.nowvideochat.R;
import com.brilero.nowvideochat.base.BaseFragment;
import com.brilero.nowvideochat.base.ImageLoadUtil;
import com.brilero.nowvideochat.base.UserSession;
import com.brilero.nowvideochat.data.entity.User;
import com.brilero.nowvideochat.data.event.PhoneUpdatedEvent;
import com.brilero.nowvideochat.data.event.NotifyHeadEvent;
import com.brilero.nowvideochat.data.event.NotifyUserInfoEvent;
import com.brilero.nowvideochat.setting.cropper.HeadDialog;
import com.brilero.nowvideochat.setting.nameinfo.SetNameInfoFragment;
import com.brilero.nowvideochat.setting.setnumber.SetNumberFragment;
import com.brilero.nowvideochat.setting.setphone.SetPhoneFragment;
import com.brilero.nowvideochat.setting.setphone.ShowPhoneFragment;
import com.brilero.nowvideochat.util.StringUtil;
import com.brilero.nowvideochat.view.TitleLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*
 * 个人资料: avatar, name, now-number and phone of the current user; each row opens its page.
 */

public class InfoFragment extends BaseFragment implements View.OnClickListener {
    TitleLayout title;
    CircleImageView ivHead;
    TextView tvName;
    TextView tvNumber;
    TextView tvPhone;

    public InfoFragment() {
    }

    public static InfoFragment newInstance() {
        return new InfoFragment();
    }

    private void initViews(View view) {
        title = (TitleLayout) view.findViewById(R.id.title);
        ivHead = (CircleImageView) view.findViewById(R.id.iv_head);
        tvName = (TextView) view.findViewById(R.id.tv_name);
        tvNumber = (TextView) view.findViewById(R.id.tv_number);
        tvPhone = (TextView) view.findViewById(R.id.tv_phone);
        view.findViewById(R.id.rl_head).setOnClickListener(this);
        view.findViewById(R.id.rl_name).setOnClickListener(this);
        view.findViewById(R.id.rl_number).setOnClickListener(this);
        view.findViewById(R.id.rl_phone).setOnClickListener(this);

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
                        // The menu finishes the whole hosting activity, while return only goes
                        // back through goBack.
                        getBaseActivity().finish();
                    }
                });
        // This runs last because refreshUserInfo needs every view above to be bound.
        refreshUserInfo();
    }

    /**
     * Fills the rows from the session user. The phone row shows "未绑定" when the phone is empty.
     * With no user the text rows keep what they showed, but displayAvatar is still called, with
     * null.
     */
    private void refreshUserInfo() {
        User user = UserSession.getCurrentUser();
        if (user != null) {
            tvName.setText(user.getName());
            tvNumber.setText(user.getNumber());
            tvPhone.setText(StringUtil.isEmpty(user.getPhone()) ? "未绑定" : user.getPhone());
        }
        ImageLoadUtil.displayAvatar(user, ivHead, false);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_head:
                // A new dialog is made on each tap. It registers itself for events and unregisters
                // when dismissed.
                new HeadDialog(getBaseActivity()).show();
                break;
            case R.id.rl_name:
                addFragment(SetNameInfoFragment.newInstance());
                break;
            case R.id.rl_number:
                addFragment(SetNumberFragment.newInstance());
                break;
            case R.id.rl_phone:
                // With no phone yet the binding page opens directly; otherwise the phone is shown
                // first with its change button.
                User user = UserSession.getCurrentUser();
                // A missing user is treated like a missing phone, so the binding page opens.
                if (user == null || StringUtil.isEmpty(user.getPhone())) {
                    addFragment(SetPhoneFragment.newInstance());
                } else {
                    addFragment(ShowPhoneFragment.newInstance());
                }
                break;
        }
    }

    /**
     * Name or number changed (NotifyUserInfoEvent), phone bound (PhoneUpdatedEvent), avatar uploaded (NotifyHeadEvent).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotifyUIEvent(NotifyUserInfoEvent event) {
        refreshUserInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPhoneUpdatedEvent(PhoneUpdatedEvent event) {
        refreshUserInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotifyHeadEvent(NotifyHeadEvent event) {
        refreshUserInfo();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_info, container, false);
        initViews(view);
        // Registered after initViews so no event arrives before the views are bound. Unregistering
        // in onDestroyView means a view recreated from the back stack registers once again, not
        // twice.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}
