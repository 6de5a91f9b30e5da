/*
 * Declares the two sides of the add-friend screen: the view shows results, refreshes rows and
 * hides progress, while the presenter searches and sends friend requests by list position. Because
 * requests go by position, both sides must index the same result list.
 */
package com.brilero.nowvideochat.menu.addfriend;

import com.brilero.nowvideochat.base.ActionCallback;
import com.brilero.nowvideochat.base.PresenterView;
import com.brilero.nowvideochat.data.entity.SearchUser;

import java.util.ArrayList;

public interface AddFriendContract {
    interface AddFriendView extends PresenterView<AddFriendPresenter> {
        void showSearchResult(ArrayList<SearchUser> users);

        void refreshList();

        void hideProgress();
    }



    interface AddFriendPresenter extends ActionCallback {
        void addFriend(int position);

        void search(String value);
    }
}
