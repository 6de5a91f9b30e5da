/*
 * Prefills the view with the session user's number and sends a number change to the server. The
 * constructor registers itself with the view and builds a StatisticsApi from the shared Retrofit
 * instance. updateNumber runs the request on an IO thread and delivers the reply on the main
 * thread. On a successful reply it updates the session user, saves it to the UserStore, posts an
 * event and tells the view to leave. release closes that store.
 */
package com.brilero.nowvideochat.setting.setnumber;

import com.brilero.nowvideochat.util.ErrorHandler;
import com.brilero.nowvideochat.util.ToastUtil;
import com.brilero.nowvideochat.base.UserSession;
import com.brilero.nowvideochat.data.ErrorLoggingObserver;
import com.brilero.nowvideochat.data.RetrofitProvider;
import com.brilero.nowvideochat.data.api.StatisticsApi;
import com.brilero.nowvideochat.data.db.UserStore;
import com.brilero.nowvideochat.data.entity.UpdateUser;
import com.brilero.nowvideochat.data.event.NotifyUserInfoEvent;
import com.brilero.nowvideochat.data.message.BaseMessage;
import com.brilero.nowvideochat.data.message.UpdateUserMessage;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

public class SetNumberPresenter implements SetNumberContract.Presenter
{

	/**
	 * Owned by this presenter: release closes it.
	 */
	private       UserStore                userRepository;
	private final SetNumberContract.View view;

	private StatisticsApi apiService;

	public SetNumberPresenter(UserStore userRepository,
	                          SetNumberContract.View view)
	{
		this.userRepository = userRepository;
		this.view = view;

		// The view gets this presenter before the constructor returns, so perform and later clicks
		// can reach it.
		this.view.setPresenter(this);
		apiService = RetrofitProvider.getRetrofit().create(StatisticsApi.class);
	}

	@Override
	public void perform()
	{
		// Reads from the session user, so a user must be in the session when the fragment is set
		// up.
		view.showNumber(UserSession.getCurrentUser().getNumber());
	}

	@Override
	public void updateNumber(final String number)
	{
		UpdateUserMessage           message = new UpdateUserMessage();
		UpdateUser                  user    = new UpdateUser();
		user.setNumber(number);
		message.setUser(user);
		// The body carries only the new number, and the user id is sent as a string next to the
		// access token.
		apiService.updateUser(message, UserSession.getUserId() + "", UserSession.getAccessToken())
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new ErrorLoggingObserver()
				{
					public void handleResult(BaseMessage entity)
					{
						// The spinner is hidden for any reply, but the session and store change
						// only when ErrorHandler.checkSuccess accepts it.
						view.hideLoading();
						if (ErrorHandler.checkSuccess(entity))
						{
							ToastUtil.showFloatToastNoIcon("现在号已更新");
							UserSession.getCurrentUser().setNumber(number);
							// Setting number_update to true makes the fragment show its read-only
							// layout the next time it is created.
							UserSession.getCurrentUser().setNumber_update(true);
							userRepository.updateUser(UserSession.getCurrentUser());
							// NotifyUserInfoEvent is posted after the local save, so subscribers see the updated
							// user.
							EventBus.getDefault().post(new NotifyUserInfoEvent());
							view.onUpdateSucceeded();
						}
					}

					@Override
					public void onError(Throwable e)
					{
						// Runs the base observer's error handling first, then hides the spinner so
						// the screen is usable again.
						super.onError(e);
						view.hideLoading();
					}

					@Override
					public void onNext(Object value)
					{
						// Each emitted item is cast to BaseMessage before it is handled.
						handleResult((BaseMessage) value);
					}
				});
	}


	@Override
	public void release()
	{
		userRepository.close();
	}
}
