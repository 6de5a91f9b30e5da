/*
 * Runs the add-friend screen's network calls. search sends the query with the signed-in user's id
 * and access token, and addFriend sends a friend application for one result. Both calls run on the
 * io scheduler and deliver on the main thread, where a successful reply updates the view. The
 * search reply's user list is stored in searchResults and handed to the view, so the position from
 * an add click indexes the same list the adapter shows. addFriend therefore needs a successful
 * search first.
 */
package com.brilero.nowvideochat.menu.addfriend;

import com.brilero.nowvideochat.base.UserSession;
import com.brilero.nowvideochat.data.ErrorLoggingObserver;
import com.brilero.nowvideochat.data.RetrofitProvider;
import com.brilero.nowvideochat.data.api.FriendApi;
import com.brilero.nowvideochat.data.entity.SearchUser;
import com.brilero.nowvideochat.data.message.BaseMessage;
import com.brilero.nowvideochat.data.message.SearchListMessage;
import com.brilero.nowvideochat.util.ErrorHandler;
import com.brilero.nowvideochat.util.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class AddFriendPresenterImpl implements AddFriendContract.AddFriendPresenter {

    private final AddFriendContract.AddFriendView view;
    private ArrayList<SearchUser> searchResults;
    private FriendApi friendApi;

    public AddFriendPresenterImpl(AddFriendContract.AddFriendView view) {
        this.view = view;
        // Registers with the view during construction, so the view has its presenter as soon as
        // this object exists.
        view.setPresenter(this);

        friendApi = RetrofitProvider.getRetrofit().create(FriendApi.class);
    }

    /**
     * Nothing runs here; work starts only when the view calls search or addFriend.
     */
    @Override
    public void perform() {

    }

    @Override
    public void addFriend(final int position) {
        // The target user's id and the current user's id are sent as strings, after an empty first
        // argument and the fixed Friend argument.
        friendApi.createApply("", "Friend", searchResults.get(position).getId() + "", UserSession.getUserId() + "", UserSession.getAccessToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorLoggingObserver() {
                    public void handleMessage(BaseMessage message) {
                        super.onNext(message);

                        // On success the user is marked as a friend in the shared list and
                        // refreshList redraws it, so the row switches to its added state and its
                        // button stops sending.
                        if (ErrorHandler.checkSuccess(message)) {
                            searchResults.get(position).setIs_friend(true);
                            view.refreshList();

                            ToastUtil.showFloatToastNoIcon("已发送好友请求");
                        }
                    }

                    // Forwards the untyped observer callback to the typed handler.
                    @Override
                    public void onNext(Object o) {
                        handleMessage((BaseMessage) o);
                    }
                });
    }

    @Override
    public void search(String value) {
        friendApi.searchUsers(value, UserSession.getUserId() + "", UserSession.getAccessToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorLoggingObserver() {
                    public void handleMessage(SearchListMessage message) {
                        super.onNext(message);

                        if (ErrorHandler.checkSuccess(message)) {
                             // Replaces the stored results, so later addFriend positions refer to
                             // this reply.
                             searchResults = message.getUsers();

                            view.showSearchResult(searchResults);
                        } else {
                            // A failed reply only hides the progress bar; the previous list and
                            // adapter stay on screen.
                            view.hideProgress();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or parsing errors also hide the progress bar, so it does not
                        // stay visible.
                        super.onError(e);

                        view.hideProgress();
                    }

                    // Forwards the untyped observer callback to the typed handler.
                    @Override
                    public void onNext(Object o) {
                        handleMessage((SearchListMessage) o);
                    }
                });
    }
}
