package com.brilero.nowvideochat.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wx.wheelview.widget.WheelView;
import com.brilero.nowvideochat.R;
import com.brilero.nowvideochat.base.BaseActivity;
import com.brilero.nowvideochat.common.country.CountryList;
import com.brilero.nowvideochat.common.listener.SimpleTextWatcher;
import com.brilero.nowvideochat.data.event.CountryChangeEvent;
import com.brilero.nowvideochat.setting.setphone.SetPhoneContract;
import com.brilero.nowvideochat.setting.setphone.SetPhonePresenterImpl;
import com.brilero.nowvideochat.util.AppStateUtils;
import com.brilero.nowvideochat.util.StringUtil;
import com.brilero.nowvideochat.util.ToastUtil;
import com.brilero.nowvideochat.util.ViewStyleUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*
 * 手机号登录: asks the server for a code the way SetPhoneFragment does, then opens the code page.
 */

public class LoginPhoneActivity extends BaseActivity implements SetPhoneContract.SetPhoneView, View.OnClickListener {
    /**
     * These views are looked up in setupViews, which onCreate calls after setContentView, so they
     * are null before that.
     */
    RelativeLayout rlRoot;
    TextView tvFlag;
    EditText etPhone;
    RelativeLayout rlSubmit;
    ProgressBar pbLoading;
    /**
     * Created on the first flag tap and null until then, which is why hideCountryPicker checks it.
     */
    WheelView countryPicker;
    private SetPhoneContract.SetPhonePresenter presenter;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, LoginPhoneActivity.class);
        activity.startActivity(intent);
    }

    private void setupViews() {
        rlRoot = (RelativeLayout) findViewById(R.id.rl_root);
        tvFlag = (TextView) findViewById(R.id.tv_flag);
        etPhone = (EditText) findViewById(R.id.et_phone);
        rlSubmit = (RelativeLayout) findViewById(R.id.rl_submit);
        pbLoading = (ProgressBar) findViewById(R.id.pb_loading);
        rlRoot.setOnClickListener(this);
        tvFlag.setOnClickListener(this);
        etPhone.setOnClickListener(this);
        rlSubmit.setOnClickListener(this);
        findViewById(R.id.iv_clear).setOnClickListener(this);

        // The new presenter is not kept here; the presenter field is assigned only through
        // setPresenter, and submitPhone needs it set.
        new SetPhonePresenterImpl(this).perform();
        // Styles the button once for the starting text, since the watcher below fires only on
        // later edits.
        ViewStyleUtil.setButtonEnabledStyle(rlSubmit, StringUtil.isValidPhone(etPhone.getText().toString(), tvFlag.getText().toString()));
        etPhone.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Validity depends on the country code shown in tvFlag as well as on the number.
                ViewStyleUtil.setButtonEnabledStyle(rlSubmit, StringUtil.isValidPhone(etPhone.getText().toString(), tvFlag.getText().toString()));
            }
        });
    }

    private void submitPhone() {
        final String number = etPhone.getText().toString();
        // Empty and invalid numbers get separate toasts; only a valid number shows the spinner and
        // sends the request.
        if (StringUtil.isEmpty(number)) {
            ToastUtil.showToast("请输入手机号");
        } else if (!StringUtil.isValidPhone(number, tvFlag.getText().toString())) {
            ToastUtil.showToast("请输入正确的手机号");
        } else {
            // hideLoading hides the spinner again.
            pbLoading.setVisibility(View.VISIBLE);
            presenter.sendVailCode(number, tvFlag.getText().toString());
        }
    }

    /**
     * The wheel is made once, pinned to the bottom of the root; a pick is posted as a CountryChangeEvent.
     */
    private void showCountryPicker() {
        if (countryPicker == null) {
            countryPicker = CountryList.createWheelView(this, new CountryList.CountrySelectListener() {
                @Override
                public void onCountrySelected(String code, int flagResId) {
                    // The pick goes through EventBus rather than setting tvFlag here;
                    // onCountryChangeEvent applies it on the main thread.
                    EventBus.getDefault().post(new CountryChangeEvent(code));
                }
            });
            // Added to the root only once; later calls reuse the same wheel and just show it.
            rlRoot.addView(countryPicker);
        }
        countryPicker.setVisibility(View.VISIBLE);
        AppStateUtils.hideKeyboard(this);
    }

    private void hideCountryPicker() {
        if (countryPicker != null) {
            countryPicker.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideLoading() {
        pbLoading.setVisibility(View.GONE);
    }

    @Override
    public void showVailPage(String phone, String country) {
        LoginVailActivity.start(this, phone, country);
    }

    @Override
    public void setPresenter(SetPhoneContract.SetPhonePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_flag:
                showCountryPicker();
                // The submit button stays hidden while the wheel is open, and comes back when the
                // root or the phone field is tapped.
                rlSubmit.setVisibility(View.GONE);
                break;
            case R.id.rl_root:
            case R.id.et_phone:
                hideCountryPicker();
                rlSubmit.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_clear:
                // Clearing the text fires the watcher, which restyles the submit button.
                etPhone.setText("");
                break;
            case R.id.rl_submit:
                submitPhone();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCountryChangeEvent(CountryChangeEvent event) {
        // tvFlag holds the country code text that isValidPhone and sendVailCode read.
        tvFlag.setText(event.countryCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_phone);
        // Paired with unregister in onDestroy; without it onCountryChangeEvent never runs.
        EventBus.getDefault().register(this);
        setupViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
