/*
 * Declares the user screen's contract: the presenter reports a user, removes a friend or changes
 * notice settings, and the view is told when notices were updated or the friend was removed.
 */
package com.brilero.nowvideochat.room;

import com.brilero.nowvideochat.base.ActionCallback;
import com.brilero.nowvideochat.base.PresenterView;

public interface UserContract {
    interface UserView extends PresenterView<UserPresenter> {
        void onNoticeUpdated();

        void onFriendRemoved();
    }

    interface UserPresenter extends ActionCallback {
        void updateFriendNotice(boolean noticeFromHim, boolean noticeToHim);

        void reportUser(int id);

        void removeFriend(int id);
    }
}
