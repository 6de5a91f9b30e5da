package com.brilero.nowvideochat.setting;

import static com.brilero.nowvideochat.TestBackend.floatingTexts;
import static com.brilero.nowvideochat.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilero.nowvideochat.R;
import com.brilero.nowvideochat.TestBackend;
import com.brilero.nowvideochat.TestViews;
import com.brilero.nowvideochat.base.AppCore;
import com.brilero.nowvideochat.base.UserSession;
import com.brilero.nowvideochat.data.RetrofitProvider;
import com.brilero.nowvideochat.data.api.MainApi;
import com.brilero.nowvideochat.data.db.UserStore;
import com.brilero.nowvideochat.data.entity.User;
import com.brilero.nowvideochat.login.LoginPhoneActivity;
import com.brilero.nowvideochat.room.CallManager;
import com.brilero.nowvideochat.room.RoomActivity;
import com.brilero.nowvideochat.setting.cropper.CropperActivity;
import com.brilero.nowvideochat.setting.cropper.HeadDialog;
import com.brilero.nowvideochat.setting.info.InfoFragment;
import com.brilero.nowvideochat.setting.nameinfo.SetNameInfoFragment;
import com.brilero.nowvideochat.setting.setnumber.SetNumberFragment;
import com.brilero.nowvideochat.setting.setphone.SetPhoneFragment;
import com.brilero.nowvideochat.setting.setphone.SetPhoneVailFragment;
import com.brilero.nowvideochat.setting.setphone.ShowPhoneFragment;
import com.brilero.nowvideochat.util.PreferenceStore;
import com.brilero.nowvideochat.welcome.WelcomeActivity;
import com.kyleduo.switchbutton.SwitchButton;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.wx.wheelview.widget.WheelView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

import backend.ReplacementServer;
import io.agora.videoprp.AgoraYuvEnhancer;
import io.reactivex.plugins.RxJavaPlugins;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/** Settings and account, from the settings card as the room opens it. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    /**
     * Gives each test a new phone, "1391234" plus four digits, e.g. 1 gives "13912340001". Since
     * it starts at 1, "13912340000" stays free for serverRefusalsKeepTheOldValues.
     */
    private static int phones;
    private final List<ActivityController<?>> opened = new ArrayList<>();
    private final AtomicInteger rxTasks = new AtomicInteger();
    private ReplacementServer server;
    private User user;

    @Before
    public void setUp() {
        server = TestBackend.server();
        String phone = String.format("1391234%04d", ++phones);
        server.createUser(phone, "老王");
        user = TestBackend.signIn(phone);
        // Counts the app's Rx tasks in flight, to know when a reply that changes nothing has been handled.
        RxJavaPlugins.setScheduleHandler(run -> {
            rxTasks.incrementAndGet();
            // The count drops in finally, so a task that throws doesn't keep settle() waiting.
            return () -> {
                try {
                    run.run();
                } finally {
                    rxTasks.decrementAndGet();
                }
            };
        });
    }

    @After
    public void tearDown() {
        // Dismisses leftover dialogs so they don't show up in the next test's getShownDialogs().
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            dialog.dismiss();
        }
        for (ActivityController<?> controller : opened) {
            // Newest first, since open() adds each controller at the front.
            controller.pause().stop().destroy();
        }
        // Later tests must not keep counting into this test's counter.
        RxJavaPlugins.setScheduleHandler(null);
    }

    /** TestBackend.open, keeping the controller so the activity is destroyed after the test. */
    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // The sync barrier holds back synchronous messages posted during setup until the activity
        // is fully set up. It is removed in finally even if setup throws, since a barrier left in
        // place would stall the main looper.
        android.os.MessageQueue queue = Looper.getMainLooper().getQueue();
        int barrier = (Integer) ReflectionHelpers.callInstanceMethod(queue, "postSyncBarrier");
        try {
            ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
            // At the front, so opened.get(0) is the last activity opened.
            opened.add(0, controller);
            return controller.get();
        } finally {
            ReflectionHelpers.callInstanceMethod(queue, "removeSyncBarrier",
                    ReflectionHelpers.ClassParameter.from(int.class, barrier));
        }
    }

    /** The settings card with the intent SettingActivity.start gives it (0 from the room's menu, 1 from "修改资料"). */
    private SettingActivity openSettings(int whatFragment) {
        return open(SettingActivity.class, new Intent(AppCore.getAppContext(), SettingActivity.class)
                .putExtra("whatFragment", whatFragment));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(View view) {
        assertTrue(view.performClick());
        idle();
    }

    private static Fragment top(SettingActivity settings) {
        // Idles first so pending fragment transactions are committed before the lookup.
        idle();
        return settings.getSupportFragmentManager().findFragmentById(R.id.main_layout);
    }

    /**
     * Unchecked: a wrong view type fails only where the caller uses the result.
     */
    @SuppressWarnings("unchecked")
    private static <T extends View> T find(SettingActivity settings, int id) {
        return (T) top(settings).getView().findViewById(id);
    }

    private static String text(SettingActivity settings, int id) {
        return ((TextView) find(settings, id)).getText().toString();
    }

    private static void type(SettingActivity settings, int id, String text) {
        ((EditText) find(settings, id)).setText(text);
    }

    /**
     * The whole code goes into the first EditText inside pv_vail.
     */
    private static void typeCode(SettingActivity settings, String code) {
        ((EditText) TestViews.first(find(settings, R.id.pv_vail), EditText.class)).setText(code);
        click(find(settings, R.id.rl_submit));
    }

    /** Whether the image view shows a loaded picture rather than the default head. */
    private static boolean showsPicture(View view) {
        Drawable drawable = ((ImageView) view).getDrawable();
        // The default head is told apart by its resource name in the shadow bitmap's description.
        return drawable instanceof BitmapDrawable
                && !shadowOf(((BitmapDrawable) drawable).getBitmap()).getDescription().contains("user_profile_default");
    }

    private static byte[] png(int width, int height) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A blank RGB PNG of the given size.
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
    }

    /** Waits for a new floating toast with the text (earlier tests' toasts may still be listed). */
    private static void waitForFloat(String text, Runnable action) {
        // Counts copies of the text, since toasts from earlier tests may still be listed.
        int before = java.util.Collections.frequency(floatingTexts(), text);
        action.run();
        waitFor(text, () -> java.util.Collections.frequency(floatingTexts(), text) > before);
    }

    /** Runs the main looper until the app's Rx tasks are done; a task dropped before it ran ends the wait at 2 s. */
    private void settle() throws InterruptedException {
        // The 2 s cap ends the wait when a task was dropped before it ran.
        long end = System.currentTimeMillis() + 2000;
        while (rxTasks.get() > 0 && System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(20);
        }
        idle();
    }

    private User onServer() {
        return RetrofitProvider.getRetrofit().create(MainApi.class)
                .findUserById(user.getId() + "", user.getId() + "", user.getAccess_token()).blockingFirst().getUser();
    }

    /**
     * Any RuntimeException from the lookup counts as the token being refused.
     */
    private boolean tokenWorks() {
        try {
            onServer();
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    private static boolean filterRunning() {
        // The static field is null until a filter has been made.
        AgoraYuvEnhancer enhancer = ReflectionHelpers.getStaticField(CallManager.class, "yuvEnhancer");
        return enhancer != null && enhancer.isRunning();
    }

    @Test
    public void opensWithTheStoredUser() throws IOException {
        // The avatar is uploaded, then the user signs in again so the stored user carries the
        // avatar.
        RetrofitProvider.getRetrofit().create(MainApi.class).uploadAvatar(user.getId() + "", user.getAccess_token(),
                MultipartBody.Part.createFormData("avatar", "a.png", RequestBody.create(MediaType.parse("image/png"), png(64, 64))))
                .blockingFirst();
        user = TestBackend.signIn(user.getPhone());
        SettingActivity settings = openSettings(0);
        assertTrue(top(settings) instanceof SettingFragment);
        assertEquals("老王", text(settings, R.id.tv_name));
        assertEquals(server.numberOf(user.getId()), text(settings, R.id.tv_now_number));
        assertEquals("1.0.0", text(settings, R.id.tv_version));
        waitFor("the avatar", () -> showsPicture(find(settings, R.id.iv_head)));
    }

    @Test
    public void infoPageShowsTheUserAndOpensItsPages() {
        SettingActivity settings = openSettings(0);
        click(find(settings, R.id.tv_edit));
        assertTrue(top(settings) instanceof InfoFragment);
        assertEquals("老王", text(settings, R.id.tv_name));
        assertEquals(server.numberOf(user.getId()), text(settings, R.id.tv_number));
        assertEquals(user.getPhone(), text(settings, R.id.tv_phone));

        click(find(settings, R.id.rl_name));
        assertTrue(top(settings) instanceof SetNameInfoFragment);
        settings.onBackPressed();
        click(find(settings, R.id.rl_number));
        assertTrue(top(settings) instanceof SetNumberFragment);
        settings.onBackPressed();
        click(find(settings, R.id.rl_phone));
        assertTrue(top(settings) instanceof ShowPhoneFragment);
        assertEquals(user.getPhone(), text(settings, R.id.tv_name));
        settings.onBackPressed();
        click(find(settings, R.id.rl_head));
        assertTrue(ShadowDialog.getLatestDialog() instanceof HeadDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void changesTheName() {
        SettingActivity settings = openSettings(1);
        click(find(settings, R.id.rl_name));
        assertEquals("老王", text(settings, R.id.et_name));
        type(settings, R.id.et_name, "小王");
        click(find(settings, R.id.rl_submit));
        waitFor("the info page", () -> top(settings) instanceof InfoFragment);
        assertTrue(floatingTexts().contains("昵称已更新"));
        assertEquals("小王", text(settings, R.id.tv_name));
        assertEquals("小王", onServer().getName());
        assertEquals("小王", new UserStore(AppCore.getAppContext()).loadUser().getName());
        settings.onBackPressed();
        assertEquals("小王", text(settings, R.id.tv_name));
    }

    @Test
    public void changesTheNumberOnce() {
        SettingActivity settings = openSettings(1);
        click(find(settings, R.id.rl_number));
        // Includes the id, so each test's user asks for its own number.
        String number = "wang-" + user.getId();
        type(settings, R.id.et_name, number);
        click(find(settings, R.id.rl_submit));
        // The change first asks for confirmation, because the number can change only once.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("现在号只能更改一次", ((TextView) confirm.findViewById(R.id.tv_content)).getText().toString());
        click(confirm.findViewById(R.id.tv_ok));
        waitFor("the info page", () -> top(settings) instanceof InfoFragment);
        assertTrue(floatingTexts().contains("现在号已更新"));
        assertEquals(number, text(settings, R.id.tv_number));
        assertEquals(number, server.numberOf(user.getId()));
        assertEquals(number, new UserStore(AppCore.getAppContext()).loadUser().getNumber());
        // On a second visit the field is gone and the button only confirms.
        click(find(settings, R.id.rl_number));
        assertEquals(View.GONE, find(settings, R.id.et_name).getVisibility());
        assertEquals("确认", text(settings, R.id.tv_next));
    }

    @Test
    public void bindsAPhoneWithTheServerCode() {
        SettingActivity settings = openSettings(1);
        click(find(settings, R.id.rl_phone));
        click(find(settings, R.id.rl_submit));
        assertTrue(top(settings) instanceof SetPhoneFragment);
        click(find(settings, R.id.tv_flag));
        WheelView<?> picker = (WheelView<?>) TestViews.first(settings.findViewById(R.id.fl_root), WheelView.class);
        assertEquals(View.VISIBLE, picker.getVisibility());
        // Row 16 of the picker is "+852", as the next assertion checks.
        picker.setSelection(16);
        idle();
        assertEquals("+852", text(settings, R.id.tv_flag));
        click(find(settings, R.id.et_phone));
        // "9" plus the id in seven digits, e.g. id 42 gives "90000042": eight digits, unique per
        // user.
        String phone = String.format("9%07d", user.getId());
        type(settings, R.id.et_phone, phone);
        click(find(settings, R.id.rl_submit));
        waitFor("the code page", () -> top(settings) instanceof SetPhoneVailFragment);
        typeCode(settings, server.lastAuthCode(phone));
        waitFor("the info page", () -> top(settings) instanceof InfoFragment);
        assertTrue(floatingTexts().contains("手机号已更新"));
        assertEquals(phone, text(settings, R.id.tv_phone));
        assertEquals(phone, onServer().getPhone());
        assertEquals(phone, new UserStore(AppCore.getAppContext()).loadUser().getPhone());
    }

    @Test
    public void changesTheAvatarFromTheRoom() throws IOException {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        RoomActivity room = open(RoomActivity.class, new Intent(AppCore.getAppContext(), RoomActivity.class));
        click(room.findViewById(R.id.iv_menu));
        SettingActivity settings = open(SettingActivity.class, shadowOf(room).getNextStartedActivity());
        click(find(settings, R.id.tv_edit));
        assertFalse(showsPicture(find(settings, R.id.iv_head)));
        click(find(settings, R.id.rl_head));
        HeadDialog head = (HeadDialog) ShadowDialog.getLatestDialog();
        click(head.findViewById(R.id.tv_change));
        Intent pick = shadowOf(room).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        File photo = new File(AppCore.getAppContext().getCacheDir(), "photo.png");
        java.nio.file.Files.write(photo.toPath(), png(300, 200));
        // The pick was started for a result from the room, so the result goes back to it.
        shadowOf(room).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        CropperActivity cropper = open(CropperActivity.class, shadowOf(room).getNextStartedActivity());
        CropImageView cropView = (CropImageView) cropper.findViewById(R.id.iv_crop);
        waitFor("the picked photo", () -> cropView.getCroppedImage() != null);
        click(cropper.findViewById(R.id.tv_crop));
        waitFor("the upload", cropper::isFinishing);
        assertTrue(floatingTexts().contains("头像已更新"));
        String url = onServer().getAvatar().getUrl();
        assertEquals(url, new UserStore(AppCore.getAppContext()).loadUser().getAvatar().getUrl());
        waitFor("the new head in the dialog", () -> showsPicture(head.findViewById(R.id.iv_head)));
        waitFor("the new head on the info page", () -> showsPicture(find(settings, R.id.iv_head)));
        settings.onBackPressed();
        waitFor("the new head on the settings page", () -> showsPicture(find(settings, R.id.iv_head)));
    }

    @Test
    public void beautySwitchSavesAndStartsTheFilter() {
        SettingActivity settings = openSettings(0);
        SwitchButton sb = find(settings, R.id.sb_meiyan);
        boolean before = PreferenceStore.isMeiyan(settings);
        assertEquals(before, sb.isChecked());
        click(find(settings, R.id.rl_meiyan));
        assertEquals(!before, sb.isChecked());
        assertEquals(!before, PreferenceStore.isMeiyan(settings));
        assertEquals(!before, filterRunning());
        click(find(settings, R.id.rl_meiyan));
        assertEquals(before, PreferenceStore.isMeiyan(settings));
        assertEquals(before, filterRunning());
    }

    @Test
    public void offersOnlyANewerVersionAndInstallsIt() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Registers space for external storage so the download finds room there.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        // A latest client of 100 must show no update. 101 must offer one.
        server.setLatestClient(100, null);
        SettingActivity same = openSettings(0);
        // The reply changes no text, so the wait is on the Rx tasks draining.
        waitFor("the version reply", () -> rxTasks.get() == 0);
        idle();
        assertEquals("已是最新", text(same, R.id.tv_update));
        click(find(same, R.id.tv_update));
        assertEquals("已是最新", text(same, R.id.tv_update));

        server.setLatestClient(101, null);
        SettingActivity settings = openSettings(0);
        waitFor("the update button", () -> "更新".equals(text(settings, R.id.tv_update)));
        click(find(settings, R.id.tv_update));
        assertEquals("正在更新", text(settings, R.id.tv_update));
        waitFor("the installer", () -> shadowOf(settings).peekNextStartedActivity() != null);
        Intent install = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(22, new File(install.getData().getPath()).length());
    }

    @Test
    public void logsOutToTheLoginScreen() {
        SettingActivity settings = openSettings(0);
        click(find(settings, R.id.tv_loginout));
        assertEquals("退出登录", ShadowToast.getTextOfLatestToast());
        assertNull(UserSession.getCurrentUser());
        assertEquals("", UserSession.getAccessToken());
        assertNull(new UserStore(AppCore.getAppContext()).loadUser());
        assertTrue(settings.isFinishing());
        Intent welcome = shadowOf(settings).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), welcome.getComponent().getClassName());
        WelcomeActivity page = open(WelcomeActivity.class, welcome);
        assertEquals(LoginPhoneActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        // The logout reaches the server asynchronously. Once it has, the old token stops working.
        waitFor("the server logout", () -> !tokenWorks());
    }

    @Test
    public void opensTheUserAgreement() {
        SettingActivity settings = openSettings(0);
        click(find(settings, R.id.rl_rule));
        assertTrue(top(settings) instanceof WebFragment);
        assertEquals("用户协议", text(settings, R.id.tv_title));
        WebView web = find(settings, R.id.webview);
        assertEquals(server.baseUrl() + "pages/contract", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void invalidInputIsRefusedWithItsToast() {
        SettingActivity settings = openSettings(1);
        click(find(settings, R.id.rl_name));
        type(settings, R.id.et_name, "");
        click(find(settings, R.id.rl_submit));
        assertEquals("请输入名字", ShadowToast.getTextOfLatestToast());
        type(settings, R.id.et_name, "   ");
        click(find(settings, R.id.rl_submit));
        assertEquals("请输入正确的名字", ShadowToast.getTextOfLatestToast());
        settings.onBackPressed();

        click(find(settings, R.id.rl_number));
        type(settings, R.id.et_name, "");
        click(find(settings, R.id.rl_submit));
        assertEquals("请输入现在号", ShadowToast.getTextOfLatestToast());
        type(settings, R.id.et_name, "ab!");
        click(find(settings, R.id.rl_submit));
        assertEquals("请输入正确的现在号", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
        settings.onBackPressed();

        click(find(settings, R.id.rl_phone));
        click(find(settings, R.id.rl_submit));
        type(settings, R.id.et_phone, "1390000");
        click(find(settings, R.id.rl_submit));
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertTrue(top(settings) instanceof SetPhoneFragment);
        assertEquals("老王", onServer().getName());
    }

    @Test
    public void serverRefusalsKeepTheOldValues() {
        // The counter never produces this phone, so both the other user and the later bind attempt
        // can use it.
        int other = server.createUser("13912340000", "小李");
        SettingActivity settings = openSettings(1);
        String number = user.getNumber();
        click(find(settings, R.id.rl_number));
        type(settings, R.id.et_name, server.numberOf(other));
        click(find(settings, R.id.rl_submit));
        waitForFloat("该现在号已被占用", () -> click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok)));
        assertTrue(top(settings) instanceof SetNumberFragment);
        assertEquals(View.GONE, find(settings, R.id.pb_loading).getVisibility());
        assertEquals(number, UserSession.getCurrentUser().getNumber());
        settings.onBackPressed();
        assertEquals(number, text(settings, R.id.tv_number));

        click(find(settings, R.id.rl_phone));
        click(find(settings, R.id.rl_submit));
        type(settings, R.id.et_phone, "13912340000");
        click(find(settings, R.id.rl_submit));
        waitFor("the code page", () -> top(settings) instanceof SetPhoneVailFragment);
        String code = server.lastAuthCode("13912340000");
        // Any code but the real one: "1001" when the real code is "1000", otherwise "1000".
        waitForFloat("验证码错误", () -> typeCode(settings, "1000".equals(code) ? "1001" : "1000"));
        assertEquals(View.GONE, find(settings, R.id.pb_loading).getVisibility());
        waitForFloat("该手机号已被绑定", () -> typeCode(settings, code));
        assertTrue(top(settings) instanceof SetPhoneVailFragment);
        assertEquals(user.getPhone(), onServer().getPhone());
        assertEquals(user.getPhone(), UserSession.getCurrentUser().getPhone());
    }

    @Test
    public void refusedVersionCheckIsReported() {
        // The version check runs as the card opens, and the server refuses this token.
        UserSession.setAccessToken("expired");
        waitForFloat("登录已失效，请重新登录", () -> openSettings(0));
    }

    @Test
    public void recreatedCardShowsEachPageOnce() {
        openSettings(1);
        ActivityController<?> controller = opened.get(0);
        controller.recreate();
        SettingActivity settings = (SettingActivity) controller.get();
        assertTrue(top(settings) instanceof InfoFragment);
        // Exactly two page views show the restore didn't add the pages again.
        assertEquals(2, ((ViewGroup) settings.findViewById(R.id.main_layout)).getChildCount());
        settings.onBackPressed();
        assertTrue(top(settings) instanceof SettingFragment);
    }

    /** Pages left while a reply or a delayed step is pending: what comes late finds the page gone and does nothing. */
    @Test
    public void pagesLeftEarlyIgnoreWhatComesLate() throws InterruptedException {
        SettingActivity settings = openSettings(1);
        click(find(settings, R.id.rl_name));
        type(settings, R.id.et_name, "小王");
        synchronized (server) { // the server answers only after the page is gone
            click(find(settings, R.id.rl_submit));
            settings.onBackPressed();
        }
        settle();
        assertTrue(top(settings) instanceof InfoFragment);

        click(find(settings, R.id.rl_phone));
        click(find(settings, R.id.rl_submit));
        // rl_root is clicked and the page is left within the 300 ms idled below. The delayed step
        // must then change nothing.
        click(find(settings, R.id.rl_root));
        settings.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        assertTrue(top(settings) instanceof ShowPhoneFragment);

        click(find(settings, R.id.rl_submit));
        String phone = String.format("1375678%04d", user.getId());
        type(settings, R.id.et_phone, phone);
        click(find(settings, R.id.rl_submit));
        waitFor("the code page", () -> top(settings) instanceof SetPhoneVailFragment);
        String code = server.lastAuthCode(phone);
        synchronized (server) {
            typeCode(settings, code);
            settings.onBackPressed();
        }
        settle();
        assertTrue(top(settings) instanceof SetPhoneFragment);
    }
}
