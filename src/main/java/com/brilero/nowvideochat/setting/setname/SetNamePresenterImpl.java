/*
 * Sends the name the user chose to the server and, once the server accepts it, stores it locally
 * and lets the activity move on. The activity builds it with a UserStore and itself, and the
 * constructor registers it with the view. updateName posts the request off the main thread and
 * handles its reply there. Every reply or error hides the spinner. release cancels pending
 * requests and closes the store, and should be the last call.
 */
package com.brilero.nowvideochat.setting.setname;

import com.brilero.nowvideochat.base.UserSession;
import com.brilero.nowvideochat.data.ErrorLoggingObserver;
import com.brilero.nowvideochat.data.RetrofitProvider;
import com.brilero.nowvideochat.data.api.StatisticsApi;
import com.brilero.nowvideochat.data.db.UserStore;
import com.brilero.nowvideochat.data.entity.UpdateUser;
import com.brilero.nowvideochat.data.message.BaseMessage;
import com.brilero.nowvideochat.data.message.UpdateUserMessage;
import com.brilero.nowvideochat.util.ErrorHandler;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class SetNamePresenterImpl implements SetNameContract.SetNamePresenter {
    private UserStore userStore;
    private final SetNameContract.SetNameView view;
    private StatisticsApi apiService;
    /**
     * Collects request subscriptions so release can cancel them together.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    public SetNamePresenterImpl(UserStore userStore, SetNameContract.SetNameView view) {
        this.userStore = userStore;
        this.view = view;
        this.view.setPresenter(this);
        apiService = RetrofitProvider.getRetrofit().create(StatisticsApi.class);
    }

    @Override
    public void perform() {

    }

    @Override
    public void updateName(final String name) {
        UpdateUserMessage updateUserMessage = new UpdateUserMessage();
        UpdateUser updateUser = new UpdateUser();
        updateUser.setName(name);
        updateUserMessage.setUser(updateUser);
        // The user id becomes a string by concatenation; the call runs on an IO thread and the
        // reply arrives on the main thread.
        apiService.updateUser(updateUserMessage, UserSession.getUserId() + "", UserSession.getAccessToken())
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new ErrorLoggingObserver() {
            @Override
            public void onSubscribe(Disposable d) {
                // Added to the composite so release can cancel this request; if release already
                // ran, the subscription is disposed immediately.
                disposables.add(d);
            }

            public void handleResponse(BaseMessage updateUserBaseMessage) {
                // Hidden before the check, so the spinner goes away even on a rejected reply.
                view.hideLoading();
                if(ErrorHandler.checkSuccess(updateUserBaseMessage)){
                    UserSession.getCurrentUser().setName(name);
                    // Unlike the settings screen, the store is cleared and the session user is
                    // saved anew rather than updated in place.
                    userStore.clearAll();
                    userStore.saveUser(UserSession.getCurrentUser());
                    // Called only after the store write, so the saved user is in place before
                    // navigation.
                    view.onNameSaved();
                }
            }

            @Override
            public void onError(Throwable e) {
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
        // Drops a reply still on its way, then closes the store passed in by the activity.
        disposables.dispose();
        userStore.close();
    }
}
