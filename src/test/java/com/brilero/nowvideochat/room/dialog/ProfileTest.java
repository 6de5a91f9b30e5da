package com.brilero.nowvideochat.room.dialog;

import static com.brilero.nowvideochat.TestBackend.waitFor;
import static com.brilero.nowvideochat.room.dialog.RoomUi.dialog;
import static com.brilero.nowvideochat.room.dialog.RoomUi.floats;
import static com.brilero.nowvideochat.room.dialog.RoomUi.friendApi;
import static com.brilero.nowvideochat.room.dialog.RoomUi.mainApi;
import static com.brilero.nowvideochat.room.dialog.RoomUi.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.brilero.nowvideochat.R;
import com.brilero.nowvideochat.TestBackend;
import com.brilero.nowvideochat.base.UserSession;
import com.brilero.nowvideochat.data.entity.Friend;
import com.brilero.nowvideochat.data.message.FindUserByIdMessage;
import com.brilero.nowvideochat.room.UserInfoContract;
import com.brilero.nowvideochat.room.UserInfoPresenterImpl;
import com.brilero.nowvideochat.setting.SettingActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.concurrent.Callable;

/** The profile card and the friend sheet behind it, opened from the room list. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    private final RoomUi ui = new RoomUi();

    @After
    public void tearDown() {
        ui.close();
    }

    private static String action(Dialog info) {
        return ((TextView) info.findViewById(R.id.tv_action)).getText().toString();
    }

    /** Opens the profile from a view on the panel and waits until it shows the user. */
    private Dialog profile(View opener, String action) {
        opener.performClick();
        // The label is checked as well as the dialog type. It differs for a stranger, a friend and
        // the user's own card, so it shows the card is filled in for the expected user.
        waitFor("the profile", () -> dialog() instanceof ShowInfoDialog && action.equals(action(dialog())));
        return dialog();
    }

    private static void close(Dialog dialog) {
        dialog.findViewById(R.id.root).performClick();
        // Waiting keeps the next step from acting while this dialog still shows.
        waitFor("the dialog to close", () -> !dialog.isShowing());
    }

    @Test
    public void profilesAddGreetAndOpenTheOwnSettings() {
        ui.open("13955520001");
        int me = ui.me.getId();
        int friend = ui.server.createUser("13955520002", "老朋友");
        ui.server.makeFriends(me, friend);
        ui.server.enterOwnChannel(friend);
        int stranger = ui.server.createUser("13955520003", "陌生人");
        // Contacts are given as name then number, so this stranger is listed as 小陈 while the card
        // shows the user's own name and number.
        ui.server.setContacts(me, new String[]{"小陈", "13955520003"});
        ui.reloadList("小陈");

        Dialog info = profile(ui.row(R.id.lv_in_contacts, "小陈"), "添加好友");
        assertTrue(texts(info.findViewById(R.id.root)).containsAll(Arrays.asList("陌生人", ui.server.numberOf(stranger))));
        info.findViewById(R.id.rl_action).performClick();
        waitFor("the apply", () -> "已发送".equals(action(info)));
        // The apply must reach the server, not just change the label.
        assertTrue(mainApi().getFriendList("" + me, UserSession.getAccessToken()).blockingFirst().getFriend_applies().contains(stranger));
        close(info);

        Dialog friendInfo = profile(ui.nameIn(ui.row(R.id.lv_friend, "老朋友")), "打招呼");
        friendInfo.findViewById(R.id.rl_action).performClick();
        waitFor("the hi", () -> ui.serverRecorded("his", me, friend));
        close(friendInfo);

        Dialog own = profile(ui.nameIn(ui.row(R.id.lv_friend, "我的房间")), "修改资料");
        // The user's own card has no friend-sheet icon, and its action opens the settings screen
        // instead of sending anything.
        assertEquals(View.GONE, own.findViewById(R.id.iv_attention).getVisibility());
        own.findViewById(R.id.rl_action).performClick();
        assertEquals(SettingActivity.class.getName(), shadowOf(ui.room).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void friendSheetReportsTogglesNoticesAndUnfriends() {
        ui.open("13955520011");
        int me = ui.me.getId();
        int friend = ui.server.createUser("13955520012", "好朋友");
        ui.server.makeFriends(me, friend);
        ui.server.enterOwnChannel(friend);
        ui.reloadList("好朋友");
        Dialog info = profile(ui.nameIn(ui.row(R.id.lv_friend, "好朋友")), "打招呼");
        info.findViewById(R.id.iv_attention).performClick();
        waitFor("the friend sheet", () -> dialog() instanceof AttentionDialog);
        Dialog sheet = dialog();
        assertTrue(texts(sheet.findViewById(R.id.root)).containsAll(Arrays.asList("上线通知我", "上线通知TA", "解除好友")));

        sheet.findViewById(R.id.iv_my).performClick();
        waitFor("notice from him off", () -> texts(sheet.findViewById(R.id.root)).contains("上线不通知我"));
        sheet.findViewById(R.id.iv_other).performClick();
        waitFor("notice to him off", () -> texts(sheet.findViewById(R.id.root)).contains("上线不通知TA"));
        Friend setting = friendApi().getFriends("" + me, UserSession.getAccessToken()).blockingFirst().getFriends().get(0);
        // Both toggles must reach the server; get(0) works because this user has exactly one
        // friend.
        assertFalse(setting.isNotice_from_him() || setting.isNotice_to_him());

        // Counted before the click, so only the report's own message makes it true.
        Callable<Boolean> reported = floats("已举报");
        sheet.findViewById(R.id.tv_attention).performClick();
        waitFor("the report", () -> reported.call() && ui.serverRecorded("reports", me, friend));

        sheet.findViewById(R.id.tv_friend).performClick();
        waitFor("the confirmation", () -> dialog() instanceof DeleteFriendDialog);
        Callable<Boolean> unfriended = floats("已解除好友");
        dialog().findViewById(R.id.tv_ok).performClick();
        waitFor("the unfriending", () -> unfriended.call() && !sheet.isShowing());
        // After unfriending, the still-open card falls back to the stranger's action label.
        assertEquals("添加好友", action(info));
        assertTrue(friendApi().getFriends("" + me, UserSession.getAccessToken()).blockingFirst().getFriends().isEmpty());
    }

    @Test
    public void refusedApplyAndGreetingKeepTheCard() {
        ui.open("13955520021");
        int me = ui.me.getId();
        int friend = ui.server.createUser("13955520022", "要走的朋友");
        ui.server.makeFriends(me, friend);
        ui.server.enterOwnChannel(friend);
        int stranger = ui.server.createUser("13955520023", "新认识的人");
        ui.server.setContacts(me, new String[]{"小周", "13955520023"});
        ui.reloadList("小周");

        Dialog info = profile(ui.row(R.id.lv_in_contacts, "小周"), "添加好友");
        // Made friends on the server after the card loaded, so the card still offers the apply and
        // the server refuses it; the label must stay unchanged.
        ui.server.makeFriends(me, stranger);
        Callable<Boolean> refused = floats("你们已经是好友了");
        info.findViewById(R.id.rl_action).performClick();
        waitFor("the refused apply", refused);
        assertEquals("添加好友", action(info));
        close(info);

        Dialog friendInfo = profile(ui.nameIn(ui.row(R.id.lv_friend, "要走的朋友")), "打招呼");
        // The friendship is removed through the API behind the app's back, so the card still
        // offers a greeting, which the server refuses and does not record.
        friendApi().deleteByUrl("api/v1/friends/" + friend, "" + me, UserSession.getAccessToken()).blockingFirst();
        Callable<Boolean> refusedHi = floats("你们还不是好友");
        friendInfo.findViewById(R.id.rl_action).performClick();
        waitFor("the refused hi", refusedHi);
        assertFalse(ui.serverRecorded("his", me, friend));
    }

    @Test
    public void anApplyBeforeTheProfileIsLoadedStillRefreshes() {
        int me = TestBackend.signIn("13955520031").getId();
        int stranger = TestBackend.server().createUser("13955520032", "还没加载的人");
        // An array so that the anonymous view can count into it.
        int[] refreshes = {0};
        UserInfoContract.UserInfoView card = new UserInfoContract.UserInfoView() {
            @Override
            public void setPresenter(UserInfoContract.UserInfoPresenter presenter) {
            }

            @Override
            public void showUser(FindUserByIdMessage user) {
            }

            @Override
            public void refresh() {
                refreshes[0]++;
            }
        };
        // The presenter runs alone against a stub view whose showUser does nothing, so addFriend
        // is called before any user is loaded. It must still call refresh exactly once.
        new UserInfoPresenterImpl(card, null, stranger).addFriend(stranger);
        waitFor("the refresh", () -> refreshes[0] == 1);
        assertTrue(mainApi().getFriendList("" + me, UserSession.getAccessToken()).blockingFirst().getFriend_applies().contains(stranger));
    }
}
