package com.brilero.nowvideochat.setting.setphone;

import com.brilero.nowvideochat.data.ErrorLoggingObserver;
import com.brilero.nowvideochat.data.RetrofitProvider;
import com.brilero.nowvideochat.data.api.AuthApi;
import com.brilero.nowvideochat.data.message.BaseMessage;
import com.brilero.nowvideochat.util.ErrorHandler;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Requests a code for the phone and, once the server accepts, has the page open the code page.
 */
public class SetPhonePresenterImpl implements SetPhoneContract.SetPhonePresenter {
    private final SetPhoneContract.SetPhoneView view;
    private AuthApi api;

    public SetPhonePresenterImpl(final SetPhoneContract.SetPhoneView view) {
        this.view = view;
        // Registers itself with the page before any request can run.
        this.view.setPresenter(this);
        api = RetrofitProvider.getRetrofit().create(AuthApi.class);
    }

    @Override
    public void perform() {
    }

    @Override
    public void sendVailCode(final String phone, final String country) {
        api.requestAuthCode(phone, country)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorLoggingObserver() {
                    @Override
                    public void onNext(Object value) {
                        onMessage((BaseMessage) value);
                    }

                    public void onMessage(BaseMessage message) {
                        // hideLoading is called on success, failure and error alike; showVailPage only
                        // follows a checked success.
                        if(ErrorHandler.showInfoAndCheck(message)) {
                            view.hideLoading();
                            view.showVailPage(phone, country);
                        } else {
                            view.hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Calling hideLoading here keeps the page in step after a network failure.
                        view.hideLoading();
                    }
                });
    }
}
