/*
 * Shows the session user's current number and, only while the user has not changed it before, lets
 * them type a new one and submit it. onCreateView binds the views, then setupViews picks one of
 * two layouts from the session flag and builds a SetNumberPresenter, which hands itself back
 * through setPresenter and prefills the field via showNumber. Submitting validates the text, asks
 * for confirmation, shows the spinner and passes the number to the presenter. The presenter later
 * calls hideLoading and, on success, onUpdateSucceeded to go back. onDestroyView releases the
 * presenter's store and then clears the bound views.
 */
package com.brilero.nowvideochat.setting.setnumber;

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
import com.brilero.nowvideochat.util.ToastUtil;
import com.brilero.nowvideochat.util.ViewStyleUtil;
import com.brilero.nowvideochat.base.BaseFragment;
import com.brilero.nowvideochat.base.UserSession;
import com.brilero.nowvideochat.common.ChooseDialog;
import com.brilero.nowvideochat.common.listener.SimpleTextWatcher;
import com.brilero.nowvideochat.data.db.UserStore;
import com.brilero.nowvideochat.data.entity.User;
import com.brilero.nowvideochat.view.TitleLayout;

public class SetNumberFragment extends BaseFragment implements SetNumberContract.View
{
	/**
	 * Returned by ButterKnife.bind in onCreateView and used in onDestroyView to clear every bound
	 * view field.
	 */
	Unbinder unbinder;
	@BindView(R.id.title)
	TitleLayout     title;
	@BindView(R.id.tv_name)//现在号码
			TextView    tvNumber;
	@BindView(R.id.iv_clear)
	ImageView       ivClear;
	@BindView(R.id.et_name)//输入新的号码
			EditText    etNumber;
	@BindView(R.id.tv_next)
	TextView        tvNext;
	@BindView(R.id.pb_loading)
	ProgressBar     pbLoading;
	@BindView(R.id.rl_submit)
	RelativeLayout  rlSubmit;
	@BindView(R.id.rl_root)
	RelativeLayout  rlRoot;
	@BindView(R.id.tv)
	TextView        tv;
	@BindView(R.id.divider)
	View            divider;
	@BindView(R.id.tv_tips1)
	TextView        tvTips1;
	@BindView(R.id.tv_tips2)
	TextView        tvTips2;

	/**
	 * Set through setPresenter while the SetNumberPresenter constructor runs in setupViews;
	 * submitNumber and onDestroyView use it without a null check.
	 */
	private SetNumberContract.Presenter presenter;

	public SetNumberFragment()
	{
	}

	public static SetNumberFragment newInstance()
	{
		return new SetNumberFragment();
	}

	private void setupViews()
	{
		//是否曾经修改过现在号
		if (UserSession.getCurrentUser().getNumber_update())
		{
			// Number already changed once: the input row and first tip are hidden, only the second
			// tip shows, and the submit bar just confirms and goes back.
			tv.setVisibility(View.GONE);
			ivClear.setVisibility(View.GONE);
			divider.setVisibility(View.GONE);
			tvTips1.setVisibility(View.GONE);
			etNumber.setVisibility(View.GONE);
			tvTips2.setVisibility(View.VISIBLE);
			tvNext.setText("确认");
		}
		else
		{
			// Not changed yet: the input row and first tip are shown and the button label switches
			// to the change action.
			tv.setVisibility(View.VISIBLE);
			ivClear.setVisibility(View.VISIBLE);
			divider.setVisibility(View.VISIBLE);
			tvTips1.setVisibility(View.VISIBLE);
			etNumber.setVisibility(View.VISIBLE);
			tvTips2.setVisibility(View.GONE);
			tvNext.setText("更换");
		}

		// Building the presenter stores it here through setPresenter, and perform then prefills
		// etNumber from the session user. This runs before the text watcher below is attached, so
		// the watcher reacts only to later edits.
		new SetNumberPresenter(new UserStore(getContext()), this).perform();

		// Return runs goBack, while the menu action finishes the whole host activity.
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
		etNumber.addTextChangedListener(new SimpleTextWatcher()
		{
			@Override
			public void afterTextChanged(Editable editable)
			{
				// The submit bar's enabled look follows StringUtil.isValidUsername on every edit,
				// including the reset done by the clear icon.
				ViewStyleUtil.setButtonEnabledStyle(rlSubmit, StringUtil.isValidUsername(etNumber.getText().toString()));
			}
		});
		// tvNumber shows the stored number, separate from the editable copy that showNumber fills.
		User user = UserSession.getCurrentUser();
		if (user != null)
			tvNumber.setText(user.getNumber());
	}

	/**
	 * Checks run in order: empty text, then isValidUsername, each with its own toast. Only valid
	 * input reaches the confirmation dialog about the one-time change.
	 */
	private void submitNumber()
	{
		final String number = etNumber.getText().toString();
		if (StringUtil.isEmpty(number))
		{
			ToastUtil.showToast("请输入现在号");
		}
		else if (!StringUtil.isValidUsername(number))
		{
			ToastUtil.showToast("请输入正确的现在号");
		}
		else
		{
			new ChooseDialog(getBaseActivity(), "现在号只能更改一次", new ChooseDialog.OnChooseListener()
			{
				@Override
				public void onConfirm()
				{
					// The spinner appears only after the user confirms, and hideLoading clears it
					// when the request replies or fails. Cancel leaves the screen as it was.
					pbLoading.setVisibility(View.VISIBLE);
					presenter.updateNumber(number);
				}

				@Override
				public void onCancel()
				{
				}
			}).show();
		}
	}

	@Override
	public void onUpdateSucceeded()
	{
		goBack();
	}

	public void bindPresenter(SetNumberContract.Presenter presenter)
	{
		this.presenter = presenter;
	}

	@Override
	public void showNumber(String number)
	{
		etNumber.setText(number);
		// Puts the cursor after the prefilled text, so typing appends to it.
		ViewStyleUtil.setCursorPosition(etNumber, etNumber.length());
	}

	@Override
	public void hideLoading()
	{
		pbLoading.setVisibility(View.GONE);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.fragment_set_number, container, false);
		unbinder = ButterKnife.bind(this, view);
		setupViews();
		return view;
	}

	@OnClick({R.id.rl_root, R.id.iv_clear, R.id.rl_submit})
	public void onClick(View view)
	{
		switch (view.getId())
		{
			// Root clicks are accepted but change nothing.
			case R.id.rl_root:
				break;
			case R.id.iv_clear:
				etNumber.setText("");
				break;
			case R.id.rl_submit:
				// With the flag set, the bar only returns; otherwise it starts the validated
				// submit flow.
				if (UserSession.getCurrentUser().getNumber_update())//不能修改现在号，点击是取消
				{
					goBack();
				}
				else
					submitNumber();
				break;
		}
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		// Closes the UserStore handed to the presenter in setupViews, before the unbinder clears
		// the view fields.
		presenter.release();
		unbinder.unbind();
	}

	@Override
	public void setPresenter(SetNumberContract.Presenter presenter)
	{
		bindPresenter(presenter);
	}
}
