/*
 * Pairs a profile screen with its presenter: the presenter performs the friend and greeting
 * actions, and the view shows a fetched user and redraws on refresh.
 */
package com.brilero.nowvideochat.room;

import com.brilero.nowvideochat.base.ActionCallback;
import com.brilero.nowvideochat.base.PresenterView;
import com.brilero.nowvideochat.data.message.FindUserByIdMessage;

public interface UserInfoContract {
    interface UserInfoPresenter extends ActionCallback {
        void addFriend(int userId);

        void sayHi(int userId);
    }

    interface UserInfoView extends PresenterView<UserInfoPresenter> {

        void showUser(FindUserByIdMessage user);

        void refresh();
    }
}
