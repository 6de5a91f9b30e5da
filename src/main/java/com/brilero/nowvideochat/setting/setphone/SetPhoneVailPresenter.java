/*
 * Sends the entered code to bindPhone along with the phone, the country and the session's user id
 * and access token, and on a successful reply saves the new phone into the session user and the
 * local UserStore. The request runs on the io scheduler and its reply arrives on the main thread,
 * where the view is told to hide its spinner and, on success, to close. Each subscription is kept
 * in disposables so that detach can drop it; detach also closes the repository, so the presenter
 * must not be used after it.
 */
package com.brilero.nowvideochat.setting.setphone;

import com.brilero.nowvideochat.base.UserSession;
import com.brilero.nowvideochat.data.ErrorLoggingObserver;
import com.brilero.nowvideochat.data.RetrofitProvider;
import com.brilero.nowvideochat.data.api.StatisticsApi;
import com.brilero.nowvideochat.data.db.UserStore;
import com.brilero.nowvideochat.data.event.PhoneUpdatedEvent;
import com.brilero.nowvideochat.data.message.BaseMessage;
import com.brilero.nowvideochat.util.ErrorHandler;
import com.brilero.nowvideochat.util.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

/*
 * 设置手机presenter
 */

public class SetPhoneVailPresenter implements VailContract.VailPresenter {
    private final VailContract.VailView view;
    private UserStore repository;
    private StatisticsApi api;
    /**
     * Holds the request subscriptions; once the composite is disposed, any later addition is
     * disposed at once, so no reply is delivered after detach.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    public SetPhoneVailPresenter(final UserStore repository, final VailContract.VailView view) {
        this.repository = repository;
        this.view = view;
        this.view.setPresenter(this);
        api = RetrofitProvider.getRetrofit().create(StatisticsApi.class);
    }

    @Override
    public void perform() {
    }

    @Override
    public void changePhone(final String phone, String code, String country) {
        // The numeric user id is turned into a string by concatenation, so 42 is sent as "42".
        api.bindPhone(phone, code, country, UserSession.getUserId() + "", UserSession.getAccessToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorLoggingObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The handle is kept so that detach can cancel this request while it is
                        // still pending.
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(Object value) {
                        onMessage((BaseMessage) value);
                    }

                    public void onMessage(BaseMessage value) {
                        // The phone is stored locally only after the server reports success, so a
                        // failure leaves the saved user unchanged.
                        // The spinner is hidden on success and failure alike, before the page
                        // can close.
                        view.hideLoading();
                        if(ErrorHandler.checkSuccess(value)) {
                            ToastUtil.showFloatToastNoIcon("手机号已更新");
                            // The session user is changed first, then persisted, then the
                            // PhoneUpdatedEvent goes out, so by the time the event is posted both
                            // the session and the store already hold the new phone.
                            UserSession.getCurrentUser().setPhone(phone);
                            repository.updateUser(UserSession.getCurrentUser());
                            EventBus.getDefault().post(new PhoneUpdatedEvent());
                            view.onPhoneChanged();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.hideLoading();
                    }
                });
    }

    @Override
    public void detach() {
        // A pending request is dropped before the repository is closed, so no reply reaches either.
        disposables.dispose();
        repository.close();
    }
}
