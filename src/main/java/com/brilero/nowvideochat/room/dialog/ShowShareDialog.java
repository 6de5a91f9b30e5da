/*
 * Lets the signed-in user share a room invite to a WeChat chat or to Moments, copy it to the
 * clipboard, or cancel. The invite text is built from the session user's name and number plus
 * AppConfig's base URL. When WeChat is missing, a share falls back to copying the text. The dialog
 * registers with EventBus in onCreate, so the result of a WeChat share arrives as a
 * WeixinShareEvent. That event shows a toast and closes the dialog, and dismiss unregisters.
 */
package com.brilero.nowvideochat.room.dialog;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brilero.nowvideochat.R;
import com.brilero.nowvideochat.util.BehaviorLogger;
import com.brilero.nowvideochat.util.AppConfig;
import com.brilero.nowvideochat.util.LogUtil;
import com.brilero.nowvideochat.util.ToastUtil;
import com.brilero.nowvideochat.base.UserSession;
import com.brilero.nowvideochat.data.event.WeixinShareEvent;
import com.brilero.nowvideochat.room.RoomActivity;
import com.brilero.nowvideochat.third.WeChatHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShowShareDialog extends AppCompatDialog {

    @BindView(R.id.root)
    RelativeLayout root;
    @BindView(R.id.ll_weixin)
    LinearLayout llWeixin;
    @BindView(R.id.ll_c)
    LinearLayout llC;
    @BindView(R.id.ll_copy)
    LinearLayout llCopy;

    /**
     * Held for the clipboard service and the WeChat share call.
     */
    private Context context;

    public ShowShareDialog(Context context) {
        super(context, R.style.show_share_dialog_animation);
        this.context = context;
    }

    /**
     * The toast and dismiss follow the copy, so the dialog closes right after the text is placed.
     */
    private void copyAndDismiss() {
        copyInviteLink();
        ToastUtil.showToast("复制成功");
        dismiss();
    }

    /**
     * The tag is 0 from the WeChat-friend row and 1 from the Moments row and is passed on to
     * shareWebpage. On the WeChat path the dialog stays open until onWeixinShareEvent closes it.
     */
    private void shareToWeixin(int tag) {
        if (WeChatHelper.isWxInstalled()) {
            // Sets RoomActivity's static stayInRoom flag before handing off to WeChat.
            RoomActivity.stayInRoom = true;
            WeChatHelper.shareWebpage(context, tag);
        } else {
            copyInviteLink();
            ToastUtil.showToast("未安装微信,已将分享信息复制到剪切板");
            dismiss();
        }
    }

    private void copyInviteLink() {
        // The number appears twice: once in the text and once as the query parameter. For example,
        // number 12345 gives a link ending in pages/friend?number=12345 after the base URL.
        String content = UserSession.getCurrentUser().getName() + "正在视频群聊。下载「现在视频」App，搜索现在号" + UserSession.getCurrentUser().getNumber() + "即可加入。" + AppConfig.getBaseUrl() + "pages/friend?number=" + UserSession.getCurrentUser().getNumber();
        // 将文本内容放到系统剪贴板里。
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData cd = ClipData.newPlainText("Label", content);
        // Replaces whatever was on the system clipboard with this plain-text clip.
        cm.setPrimaryClip(cd);
    }

    @Override
    public void dismiss() {
        // Unregistering here pairs with the register in onCreate, so a later share result does not
        // reach a closed dialog.
        EventBus.getDefault().unregister(this);
        super.dismiss();
    }

    @OnClick({R.id.ll_weixin, R.id.ll_c, R.id.ll_copy, R.id.root})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_copy:
                // Every branch logs its choice under the same analytics category before acting.
                BehaviorLogger.logEvent("添加微信好友","复制我的邀请");
                copyAndDismiss();
                break;
            case R.id.ll_weixin:
                BehaviorLogger.logEvent("添加微信好友","微信好友");
                shareToWeixin(0);
                break;
            case R.id.ll_c:
                BehaviorLogger.logEvent("添加微信好友","朋友圈");
                shareToWeixin(1);
                break;
            case R.id.root:
                BehaviorLogger.logEvent("添加微信好友","取消");
                dismiss();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_show_share);
        try {
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        } catch (Exception e) {
            // A failure to resize is logged and the dialog keeps its default size.
            LogUtil.logInfo("e:" + e.getMessage());
        }
        ButterKnife.bind(this);
        // Registered only after binding, so an event handler never sees unbound views.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWeixinShareEvent(WeixinShareEvent event) {
        LogUtil.logInfo("code:" + event.errCode);
        // Codes -4, -2 and 0 each get their own toast, and any other code gets a generic one. The
        // dialog closes in every case.
        switch (event.errCode) {
            case -4:
                ToastUtil.showToast("拒绝");
                break;
            case -2:
                ToastUtil.showToast("取消分享");
                break;
            case 0:
                ToastUtil.showToast("分享成功");
                break;
            default:
                ToastUtil.showToast("返回");
                break;
        }
        dismiss();
    }
}
