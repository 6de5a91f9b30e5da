/*
 * Loads the user's phone-contact matches from the server and sends friend requests for them,
 * driving ContactsContract.View. perform() fetches all three lists on an IO thread, stores them in
 * fields and hands them to the view on the main thread. addFriend and inviteCommon later read
 * those same fields by position, so they rely on perform() having delivered them. After a
 * successful request the item's added flag is set in place and the view is told to refresh. This
 * works because the view's adapters hold these same list objects.
 */
package com.brilero.nowvideochat.menu.contacts;

import com.brilero.nowvideochat.base.UserSession;
import com.brilero.nowvideochat.data.ErrorLoggingObserver;
import com.brilero.nowvideochat.data.RetrofitProvider;
import com.brilero.nowvideochat.data.api.ContactsApi;
import com.brilero.nowvideochat.data.api.FriendApi;
import com.brilero.nowvideochat.data.entity.ContactsCommon;
import com.brilero.nowvideochat.data.entity.ContactsFriend;
import com.brilero.nowvideochat.data.message.BaseMessage;
import com.brilero.nowvideochat.data.message.ContactsMessage;
import com.brilero.nowvideochat.util.ErrorHandler;
import com.brilero.nowvideochat.util.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class ContactsPresenter implements ContactsContract.Presenter {
    private final ContactsContract.View view;

    /**
     * Null until the first response arrives; then set from the server message, or to empty lists
     * on error.
     */
    private ArrayList<ContactsFriend> usersInContacts;
    private ArrayList<ContactsFriend> friendsInContacts;
    private ArrayList<ContactsCommon> commonContacts;

    private ContactsApi contactsApi;
    private FriendApi friendApi;

    public ContactsPresenter(ContactsContract.View view){
        this.view = view;
        // Registers with the view before any request starts, so the view can forward taps as soon
        // as it shows rows.
        view.setPresenter(this);

        contactsApi = RetrofitProvider.getRetrofit().create(ContactsApi.class);
        friendApi = RetrofitProvider.getRetrofit().create(FriendApi.class);
    }

    @Override
    public void perform() {
        // User id and access token are sent with the request; subscribe(Observer) returns nothing,
        // so the request is not cancelled from here.
        contactsApi.getContacts(UserSession.getUserId()+"", UserSession.getAccessToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorLoggingObserver<ContactsMessage>(){

                    private void handleContacts(ContactsMessage msg){
                        // Calls the base observer's onNext first, then shows the lists in the
                        // order users, friends, common, which the view's empty-state check depends
                        // on.
                        super.onNext(msg);

                        // On a failed response no show method runs, so the empty state stays
                        // unchanged; only the progress bar is hidden.
                        if(ErrorHandler.checkSuccess(msg)) {
                            usersInContacts = msg.getUsers_in_contacts();
                            view.showUserRegistered(usersInContacts);

                            friendsInContacts = msg.getFriends_in_contacts();
                            view.showFriends(friendsInContacts);

                            commonContacts = msg.getCommon_contacts();
                            view.showCommonFriends(commonContacts);
                        } else {
                            view.hideProgress();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On an error every list is replaced by an empty one and shown. The view
                        // therefore ends in its empty state and hides progress rather than
                        // waiting.
                        usersInContacts = new ArrayList<>(0);
                        view.showUserRegistered(usersInContacts);

                        friendsInContacts = new ArrayList<>(0);
                        view.showFriends(friendsInContacts);

                        commonContacts = new ArrayList<>(0);
                        view.showCommonFriends(commonContacts);
                    }

                    @Override
                    public void onNext(ContactsMessage contactsMessage) {
                        handleContacts(contactsMessage);
                    }
                });
    }

    @Override
    public void addFriend(final int position) {
        // Requests a friend link to the registered user's id at this position, which must index
        // usersInContacts as last shown to the view.
        friendApi.createApply("", "Friend", usersInContacts.get(position).getFriend().getId() + "", UserSession.getUserId()+"", UserSession.getAccessToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ErrorLoggingObserver<BaseMessage>(){

                    private void handleAddResult(BaseMessage msg){
                        super.onNext(msg);
                        if(ErrorHandler.checkSuccess(msg)){
                            // The flag is set on the shared item, so the adapter's next redraw
                            // shows the added label and ignores further taps on that row.
                            usersInContacts.get(position).getFriend().setAdd(true);
                            view.notifyDataChanged();

                            ToastUtil.showToast("申请成功");
                        } else {
                            view.hideProgress();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Every failure path hides the progress bar that the view showed on tap.
                        view.hideProgress();
                    }

                    @Override
                    public void onNext(BaseMessage baseMessage) {
                        handleAddResult(baseMessage);
                    }
                });
    }

    @Override
    public void inviteCommon(final int position) {
        // Same request as addFriend, but for the id of the shared-friends contact at this position
        // in commonContacts.
        friendApi.createApply("", "Friend", commonContacts.get(position).getId() + "", UserSession.getUserId()+"", UserSession.getAccessToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ErrorLoggingObserver<BaseMessage>(){

            private void handleInviteResult(BaseMessage msg){
                super.onNext(msg);
                if(ErrorHandler.checkSuccess(msg)){
                    commonContacts.get(position).setAdd(true);
                    view.notifyDataChanged();

                    ToastUtil.showToast("邀请成功");
                } else {
                    view.hideProgress();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                view.hideProgress();
            }

            @Override
            public void onNext(BaseMessage baseMessage) {
                handleInviteResult(baseMessage);
            }
        });
    }
}
