package com.brilero.nowvideochat.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilero.nowvideochat.R;
import com.brilero.nowvideochat.base.ActivityStack;
import com.brilero.nowvideochat.base.BaseActivity;
import com.brilero.nowvideochat.base.UserSession;
import com.brilero.nowvideochat.data.ErrorLoggingObserver;
import com.brilero.nowvideochat.data.RetrofitProvider;
import com.brilero.nowvideochat.data.api.AuthApi;
import com.brilero.nowvideochat.data.db.UserStore;
import com.brilero.nowvideochat.data.entity.User;
import com.brilero.nowvideochat.data.message.LoginMessage;
import com.brilero.nowvideochat.room.RoomActivity;
import com.brilero.nowvideochat.setting.setname.SetNameActivity;
import com.brilero.nowvideochat.util.ErrorHandler;
import com.brilero.nowvideochat.util.PreferenceStore;
import com.brilero.nowvideochat.util.StringUtil;
import com.brilero.nowvideochat.util.ToastUtil;
import com.brilero.nowvideochat.util.ViewStyleUtil;
import com.brilero.nowvideochat.view.passwordview.GridPasswordView;
import com.brilero.nowvideochat.welcome.WelcomeActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/*
 * 登录验证码: logs in with the code sent to the phone, stores the user and goes on to the name page
 * or the room. A refused code leaves the page open with the server's info shown.
 */

public class LoginVailActivity extends BaseActivity {
    GridPasswordView pvVail;
    RelativeLayout rlSubmit;
    ProgressBar pbLoading;

    private String phone;
    private String country;

    public static void start(Activity activity, String phone, String country) {
        Intent intent = new Intent(activity, LoginVailActivity.class);
        // These extra keys must match the ones read in initViews.
        intent.putExtra("phone", phone);
        intent.putExtra("country", country);
        activity.startActivity(intent);
    }

    private void initViews() {
        // Both come from the extras set in start and are null if they are missing. The label joins
        // them with a space: country "+86" and phone "12345" show "+86 12345".
        phone = getIntent().getStringExtra("phone");
        country = getIntent().getStringExtra("country");
        pvVail = (GridPasswordView) findViewById(R.id.pv_vail);
        rlSubmit = (RelativeLayout) findViewById(R.id.rl_submit);
        pbLoading = (ProgressBar) findViewById(R.id.pb_loading);
        ((TextView) findViewById(R.id.tv_phone)).setText(country + " " + phone);
        rlSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitCode();
            }
        });

        pvVail.requestInputFocus();
        // Starts disabled; the listener below enables it once the text is a four-digit code.
        ViewStyleUtil.setButtonEnabledStyle(rlSubmit, false);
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

    //提交验证码
    private void submitCode() {
        String code = pvVail.getPassWord();
        // Empty and malformed codes are stopped here, each with its own toast, before any request.
        if (StringUtil.isEmpty(code)) {
            ToastUtil.showToast("验证码为空");
            return;
        }
        if (!StringUtil.isFourDigitCode(code)) {
            ToastUtil.showToast("请输入正确的验证码");
            return;
        }
        // Hidden again in both onNext and onError, so the spinner clears whether the server
        // refuses or the call fails.
        pbLoading.setVisibility(View.VISIBLE);
        RetrofitProvider.getRetrofit().create(AuthApi.class).login(phone, code, country)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorLoggingObserver<LoginMessage>() {
                    @Override
                    public void onNext(LoginMessage message) {
                        pbLoading.setVisibility(View.GONE);
                        if (ErrorHandler.checkSuccess(message)) {
                            onLoggedIn(message);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        pbLoading.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * The stored user carries the access token; the signaling key comes beside it in the reply.
     */
    private void onLoggedIn(LoginMessage message) {
        User user = message.getUser();
        // Both the in-memory session and the stored copy are updated with the same user.
        UserSession.setCurrentUser(user);
        UserStore userStore = new UserStore(this);
        // Earlier stored data is cleared before saving, so a previous account's record does not
        // stay beside the new one.
        userStore.clearAll();
        userStore.saveUser(user);
        // The store is closed right after use and is not kept open by the activity.
        userStore.close();
        PreferenceStore.setSignalingKey(this, message.getSignalingkey());

        // A user with no name goes to SetNameActivity and the login pages stay on the stack. Only
        // the room path finishes them.
        if (StringUtil.isEmpty(user.getName())) {
            SetNameActivity.start(this);
        } else {
            RoomActivity.start(this);
            // Finishes this page, the welcome page and the phone page, so going back from the room
            // does not return to login.
            ActivityStack.getInstance().finishActivities(LoginVailActivity.class,
                    WelcomeActivity.class, LoginPhoneActivity.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_vail);
        initViews();
    }
}
