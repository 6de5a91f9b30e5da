/*
 * Carries out friend actions for one user shown on a user screen: reporting, updating notice
 * settings and removing the friend, each through a FriendApi request. Every request runs on the io
 * scheduler and its results are delivered on the main thread to an ErrorLoggingObserver. On a
 * success response, that observer updates the held FindUserByIdMessage and calls back the view.
 * The constructor registers this presenter with the view before anything else can call it.
 */
package com.brilero.nowvideochat.room;

import com.brilero.nowvideochat.base.UserSession;
import com.brilero.nowvideochat.data.ErrorLoggingObserver;
import com.brilero.nowvideochat.data.RetrofitProvider;
import com.brilero.nowvideochat.data.api.FriendApi;
import com.brilero.nowvideochat.data.message.BaseMessage;
import com.brilero.nowvideochat.data.message.FindUserByIdMessage;
import com.brilero.nowvideochat.util.ErrorHandler;
import com.brilero.nowvideochat.util.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class UserPresenterImpl implements UserContract.UserPresenter {

    private final UserContract.UserView view;
    private FindUserByIdMessage user;
    private FriendApi api;

    public UserPresenterImpl(UserContract.UserView view, FindUserByIdMessage user) {
        this.view = view;
        this.view.setPresenter(this);
        this.user = user;
        // The api object is created once and reused for every request this presenter makes.
        api = RetrofitProvider.getRetrofit().create(FriendApi.class);
    }


    @Override
    public void perform() {

    }

    @Override
    public void reportUser(int id) {
        // Ids go to the api as strings, built by concatenating with an empty string; a success
        // response shows a toast, and a failed one shows nothing from here.
        api.reportFriend("" + id,
                "" + UserSession.getUserId(),
                UserSession.getAccessToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorLoggingObserver<BaseMessage>() {
                    @Override
                    public void onNext(BaseMessage resp) {
                        super.onNext(resp);
                        if (ErrorHandler.checkSuccess(resp)) {
                            ToastUtil.showFloatToastNoIcon("已举报");
                        }
                    }
                });
    }

    @Override
    public void updateFriendNotice(boolean noticeFromHim, boolean noticeToHim) {
        // The path uses the held user's id, not a parameter, and passes noticeToHim ahead of
        // noticeFromHim, so this order must match the api method's parameters.
        api.updateNoticeSettings("api/v1/friends/" + user.getUser().getId(),
                noticeToHim,
                noticeFromHim,
                "" + UserSession.getUserId(),
                UserSession.getAccessToken()
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorLoggingObserver<BaseMessage>() {
                    @Override
                    public void onNext(BaseMessage resp) {
                        super.onNext(resp);
                        if (ErrorHandler.checkSuccess(resp)) {
                            // The local settings change only after a success response, so after a
                            // failure they keep the old values for the view to read back.
                            user.getSetting().setNotice_from_him(noticeFromHim);
                            user.getSetting().setNotice_to_him(noticeToHim);
                        }
                        // Called for success and failure responses alike, and again from onError,
                        // so the view hears back whether or not the request worked.
                        view.onNoticeUpdated();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.onNoticeUpdated();
                    }
                });
    }

    @Override
    public void removeFriend(int id) {
        // Unlike updateFriendNotice, the path uses the id argument. Only a success response marks
        // the held user as no longer a friend and notifies the view, and because onError is not
        // overridden, a network failure gives the view no callback.
        api.deleteByUrl("api/v1/friends/" + id,
                "" + UserSession.getUserId(),
                UserSession.getAccessToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorLoggingObserver<BaseMessage>() {
                    @Override
                    public void onNext(BaseMessage resp) {
                        super.onNext(resp);
                        if (ErrorHandler.checkSuccess(resp)) {
                            ToastUtil.showFloatToastNoIcon("已解除好友");
                            user.setIs_friend(false);
                            view.onFriendRemoved();
                        }
                    }
                });
    }
}
