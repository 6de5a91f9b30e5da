package com.brilero.nowvideochat;

import static com.brilero.nowvideochat.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.brilero.nowvideochat.base.AppCore;
import com.brilero.nowvideochat.base.UserSession;
import com.brilero.nowvideochat.data.db.UserStore;
import com.brilero.nowvideochat.data.entity.User;
import com.brilero.nowvideochat.login.LoginPhoneActivity;
import com.brilero.nowvideochat.login.LoginVailActivity;
import com.brilero.nowvideochat.room.RoomActivity;
import com.brilero.nowvideochat.setting.setname.SetNameActivity;
import com.brilero.nowvideochat.util.PreferenceStore;
import com.brilero.nowvideochat.welcome.WelcomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import backend.ReplacementServer;
import io.agora.rtc.RtcEngine;

/** The start: launcher routing, login with a server-issued code, first-login naming on to the room. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private ReplacementServer server;

    @Before
    public void setUp() {
        server = TestBackend.server();
    }

    @After
    public void tearDown() {
        TestBackend.closeAll();
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return TestBackend.open(type, intent);
    }

    /**
     * Takes the started intent, so a second call sees the next one. It fails if nothing was
     * started or another screen was.
     */
    private static Intent next(Activity activity, Class<?> expected) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull("nothing started from " + activity.getClass().getSimpleName(), intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Opens the code page for the phone from the phone page, as a user does. */
    private LoginVailActivity requestCode(String phone) {
        LoginPhoneActivity phonePage = open(LoginPhoneActivity.class, new Intent());
        ((EditText) phonePage.findViewById(R.id.et_phone)).setText(phone);
        phonePage.findViewById(R.id.rl_submit).performClick();
        // peek, not get, so that next() can still take the intent and check its class.
        waitFor("the code page", () -> shadowOf(phonePage).peekNextStartedActivity() != null);
        return open(LoginVailActivity.class, next(phonePage, LoginVailActivity.class));
    }

    private static void typeCode(Activity page, String code) {
        // pv_vail is a composite widget, and the code goes into the first EditText inside it.
        EditText input = (EditText) TestViews.first(page.findViewById(R.id.pv_vail), EditText.class);
        input.setText(code);
        page.findViewById(R.id.rl_submit).performClick();
    }

    @Test
    public void launcherWithoutUserOpensLogin() {
        // No user is stored after setUp's session reset, so the launcher goes to login.
        next(open(WelcomeActivity.class, new Intent()), LoginPhoneActivity.class);
    }

    @Test
    public void launcherWithStoredUserOpensRoomWithTheFriendAsked() {
        // A stored user sends the launcher straight to the room, and the extras it was opened with
        // are passed along unchanged.
        TestBackend.signIn("13800000001");
        Intent intent = new Intent().putExtra("id", 42).putExtra("name", "小明");
        Intent room = next(open(WelcomeActivity.class, intent), RoomActivity.class);
        assertEquals(42, room.getIntExtra("id", 0));
        assertEquals("小明", room.getStringExtra("name"));
    }

    @Test
    public void loginWithServerCodeStoresTheUserAndAsksForAName() {
        LoginVailActivity codePage = requestCode("13800000002");
        String code = server.lastAuthCode("13800000002");
        assertNotNull(code);
        typeCode(codePage, code);
        waitFor("the name page", () -> shadowOf(codePage).peekNextStartedActivity() != null);
        next(codePage, SetNameActivity.class);
        User stored = new UserStore(AppCore.getAppContext()).loadUser();
        assertEquals("13800000002", stored.getPhone());
        assertEquals(stored.getAccess_token(), UserSession.getAccessToken());
        // Login also stores the signaling key from the server's reply, not only the user.
        assertNotNull(PreferenceStore.getSignalingKey(AppCore.getAppContext()));
    }

    @Test
    public void loginWithWrongCodeIsRefusedAndStays() {
        LoginVailActivity codePage = requestCode("13800000003");
        // Any code other than the issued one. "1001" is used only when the server issued "1000".
        String wrong = "1000".equals(server.lastAuthCode("13800000003")) ? "1001" : "1000";
        typeCode(codePage, wrong);
        waitFor("the refusal", () -> TestBackend.floatingTexts().contains("验证码错误"));
        // The code page started nothing, and no user was stored.
        assertNull(shadowOf(codePage).getNextStartedActivity());
        assertNull(new UserStore(AppCore.getAppContext()).loadUser());
    }

    @Test
    public void firstLoginNamesTheUserThenOpensTheRoom() {
        TestBackend.signIn("13800000004");
        SetNameActivity namePage = open(SetNameActivity.class, new Intent());
        ((EditText) namePage.findViewById(R.id.et_name)).setText("阿福");
        namePage.findViewById(R.id.rl_submit).performClick();
        waitFor("the room", () -> shadowOf(namePage).peekNextStartedActivity() != null);
        Intent room = next(namePage, RoomActivity.class);
        assertEquals("阿福", new UserStore(AppCore.getAppContext()).loadUser().getName());
        // The name page finishes itself once it opens the room.
        assertTrue(namePage.isFinishing());
        open(RoomActivity.class, room);
        // The room joins the channel named "friend_" plus the own user id.
        String own = "friend_" + UserSession.getUserId();
        waitFor("the own channel", () -> RtcEngine.current() != null && own.equals(RtcEngine.current().getChannelName()));
    }

    @Test
    public void leavingTheNamePageBeforeTheReplyOpensNothing() throws InterruptedException {
        TestBackend.signIn("13800000005");
        ActivityController<SetNameActivity> page = Robolectric.buildActivity(SetNameActivity.class, new Intent()).setup();
        ((EditText) page.get().findViewById(R.id.et_name)).setText("阿福");
        synchronized (server) { // the server answers only after the page is gone
            page.get().findViewById(R.id.rl_submit).performClick();
            page.pause().stop().destroy();
        }
        // A reply on loopback comes well within 2 s.
        for (long end = System.currentTimeMillis() + 2000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        // Any reply was delivered during the two seconds of idling above; a destroyed page must
        // not start the room from it.
        assertNull(shadowOf(page.get()).getNextStartedActivity());
    }
}
