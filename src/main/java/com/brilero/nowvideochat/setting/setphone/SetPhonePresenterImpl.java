package com.brilero.nowvideochat.setting.setphone;

import com.brilero.nowvideochat.data.ErrorLoggingObserver;
import com.brilero.nowvideochat.data.RetrofitProvider;
import com.brilero.nowvideochat.data.api.AuthApi;
import com.brilero.nowvideochat.data.message.BaseMessage;
import com.brilero.nowvideochat.util.ErrorHandler;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Implements the view-named interface and drives a SetPhonePresenter; the roles are swapped
 * relative to their names.
 */
public class SetPhonePresenterImpl implements SetPhoneContract.SetPhoneView {
    private final SetPhoneContract.SetPhonePresenter view;
    private AuthApi api;

    public SetPhonePresenterImpl(final SetPhoneContract.SetPhonePresenter view) {
        this.view = view;
        // Registers itself with the page before any request can run.
        this.view.setPresenter(this);
        api = RetrofitProvider.getRetrofit().create(AuthApi.class);
    }

    @Override
    public void perform() {
    }

    @Override
    public void showVailPage(final String phone, final String country) {
        api.requestAuthCode(phone, country)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorLoggingObserver() {
                    @Override
                    public void onNext(Object value) {
                        onMessage((BaseMessage) value);
                    }

                    public void onMessage(BaseMessage message) {
                        // start is called on success, failure and error alike; sendVailCode only
                        // follows a checked success.
                        if(ErrorHandler.showInfoAndCheck(message)) {
                            view.start();
                            view.sendVailCode(phone, country);
                        } else {
                            view.start();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Calling start here keeps the page in step after a network failure.
                        view.start();
                    }
                });
    }
}
