/*
 * Declares the two sides of the contacts screen. The presenter receives add and invite taps as
 * list positions. The view receives the three contact lists, a refresh signal and a request to
 * hide progress. Positions index into the lists last handed to the view.
 */
package com.brilero.nowvideochat.menu.contacts;

import com.brilero.nowvideochat.base.ActionCallback;
import com.brilero.nowvideochat.base.PresenterView;
import com.brilero.nowvideochat.data.entity.ContactsCommon;
import com.brilero.nowvideochat.data.entity.ContactsFriend;

import java.util.ArrayList;

public interface ContactsContract {
    interface Presenter extends ActionCallback {
        //联系人
        public void addFriend(int position);
        public void inviteCommon(int position);
    }

    interface View extends PresenterView<Presenter> {
        public void showFriends(ArrayList<ContactsFriend> items);
        public void showUserRegistered(ArrayList<ContactsFriend> items);
        public void showCommonFriends(ArrayList<ContactsCommon> items);

        public void notifyDataChanged();
        public void hideProgress();
    }
}
