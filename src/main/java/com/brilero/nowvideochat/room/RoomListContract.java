/*
 * Declares the two halves of the room list screen. The View renders friend channels, contact
 * sections and square channels and reacts to action outcomes; the Presenter loads those lists and
 * acts on a list position. The presenter registers itself through setPresenter, and each position
 * argument indexes the list last loaded for that section.
 */
package com.brilero.nowvideochat.room;

import com.brilero.nowvideochat.base.ActionCallback;
import com.brilero.nowvideochat.base.PresenterView;
import com.brilero.nowvideochat.data.message.RoomListMessage;
import com.brilero.nowvideochat.data.message.SquareListMessage;

import java.util.ArrayList;

/**
 * 房间列表页的 MVP 契约接口。
 *
 * <p>View 展示频道与好友列表。
 * Presenter 加载房间数据并处理加入房间、添加好友、打开聊天等操作。</p>
 */
public interface RoomListContract {

    interface View extends PresenterView<Presenter> {
        /**
         * Called with all six lists in one call after a successful load; these are the presenter's
         * own list objects, so add flags set later by the presenter appear in the same lists.
         */
        void showRoomList(ArrayList<RoomListMessage.FriendsChannelBean> friendsChannels,
                          ArrayList<RoomListMessage.CommonFriendsBean> commonFriends,
                          ArrayList<RoomListMessage.UsersInContactsBean> usersInContacts,
                          ArrayList<RoomListMessage.NotOnlineBean> notOnline,
                          ArrayList<RoomListMessage.MeInContacts> meInContacts,
                          ArrayList<Integer> friendIds);
        void showSquareChannels(ArrayList<SquareListMessage.ChannelBean> squareChannels);
        /**
         * Each of the four on...Added callbacks fires only after the server reports success and
         * the matching entry's add flag has been set.
         */
        void onFriendAdded();
        void onCommonFriendAdded();
        void onMeInContactsAdded();
        void onNotOnlineAdded();
        void onChannelJoining();
        void onChatOpened(int userId);
        void onLoadFailed();
    }

    interface Presenter extends ActionCallback {
        void loadRoomList();
        void loadSquareList();
        /**
         * positionId indexes the square channel list when isClubScene is true, and the friend
         * channel list otherwise.
         */
        void joinRoom(int positionId, boolean isClubScene);
        void addFriendFromContacts(int position);
        void addCommonFriend(int position);
        void addMeInContacts(int position);
        void addNotOnlineFriend(int position);
        void openContactChat(int position);
        void openCommonFriendChat(int position);
        void openMeInContactsChat(int position);
        void openNotOnlineChat(int position);
    }
}
