/*
 * Collects a phone number and a country code, checks them with StringUtil.isValidPhone, and passes
 * both to the presenter's sendVailCode. The country code arrives through CountryChangeEvent, which
 * is received on the main thread while the fragment is registered with EventBus between setupViews
 * and onDestroyView. Taps on the flag, the field and the root toggle the host SettingActivity's
 * country picker and the submit bar, so the host must be that activity. An OnVailOkEvent closes
 * the screen.
 */
package com.brilero.nowvideochat.setting.setphone;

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
import com.brilero.nowvideochat.util.StringUtil;
import com.brilero.nowvideochat.util.KeyboardUtils;
import com.brilero.nowvideochat.util.ToastUtil;
import com.brilero.nowvideochat.util.ViewStyleUtil;
import com.brilero.nowvideochat.base.BaseFragment;
import com.brilero.nowvideochat.common.listener.SimpleTextWatcher;
import com.brilero.nowvideochat.data.event.OnVailOkEvent;
import com.brilero.nowvideochat.data.event.CountryChangeEvent;
import com.brilero.nowvideochat.setting.SettingActivity;
import com.brilero.nowvideochat.view.TitleLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Settings page for binding a phone: the presenter requests a code, then the code page opens.
 */
public class SetPhoneFragment extends BaseFragment implements SetPhoneContract.SetPhoneView
{
	/**
	 * Returned by ButterKnife.bind in onCreateView and used in onDestroyView to clear the bound
	 * fields.
	 */
	Unbinder unbinder;
	@BindView(R.id.title)
	TitleLayout      title;
	@BindView(R.id.et_phone)
	EditText         etPhone;
	@BindView(R.id.tv_next)
	TextView         tvNext;
	@BindView(R.id.pb_loading)
	ProgressBar      pbLoading;
	@BindView(R.id.rl_submit)
	RelativeLayout   rlSubmit;
	@BindView(R.id.rl_root)
	RelativeLayout   rlRoot;
	@BindView(R.id.tv_flag)
	TextView         tvFlag;
	@BindView(R.id.iv_clear)
	ImageView        ivClear;
	/**
	 * Stored through setPresenter; submitPhone sends the code request through it.
	 */
	private SetPhoneContract.SetPhonePresenter presenter;

	public SetPhoneFragment()
	{
	}

	public static SetPhoneFragment newInstance()
	{
		return new SetPhoneFragment();
	}

	private void setupViews()
	{
		// Pairs with the unregister in onDestroyView; events delivered in between update the bound
		// views.
		EventBus.getDefault().register(this);
		new SetPhonePresenterImpl(this).perform();
		title.setTitle("设置")
				.setPreTitle("返回")
				.setReturnListener(new TitleLayout.ReturnClickListener()
				{
					@Override
					public void onReturnClick()
					{
						goBack();
					}
				})
				.setMenuListener(new TitleLayout.MenuClickListener()
				{
					@Override
					public void onMenuClick()
					{
						getBaseActivity().finish();
					}
				});
		tvNext.setText("确认");
		// Styles the submit bar from the text and flag present at creation, before any edit fires
		// the watcher below.
		ViewStyleUtil.setButtonEnabledStyle(rlSubmit, StringUtil.isValidPhone(etPhone.getText().toString(), tvFlag.getText().toString()));
		etPhone.addTextChangedListener(new SimpleTextWatcher()
		{
			@Override
			public void afterTextChanged(Editable editable)
			{
				// Re-evaluated on each edit, including the reset done by the clear icon.
				ViewStyleUtil.setButtonEnabledStyle(rlSubmit, StringUtil.isValidPhone(etPhone.getText().toString(), tvFlag.getText().toString()));
			}
		});
	}

	/**
	 * Checks empty text first, then validity against the current flag text, which is also passed
	 * unchanged as the country argument.
	 */
	private void submitPhone()
	{
		final String number = etPhone.getText().toString();
		if (StringUtil.isEmpty(number))
		{
			ToastUtil.showToast("请输入手机号");
		}
		else if (!StringUtil.isValidPhone(number, tvFlag.getText().toString()))
		{
			ToastUtil.showToast("请输入正确的手机号");
		}
		else
		{
			// The spinner stays visible until the presenter calls hideLoading.
			pbLoading.setVisibility(View.VISIBLE);
			presenter.sendVailCode(number, tvFlag.getText().toString());
		}
	}

	@Override
	public void hideLoading()
	{
		// Hides the spinner that submitPhone shows.
		pbLoading.setVisibility(View.GONE);
	}

	public void bindPresenter(SetPhoneContract.SetPhonePresenter presenter)
	{
		this.presenter = presenter;
	}

	@Override
	public void showVailPage(String number, String flag)
	{
		// The new page receives the same number and flag that were sent to the presenter.
		addFragment(SetPhoneVailFragment.newInstance(number, flag));
	}


	@OnClick({R.id.rl_root, R.id.tv_flag, R.id.et_phone, R.id.rl_submit, R.id.iv_clear})
	public void onClick(View view)
	{
		switch (view.getId())
		{
			// Tapping outside slides the picker away, then after 300 ms restores the submit bar
			// and opens the keyboard.
			case R.id.rl_root:
				((SettingActivity) getActivity()).animateOutCountryPicker();
				etPhone.postDelayed(new Runnable()
				{
					@Override
					public void run()
					{
						// The view may be gone within the delay; unbind has then cleared the fields.
						if (rlSubmit == null)
						{
							return;
						}
						rlSubmit.setVisibility(View.VISIBLE);
						KeyboardUtils.showKeyboard(etPhone);
					}
				}, 300);
				break;
			// The submit bar stays hidden while the picker is shown; tapping the field or the root
			// brings it back.
			case R.id.tv_flag:
				((SettingActivity) getActivity()).showCountryPicker();
				rlSubmit.setVisibility(View.GONE);
				break;
			// Tapping the field hides the picker and restores the submit bar at once, without the
			// root's delay.
			case R.id.et_phone:
				((SettingActivity) getActivity()).hideCountryPicker();
				rlSubmit.setVisibility(View.VISIBLE);
				break;
			case R.id.iv_clear:
				etPhone.setText("");
				break;
			case R.id.rl_submit:
				submitPhone();
				break;
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onCountryChangeEvent(CountryChangeEvent event)
	{
		// The new code replaces the flag text that the validity checks and submitPhone read.
		tvFlag.setText(event.countryCode);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.fragment_set_phone, container, false);
		unbinder = ButterKnife.bind(this, view);
		setupViews();
		return view;
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		// Unregistering before unbind keeps events away from the cleared fields, and the host's
		// country picker is removed along with the view.
		EventBus.getDefault().unregister(this);
		((SettingActivity) getActivity()).removeCountryPicker();
		unbinder.unbind();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onOnVailOkEvent(OnVailOkEvent o)
	{
		// OnVailOkEvent, posted once verification succeeds, returns from this screen.
		goBack();
	}

	@Override
	public void setPresenter(SetPhoneContract.SetPhonePresenter presenter)
	{
		bindPresenter(presenter);
	}
}
