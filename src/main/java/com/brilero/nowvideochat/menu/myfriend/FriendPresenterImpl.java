/*
 * Loads the signed-in user's friends and changes them through the friend API, reporting results
 * back to the view. perform fetches the list and stores it in friends; deleteFriend and the two
 * toggle methods then look up a friend by position in that stored list, so perform must have
 * delivered a list before any of them is called. Every request runs on the io scheduler and is
 * observed on the Android main thread, so all view calls and list changes happen there. A failed
 * response or an error only hides progress and leaves local data as it was.
 */
package com.brilero.nowvideochat.menu.myfriend;

import com.brilero.nowvideochat.base.UserSession;
import com.brilero.nowvideochat.data.ErrorLoggingObserver;
import com.brilero.nowvideochat.data.RetrofitProvider;
import com.brilero.nowvideochat.data.api.FriendApi;
import com.brilero.nowvideochat.data.entity.Friend;
import com.brilero.nowvideochat.data.message.BaseMessage;
import com.brilero.nowvideochat.data.message.FriendListMessage;
import com.brilero.nowvideochat.util.ErrorHandler;
import com.brilero.nowvideochat.util.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class FriendPresenterImpl implements FriendContract.FriendPresenter {

    /**
     * Null until the first successful perform; the same list object is passed to showFriends and
     * later changed in place by deleteFriend and the toggles.
     */
    private ArrayList<Friend> friends;
    private final FriendContract.FriendView view;
    private FriendApi friendApi;

    /**
     * Registers itself with the view before building the API, so the view holds its presenter as
     * soon as construction finishes.
     */
    public FriendPresenterImpl(FriendContract.FriendView view) {
        this.view = view;
        view.setPresenter(this);
        this.friendApi = RetrofitProvider.getRetrofit().create(FriendApi.class);
    }

    @Override
    public void perform() {
        // The numeric user id is turned into text by string concatenation and sent with the access
        // token; deleteFriend and the toggles authenticate the same way.
        friendApi.getFriends(UserSession.getUserId() + "", UserSession.getAccessToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorLoggingObserver<FriendListMessage>() {
                    @Override
                    public void onNext(FriendListMessage friendListMessage) {
                        super.onNext(friendListMessage);
                        // Only a success message replaces the list; a failed response leaves the
                        // old list and only hides the progress bar.
                        if (ErrorHandler.checkSuccess(friendListMessage)) {
                            friends = friendListMessage.getFriends();
                            view.showFriends(friends);
                        } else {
                            view.hideProgress();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // An error ends the request the same way as a failed message: progress is
                        // hidden and friends is left untouched, possibly still null.
                        view.hideProgress();
                    }
                });
    }

    @Override
    public void deleteFriend(final int position) {
        // The Friend is read now, at tap time, so the request and the later removal both target
        // this object even if positions change before the response.
        final Friend friend = friends.get(position);
        // The friend's id is appended to the path, so a friend with id 42 is deleted at
        // api/v1/friends/42.
        friendApi.deleteByUrl("api/v1/friends/"+friend.getId(),UserSession.getUserId()+"",UserSession.getAccessToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorLoggingObserver<BaseMessage>() {
                    @Override
                    public void onNext(BaseMessage baseMessage) {
                        super.onNext(baseMessage);
                        if (ErrorHandler.checkSuccess(baseMessage)) {
                            // Removes the friend captured at the tap, wherever it now stands, since
                            // another delete may have shifted the list in the meantime.
                            friends.remove(friend);
                            view.notifyDataChanged();
                            ToastUtil.showToast("删除成功");
                        } else {
                            view.hideProgress();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.hideProgress();
                    }
                });
    }

    @Override
    public void toggleNoticeFromHim(final int position) {
        // Both notice flags are sent on every update: the current notice_to_him unchanged and the
        // negated notice_from_him. For example, with to=true and from=false, the request carries
        // to=true and from=true.
        final Friend friend = friends.get(position);
        final boolean noticeFromHim = !friend.isNotice_from_him();
        friendApi.updateNoticeSettings("api/v1/friends/"+friend.getId(),friend.isNotice_to_him(),noticeFromHim,
                UserSession.getUserId()+"",UserSession.getAccessToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorLoggingObserver<BaseMessage>() {
                    @Override
                    public void onNext(BaseMessage baseMessage) {
                        super.onNext(baseMessage);
                        if (ErrorHandler.checkSuccess(baseMessage)) {
                            // The local flag takes the sent value only after the server confirms, so
                            // the icon matches the server.
                            friend.setNotice_from_him(noticeFromHim);
                            view.notifyDataChanged();
                            ToastUtil.showToast("设置成功");
                        } else {
                            view.hideProgress();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.hideProgress();
                    }
                });
    }

    @Override
    public void toggleNoticeToHim(final int position) {
        // Mirrors toggleNoticeFromHim: notice_to_him is negated and notice_from_him is sent as
        // stored, so with to=true and from=false the request carries to=false and from=false.
        final Friend friend = friends.get(position);
        final boolean noticeToHim = !friend.isNotice_to_him();
        friendApi.updateNoticeSettings("api/v1/friends/"+friend.getId(),noticeToHim,friend.isNotice_from_him(),
                UserSession.getUserId()+"",UserSession.getAccessToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorLoggingObserver<BaseMessage>() {
                    @Override
                    public void onNext(BaseMessage baseMessage) {
                        super.onNext(baseMessage);
                        if (ErrorHandler.checkSuccess(baseMessage)) {
                            // Sets the sent value rather than flipping the stored one, so two quick
                            // taps both succeeding leave it as the server has it.
                            friend.setNotice_to_him(noticeToHim);
                            view.notifyDataChanged();
                            ToastUtil.showToast("设置成功");
                        } else {
                            view.hideProgress();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.hideProgress();
                    }
                });
    }
}
