/*
 * Screen for changing the user's name from settings, acting as the view for NameInfoPresenterImpl.
 * onCreateView binds the layout fields, and then initViews creates the presenter, which registers
 * itself and fills the edit field with the current name. Submitting validates the text, shows the
 * spinner and hands the name to the presenter. The presenter's reply either hides the spinner or
 * also goes back. onDestroyView releases the presenter before the views are unbound.
 */
package com.brilero.nowvideochat.setting.nameinfo;

import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.brilero.nowvideochat.R;
import com.brilero.nowvideochat.base.BaseFragment;
import com.brilero.nowvideochat.base.UserSession;
import com.brilero.nowvideochat.common.listener.SimpleTextWatcher;
import com.brilero.nowvideochat.data.db.UserStore;
import com.brilero.nowvideochat.data.entity.User;
import com.brilero.nowvideochat.util.StringUtil;
import com.brilero.nowvideochat.util.ToastUtil;
import com.brilero.nowvideochat.util.ViewStyleUtil;
import com.brilero.nowvideochat.view.TitleLayout;

/**
 * Use the {@link SetNameInfoFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class SetNameInfoFragment extends BaseFragment implements NameInfoContract.NameInfoView {
    @BindView(R.id.title)
    TitleLayout title;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.iv_clear)
    ImageView ivClear;
    @BindView(R.id.rl_submit)
    RelativeLayout rlSubmit;
    @BindView(R.id.pb_loading)
    ProgressBar pbLoading;
    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;
    /**
     * Filled by the presenter's constructor through setPresenter, not assigned here.
     */
    private NameInfoContract.NameInfoPresenter presenter;


    /**
     * Android recreates fragments through a public no-argument constructor, so this one must stay.
     */
    public SetNameInfoFragment() {
    }

    public static SetNameInfoFragment newInstance() {
        return new SetNameInfoFragment();
    }

    private void initViews() {
        // The presenter is not kept in a local: its constructor stores it in presenter via
        // setPresenter, and perform then calls showName, so the bound views must already exist.
        new NameInfoPresenterImpl(new UserStore(getContext()), this).perform();
        // Return goes back one step, while the menu finishes the whole hosting activity.
        title.setTitle("设置").setPreTitle("返回")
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
        // Added after perform has already set the text, so that first setText does not restyle the
        // submit button; only later edits do.
        etName.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                ViewStyleUtil.setButtonEnabledStyle(rlSubmit, StringUtil.isNotBlankNoSpace(etName.getText().toString()));
            }
        });
        // Also shows the current name in the label; this is skipped when the session has no user.
        User user = UserSession.getCurrentUser();
        if (user != null) {
            tvName.setText(user.getName());
        }
    }

    /**
     * 提交昵称
     */
    private void submitName() {
        String name = etName.getText().toString();
        // Empty and invalid text get separate messages; an empty field, for example, stops at this
        // first check and never reaches the second.
        if (StringUtil.isEmpty(name)) {
            ToastUtil.showToast("请输入名字");
            return;
        }
        if (!StringUtil.isNotBlankNoSpace(name)) {
            ToastUtil.showToast("请输入正确的名字");
            return;
        }
        // Stays visible until the presenter calls hideLoading, which happens on any reply or stream
        // error.
        pbLoading.setVisibility(View.VISIBLE);
        presenter.updateName(name);
    }

    @Override
    public void returnToSettings() {
        goBack();
    }

    @Override
    public void setPresenter(NameInfoContract.NameInfoPresenter presenter) {
        bindPresenter(presenter);
    }

    public void bindPresenter(NameInfoContract.NameInfoPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showName(String name) {
        etName.setText(name);
        // Moves the cursor to the end of the filled name so typing appends to it.
        ViewStyleUtil.setCursorPosition(etName, etName.length());
    }

    @Override
    public void hideLoading() {
        pbLoading.setVisibility(View.GONE);
    }

    @OnClick({R.id.iv_clear, R.id.rl_submit, R.id.rl_root})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_clear:
                // Clearing fires the text watcher, which restyles the submit button for an empty
                // field.
                etName.setText("");
                break;
            case R.id.rl_submit:
                submitName();
                break;
        }
    }

    /**
     * Holds the bindings from onCreateView; onDestroyView calls unbind on it, which may happen
     * only once.
     */
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_set_name_info, container, false);
        // Fields must be bound before initViews, since both it and showName use them.
        unbinder = ButterKnife.bind(this, view);
        initViews();
        return view;
    }

    /**
     * release() drops a reply still on its way and closes the UserStore, before the views are
     * unbound.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.release();
        unbinder.unbind();
    }
}
