package com.brilero.nowvideochat.common.addfriend;

import com.brilero.nowvideochat.base.ActionCallback;
import com.brilero.nowvideochat.base.PresenterView;

/**
 * Contract between a friend-request popup (ApplyFriendDialog or the floating ApplyFriendView) and
 * its presenter.
 */
public interface ApplyFriendContract {
    /**
     * Implemented by the popup. close is the only callback the presenter makes into it.
     */
    interface FriendApplyView extends PresenterView<FriendApplyPresenter> {
        /**
         * Called once the request has been accepted.
         */
        void close();
    }

    /**
     * perform is inherited from ActionCallback along with acceptApply.
     */
    interface FriendApplyPresenter extends ActionCallback {
        /**
         * friendId is the applicant's user id.
         */
        void acceptApply(int friendId);
    }
}
