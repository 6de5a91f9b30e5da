/*
 * Pairs the friend-list screen with its presenter: the view gets a presenter, shows or refreshes
 * the friends and hides progress, while the presenter acts on friends by list position.
 */
package com.brilero.nowvideochat.menu.myfriend;

import com.brilero.nowvideochat.base.ActionCallback;
import com.brilero.nowvideochat.base.PresenterView;
import com.brilero.nowvideochat.data.entity.Friend;

import java.util.ArrayList;

public interface FriendContract {

    interface FriendView extends PresenterView<FriendPresenter> {

        void hideProgress();

        void showFriends(ArrayList<Friend> friends);

        void notifyDataChanged();
    }

    interface FriendPresenter extends ActionCallback {

        void deleteFriend(int position);

        void toggleNoticeFromHim(int position);

        void toggleNoticeToHim(int position);
    }

}
