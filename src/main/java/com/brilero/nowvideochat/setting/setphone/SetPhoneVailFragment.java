/*
 * Shows the code-entry page for a new phone number and submits the typed code together with the
 * phone and country passed in its arguments. Building the view creates a SetPhoneVailPresenter,
 * whose constructor hands itself back through setPresenter, so the presenter field is set before
 * any click can reach submitCode. The confirm button's style follows whether the typed text passes
 * the four-digit check, and submitCode repeats that check before showing the spinner. The
 * presenter answers through hideLoading and onPhoneChanged, and tearing down the view detaches the
 * presenter before the views are unbound.
 */
package com.brilero.nowvideochat.setting.setphone;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.brilero.nowvideochat.R;
import com.brilero.nowvideochat.base.BaseFragment;
import com.brilero.nowvideochat.data.db.UserStore;
import com.brilero.nowvideochat.data.event.OnVailOkEvent;
import com.brilero.nowvideochat.util.StringUtil;
import com.brilero.nowvideochat.util.ToastUtil;
import com.brilero.nowvideochat.util.ViewStyleUtil;
import com.brilero.nowvideochat.view.TitleLayout;
import com.brilero.nowvideochat.view.passwordview.GridPasswordView;

import org.greenrobot.eventbus.EventBus;

/*
 * 手机号验证
 */

public class SetPhoneVailFragment extends BaseFragment implements VailContract.VailView {
    @BindView(R.id.title)
    TitleLayout title;
    @BindView(R.id.pv_vail)
    GridPasswordView pvVail;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.rl_submit)
    RelativeLayout rlSubmit;
    @BindView(R.id.pb_loading)
    ProgressBar pbLoading;

    Unbinder unbinder;

    private VailContract.VailPresenter presenter;

    public SetPhoneVailFragment() {
    }

    /**
     * Phone and country travel in the arguments bundle, which the framework keeps when it
     * recreates the fragment; submitCode reads them back under the same keys.
     */
    public static SetPhoneVailFragment newInstance(String phone, String country) {
        SetPhoneVailFragment fragment = new SetPhoneVailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("phone", phone);
        bundle.putString("country", country);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_set_phone_vail, container, false);
        // Binding has to come before initViews, which uses pvVail, title, tvNext and rlSubmit.
        unbinder = ButterKnife.bind(this, view);
        initViews();
        return view;
    }

    public void bindPresenter(VailContract.VailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void setPresenter(VailContract.VailPresenter presenter) {
        bindPresenter(presenter);
    }

    @Override
    public void onPhoneChanged() {
        // Leaves this page first, then posts OnVailOkEvent; a ShowPhoneFragment that is still
        // registered on the bus answers with its own goBack on the main thread.
        goBack();
        EventBus.getDefault().post(new OnVailOkEvent());
    }

    private void initViews(){
        pvVail.requestInputFocus();
        // perform does nothing; the constructor's setPresenter call is what stores the presenter
        // here, and the UserStore made here is later closed by the presenter's detach.
        new SetPhoneVailPresenter(new UserStore(getContext()), this).perform();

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

        tvNext.setText("确认");

        // Starts in the disabled style, and onTextChanged restyles the button on every edit of the
        // code box.
        ViewStyleUtil.setButtonEnabledStyle(rlSubmit, false);
        //输入验证码
        pvVail.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String text) {
                ViewStyleUtil.setButtonEnabledStyle(rlSubmit, StringUtil.isFourDigitCode(text));
            }

            @Override
            public void onInputFinished(String text) {

            }
        });
    }

    @OnClick(R.id.rl_submit)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_submit:
                submitCode();
                break;
            default:
                break;
        }
    }

    //提交验证码
    private void submitCode() {
        String code = pvVail.getPassWord();
        // An empty entry gets its own message; a partial entry such as 12 passes this check and
        // fails the format check below instead.
        if(StringUtil.isEmpty(code)) {
            ToastUtil.showToast("验证码为空");
            return;
        }

        if (!StringUtil.isFourDigitCode(code)) {
            ToastUtil.showToast("请输入正确的验证码");
            return;
        }

        // Without arguments nothing is sent and the spinner stays hidden; with them the spinner
        // stays visible until the presenter calls hideLoading.
        if (getArguments() != null) {
            pbLoading.setVisibility(View.VISIBLE);
            String phone = getArguments().getString("phone");
            String country = getArguments().getString("country");
            presenter.changePhone(phone, code, country);
        }
    }
    @Override
    public void hideLoading() {
        pbLoading.setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops a pending result and closes the UserStore the presenter was built with.
        presenter.detach();
        unbinder.unbind();
    }
}
