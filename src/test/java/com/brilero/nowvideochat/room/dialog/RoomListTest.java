package com.brilero.nowvideochat.room.dialog;

import static com.brilero.nowvideochat.TestBackend.waitFor;
import static com.brilero.nowvideochat.room.dialog.RoomUi.channel;
import static com.brilero.nowvideochat.room.dialog.RoomUi.dialog;
import static com.brilero.nowvideochat.room.dialog.RoomUi.floats;
import static com.brilero.nowvideochat.room.dialog.RoomUi.mainApi;
import static com.brilero.nowvideochat.room.dialog.RoomUi.shown;
import static com.brilero.nowvideochat.room.dialog.RoomUi.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.brilero.nowvideochat.R;
import com.brilero.nowvideochat.base.UserSession;
import com.brilero.nowvideochat.data.message.LoginMessage;
import com.brilero.nowvideochat.data.message.RoomListMessage;
import com.brilero.nowvideochat.data.message.SquareListMessage;
import com.brilero.nowvideochat.room.adapter.RoomFriendAdapter;
import com.brilero.nowvideochat.room.adapter.SquareListAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

/** The room list panel as RoomActivity shows it: friends tab and square tab. */
@RunWith(RobolectricTestRunner.class)
public class RoomListTest {
    private final RoomUi ui = new RoomUi();

    @After
    public void tearDown() {
        ui.close();
    }

    @Test
    public void friendsTabListsEveryoneAndActsOnThem() {
        ui.open("13955510001");
        // Attached again, the panel keeps a single copy of its layout.
        ViewGroup parent = (ViewGroup) ui.list.getParent();
        int at = parent.indexOfChild(ui.list);
        parent.removeView(ui.list);
        parent.addView(ui.list, at);
        assertEquals(1, ui.list.getChildCount());
        int me = ui.me.getId();
        int inRoom = ui.server.createUser("13955510002", "房间里的朋友");
        ui.server.makeFriends(me, inRoom);
        ui.server.enterOwnChannel(inRoom);
        int offlineFriend = ui.server.createUser("13955510003", "离线的朋友");
        ui.server.makeFriends(me, offlineFriend);
        int contact = ui.server.createUser("13955510004", "通讯录里的人");
        ui.server.setContacts(me, new String[]{"老王", "13955510004"});
        int hasMe = ui.server.createUser("13955510005", "存了我号码的人");
        // This user's contacts hold the signed-in user's number, which is what puts them in the
        // lv_me_in_contacts list.
        ui.server.setContacts(hasMe, new String[]{"我", "13955510001"});
        int common = ui.server.createUser("13955510006", "朋友的朋友");
        // This user's only link to the signed-in user is one shared friend, so the common row's
        // count reads 1.
        ui.server.makeFriends(inRoom, common);
        // Waits for a name that only the reloaded data contains.
        ui.reloadList("存了我号码的人");

        assertTrue(texts(ui.row(R.id.lv_friend, "房间里的朋友")).contains("加入"));
        assertTrue(texts(ui.row(R.id.lv_common, "朋友的朋友")).contains("你有1个好友也认识TA"));
        for (String name : new String[]{"老王", "朋友的朋友", "存了我号码的人"}) {
            // Contacts are listed under the name saved in the contact book, so 老王 is looked up
            // rather than the user's own name.
            int list = name.equals("老王") ? R.id.lv_in_contacts : name.equals("朋友的朋友") ? R.id.lv_common : R.id.lv_me_in_contacts;
            View row = ui.row(list, name);
            row.findViewById(R.id.rl_add).performClick();
            // A sent apply swaps the row's add button for the second one; the applies themselves
            // are checked on the server below.
            waitFor("the apply to " + name, () -> shown(row, R.id.rl_add2) && !shown(row, R.id.rl_add));
        }
        View offline = ui.row(R.id.lv_not_online, "离线的朋友");
        offline.findViewById(R.id.rl_add).performClick();
        // On an offline friend's row the same button sends a greeting, not an apply, so the server
        // records a hi instead.
        waitFor("the hi", () -> shown(offline, R.id.rl_add2) && ui.serverRecorded("his", me, offlineFriend));
        List<Integer> applied = mainApi().getFriendList("" + me, UserSession.getAccessToken()).blockingFirst().getFriend_applies();
        assertTrue(applied.contains(contact) && applied.contains(common) && applied.contains(hasMe));

        ui.nameIn(ui.row(R.id.lv_friend, "房间里的朋友")).performClick();
        waitFor("the profile", () -> dialog() instanceof ShowInfoDialog && texts(dialog().findViewById(R.id.root)).contains("房间里的朋友"));
        dialog().findViewById(R.id.root).performClick();

        ui.row(R.id.lv_friend, "房间里的朋友").findViewById(R.id.tv_join).performClick();
        // Joining a friend's room moves the call to that friend's channel and closes the panel.
        waitFor("the friend's room", () -> ("friend_" + inRoom).equals(channel()));
        waitFor("the panel to close", () -> !ui.list.isShowing());
    }

    @Test
    public void squareTabJoinsARoomAndShowsAnAvatar() {
        ui.open("13955510011");
        ui.server.createUser("13955510012", "广场上的人");
        LoginMessage peer = ui.login("13955510012");
        String square = mainApi().createStrangerChannel("" + peer.getUser().getId(), peer.getUser().getAccess_token())
                .blockingFirst().getChannel().getName();
        ui.list.findViewById(R.id.tv_square).performClick();
        ListView squares = (ListView) ui.list.findViewById(R.id.lv_square);
        waitFor("the square", () -> squares.getCount() > 1);
        // A new room is listed last.
        squares.setSelection(squares.getCount() - 1);
        // The scroll above is needed because row() only searches laid-out rows; wait until the
        // peer's row is among them.
        waitFor("the peer's room", () -> texts(squares).contains("广场上的人"));
        View room = ui.row(R.id.lv_square, "广场上的人");

        room.findViewById(R.id.iv_head2).performClick();
        // The other user's avatar opens an image dialog, and tapping the image closes it.
        waitFor("the avatar", () -> dialog() instanceof ShowImgDialog && dialog().isShowing());
        dialog().findViewById(R.id.iv_content).performClick();
        waitFor("the avatar to close", () -> !dialog().isShowing());

        room.findViewById(R.id.tv_add).performClick();
        waitFor("the square room", () -> square.equals(channel()));
        waitFor("the panel to close", () -> !ui.list.isShowing());
    }

    @Test
    public void aRecycledRowWithoutUsersJoinsItsOwnRoom() {
        List<Integer> joined = new ArrayList<>();
        // The first room has a user and the second has none. Reusing the first room's view for the
        // second checks that a recycled row drops the old user.
        String json = "[{\"name\":\"friend_1\",\"users\":[{\"id\":987001,\"name\":\"小王\"}]},{\"name\":\"friend_2\"}]";
        RoomFriendAdapter friends = new RoomFriendAdapter(RuntimeEnvironment.getApplication(), new Gson().fromJson(json,
                new TypeToken<ArrayList<RoomListMessage.FriendsChannelBean>>() {}.getType()), new ArrayList<Integer>());
        friends.setListener(new RoomFriendAdapter.OnRoomActionListener() {
            @Override
            public void onJoinClick(int position) {
                joined.add(position);
            }

            @Override
            public void onUserClick(int userId) {
            }

            @Override
            public void onMyRoomClick() {
            }
        });
        // Row 0's view is passed as convertView for row 1, and its join button must report
        // position 1, not the position it was built for.
        friends.getView(1, friends.getView(0, null, null), null).findViewById(R.id.tv_join).performClick();

        SquareListAdapter squares = new SquareListAdapter(RuntimeEnvironment.getApplication(), new Gson().fromJson(
                json.replace("friend_", "square_"), new TypeToken<ArrayList<SquareListMessage.ChannelBean>>() {}.getType()));
        squares.setClickListener(new SquareListAdapter.OnSquareClickListener() {
            @Override
            public void onCurrentClick() {
            }

            @Override
            public void onJoinClick(int position) {
                joined.add(position);
            }

            @Override
            public void onHeadClick(SquareListMessage.ChannelBean.UsersBean usersBean) {
            }
        });
        View square = squares.getView(1, squares.getView(0, null, null), null);
        square.findViewById(R.id.tv_add).performClick();
        // The user line left over from row 0 is hidden.
        assertEquals(View.GONE, square.findViewById(R.id.ll_line1).getVisibility());
        assertEquals(Arrays.asList(1, 1), joined);
    }

    /** Logs a new friend in and puts them in their own room. */
    private LoginMessage friendInRoom(String phone, String name) {
        ui.server.createUser(phone, name);
        LoginMessage friend = ui.login(phone);
        ui.server.makeFriends(ui.me.getId(), friend.getUser().getId());
        ui.server.enterOwnChannel(friend.getUser().getId());
        return friend;
    }

    /**
     * Locks the owner's own room with the owner's token, so the owner must have been logged in
     * through login().
     */
    private static void lock(LoginMessage owner) {
        mainApi().lockChannel("" + owner.getUser().getId(), owner.getUser().getAccess_token()).blockingFirst();
    }

    @Test
    public void emptyListsRefusedApplyAndLockedRooms() {
        ui.open("13955510031");
        // With no friends, the friends list still holds one row, and the offline and contacts
        // sections are hidden.
        assertEquals(1, ((ViewGroup) ui.list.findViewById(R.id.lv_friend)).getChildCount());
        assertEquals(View.GONE, ui.list.findViewById(R.id.ll_notonline).getVisibility());
        assertEquals(View.GONE, ui.list.findViewById(R.id.ll_contacts).getVisibility());

        int contact = ui.server.createUser("13955510032", "通讯录里的人");
        ui.server.setContacts(ui.me.getId(), new String[]{"老李", "13955510032"});
        // Locked before the reload, so the list already knows and refuses the join at once with a
        // toast; no wait is needed.
        lock(friendInRoom("13955510033", "锁了房间的朋友"));
        LoginMessage locksLater = friendInRoom("13955510034", "后来锁房间的朋友");
        ui.reloadList("老李");
        String own = channel();

        ui.row(R.id.lv_friend, "锁了房间的朋友").findViewById(R.id.tv_join).performClick();
        assertEquals("该房间已锁", ShadowToast.getTextOfLatestToast());

        // Locked after the list loaded, so the row still offers a join. The server refuses it, a
        // second toast follows, the panel comes back, and the call stays on the user's own room.
        lock(locksLater);
        Callable<Boolean> refusedJoin = floats("该房间已锁");
        ui.row(R.id.lv_friend, "后来锁房间的朋友").findViewById(R.id.tv_join).performClick();
        waitFor("the refused join", () -> "加入房间失败".equals(ShadowToast.getTextOfLatestToast()) && refusedJoin.call());
        waitFor("the list again", () -> ui.list.isShowing());
        assertEquals(own, channel());

        // Made friends on the server after the list loaded, so the row still offers an apply; the
        // refusal must leave the add button in place.
        ui.server.makeFriends(ui.me.getId(), contact);
        View refused = ui.row(R.id.lv_in_contacts, "老李");
        Callable<Boolean> refusedApply = floats("你们已经是好友了");
        refused.findViewById(R.id.rl_add).performClick();
        waitFor("the refused apply", refusedApply);
        assertTrue(shown(refused, R.id.rl_add) && !shown(refused, R.id.rl_add2));
    }
}
