/*
 * Drives a user profile screen by calling server APIs through Retrofit and pushing results to the
 * view. The constructor registers itself with the view and may receive an already loaded profile.
 * perform fetches the profile only when none was given, storing it so addFriend can mark it as
 * added. Each request runs on the io scheduler and delivers its result on the Android main thread,
 * where the view is touched.
 */
package com.brilero.nowvideochat.room;

import com.brilero.nowvideochat.data.ErrorLoggingObserver;
import com.brilero.nowvideochat.data.api.FriendApi;
import com.brilero.nowvideochat.data.api.MainApi;
import com.brilero.nowvideochat.base.UserSession;
import com.brilero.nowvideochat.data.RetrofitProvider;
import com.brilero.nowvideochat.data.message.BaseMessage;
import com.brilero.nowvideochat.data.message.FindUserByIdMessage;
import com.brilero.nowvideochat.util.ErrorHandler;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class UserInfoPresenterImpl implements UserInfoContract.UserInfoPresenter {
    private final UserInfoContract.UserInfoView userView;
    private MainApi userApi;
    private FriendApi friendApi;

    private int userId;
    /**
     * Null until a cached profile is passed in or the fetch in perform succeeds; addFriend changes
     * it in place.
     */
    private FindUserByIdMessage user;

    public UserInfoPresenterImpl(UserInfoContract.UserInfoView userView, FindUserByIdMessage cached, int userId) {
        this.userView = userView;
        userView.setPresenter(this);
        this.user = cached;
        this.userId = userId;

        userApi = RetrofitProvider.getRetrofit().create(MainApi.class);
        friendApi = RetrofitProvider.getRetrofit().create(FriendApi.class);
    }

    @Override
    public void perform() {
        // When a cached profile exists this does nothing, so showing that cached data is up to the
        // view. The fetch asks for userId on behalf of the logged-in user.
        if (user == null) {
            userApi.findUserById(userId + "", UserSession.getUserId() + "", UserSession.getAccessToken())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ErrorLoggingObserver() {
                        public void handleUser(FindUserByIdMessage message) {
                            // Passes the message to ErrorLoggingObserver's onNext before the
                            // success check. On a failed result the view is neither shown the user
                            // nor refreshed.
                            super.onNext(message);
                            if (ErrorHandler.checkSuccess(message)) {
                                user = message;
                                userView.showUser(user);
                                userView.refresh();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                        }

                        @Override
                        public void onNext(Object o) {
                            handleUser((FindUserByIdMessage) o);
                        }
                    });
        }
    }

    @Override
    public void addFriend(int userId) {
        // Sends a "Friend" apply to userId with an empty first argument. The view refreshes after
        // a success, a failed result or an error alike, while the added flag changes only on
        // success.
        friendApi.createApply("", "Friend", userId + "", UserSession.getUserId() + "", UserSession.getAccessToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorLoggingObserver() {
                    public void handleResult(BaseMessage message) {
                        super.onNext(message);
                        // With no profile loaded yet there is nothing to mark; the fetched profile
                        // comes from the server.
                        if (ErrorHandler.checkSuccess(message) && user != null) {
                            user.setAdd(true);
                        }
                        userView.refresh();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        userView.refresh();
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResult((BaseMessage) o);
                    }
                });
    }

    @Override
    public void sayHi(int userId) {
        // Nothing local changes, and the view refreshes only on success.
        userApi.sayHi(userId + "", UserSession.getUserId() + "", UserSession.getAccessToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorLoggingObserver() {
                    // A failed result leaves the view untouched. Errors reach only
                    // ErrorLoggingObserver, since onError is not overridden here.
                    public void handleResult(BaseMessage message) {
                        super.onNext(message);
                        if (ErrorHandler.checkSuccess(message)) {

                            userView.refresh();
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResult((BaseMessage) o);
                    }
                });
    }
}
