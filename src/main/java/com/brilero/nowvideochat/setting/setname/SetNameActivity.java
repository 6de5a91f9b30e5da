/*
 * Screen where a user enters a name, acting as the view for SetNamePresenterImpl. onCreate sets
 * the layout, binds fields and creates the presenter, which registers itself through setPresenter.
 * Submitting validates the text, shows the spinner and hands the name to the presenter. On success
 * onNameSaved opens the room screen and closes the login chain, including this activity. onDestroy
 * releases the presenter.
 */
package com.brilero.nowvideochat.setting.setname;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brilero.nowvideochat.R;
import com.brilero.nowvideochat.base.ActivityStack;
import com.brilero.nowvideochat.base.BaseStatusColorActivity;
import com.brilero.nowvideochat.common.listener.SimpleTextWatcher;
import com.brilero.nowvideochat.data.db.UserStore;
import com.brilero.nowvideochat.login.LoginPhoneActivity;
import com.brilero.nowvideochat.login.LoginVailActivity;
import com.brilero.nowvideochat.room.RoomActivity;
import com.brilero.nowvideochat.util.StringUtil;
import com.brilero.nowvideochat.util.ToastUtil;
import com.brilero.nowvideochat.util.ViewStyleUtil;
import com.brilero.nowvideochat.welcome.WelcomeActivity;

/**
 * 编辑名字
 */

public class SetNameActivity extends BaseStatusColorActivity implements SetNameContract.SetNameView {
    private SetNameContract.SetNamePresenter presenter;
    @BindView(R.id.rl_return)
    RelativeLayout rlReturn;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.rl_submit)
    RelativeLayout rlSubmit;
    @BindView(R.id.pb_loading)
    ProgressBar pbLoading;

    /**
     * Opens this screen from the given activity without extras.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, SetNameActivity.class);
        activity.startActivity(intent);
    }

    private void initViews() {
        // The presenter reaches the presenter field through its constructor's setPresenter call;
        // perform does nothing for this presenter.
        new SetNamePresenterImpl(new UserStore(this), this).perform();
        tvNext.setText("确认");
        // Set once here because the watcher below runs only on later edits, so the button style
        // matches the text the screen starts with.
        ViewStyleUtil.setButtonEnabledStyle(rlSubmit, StringUtil.isNotBlankNoSpace(etName.getText().toString()));
        etName.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                ViewStyleUtil.setButtonEnabledStyle(rlSubmit, StringUtil.isNotBlankNoSpace(etName.getText().toString()));
                // Text size is 14 while the field is empty and 18 once it holds text.
                if(StringUtil.isEmpty(etName.getText().toString())){
                    etName.setTextSize(14);
                }else {
                    etName.setTextSize(18);
                }
            }
        });
    }

    /**
     * 提交姓名
     */
    private void submitName() {
        String name = getNameText();
        // As on the settings screen, an empty name and one that fails isNotBlankNoSpace get
        // different toasts, and both stop before any request is sent.
        if (StringUtil.isEmpty(name)) {
            ToastUtil.showToast("请输入名字");
            return;
        }
        if (!StringUtil.isNotBlankNoSpace(name)) {
            ToastUtil.showToast("请输入正确的名字");
            return;
        }
        // Hidden again by the presenter through hideLoading once any reply or error arrives.
        pbLoading.setVisibility(View.VISIBLE);
        presenter.updateName(name);
    }

    @Override
    public void setPresenter(SetNameContract.SetNamePresenter presenter) {
        bindPresenter(presenter);
    }

    public void bindPresenter(SetNameContract.SetNamePresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Reads the current field text; submitName uses it as the value it sends.
     */
    public String getNameText() {
        return etName.getText().toString();
    }

    @Override
    public void onNameSaved() {
        // Starts the room screen first, then asks the activity stack to finish the listed login
        // and welcome screens and this one.
        RoomActivity.start(this);
        ActivityStack.getInstance().finishActivities(LoginVailActivity.class,
                WelcomeActivity.class, LoginPhoneActivity.class,SetNameActivity.class);
    }

    @Override
    public void hideLoading() {
        pbLoading.setVisibility(View.GONE);
    }

    @OnClick({R.id.rl_return, R.id.rl_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_return:
                // The return button finishes this activity without saving.
                finish();
                break;
            case R.id.rl_submit:
                submitName();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_name);
        // Binding follows setContentView, since the views are looked up in the content just set.
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a pending reply and closes the UserStore; there is no unbind call, so bound fields
        // stay set.
        presenter.release();
    }
}
