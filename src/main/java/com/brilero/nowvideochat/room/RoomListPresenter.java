/*
 * Fetches friend-side sections and square channels, keeps the returned lists in fields, and turns
 * positions chosen in the view into server requests. Each request is subscribed on the RxJava io
 * scheduler, and its result is handled on the Android main thread, where the lists are written and
 * the view is called. Position-based methods assume the matching load has already succeeded and
 * filled the list they index. Joining a room reports its progress and outcome to other screens
 * through EventBus events as well as to the view.
 */
package com.brilero.nowvideochat.room;

import com.brilero.nowvideochat.base.UserSession;
import com.brilero.nowvideochat.data.ErrorLoggingObserver;
import com.brilero.nowvideochat.data.RetrofitProvider;
import com.brilero.nowvideochat.data.api.FriendApi;
import com.brilero.nowvideochat.data.api.MainApi;
import com.brilero.nowvideochat.data.event.JoiningEvent;
import com.brilero.nowvideochat.data.event.JoinFailedEvent;
import com.brilero.nowvideochat.data.event.JoinChannelEvent;
import com.brilero.nowvideochat.data.event.ChannelTypeEvent;
import com.brilero.nowvideochat.data.message.BaseMessage;
import com.brilero.nowvideochat.data.message.JoinChannelMessage;
import com.brilero.nowvideochat.data.message.RoomListMessage;
import com.brilero.nowvideochat.data.message.SquareListMessage;
import com.brilero.nowvideochat.util.ErrorHandler;
import com.brilero.nowvideochat.util.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 房间列表页的 Presenter。
 *
 * <p>加载频道与好友列表，发起加入房间、添加好友、打开聊天等操作。
 * 加入房间成功后通过 EventBus 发布频道 key 与频道名。</p>
 */
public class RoomListPresenter implements RoomListContract.Presenter {
    private final RoomListContract.View view;
    private MainApi roomApi;
    private FriendApi channelApi;
    /**
     * Each list field below is replaced as a whole by a successful load and then shared with the
     * view; the add methods flip flags on its entries in place.
     */
    private ArrayList<RoomListMessage.FriendsChannelBean> friendsChannels;
    private ArrayList<RoomListMessage.CommonFriendsBean> commonFriends;
    private ArrayList<RoomListMessage.UsersInContactsBean> usersInContacts;
    private ArrayList<RoomListMessage.NotOnlineBean> notOnline;
    private ArrayList<RoomListMessage.MeInContacts> meInContacts;
    private ArrayList<Integer> friendIds;
    /**
     * Holds the square channels, with the user's own channel inserted at index 0 when the server
     * returns one.
     */
    private ArrayList<SquareListMessage.ChannelBean> squareChannels;

    /**
     * Connects the view to this presenter first, then builds both API clients from the shared
     * Retrofit instance; the list fields stay null until a load succeeds.
     */
    public RoomListPresenter(RoomListContract.View view) {
        this.view = view;
        this.view.setPresenter(this);
        roomApi = RetrofitProvider.getRetrofit().create(MainApi.class);
        channelApi = RetrofitProvider.getRetrofit().create(FriendApi.class);
    }

    /**
     * Required by ActionCallback; this presenter does nothing here.
     */
    @Override
    public void perform() {

    }

    /**
     * Every open...Chat method resolves a position to a user id and ends here; nothing is sent to
     * the server.
     */
    private void openChat(int userId) {
        view.onChatOpened(userId);
    }

    @Override
    public void addFriendFromContacts(int position) {
        // Returns quietly when contacts were never loaded or the entry has no friend; position
        // must still be within the loaded list.
        if(usersInContacts==null||usersInContacts.get(position)==null||usersInContacts.get(position).getFriend()==null){
            return;
        }
        // Sends the friend's id as the target and the caller's id and token from UserSession; ids
        // become strings by joining them to an empty string.
        channelApi.createApply("","Friend","" + usersInContacts.get(position).getFriend().getId(),
                        ""+ UserSession.getUserId(), UserSession.getAccessToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorLoggingObserver<BaseMessage>() {
                    @Override
                    public void onNext(BaseMessage baseMessage) {
                        super.onNext(baseMessage);
                        if (ErrorHandler.checkSuccess(baseMessage)) {
                            ToastUtil.showToast("申请成功");
                            // Sets the flag on the nested friend object, the same place
                            // loadRoomList marks contacts.
                            usersInContacts.get(position).getFriend().setAdd(true);
                            view.onFriendAdded();
                        }
                    }
                });
    }

    @Override
    public void joinRoom(int position, boolean isClubScene) {
        // Reads the name before subscribing, so the callback keeps using this name even if the
        // lists change later.
        String channelName = isClubScene?squareChannels.get(position).getName():friendsChannels.get(position).getName();

        // The response carries a channel key, which is forwarded together with the name in
        // JoinChannelEvent.
        roomApi.joinChannel(channelName,""+ UserSession.getUserId(),UserSession.getAccessToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorLoggingObserver<JoinChannelMessage>() {
                    @Override
                    public void onNext(JoinChannelMessage joinChannelMessage) {
                        super.onNext(joinChannelMessage);
                        if (ErrorHandler.checkSuccess(joinChannelMessage)) {
                            EventBus.getDefault().post(new JoinChannelEvent(joinChannelMessage.getChannelKey(), channelName));
                            // Posted after JoinChannelEvent. Square joins always report false;
                            // friend-list joins report true only when channel_type equals "Friend"
                            // exactly, so "friend" gives false.
                            boolean isFriendScene = isClubScene?false:friendsChannels.get(position).getChannel_type().equals("Friend");
                            EventBus.getDefault().post(new ChannelTypeEvent(isFriendScene));

                        } else {
                            // Both a rejected response and a transport error publish JoinFailedEvent.
                            EventBus.getDefault().post(new JoinFailedEvent());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        EventBus.getDefault().post(new JoinFailedEvent());

                    }
                });
        // Posted right after subscribing and before the response is delivered on the main thread.
        // Subscribers therefore see JoiningEvent before JoinChannelEvent or JoinFailedEvent.
        EventBus.getDefault().post(new JoiningEvent());
        // The view is told after JoiningEvent is posted, still before any response.
        view.onChannelJoining();
    }

    @Override
    public void loadRoomList() {
        // Fetches all friend-side sections in one response; on failure, the fields keep whatever
        // lists they held before.
        roomApi.getFriendList(""+UserSession.getUserId(), UserSession.getAccessToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorLoggingObserver<RoomListMessage>() {
                    @Override
                    public void onNext(RoomListMessage roomListMessage) {
                        super.onNext(roomListMessage);
                        if (ErrorHandler.checkSuccess(roomListMessage)) {
                            // The fields keep the response's own list objects, and those same
                            // objects are then passed to the view.
                            friendsChannels = roomListMessage.getFriends_channel();
                            commonFriends = roomListMessage.getCommon_friends();
                            usersInContacts = roomListMessage.getUsers_in_contacts();
                            notOnline = roomListMessage.getNot_online();
                            meInContacts = roomListMessage.getMe_in_contacts();
                            friendIds = roomListMessage.getFriend_ids();

                            // 已申请过的用户标记为已添加
                            ArrayList<Integer> friendApplies = roomListMessage.getFriend_applies();
                            // With friend_applies [12, 40], a common friend whose friend id is 40
                            // gets the flag on the item itself; entries with no friend are
                            // skipped.
                            for (RoomListMessage.CommonFriendsBean item : commonFriends) {
                                if (item.getFriend() != null) {
                                    int id = item.getFriend().getId();
                                    if (friendApplies.contains(id)) {
                                        item.setAdd(true);
                                    }
                                }
                            }
                            // For contacts, the flag goes on the nested friend object rather than
                            // on the item.
                            for (RoomListMessage.UsersInContactsBean item : usersInContacts) {
                                if (item.getFriend() != null) {
                                    int id = item.getFriend().getId();
                                    if (friendApplies.contains(id)) {
                                        item.getFriend().setAdd(true);
                                    }
                                }
                            }
                            // Me-in-contacts entries carry the id directly, so there is no nested
                            // friend to check.
                            for (RoomListMessage.MeInContacts meInContactsItem : meInContacts) {
                                int id = meInContactsItem.getId();
                                if (friendApplies.contains(id)) {
                                    meInContactsItem.setAdd(true);
                                }
                            }
                            view.showRoomList(friendsChannels,commonFriends,usersInContacts,notOnline,meInContacts,friendIds);
                        }else {
                            // A rejected response here, or a transport error below, both end in
                            // onLoadFailed.
                            view.onLoadFailed();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.onLoadFailed();
                    }
                });
    }

    @Override
    public void addCommonFriend(int position) {
        // Applies the same guard as addFriendFromContacts, to the common friends list.
        if(commonFriends==null||commonFriends.get(position)==null||commonFriends.get(position).getFriend()==null){
            return;
        }
        channelApi.createApply("","Friend","" + commonFriends.get(position).getFriend().getId(),
                ""+ UserSession.getUserId(), UserSession.getAccessToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorLoggingObserver<BaseMessage>() {
                    @Override
                    public void onNext(BaseMessage baseMessage) {
                        super.onNext(baseMessage);
                        if (ErrorHandler.checkSuccess(baseMessage)) {
                            ToastUtil.showToast("申请成功");
                            // Sets the flag on the item itself, matching how loadRoomList marks
                            // common friends.
                            commonFriends.get(position).setAdd(true);
                            view.onCommonFriendAdded();
                        }
                    }
                });
    }

    @Override
    public void loadSquareList() {
        // Fills the list that joinRoom indexes when isClubScene is true.
        roomApi.getStrangerList(""+UserSession.getUserId(), UserSession.getAccessToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorLoggingObserver<SquareListMessage>() {
                    @Override
                    public void onNext(SquareListMessage squareListMessage) {
                        super.onNext(squareListMessage);
                        if (ErrorHandler.checkSuccess(squareListMessage)) {
                            // Inserting channel_me at index 0 shifts every other channel by one
                            // position: with two other channels and a non-null channel_me, the
                            // list holds three, and position 0 joins the user's own channel.
                            squareChannels = squareListMessage.getChannels_without_me();
                            if(squareListMessage.getChannel_me()!=null){
                                squareChannels.add(0,squareListMessage.getChannel_me());
                            }
                            view.showSquareChannels(squareChannels);
                        }else {
                            view.onLoadFailed();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.onLoadFailed();
                    }
                });
    }

    @Override
    public void addMeInContacts(int position) {
        // Sends the entry's own id; meInContacts must already be loaded and position must be in
        // range.
        channelApi.createApply("","Friend","" + meInContacts.get(position).getId(),
                ""+ UserSession.getUserId(), UserSession.getAccessToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorLoggingObserver<BaseMessage>() {
                    @Override
                    public void onNext(BaseMessage baseMessage) {
                        super.onNext(baseMessage);
                        if (ErrorHandler.checkSuccess(baseMessage)) {
                            ToastUtil.showToast("申请成功");
                            meInContacts.get(position).setAdd(true);
                            view.onMeInContactsAdded();
                        }
                    }
                });
    }

    @Override
    public void addNotOnlineFriend(int position) {
        // Uses sayHi instead of createApply, and on success sets the flag without showing a toast.
        roomApi.sayHi("" + notOnline.get(position).getId(),""+UserSession.getUserId(), UserSession.getAccessToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorLoggingObserver<BaseMessage>() {
                    @Override
                    public void onNext(BaseMessage baseMessage) {
                        super.onNext(baseMessage);
                        if (ErrorHandler.checkSuccess(baseMessage)) {
                            notOnline.get(position).setAdd(true);
                            view.onNotOnlineAdded();
                        }
                    }
                });
    }

    @Override
    public void openCommonFriendChat(int position) {
        // Entries with no friend are ignored, so the view receives no onChatOpened call for them.
        if(commonFriends.get(position).getFriend()!=null){
            openChat(commonFriends.get(position).getFriend().getId());
        }
    }

    @Override
    public void openContactChat(int position) {
        if(usersInContacts.get(position).getFriend()!=null)
            openChat(usersInContacts.get(position).getFriend().getId());
    }

    @Override
    public void openNotOnlineChat(int position) {
        // Not-online entries carry the user id directly.
        openChat(notOnline.get(position).getId());
    }

    @Override
    public void openMeInContactsChat(int position) {
        // Me-in-contacts entries carry the user id directly.
        openChat(meInContacts.get(position).getId());
    }
}
