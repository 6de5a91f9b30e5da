package com.brilero.nowvideochat.room.dialog;

import static com.brilero.nowvideochat.TestBackend.waitFor;
import static com.brilero.nowvideochat.room.dialog.RoomUi.dialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;

import com.brilero.nowvideochat.R;
import com.brilero.nowvideochat.menu.FriendActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

/** The screenshot share sheet and the WeChat invite sheet; WeChat is not installed here. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    private final RoomUi ui = new RoomUi();

    @After
    public void tearDown() {
        ui.close();
    }

    /**
     * Reads the first item of the primary clip. It fails if nothing has been copied yet, so call
     * it only after a copy.
     */
    private static String clipboard() {
        ClipboardManager clipboard = (ClipboardManager) org.robolectric.RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    /**
     * NATIVE graphics give eraseColor and the JPEG encode and decode real pixels, which the colour
     * check below needs.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void screenShareSaysWeChatIsMissingAndSavesTheScreenshot() throws Exception {
        // Mounted external storage gives the save a place to write DCIM/Screenshots.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ui.open("13955540001");
        Bitmap screenshot = Bitmap.createBitmap(160, 90, Bitmap.Config.ARGB_8888);
        screenshot.eraseColor(Color.BLUE);
        // RoomActivity.showScreenShare opens the sheet this way with the captured screen.
        ScreenShareDialog share = new ScreenShareDialog(ui.room, screenshot, true);
        ui.room.showDialog(share);
        // Both WeChat buttons must answer with the same toast. The reset stops the second wait
        // from passing on the first button's toast.
        for (int button : new int[]{R.id.rl_weixin, R.id.rl_weixin_c}) {
            share.findViewById(button).performClick();
            waitFor("the answer", () -> "未安装微信".equals(ShadowToast.getTextOfLatestToast()));
            ShadowToast.reset();
        }
        share.findViewById(R.id.rl_save).performClick();
        waitFor("the save", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        File[] saved = new File(Environment.getExternalStorageDirectory(), "DCIM/Screenshots").listFiles();
        // Exactly one file shows the button saved once.
        assertEquals(1, saved.length);
        byte[] bytes = Files.readAllBytes(saved[0].toPath());
        Bitmap jpeg = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        assertEquals(160, jpeg.getWidth());
        // The centre of the 160x90 image. JPEG is lossy, so the check uses colour ranges, not an
        // exact value.
        int pixel = jpeg.getPixel(80, 45);
        assertTrue(Color.blue(pixel) > 200 && Color.red(pixel) < 50);
        // Gives the sheet's delayed dismissal time to run after the save.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertFalse(share.isShowing());
    }

    @Test
    public void inviteSheetCopiesTheInviteWithoutWeChat() {
        ui.open("13955540011", "邀请人");
        ui.room.findViewById(R.id.iv_share).performClick();
        // The share icon opens FriendActivity, not a dialog, so the test starts it by hand.
        Intent friends = shadowOf(ui.room).getNextStartedActivity();
        FriendActivity friendScreen = ui.start(FriendActivity.class, friends);
        String number = ui.server.numberOf(ui.me.getId());

        friendScreen.findViewById(R.id.rl_wx).performClick();
        waitFor("the invite sheet", () -> dialog() instanceof ShowShareDialog && dialog().isShowing());
        Dialog sheet = dialog();
        sheet.findViewById(R.id.ll_weixin).performClick();
        assertEquals("未安装微信,已将分享信息复制到剪切板", ShadowToast.getTextOfLatestToast());
        assertFalse(sheet.isShowing());
        assertTrue(clipboard().startsWith("邀请人正在视频群聊。下载「现在视频」App，搜索现在号" + number + "即可加入。"));
        assertTrue(clipboard().endsWith(ui.server.baseUrl() + "pages/friend?number=" + number));

        friendScreen.findViewById(R.id.rl_wx).performClick();
        // Each click builds a new sheet, so the old, dismissed one can't satisfy this wait.
        waitFor("the invite sheet again", () -> dialog() != sheet && dialog().isShowing());
        ((ClipboardManager) friendScreen.getSystemService(Context.CLIPBOARD_SERVICE)).setText("");
        // The clipboard was emptied just before, so the check below shows this copy button wrote
        // it.
        dialog().findViewById(R.id.ll_copy).performClick();
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        assertTrue(clipboard().endsWith("pages/friend?number=" + number));
    }
}
