/*
 * Declares the two sides of the room screen: RoomView lists the calls that update the screen, and
 * RoomPresenter lists the room actions the screen asks for. RoomView extends PresenterView typed
 * on RoomPresenter, so a presenter can register itself with the view through setPresenter, as
 * UserPresenterImpl does with its own view. RoomPresenter inherits perform from ActionCallback.
 */
package com.brilero.nowvideochat.room;

import com.brilero.nowvideochat.base.ActionCallback;
import com.brilero.nowvideochat.base.PresenterView;
import com.brilero.nowvideochat.data.entity.Version;
import com.brilero.nowvideochat.data.message.FindUserByIdMessage;
import com.brilero.nowvideochat.data.message.TvListMessage;

import java.util.List;

public interface RoomContract {
    interface RoomView extends PresenterView<RoomPresenter> {
        void setStrangerRoom(boolean strangerRoom);

        void showRequestCount(int requestCount);

        void showFriendApplyWindow(int id, String name);

        void onUserMuteVideo(int uid, boolean muted);

        void onUserOffline(int uid, int reason);

        void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed);

        void exitMovieMode();

        void onRoomLocked(String userName);

        void onUserJoined(int uid, int elapsed);

        void showRoomListView();

        void showLoadingView();

        void onRoomUnlocked(String userName);

        void enableLocalVideo();

        void removeRemoteRooms();

        void updateCloseButtons();

        void clearLockState();

        void dismissLoadingView();

        void updateUserInfo(FindUserByIdMessage message);

        void showUpdateDialog(Version data);
    }

    /**
     * Every action returns void except getTvChannels, so outcomes reach the screen only through
     * RoomView calls.
     */
    interface RoomPresenter extends ActionCallback {
        /**
         * Joins the room of the user with the given number.
         */
        void joinRoom(String number);

        void switchTvChannel(TvListMessage.TvChannel channel);

        void leaveRoom();

        void reportActive(String uuid);

        void pauseRoom();

        void quitRoom();

        void setVideoUrl(String url);

        void exitMovie();

        void createStrangerRoom();

        /**
         * Supplies the channel list for the screen to show, whose entries are what switchTvChannel
         * takes.
         */
        List<TvListMessage.TvChannel> getTvChannels();

        /**
         * Takes no target state, so the presenter itself must hold whether the room is locked in
         * order to decide which way to toggle.
         */
        void toggleRoomLock();

        void resumeRoom();
    }
}
