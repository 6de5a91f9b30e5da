package com.brilero.nowvideochat.menu;

import static com.brilero.nowvideochat.TestBackend.floatingTexts;
import static com.brilero.nowvideochat.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brilero.nowvideochat.R;
import com.brilero.nowvideochat.TestBackend;
import com.brilero.nowvideochat.common.addfriend.ApplyFriendView;
import com.brilero.nowvideochat.base.UserSession;
import com.brilero.nowvideochat.data.RetrofitProvider;
import com.brilero.nowvideochat.data.api.FriendApi;
import com.brilero.nowvideochat.data.entity.Friend;
import com.brilero.nowvideochat.data.entity.SearchUser;
import com.brilero.nowvideochat.data.entity.User;
import com.brilero.nowvideochat.room.RoomActivity;
import com.brilero.nowvideochat.util.DensityUtil;
import com.brilero.nowvideochat.util.FloatWindowManager;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.journeyapps.barcodescanner.BarcodeResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import backend.ReplacementServer;

/** The friends screen as the room opens it: tabs, friends, applies, search, contacts, scanner, own code, popup. */
@RunWith(RobolectricTestRunner.class)
public class FriendActivityTest {
    /** The site the app's friend links point at, apart from the server it talks to. */
    private static final String SITE = "http://site.example/";
    private ReplacementServer server;
    /**
     * Controllers opened by this test, destroyed in tearDown.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() {
        server = TestBackend.server();
    }

    @After
    public void tearDown() {
        // Lets ButterKnife re-enable clicks after the test's last click (its debounce is global).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Every screen this test opened goes through pause, stop and destroy.
        for (ActivityController<?> c : opened) {
            c.pause().stop().destroy();
        }
        // open() pointed app.base_url at SITE. The property is JVM-wide, so the server's address
        // is put back for the tests that follow.
        System.setProperty("app.base_url", server.baseUrl());
    }

    /** As TestBackend.open, keeping the controller so the screen is destroyed after the test; links point at SITE. */
    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // Set before the screen is built, so the friend links it makes start with SITE.
        System.setProperty("app.base_url", SITE);
        MessageQueue queue = Looper.getMainLooper().getQueue();
        // The same sync barrier as Device.open: messages posted during setup wait until it
        // returns, and the finally removes the barrier even when setup throws.
        int barrier = (Integer) ReflectionHelpers.callInstanceMethod(queue, "postSyncBarrier");
        try {
            ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
            opened.add(controller);
            return controller.get();
        } finally {
            ReflectionHelpers.callInstanceMethod(queue, "removeSyncBarrier",
                    ReflectionHelpers.ClassParameter.from(int.class, barrier));
        }
    }

    /** Opens the friends screen with the room's badge count, as the room's share button does. */
    private FriendActivity openFriends(int badge) {
        // The intent that FriendActivity.start fires from this bare activity is recorded on its
        // shadow, and that intent then opens the screen.
        Activity room = Robolectric.buildActivity(Activity.class).setup().get();
        FriendActivity.start(room, badge);
        return open(FriendActivity.class, shadowOf(room).getNextStartedActivity());
    }

    private RoomActivity openRoom(Intent intent) {
        // The room plays media; every data source gets empty media info so Robolectric's
        // MediaPlayer can prepare it.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo());
        RoomActivity room = open(RoomActivity.class, intent);
        // The badge shows once the room has its request count, after which the room is taken as
        // loaded.
        waitFor("the room's badge", () -> room.findViewById(R.id.fl_request_num).getVisibility() == View.VISIBLE);
        return room;
    }

    /** The view of the fragment on top of the friends screen. */
    private static View top(FriendActivity screen) {
        List<Fragment> fragments = new ArrayList<>(screen.getSupportFragmentManager().getFragments());
        // The support FragmentManager can hold null slots for removed fragments. They are dropped
        // so the last entry is the one on top; this throws when no fragment is there.
        fragments.removeAll(Collections.singleton(null));
        return fragments.get(fragments.size() - 1).getView();
    }

    /** The dialog shown last, once its window is attached (ButterKnife clicks on a detached view stay blocked). */
    private static Dialog latestDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        waitFor("the dialog", () -> dialog.getWindow().getDecorView().isAttachedToWindow());
        return dialog;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static View withText(View root, String text) {
        // Depth-first search: the first TextView with exactly this text wins, and the result is
        // null when there is none.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void touch(View target, int action, float x, float y, long downTime, long time) {
        MotionEvent event = MotionEvent.obtain(downTime, time, action, x, y, 0);
        target.dispatchTouchEvent(event);
        event.recycle();
    }

    private static void tap(View target, float x, float y) {
        long t = SystemClock.uptimeMillis();
        touch(target, MotionEvent.ACTION_DOWN, x, y, t, t);
        // The release comes 50 ms after the press, well short of the long-press timeout, so the
        // view reads it as a tap.
        touch(target, MotionEvent.ACTION_UP, x, y, t, t + 50);
    }

    private static void swipeLeft(ListView list, View row) {
        long t = SystemClock.uptimeMillis();
        // The gesture runs along the row's middle, from 10 px inside its right edge to 10 px from
        // the left: a 720 px row goes 710 → 360 → 10.
        float y = row.getTop() + row.getHeight() / 2f, from = row.getWidth() - 10, to = 10;
        touch(list, MotionEvent.ACTION_DOWN, from, y, t, t);
        touch(list, MotionEvent.ACTION_MOVE, (from + to) / 2, y, t, t + 10);
        touch(list, MotionEvent.ACTION_MOVE, to, y, t, t + 20);
        touch(list, MotionEvent.ACTION_UP, to, y, t, t + 30);
        // 300 ms for the row's menu to finish settling.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /** Opens the scanner from the menu page; its scan line never stops, so frames run only as the clock moves. */
    private static View openScanner(FriendActivity screen) {
        // Frames are tied to the looper clock, one per 16 ms, so the endless scan line advances
        // only as the test moves time.
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        screen.findViewById(R.id.rl_scanner).performClick();
        // 200 ms cover the page change and about twelve frames.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return top(screen);
    }

    /** Hands decoded text to the scanner as zxing's decoder thread does. */
    private static void decode(View scanner, String text) {
        // resultHandler is read by reflection from the barcode surface, so the field name must
        // match the zxing view in use. That handler takes a zxing_decode_succeeded message
        // carrying a BarcodeResult.
        Handler handler = ReflectionHelpers.getField(scanner.findViewById(R.id.zxing_barcode_surface), "resultHandler");
        // No raw bytes or result points; only the text is read.
        Result result = new Result(text, null, null, BarcodeFormat.QR_CODE);
        Message.obtain(handler, com.google.zxing.client.android.R.id.zxing_decode_succeeded,
                new BarcodeResult(result, null)).sendToTarget();
    }

    /** waitFor with the scanner open: each poll lets one frame pass. */
    private static void waitFrames(String what, Callable<Boolean> condition) {
        waitFor(what, () -> {
            // Each poll moves the clock by one frame, so frames keep running while the condition
            // is checked.
            shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay());
            return condition.call();
        });
    }

    private static String readQr(ImageView image) throws Exception {
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        // One ARGB int per pixel, row by row.
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        BinaryBitmap binary = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)));
        // PURE_BARCODE tells the reader the image holds only the code, unrotated, so it does not
        // search for it in a scene.
        return new QRCodeReader().decode(binary, Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
    }

    /** The friend-request popup in the app's floating windows, or null. */
    private static View popup() {
        // The popup is added through FloatWindowManager's own static window manager, so its views
        // are searched there.
        WindowManager windowManager = ReflectionHelpers.getStaticField(FloatWindowManager.class, "windowManager");
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews()) {
            if (view instanceof ApplyFriendView) {
                return view;
            }
        }
        return null;
    }

    private static FriendApi api() {
        return RetrofitProvider.getRetrofit().create(FriendApi.class);
    }

    /** The signed-in user's friends as the server lists them. */
    private static List<String> serverFriends() {
        List<String> names = new ArrayList<>();
        // Asks the server directly, blocking until the first reply.
        for (Friend f : api().getFriends(UserSession.getUserId() + "", UserSession.getAccessToken()).blockingFirst().getFriends()) {
            names.add(f.getName());
        }
        return names;
    }

    /** Whether the server holds a pending apply from the signed-in user to the user with this number. */
    private static boolean applied(String number) {
        SearchUser user = api().searchUsers(number, UserSession.getUserId() + "", UserSession.getAccessToken())
                .blockingFirst().getUsers().get(0);
        return user.isApplie();
    }

    private String friendLink(String number) {
        return SITE + "pages/friend?number=" + number;
    }

    @Test
    public void friendsScreenShowsTheRequestCountAndSwitchesTabs() {
        User me = TestBackend.signIn("13900000101");
        server.makeFriends(me.getId(), server.createUser("13900000111", "阿甲"));
        FriendActivity screen = openFriends(2);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.fl_request_num).getVisibility());
        assertEquals("2", text(screen.findViewById(R.id.rl_friend_request), R.id.tv_request_num));
        View applies = top(screen);
        // A badge above 0 opens the request list on top. No applies exist, so it shows the empty
        // state.
        waitFor("the request list on top", () -> applies.findViewById(R.id.rl_empty).getVisibility() == View.VISIBLE);
        assertEquals("没有好友请求", text(applies, R.id.tv_empty));

        applies.findViewById(R.id.ll_return).performClick();
        // Closing the request list leaves the fragment back stack empty, on the tab pages.
        waitFor("the friend pages", () -> screen.getSupportFragmentManager().getBackStackEntryCount() == 0);
        ViewPager pager = (ViewPager) screen.findViewById(R.id.vp_content);
        withText(screen.findViewById(R.id.magic_indicator4), "好友列表").performClick();
        ListView list = (ListView) screen.findViewById(R.id.lv_friend);
        // There is one row more than there are friends; the friend's row is at index 1.
        waitFor("the friend list", () -> list.getChildCount() == 2);
        // The tab "好友列表" is page 1 and "添加好友" is page 0.
        assertEquals(1, pager.getCurrentItem());
        assertEquals("阿甲", text(list.getChildAt(1), R.id.tv_name));
        withText(screen.findViewById(R.id.magic_indicator4), "添加好友").performClick();
        assertEquals(0, pager.getCurrentItem());

        // The landscape qualifier is set, then the configuration change reaches the screen: the
        // card's margins become 50 dp on the left and 30 dp on top.
        RuntimeEnvironment.setQualifiers("+land");
        opened.get(opened.size() - 1).configurationChange();
        ViewGroup.MarginLayoutParams card = (ViewGroup.MarginLayoutParams) screen.findViewById(R.id.main_layout).getLayoutParams();
        assertEquals(DensityUtil.dpToPx(screen, 50), card.leftMargin);
        assertEquals(DensityUtil.dpToPx(screen, 30), card.topMargin);

        // Recreated from saved state (the request list was closed): only the restored friend page is there.
        opened.get(opened.size() - 1).recreate();
        FriendActivity again = (FriendActivity) opened.get(opened.size() - 1).get();
        List<Fragment> fragments = new ArrayList<>(again.getSupportFragmentManager().getFragments());
        fragments.removeAll(Collections.singleton(null));
        assertEquals(1, fragments.size());
        // The close button finishes the screen.
        again.findViewById(R.id.iv_close).performClick();
        assertTrue(again.isFinishing());
    }

    @Test
    public void myFriendsSwipeToDeleteAndShowTips() {
        User me = TestBackend.signIn("13900000201");
        server.makeFriends(me.getId(), server.createUser("13900000211", "阿甲"));
        server.makeFriends(me.getId(), server.createUser("13900000212", "阿乙"));
        FriendActivity screen = openFriends(0);
        withText(screen.findViewById(R.id.magic_indicator4), "好友列表").performClick();
        ListView list = (ListView) screen.findViewById(R.id.lv_friend);
        // Two friends give three rows.
        waitFor("the friend list", () -> list.getChildCount() == 3);

        View row = list.getChildAt(1);
        View menu = row.findViewById(R.id.ll_menu);
        // The delete menu starts past the row's right edge, out of sight.
        assertTrue(menu.getLeft() >= row.getWidth());
        swipeLeft(list, row);
        // After the swipe, the menu's right edge meets the row's, so the menu is fully shown.
        assertEquals(row.getWidth(), menu.getRight());
        menu.performClick();
        waitFor("the friend deleted", () -> list.getChildCount() == 2);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // The server keeps only the friend that was not deleted.
        assertEquals(Collections.singletonList("阿乙"), serverFriends());

        screen.findViewById(R.id.rl_tips).performClick();
        Dialog tips = latestDialog();
        assertTrue(tips.isShowing());
        tips.findViewById(R.id.iv_close).performClick();
        assertFalse(tips.isShowing());
    }

    @Test
    public void roomOpensTheRequestsWhichClearTheBadgeAndAcceptAddsTheFriend() {
        User me = TestBackend.signIn("13900000301");
        server.addApply(server.createUser("13900000311", "阿甲"), me.getId());
        RoomActivity room = openRoom(new Intent());
        // One pending apply shows as 1 on the room's badge.
        assertEquals("1", text(room.getWindow().getDecorView(), R.id.tv_request_num));
        room.findViewById(R.id.iv_share).performClick();
        // The share button starts the friends screen; its intent is taken from the room's shadow.
        FriendActivity screen = open(FriendActivity.class, shadowOf(room).getNextStartedActivity());

        ListView list = (ListView) top(screen).findViewById(R.id.lv_apply);
        waitFor("the requests", () -> list.getChildCount() == 1);
        assertEquals("阿甲", text(list.getChildAt(0), R.id.tv_name));
        // Showing the requests clears the badge on both the room and the friends screen.
        waitFor("the badge cleared", () -> room.findViewById(R.id.fl_request_num).getVisibility() == View.GONE);
        assertEquals(View.GONE, screen.findViewById(R.id.fl_request_num).getVisibility());

        list.getChildAt(0).findViewById(R.id.tv_state).performClick();
        // Accepting turns the row's state to "已添加".
        waitFor("the accept", () -> "已添加".equals(text(list.getChildAt(0), R.id.tv_state)));
        assertEquals("接受成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.singletonList("阿甲"), serverFriends());
    }

    @Test
    public void searchByNumberAppliesAndOpensTheProfile() {
        TestBackend.signIn("13900000401");
        String number = server.numberOf(server.createUser("13900000411", "阿甲"));
        FriendActivity screen = openFriends(0);
        screen.findViewById(R.id.rl_search).performClick();
        waitFor("the search page", () -> top(screen).findViewById(R.id.fl_search) != null);
        View search = top(screen);

        search.findViewById(R.id.fl_search).performClick();
        // An empty query only shows a toast.
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        // Runs ButterKnife's posted click re-enable, so the next click on the search button is not
        // dropped by its global debounce.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) search.findViewById(R.id.et_content)).setText(number);
        search.findViewById(R.id.fl_search).performClick();
        ListView list = (ListView) search.findViewById(R.id.lv_friend);
        waitFor("the result", () -> list.getChildCount() == 1);
        View row = list.getChildAt(0);
        assertEquals("阿甲", text(row, R.id.tv_name));
        assertEquals("现在号：" + number, text(row, R.id.tv_number));

        row.findViewById(R.id.tv_state).performClick();
        // A sent apply is confirmed by floating text, and the row turns to "已添加".
        waitFor("the apply", () -> floatingTexts().contains("已发送好友请求"));
        assertEquals("已添加", text(list.getChildAt(0), R.id.tv_state));
        assertTrue(applied(number));

        // Tapping the row opens the user's profile as a dialog.
        list.performItemClick(row, 0, 0);
        Dialog profile = latestDialog();
        waitFor("the profile", () -> number.equals(text(profile.getWindow().getDecorView(), R.id.tv_number)));
        profile.dismiss();
    }

    @Test
    public void contactsListFriendsAndUsersWithAddAndInvite() {
        User me = TestBackend.signIn("13900000501");
        int stranger = server.createUser("13900000511", "阿甲");
        int friend = server.createUser("13900000512", "阿乙");
        int friendOfFriend = server.createUser("13900000513", "阿丙");
        server.makeFriends(me.getId(), friend);
        server.makeFriends(friend, friendOfFriend);
        // Columns display_name and data1 hold a stranger's number and the friend's number.
        MatrixCursor phoneBook = new MatrixCursor(new String[]{"display_name", "data1"});
        phoneBook.addRow(new Object[]{"甲哥", "13900000511"});
        phoneBook.addRow(new Object[]{"乙姐", "13900000512"});
        // Every query to the contacts authority gets this cursor, whatever its uri, columns or
        // filter.
        ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY, new ContentProvider() {
            @Override public boolean onCreate() { return true; }
            @Override public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) { return phoneBook; }
            @Override public String getType(Uri uri) { return null; }
            @Override public Uri insert(Uri uri, ContentValues values) { return null; }
            @Override public int delete(Uri uri, String where, String[] args) { return 0; }
            @Override public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
        });
        open(RoomActivity.class, new Intent());
        // Opening the room uploads the phone book; the user's upload_contacts flag marks it as
        // done.
        waitFor("the phone book upload", () -> UserSession.getCurrentUser().getUpload_contacts());
        FriendActivity screen = openFriends(0);
        screen.findViewById(R.id.rl_contacts).performClick();
        waitFor("the contacts page", () -> top(screen).findViewById(R.id.lv_regestered) != null);
        View contacts = top(screen);
        ListView users = (ListView) contacts.findViewById(R.id.lv_regestered);
        ListView friends = (ListView) contacts.findViewById(R.id.lv_friends);
        ListView common = (ListView) contacts.findViewById(R.id.lv_common_friends);
        // The stranger lands in registered users and the friend in friends. The friend's friend,
        // who is not in the phone book, lands in common friends.
        waitFor("the contacts", () -> users.getChildCount() == 1 && friends.getChildCount() == 1 && common.getChildCount() == 1);
        assertEquals("甲哥", text(users.getChildAt(0), R.id.tv_name));
        assertEquals("乙姐", text(friends.getChildAt(0), R.id.tv_name));
        assertEquals("已添加", text(friends.getChildAt(0), R.id.tv_state));
        assertEquals("阿丙", text(common.getChildAt(0), R.id.tv_name));
        assertEquals("1个共同朋友", text(common.getChildAt(0), R.id.tv_number));

        users.getChildAt(0).findViewById(R.id.tv_state).performClick();
        waitFor("the add", () -> "已添加".equals(text(users.getChildAt(0), R.id.tv_state)));
        assertEquals("申请成功", ShadowToast.getTextOfLatestToast());
        // tv_state1 invites; tv_state2 shows once the invite is sent.
        common.getChildAt(0).findViewById(R.id.tv_state1).performClick();
        waitFor("the invite", () -> common.getChildAt(0).findViewById(R.id.tv_state2).getVisibility() == View.VISIBLE);
        assertEquals("邀请成功", ShadowToast.getTextOfLatestToast());
        // Both the add and the invite leave a pending apply on the server.
        assertTrue(applied(server.numberOf(stranger)));
        assertTrue(applied(server.numberOf(friendOfFriend)));
    }

    @Test
    public void scannedFriendCodeFindsTheUserAndApplies() {
        TestBackend.signIn("13900000601");
        String number = server.numberOf(server.createUser("13900000611", "阿甲"));
        View scanner = openScanner(openFriends(0));
        decode(scanner, friendLink(number));
        waitFrames("the scanned user", () -> "阿甲".equals(text(scanner, R.id.tv_name)));
        assertEquals("现在号：" + number, text(scanner, R.id.tv_number));
        assertEquals(View.GONE, scanner.findViewById(R.id.zxing_barcode_scanner).getVisibility());

        scanner.findViewById(R.id.tv_state).performClick();
        waitFrames("the apply", () -> floatingTexts().contains("已发送好友请求"));
        assertEquals("已添加", text(scanner, R.id.tv_state));
        assertTrue(applied(number));
    }

    @Test
    public void myCodeCarriesMyFriendLink() throws Exception {
        User me = TestBackend.signIn("13900000701");
        FriendActivity screen = openFriends(0);
        assertEquals(friendLink(me.getNumber()), readQr((ImageView) screen.findViewById(R.id.iv_code)));
        screen.addFragment(new MyQRCodeFragment());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(friendLink(me.getNumber()), readQr((ImageView) top(screen).findViewById(R.id.iv_code)));
    }

    @Test
    public void requestPopupAcceptAddsTheFriendDropsTheBadgeAndCloses() {
        User me = TestBackend.signIn("13900000801");
        int applicant = server.createUser("13900000811", "阿甲");
        server.addApply(server.createUser("13900000812", "阿乙"), me.getId());
        server.addApply(applicant, me.getId());
        // The room's intent names the applicant, so the popup is for that applicant's request.
        RoomActivity room = openRoom(new Intent().putExtra("id", applicant).putExtra("name", "阿甲"));
        assertEquals("2", text(room.getWindow().getDecorView(), R.id.tv_request_num));
        assertTrue(floatingTexts().contains("阿甲请求加你为好友"));

        View ok = popup().findViewById(R.id.tv_ok);
        // The accept is delivered as a press and release at the button's centre, not as
        // performClick.
        tap(ok, ok.getWidth() / 2f, ok.getHeight() / 2f);
        waitFor("the accept", () -> popup() == null);
        assertEquals("接受成功", ShadowToast.getTextOfLatestToast());
        // The other apply still counts, so the badge drops from 2 to 1.
        assertEquals("1", text(room.getWindow().getDecorView(), R.id.tv_request_num));
        assertEquals(Collections.singletonList("阿甲"), serverFriends());
    }

    @Test
    public void refusedAcceptAndApplyShowTheServerReasonAndChangeNothing() {
        User me = TestBackend.signIn("13900000901");
        int friend = server.createUser("13900000911", "阿甲");
        // The applicant is then made a friend, so accepting the apply is refused with the server's
        // reason.
        server.addApply(friend, me.getId());
        server.makeFriends(me.getId(), friend);
        server.addApply(server.createUser("13900000912", "阿乙"), me.getId());
        RoomActivity room = openRoom(new Intent().putExtra("id", friend).putExtra("name", "阿甲"));
        View ok = popup().findViewById(R.id.tv_ok);
        tap(ok, ok.getWidth() / 2f, ok.getHeight() / 2f);
        waitFor("the refusal", () -> floatingTexts().contains("申请不存在"));
        // The request's floating text is still there and the badge stays at 1.
        assertTrue(floatingTexts().contains("阿甲请求加你为好友"));
        assertEquals("1", text(room.getWindow().getDecorView(), R.id.tv_request_num));

        room.findViewById(R.id.iv_share).performClick();
        FriendActivity screen = open(FriendActivity.class, shadowOf(room).getNextStartedActivity());
        // Leaves the request list for the menu page, where the scanner button is.
        top(screen).findViewById(R.id.ll_return).performClick();
        waitFor("the menu page", () -> screen.getSupportFragmentManager().getBackStackEntryCount() == 0);
        View scanner = openScanner(screen);
        // Scanning one's own link shows one's own entry. Applying to oneself is refused and the
        // button stays "添加".
        decode(scanner, friendLink(me.getNumber()));
        waitFrames("my own entry", () -> ("现在号：" + me.getNumber()).equals(text(scanner, R.id.tv_number)));
        scanner.findViewById(R.id.tv_state).performClick();
        waitFrames("the refusal", () -> floatingTexts().contains("不能添加自己为好友"));
        assertEquals("添加", text(scanner, R.id.tv_state));
    }

    @Test
    public void unknownNumberOrUnreadableCodeFindsNobody() {
        TestBackend.signIn("13900001001");
        FriendActivity screen = openFriends(0);
        screen.findViewById(R.id.rl_search).performClick();
        waitFor("the search page", () -> top(screen).findViewById(R.id.fl_search) != null);
        View search = top(screen);
        ((EditText) search.findViewById(R.id.et_content)).setText("99999999");
        search.findViewById(R.id.fl_search).performClick();
        waitFor("the empty result", () -> search.findViewById(R.id.rl_empty).getVisibility() == View.VISIBLE);
        search.findViewById(R.id.ll_return).performClick();
        waitFor("the menu page", () -> screen.getSupportFragmentManager().getBackStackEntryCount() == 0);

        View scanner = openScanner(screen);
        decode(scanner, friendLink("99999999"));
        waitFrames("the refusal", () -> floatingTexts().contains("用户不存在"));
        assertEquals("", text(scanner, R.id.tv_name));
        // A scan that finds nobody leaves the name empty and hides the loading bar.
        assertEquals(View.GONE, scanner.findViewById(R.id.pb_loading).getVisibility());
        scanner.findViewById(R.id.ll_return).performClick();
        waitFrames("the menu page", () -> screen.getSupportFragmentManager().getBackStackEntryCount() == 0);

        View again = openScanner(screen);
        // Text that is not a friend link is ignored: the scanner stays and no result shows. A
        // friend link after it is still taken.
        decode(again, "hello");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(View.VISIBLE, again.findViewById(R.id.zxing_barcode_scanner).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.rl_result).getVisibility());
        decode(again, friendLink("99999999"));
        waitFrames("the scan taken", () -> again.findViewById(R.id.zxing_barcode_scanner).getVisibility() == View.GONE);
    }

    @Test
    public void leavingTheScannerWhileTheRequestIsOutIsSafe() throws Exception {
        TestBackend.signIn("13900001101");
        String number = server.numberOf(server.createUser("13900001111", "阿甲"));
        FriendActivity screen = openFriends(0);
        View scanner = openScanner(screen);
        decode(scanner, friendLink(number));
        waitFrames("the scanned user", () -> "阿甲".equals(text(scanner, R.id.tv_name)));

        // The main looper stays still until the scanner is left, so the reply comes after its views are gone.
        scanner.findViewById(R.id.tv_state).performClick();
        // Polls the server up to 250 times at 20 ms each, 5 seconds in all, until the apply has
        // landed.
        for (int i = 0; i < 250 && !applied(number); i++) {
            Thread.sleep(20);
        }
        // A further 200 ms lets the reply be queued on the main looper, where it waits until after
        // the back press.
        Thread.sleep(200);
        screen.onBackPressed();
        waitFrames("the menu page", () -> screen.getSupportFragmentManager().getBackStackEntryCount() == 0);
        // The apply stays on the server even though its reply came after the scanner was gone.
        assertTrue(applied(number));
    }

    @Test
    public void refusedContactsAddAndInviteHideTheProgress() {
        User me = TestBackend.signIn("13900001201");
        int stranger = server.createUser("13900001211", "阿甲");
        int friend = server.createUser("13900001212", "阿乙");
        int friendOfFriend = server.createUser("13900001213", "阿丙");
        server.makeFriends(me.getId(), friend);
        server.makeFriends(friend, friendOfFriend);
        // Stored on the server directly, with no phone book upload.
        server.setContacts(me.getId(), new String[]{"甲哥", "13900001211"});
        FriendActivity screen = openFriends(0);
        screen.findViewById(R.id.rl_contacts).performClick();
        waitFor("the contacts page", () -> top(screen).findViewById(R.id.lv_regestered) != null);
        View contacts = top(screen);
        ListView users = (ListView) contacts.findViewById(R.id.lv_regestered);
        ListView common = (ListView) contacts.findViewById(R.id.lv_common_friends);
        View progress = contacts.findViewById(R.id.pb);
        waitFor("the contacts", () -> users.getChildCount() == 1 && common.getChildCount() == 1);
        // Made friends only after the lists have loaded, so the add and the invite are refused.
        server.makeFriends(me.getId(), stranger);
        server.makeFriends(me.getId(), friendOfFriend);

        users.getChildAt(0).findViewById(R.id.tv_state).performClick();
        // The progress shows at the click and hides once the refusal comes.
        assertEquals(View.VISIBLE, progress.getVisibility());
        waitFor("the refused add", () -> progress.getVisibility() == View.GONE);
        assertTrue(floatingTexts().contains("你们已经是好友了"));
        common.getChildAt(0).findViewById(R.id.tv_state1).performClick();
        assertEquals(View.VISIBLE, progress.getVisibility());
        waitFor("the refused invite", () -> progress.getVisibility() == View.GONE);
        // A refused invite never shows tv_state2.
        assertEquals(View.GONE, common.getChildAt(0).findViewById(R.id.tv_state2).getVisibility());
    }
}
