package com.brilero.nowvideochat.room;

import com.brilero.nowvideochat.base.ActionCallback;
import com.brilero.nowvideochat.base.PresenterView;
import com.brilero.nowvideochat.data.entity.Version;
import com.brilero.nowvideochat.data.message.FindUserByIdMessage;
import com.brilero.nowvideochat.data.message.TvListMessage;

import java.util.List;

/**
 * Contract between the room screen and its presenter.
 */
public interface RoomContract {
    /**
     * Callbacks the presenter uses to drive the room UI.
     */
    interface RoomView extends PresenterView<RoomPresenter> {
        void setLoading(boolean isLoading);

        void showRequestCount(int requestCount);

        void showTip(int id, String name);

        void setViewVisibility(int id, boolean visible);

        void updateLayout(int left, int right);

        /**
         * Positions are in pixels, matching the values RoomLayoutHelper computes.
         */
        void setViewBounds(int left, int top, int width, int height);

        void showRoomLocked();

        void showError(String info);

        void updateDimensions(int width, int height);

        void showRoomListView();

        void updateRoomList();

        void showRoomName(String name);

        void showRoomPresence();

        void showCameraPermissionTips();

        void onPlayFinished();

        void hideLoading();

        void onPlayStarted();

        void updateUserInfo(FindUserByIdMessage message);

        void showUpdateDialog(Version data);
    }

    /**
     * Room actions triggered from the screen.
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

        void toggleRoomLock();

        void resumeRoom();
    }
}
