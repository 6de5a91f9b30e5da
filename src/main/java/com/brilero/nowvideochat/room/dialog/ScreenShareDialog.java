/*
 * Shows a dialog that slides up from the bottom with a preview of a screenshot. From it the user
 * can save the image to DCIM/Screenshots, share it through WeChatHelper to scene 0 or 1, or
 * cancel. onCreate inflates and binds the views, registers with EventBus, lets initLayout pick the
 * portrait (llV) or landscape (rlH) arrangement sized from RoomLayout's landscape dimensions, then
 * plays the enter animation. Clicks go through onViewClicked, and share results arrive later as a
 * WeixinShareEvent on the main thread. Each exit goes through the overridden dismiss, which needs
 * onCreate to have run because it animates root and unregisters from EventBus.
 */
package com.brilero.nowvideochat.room.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brilero.nowvideochat.R;
import com.brilero.nowvideochat.data.ErrorLoggingObserver;
import com.brilero.nowvideochat.data.event.WeixinShareEvent;
import com.brilero.nowvideochat.room.RoomLayout;
import com.brilero.nowvideochat.third.WeChatHelper;
import com.brilero.nowvideochat.util.DensityUtil;
import com.brilero.nowvideochat.util.LogUtil;
import com.brilero.nowvideochat.util.ToastUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ScreenShareDialog extends Dialog {

    @BindView(R.id.iv_preview) ImageView ivPreview;
    @BindView(R.id.rl_save) RelativeLayout rlSave;
    @BindView(R.id.rl_weixin) RelativeLayout rlWeixin;
    @BindView(R.id.rl_weixin_c) RelativeLayout rlWeixinC;
    @BindView(R.id.tv_cancel) TextView tvCancel;
    @BindView(R.id.root) RelativeLayout root;
    @BindView(R.id.rl_preview) RelativeLayout rlPreview;
    @BindView(R.id.view_left) View viewLeft;
    @BindView(R.id.iv_preview2) ImageView ivPreview2;
    @BindView(R.id.rl_preview2) RelativeLayout rlPreview2;
    @BindView(R.id.rl_save2) RelativeLayout rlSave2;
    @BindView(R.id.rl_weixin2) RelativeLayout rlWeixin2;
    @BindView(R.id.rl_weixin_c2) RelativeLayout rlWeixinC2;
    @BindView(R.id.view_right) View viewRight;
    @BindView(R.id.tv_cancel2) TextView tvCancel2;
    @BindView(R.id.rl_h) RelativeLayout rlH;
    @BindView(R.id.ll_v) LinearLayout llV;
    @BindView(R.id.ll_h_menu) LinearLayout llHMenu;

    /**
     * Chooses which of the two bound layouts initLayout shows; the other one's views stay bound
     * but are set to GONE.
     */
    private boolean isVertical;
    private Context context;
    /**
     * Source image for saving and sharing; the preview shows previewBitmap, which initLayout
     * derives from it.
     */
    private Bitmap screenshot;
    private Bitmap previewBitmap;
    private MediaScannerConnection mediaScanner;
    /**
     * Set on the first dismiss, so a second tap or a share event during the exit animation can't
     * start another animation, unregister twice or close twice.
     */
    private boolean dismissing;

    public ScreenShareDialog(Context context,Bitmap screenshot,boolean isVertical) {
        super(context, R.style.show_share_dialog);
        this.context = context;
        this.screenshot = screenshot;
        this.isVertical = isVertical;
    }

    /**
     * Every action has one id per layout (for example rl_save and rl_save2), and both ids take the
     * same branch. Save starts the background write and then dismisses at once; nothing disposes
     * that subscription, so the write and its toast still happen after the dialog closes.
     */
    @OnClick({R.id.rl_weixin, R.id.root, R.id.tv_cancel,R.id.rl_save2, R.id.rl_weixin2,R.id.rl_weixin_c2,R.id.tv_cancel2,R.id.rl_save,R.id.rl_weixin_c})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_save:
            case R.id.rl_save2:
                saveScreenshot();
                dismiss();
                break;
            case R.id.rl_weixin:
            case R.id.rl_weixin2:
                // chat
                shareToWeixin(0);
                break;
            case R.id.rl_weixin_c:
            case R.id.rl_weixin_c2:
                // moments
                shareToWeixin(1);
                break;
            case R.id.root:
            case R.id.tv_cancel2:
            case R.id.tv_cancel:
                dismiss();
                break;
        }
    }

    /**
     * Scene 0 shares to a chat and 1 to moments; the result comes back as a WeixinShareEvent
     * handled by onWeixinLoginEvent, which then dismisses.
     */
    private void shareToWeixin(int scene) {
        // When the check fails, only a toast is shown and the dialog stays open, because no share
        // event will come back to close it.
        if(WeChatHelper.isWxInstalled()) {
            WeChatHelper.shareImage(screenshot,scene);
        } else {
            ToastUtil.showToast("未安装微信");
        }
    }

    private void initLayout() {
        previewBitmap = Bitmap.createBitmap(screenshot);
        if(isVertical) {
            llV.setVisibility(View.VISIBLE);
            rlH.setVisibility(View.GONE);
            ivPreview.setImageBitmap(previewBitmap);
            // Integer division runs first, then a 5 dp margin is added. For example,
            // landscapeWidth 1920 gives 1920/5*2 = 768 px plus dp2px(5), and 1918 gives 383*2 =
            // 766. If RoomLayout's sizes are still 0, the preview is only 5 dp square.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    RoomLayout.landscapeWidth/5*2 + DensityUtil.dp2px(context, 5),
                    RoomLayout.landscapeHeight/5*2 + DensityUtil.dp2px(context, 5));
            lp.gravity = Gravity.CENTER_HORIZONTAL;
            rlPreview.setLayoutParams(lp);
        } else {
            llV.setVisibility(View.GONE);
            rlH.setVisibility(View.VISIBLE);
            ivPreview2.setImageBitmap(previewBitmap);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    RoomLayout.landscapeWidth/5*2 + DensityUtil.dp2px(context, 5),
                    RoomLayout.landscapeHeight/5*2 + DensityUtil.dp2px(context, 5));
            // The landscape preview sits to the right of the viewLeft spacer and is centred
            // vertically.
            lp.addRule(RelativeLayout.RIGHT_OF,R.id.view_left);
            lp.addRule(RelativeLayout.CENTER_VERTICAL);
            rlPreview2.setLayoutParams(lp);

            // The landscape menu is a third of the landscape width (1920 gives 640 px) and sits
            // left of the viewRight spacer.
            RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(
                    RoomLayout.landscapeWidth/3,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lp2.addRule(RelativeLayout.CENTER_VERTICAL);
            lp2.addRule(RelativeLayout.LEFT_OF,R.id.view_right);
            llHMenu.setLayoutParams(lp2);

            // The spacers are 1 px tall and a twelfth of the width (1920 gives 160 px), one on
            // each edge, so they inset the preview and the menu from the sides.
            RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(
                    RoomLayout.landscapeWidth/12,1);
            RelativeLayout.LayoutParams lp4 = new RelativeLayout.LayoutParams(
                    RoomLayout.landscapeWidth/12,1);
            lp4.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            viewLeft.setLayoutParams(lp3);
            viewRight.setLayoutParams(lp4);
        }
    }

    /**
     * Pairs with the out_to_bottom animation that dismiss starts on the same root view.
     */
    private void playEnterAnimation() {
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.in_from_bottom);
        root.startAnimation(animation);
    }


    /**
     * Writes the bitmap on an io thread and reports the result on the main thread. The emitter
     * only signals completion, never an item, so the toast comes from onComplete or onError. An
     * exception thrown in subscribe, such as the stream failing to open, reaches onError.
     */
    public void saveScreenshot() {
        Observable.create(new ObservableOnSubscribe<File>() {
            @Override
            public void subscribe(final ObservableEmitter<File> emitter) throws Exception {

                // The result of mkdirs is not checked; if the folder still can't be made, the
                // FileOutputStream constructor throws and onError shows the failure toast.
                File fileDir = new File(
                        Environment.getExternalStorageDirectory() + File.separator + "DCIM" + File.separator + "Screenshots");
                if(!fileDir.exists()) {
                    fileDir.mkdirs();
                }

                // The file name is the current time in milliseconds with a .jpg suffix.
                String filename = System.currentTimeMillis() + ".jpg";
                final File imageFile = new File(fileDir,filename);
                FileOutputStream fOut = new FileOutputStream(imageFile);
                // The finally block closes the stream even when compress or flush throws; the
                // exception still propagates to onError.
                try {
                    screenshot.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                    fOut.flush();
                } finally {
                    fOut.close();
                }

                // 将其添加到媒体库中 这一步是为了其他app可以直接查找到
                MediaStore.Images.Media.insertImage(context.getContentResolver(),
                        imageFile.getAbsolutePath(), filename, null);
                // 发广播通知系统图库更新
                Intent intent = new Intent(
                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri uri = Uri.fromFile(imageFile);
                intent.setData(uri);
                context.sendBroadcast(intent);

                // 通知图库更新
                mediaScanner = new MediaScannerConnection(context, new MediaScannerConnection.MediaScannerConnectionClient() {
                    public void onMediaScannerConnected() {
                        mediaScanner.scanFile(imageFile.getPath(), null);
                        emitter.onComplete();
                    }

                    public void onScanCompleted(String path, Uri uri) {
                        mediaScanner.disconnect();
                    }
                });
                mediaScanner.connect();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorLoggingObserver<File>() {

                    @Override
                    public void onComplete() {
                        ToastUtil.showToast("保存成功");
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast("保存失败");
                    }
                });
    }

    /**
     * The exit animation runs for 300 ms before the window is removed. EventBus is unregistered
     * only here, so any path that closes the dialog without this override leaves it registered.
     */
    @Override
    public void dismiss() {
        if(!dismissing) {
            dismissing = true;
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.out_to_bottom);
            root.startAnimation(animation);
            root.postDelayed(new Runnable() {
                @Override
                public void run() {
                    EventBus.getDefault().unregister(ScreenShareDialog.this);
                    ScreenShareDialog.super.dismiss();
                }
            },300);
        }
    }

    /**
     * Any WeixinShareEvent posted while the dialog is registered lands here, whichever screen
     * started the share. Codes 0, -2 and -4 each get their own toast, any other code gets a
     * fallback toast, and every case then dismisses.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWeixinLoginEvent(WeixinShareEvent event) {
        switch (event.errCode) {
            case 0:
                ToastUtil.showToast("分享成功");
                break;
            case -2:
                ToastUtil.showToast("取消分享");
                break;
            case -4:
                ToastUtil.showToast("拒绝");
                break;
            default:
                ToastUtil.showToast("返回");
                break;
        }
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_screen_share);
        // A failure to size the window to full screen is only logged; the dialog still opens with
        // its default size.
        try {
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT);
        } catch (Exception e) {
            LogUtil.logInfo("e:"+e.getMessage());
        }
        // Binding must happen before initLayout and playEnterAnimation because both read the bound
        // views; registering here pairs with the unregister in dismiss.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initLayout();
        playEnterAnimation();
    }
}
