/*
 * Sends a rename request for the signed-in user and applies it locally once the server accepts.
 * The fragment builds it with a UserStore and itself. The constructor registers it with the view,
 * perform fills the view with the session name, and updateName posts the request off the main
 * thread and handles the reply on it. A successful reply updates the session user, the store and
 * event subscribers, then sends the view back. release cancels pending requests and closes the
 * store, so it must be the last call.
 */
package com.brilero.nowvideochat.setting.nameinfo;

import com.brilero.nowvideochat.base.UserSession;
import com.brilero.nowvideochat.data.ErrorLoggingObserver;
import com.brilero.nowvideochat.data.RetrofitProvider;
import com.brilero.nowvideochat.data.api.StatisticsApi;
import com.brilero.nowvideochat.data.db.UserStore;
import com.brilero.nowvideochat.data.entity.UpdateUser;
import com.brilero.nowvideochat.data.event.NotifyUserInfoEvent;
import com.brilero.nowvideochat.data.message.BaseMessage;
import com.brilero.nowvideochat.data.message.UpdateUserMessage;
import com.brilero.nowvideochat.util.ErrorHandler;
import com.brilero.nowvideochat.util.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

public class NameInfoPresenterImpl implements NameInfoContract.NameInfoPresenter {
    private UserStore userStore;
    private final NameInfoContract.NameInfoView view;
    private StatisticsApi apiService;
    /**
     * Holds each request's subscription so release can cancel them all at once; once disposed, any
     * subscription added later is disposed immediately.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    public NameInfoPresenterImpl(UserStore userStore, NameInfoContract.NameInfoView view) {
        this.userStore = userStore;
        this.view = view;
        // Registers itself with the view inside the constructor, so the view's presenter field is
        // set as soon as this object exists, before perform runs.
        this.view.setPresenter(this);
        apiService = RetrofitProvider.getRetrofit().create(StatisticsApi.class);
    }

    @Override
    public void perform() {
        // Fills the edit field with the session user's current name.
        view.showName(UserSession.getCurrentUser().getName());
    }

    @Override
    public void updateName(final String name) {
        UpdateUserMessage updateUserMessage = new UpdateUserMessage();
        UpdateUser updateUser = new UpdateUser();
        updateUser.setName(name);
        updateUserMessage.setUser(updateUser);
        // The user id is turned into a string by concatenation and sent with the access token; the
        // request runs on an IO thread and its reply is delivered on the Android main thread,
        // where the view can be touched.
        apiService.updateUser(updateUserMessage, UserSession.getUserId() + "", UserSession.getAccessToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorLoggingObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    public void handleResponse(BaseMessage updateUserBaseMessage) {
                        // On a reply that fails the check, the loading indicator is hidden and the
                        // screen stays open.
                        if (ErrorHandler.checkSuccess(updateUserBaseMessage)) {
                            ToastUtil.showFloatToastNoIcon("昵称已更新");
                            // The session user is changed only after the server accepts, then
                            // persisted and announced with a NotifyUserInfoEvent.
                            UserSession.getCurrentUser().setName(name);
                            userStore.updateUser(UserSession.getCurrentUser());
                            EventBus.getDefault().post(new NotifyUserInfoEvent());
                            view.hideLoading();
                            view.returnToSettings();
                        } else {
                            view.hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base observer's error handling runs first, then the spinner is
                        // hidden so the user can submit again.
                        super.onError(e);
                        view.hideLoading();
                    }

                    // each emitted item is the server's reply message
                    @Override
                    public void onNext(Object message) {
                        handleResponse((BaseMessage) message);
                    }
                });
    }

    @Override
    public void release() {
        // Drops a reply still on its way and closes the store the fragment passed in; the presenter
        // must not be used afterwards.
        disposables.dispose();
        userStore.close();
    }
}
