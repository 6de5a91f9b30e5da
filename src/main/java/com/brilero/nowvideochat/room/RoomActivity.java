/*
 * Runs one video-chat room screen. It keeps roomList, where index 0 is the local preview and later
 * entries are remote users, and lays the tiles out with RoomLayout, or with RoomLayoutHelper while
 * a movie plays. Presenter callbacks and EventBus subscribers on the main thread change roomList
 * and the state flags, then call refreshRoomViews and updateCloseButtons to bring the views back
 * in line. Movie mode locks landscape and plays a stream in vvContent with retries, and a long
 * press captures the screen through MediaProjection for a share dialog with a QR code. onResume
 * runs initRoom once to build the presenter, onStop pauses the stream or moves the rooms into
 * floating windows, and onDestroy releases the player, the projection and the receiver before
 * quitting the room.
 */
package com.brilero.nowvideochat.room;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.witcher.videoplayerlib.media.IjkVideoView;
import com.brilero.nowvideochat.R;
import com.brilero.nowvideochat.util.ApkUpdater;
import com.brilero.nowvideochat.util.AppConfig;
import com.brilero.nowvideochat.util.AppStateUtils;
import com.brilero.nowvideochat.util.BehaviorLogger;
import com.brilero.nowvideochat.util.DensityUtil;
import com.brilero.nowvideochat.util.FloatWindowManager;
import com.brilero.nowvideochat.util.LogUtil;
import com.brilero.nowvideochat.util.NotificationHelper;
import com.brilero.nowvideochat.util.PreferenceStore;
import com.brilero.nowvideochat.util.QrCodeUtil;
import com.brilero.nowvideochat.util.StringUtil;
import com.brilero.nowvideochat.util.ToastUtil;
import com.brilero.nowvideochat.base.AppCore;
import com.brilero.nowvideochat.base.BaseActivity;
import com.brilero.nowvideochat.base.UserSession;
import com.brilero.nowvideochat.common.ChooseDialog;
import com.brilero.nowvideochat.common.broadcastreceiver.ScreenBroadcastReceiver;
import com.brilero.nowvideochat.common.permissions.PermissionDialog;
import com.brilero.nowvideochat.common.permissions.PermissionPromptPolicy;
import com.brilero.nowvideochat.data.db.UserStore;
import com.brilero.nowvideochat.data.event.ClosePlayMovieEvent;
import com.brilero.nowvideochat.data.event.ChooseImageEvent;
import com.brilero.nowvideochat.data.event.ReadApplyMsgEvent;
import com.brilero.nowvideochat.data.event.ApplyAcceptedEvent;
import com.brilero.nowvideochat.data.event.PhoneStateEvent;
import com.brilero.nowvideochat.data.event.NetworkQualityEvent;
import com.brilero.nowvideochat.data.event.PlayMovieEvent;
import com.brilero.nowvideochat.data.event.ChannelTypeEvent;
import com.brilero.nowvideochat.data.event.ScreenOnOffEvent;
import com.brilero.nowvideochat.data.entity.Room;
import com.brilero.nowvideochat.data.entity.Version;
import com.brilero.nowvideochat.data.message.FindUserByIdMessage;
import com.brilero.nowvideochat.data.message.TvListMessage;
import com.brilero.nowvideochat.menu.FriendActivity;
import com.brilero.nowvideochat.room.dialog.LockAlertDialog;
import com.brilero.nowvideochat.room.dialog.RoomListView;
import com.brilero.nowvideochat.room.dialog.ScreenShareDialog;
import com.brilero.nowvideochat.room.dialog.ShowInfoDialog;
import com.brilero.nowvideochat.room.dialog.TvControllerDialog;
import com.brilero.nowvideochat.room.tv.SwitchAlertDialog;
import com.brilero.nowvideochat.setting.SettingActivity;
import com.brilero.nowvideochat.setting.cropper.CropperActivity;
import com.brilero.nowvideochat.view.RoomView;

import java.nio.ByteBuffer;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class RoomActivity extends BaseActivity implements RoomContract.RoomView {

    /**
     * Automatic retries left for the current videoUrl after player errors. playVideoUrl and a
     * channel long-click reset it to 10, onPlayerError counts it down, and at 0 a failure toast is
     * shown instead of another retry.
     */
    private int retryCount = 10;

    /**
     * Static flag read by onStop. When true, onStop pauses or floats the rooms without checking
     * whether the whole app went to the background. onRestart sets it back to false.
     */
    public static boolean stayInRoom = false;
    @BindView(R.id.iv_room_list)
    ImageView ivRoomList;
    @BindView(R.id.iv_menu)
    ImageView ivMenu;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.fl_request_num)
    FrameLayout flRequestNum;
    @BindView(R.id.iv_close_movie)
    ImageView ivCloseMovie;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.iv_show_me)
    ImageView ivShowMe;
    @BindView(R.id.iv_lock_room)
    ImageView ivLockRoom;
    @BindView(R.id.tv_request_num)
    TextView tvRequestNum;
    @BindView(R.id.iv_list_top)
    ImageView ivListToTop;

    @BindView(R.id.fl_root)
    FrameLayout flRoot;

    @BindView(R.id.fl_list_tips)
    FrameLayout flListTips;
    @BindView(R.id.fl_list_bottom)
    FrameLayout flListBottom;
    @BindView(R.id.fl_show_tips)
    FrameLayout flShowTips;
    @BindView(R.id.fl_close_tips)
    FrameLayout flCloseTips;
    @BindView(R.id.fl_lock_tips)
    FrameLayout flLockTips;
    @BindView(R.id.iv_lock_room_tips)
    ImageView ivLockRoomTips;
    @BindView(R.id.pb)
    ProgressBar progressBar;

    @BindView(R.id.iv_close_tips)
    ImageView ivCloseTips;

    /**
     * Parent of every RoomView tile. getVideoContainer returns it, and addRoomView and removeView
     * calls go through it.
     */
    @BindView(R.id.fl_video)
    FrameLayout flVideo;
    /**
     * Pull-down room list. Its isShowing state decides whether taps and buttons act on the room or
     * only close the list.
     */
    @BindView(R.id.room_list)
    RoomListView mRoomListView;
    @BindView(R.id.rl_bg)
    RelativeLayout rlBg;

    @BindView(R.id.rl_share)
    RelativeLayout rlShare;
    @BindView(R.id.iv_code)
    ImageView ivCode;
    @BindView(R.id.tv_share_name)
    TextView tvShareName;
    @BindView(R.id.rl_camera_tips)
    RelativeLayout rlCameraTips;

    @BindView(R.id.iv_show_me_tips)
    ImageView ivShowMeTips;

    @BindView(R.id.fl_square_tips)
    RelativeLayout flSquareTips;

    @BindView(R.id.fl_square_add_tips)
    FrameLayout flSquareCreateTips;

    @BindView(R.id.iv_tips_square)
    ImageView ivTipsSquare;
    @BindView(R.id.iv_tips_create)
    ImageView ivTipsCreate;

    @BindView(R.id.tv_tips_square)
    TextView tvTipsSquare;

    @BindView(R.id.tv_tips_create)
    TextView tvTipsCreate;

    @BindView(R.id.rl_loading_movie)
    RelativeLayout rlLoadingMove;

    private RoomContract.RoomPresenter presenter;

    // 房间状态
    private CopyOnWriteArrayList<Room> roomList = new CopyOnWriteArrayList<>();
    /**
     * Makes initRoom run only on the first onResume, so the presenter and the listeners are not
     * built twice.
     */
    private boolean initialized;

    /**
     * True while the local preview sits as a small window above the remote tiles. toggleSelfView
     * flips it, and updateCloseButtons clears it when fewer than two rooms remain.
     */
    private boolean selfViewShown;
    /**
     * Set once a lock toast has been shown. onRoomUnlocked shows its toast only while this is set,
     * and clearLockState clears it.
     */
    private boolean lockNotified;
    /**
     * Whether the local stream is running. enableLocalVideo sets it, and pauseVideoStream and
     * resumeVideoStream only act when it has the opposite value, so repeated calls do nothing.
     */
    private boolean videoStreaming;
    /**
     * While true, a slow drag that ends in TouchListener does not snap the room list open or shut.
     * A capture result (request 100) and dismissing the share dialog clear it.
     */
    private boolean shareInProgress;
    /**
     * Movie mode flag. It hides the close button, picks RoomLayoutHelper for layout, and makes
     * showLoadingView use the movie overlay instead of the progress bar.
     */
    private boolean playingMovie;
    /**
     * Passed to TvControllerDialog. startMovieMode sets it to !strangerRoom, and refreshTvList
     * sets it to false.
     */
    private boolean tvFlag;
    /**
     * Set by refreshTvList. While it is set, the next refresh hides the loading view instead of
     * showing it. exitMovieMode clears it.
     */
    private boolean tvRefreshed;
    private boolean strangerRoom;

    private PermissionDialog permissionDialog;
    private TvControllerDialog tvControllerDialog;
    private ScreenBroadcastReceiver screenReceiver;
    private ScreenShareDialog shareDialog;

    /**
     * State for screen capture. resultCode and resultData keep the grant from request 100 so that
     * ensureMediaProjection can rebuild a MediaProjection without asking again.
     */
    private MediaProjectionManager projectionManager;
    private VirtualDisplay virtualDisplay;
    private ImageReader imageReader;
    private MediaProjection mediaProjection;
    private int resultCode;
    private Intent resultData;

    @BindView(R.id.vv_content)
    IjkVideoView vvContent;

    /**
     * Created on the first startMovieMode and reused for every later movie session.
     */
    private IMediaPlayer.OnErrorListener onErrorListener;
    private IMediaPlayer.OnInfoListener onInfoListener;
    private IMediaPlayer.OnPreparedListener onPreparedListener;

    /**
     * URL of the stream that is loaded now. Channel clicks and PlayMovieEvent compare against it
     * to skip reloading the same stream, and onPlayerError retries it.
     */
    private String videoUrl;

    /**
     * Wires the room-list callbacks and the touch listeners for the list button, the list bottom
     * bar and the list tips. initRoom calls it once.
     */
    private void bindRoomListListeners() {
        mRoomListView.setOnRoomListShowListener(new RoomListView.OnRoomListShowListener() {
            @Override
            public void onShow() {
                LogUtil.logInfo("onShow");
                BehaviorLogger.logEvent("主页面", "房间列表");
                // Opening the list may show the square-tab tip, which appears once, and it always
                // hides the first-time list tip.
                checkSquareTips();

                if (flListTips.getVisibility() == View.VISIBLE) {
                    flListTips.setVisibility(View.GONE);
                }
            }

            // The first time the list closes, its tips are shown once. Then the show-me tips (with
            // others present) or close tips (in a stranger room) are offered.
            @Override
            public void onHide() {
                LogUtil.logInfo("onHide");
                if (!PreferenceStore.isHasFirstShowRoomList(RoomActivity.this)) {
                    PreferenceStore.setHasFirstShowRoomList(RoomActivity.this, true);
                    flListTips.setVisibility(View.VISIBLE);
                }

                if (roomList.size() > 1) {
                    checkShowTips();
                } else {
                    if (strangerRoom) {
                        checkCloseTips();
                    }
                }
            }

            @Override
            public void onScroll(float fraction) {

                // The controls fade as the list opens while the back-to-top icon appears. For
                // example, fraction 0.25 gives the lock, show-me and close buttons alpha 0.75 and
                // ivListToTop alpha 0.25.
                float alpha = 1.0f - fraction;

                ivLockRoom.setAlpha(alpha);
                ivShowMe.setAlpha(alpha);
                ivClose.setAlpha(alpha);
                ivListToTop.setAlpha(fraction);

                // At full fade the show-me button is removed. Any other value re-syncs the buttons
                // via updateCloseButtons.
                if (alpha == 0) {
                    ivShowMe.setVisibility(View.GONE);
                } else {
                    updateCloseButtons();
                }

                // The bottom bar is visible for any nonzero fraction and is hidden only at exactly
                // 0.
                if (fraction == 0) {
                    flListBottom.setVisibility(View.GONE);
                } else {
                    flListBottom.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onProfileClick(int id) {
                showInfoDialog(id);
            }

            @Override
            public void onCreateRoom() {
                showCreateRoom();
            }

            @Override
            public void onPageChanged() {
                checkSquareCreateTips();
            }
        });

        // Each target gets its own GestureDetector. isRoomView is false here, so TouchListener
        // skips its hit test for the list button.
        final RoomListGestureListener roomListGestureListener = new RoomListGestureListener();
        final GestureDetector roomListGestureDetector = new GestureDetector(this, roomListGestureListener);

        ivRoomList.setOnTouchListener(new TouchListener(roomListGestureDetector, false, "iv"));

        final ListBottomGestureListener listBottomGestureListener = new ListBottomGestureListener();
        final GestureDetector listBottomGestureDetector = new GestureDetector(this, listBottomGestureListener);

        flListBottom.setOnTouchListener(new TouchListener(listBottomGestureDetector, false, "fl_bottom"));

        final ListTipsGestureListener listTipsGestureListener = new ListTipsGestureListener();
        final GestureDetector listTipsGestureDetector = new GestureDetector(this, listTipsGestureListener);
        flListTips.setOnTouchListener(new TouchListener(listTipsGestureDetector, false, "fl_list_tips"));
    }

    /**
     * The spinner stays up until the presenter answers. The list collapses so the new room is
     * visible.
     */
    private void showCreateRoom() {
        showLoadingView();
        mRoomListView.collapse();
        presenter.createStrangerRoom();
    }

    /**
     * Gestures on the movie player (vvContent). A tap opens the TV controller, a double tap
     * switches the camera, and a long press starts a screenshot share.
     */
    private class TvGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // The dialog is built lazily with the tvFlag and videoUrl of that moment. Later
            // changes reach it through updateTvDialogFlag and updateTvDialogUrl.
            if (tvControllerDialog == null) {
                tvControllerDialog = new TvControllerDialog(RoomActivity.this, tvFlag, videoUrl, presenter.getTvChannels(), new TvControllerDialog.OnActionListener() {
                    @Override
                    public void onExitPlayback() {
                        // Same teardown as a ClosePlayMovieEvent from another user: leave movie
                        // mode, lay the tiles out again, drop the spinner and re-sync the buttons.
                        presenter.exitMovie();
                        exitMovieMode();
                        refreshRoomViews(isPortrait());
                        dismissLoadingView();
                        updateCloseButtons();

                    }

                    @Override
                    public void onChannelClick(final TvListMessage.TvChannel channel) {
                        // Clicking the channel that is already playing does nothing. With other
                        // users present, the first switch shows a confirmation dialog. The
                        // preference is written as soon as that dialog is shown, so it appears at
                        // most once.
                        if (!channel.getUrl().equals(videoUrl)) {
                            if (roomList.size() > 1 && !PreferenceStore.isSwitchTv(RoomActivity.this)) {
                                SwitchAlertDialog switchAlertDialog = new SwitchAlertDialog(RoomActivity.this, new SwitchAlertDialog.OnAlertListener() {
                                    @Override
                                    public void onConfirm() {
                                        showLoadingView();
                                        playMovie(channel.getUrl());
                                        presenter.switchTvChannel(channel);
                                        tvControllerDialog.refreshChannelList();
                                    }
                                });
                                showDialog(switchAlertDialog);
                                PreferenceStore.setSwitchTv(RoomActivity.this, true);
                            } else {
                                showLoadingView();
                                playMovie(channel.getUrl());
                                presenter.switchTvChannel(channel);
                                tvControllerDialog.refreshChannelList();
                            }
                        }
                    }

                    @Override
                    public void onSwitchRoom() {
                        refreshTvList();
                    }

                    // Reloads the channel on the player only. videoUrl and the presenter are not
                    // updated, so later retries in onPlayerError still use videoUrl.
                    @Override
                    public void onChannelLongClick(TvListMessage.TvChannel channel) {
                        showLoadingView();
                        retryCount = 10;
                        vvContent.setVideoPath(channel.getUrl());
                        vvContent.start();
                    }
                });
            }
            showDialog(tvControllerDialog);
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            CallManager.switchCamera();
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Returning false lets the fling reach TouchListener's own move and up handling.
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            super.onLongPress(e);
            startScreenCapture();
        }
    }

    /**
     * The lock button is hidden in stranger rooms, where showLockAlert would do nothing anyway.
     */
    private void updateLockIcon() {
        if (strangerRoom) {
            ivLockRoom.setVisibility(View.GONE);
        } else {
            ivLockRoom.setVisibility(View.VISIBLE);
        }
    }

    private FrameLayout getVideoContainer() {
        return flVideo;
    }

    /**
     * The lock and stranger state are reset before presenter.leaveRoom so that the buttons show
     * own-room state. The spinner covers the wait for the presenter.
     */
    private void leaveRoom() {
        BehaviorLogger.logEvent("视频房间", "离开房间");
        clearLockState();
        setStrangerRoom(false);
        showLoadingView();
        presenter.leaveRoom();
        mRoomListView.reset();
    }

    private void showBackground() {
        rlBg.setVisibility(View.VISIBLE);
    }

    private void hideBackground() {
        rlBg.setVisibility(View.GONE);
    }

    /**
     * Shows or removes the own preview as a small window. When selfViewShown is true the small
     * window is on screen and gets removed. Otherwise it is placed, shown above the remote
     * SurfaceViews through setZOrderMediaOverlay, and brought to front. The flag flips after
     * either branch.
     */
    private void toggleSelfView() {

        // Needs roomList to hold at least the own room at index 0. setZOrderMediaOverlay lets the
        // small SurfaceView draw over the remote SurfaceViews.
        if (selfViewShown) {
            getVideoContainer().removeView(roomList.get(0).view);
            ivShowMe.setImageResource(R.drawable.iv_camera_off);
        } else {
            layoutSmallWindow(isPortrait());
            RoomView roomView = roomList.get(0).view;
            roomView.showAsSmallWindow();
            addRoomView(roomList.get(0));
            roomView.getVideoView().setZOrderMediaOverlay(true);
            ivShowMe.setImageResource(R.drawable.iv_camera_on);
            roomView.bringToFront();
        }
        selfViewShown = !selfViewShown;
    }

    /**
     * The first time, the show-me tip is shown. After that, the close tip is offered instead.
     */
    private void checkShowTips() {
        if (!PreferenceStore.isHasFirstShowMe(RoomActivity.this)) {
            PreferenceStore.setHasFirstShowMe(RoomActivity.this, true);
            flShowTips.setVisibility(View.VISIBLE);
        } else {
            checkCloseTips();
        }
    }

    /**
     * The close tip appears only while the show-me tip is hidden, so the two overlays never stack.
     * The preference is written only when the tip is really shown.
     */
    private void checkCloseTips() {
        if (!PreferenceStore.isHasFirstX(RoomActivity.this)) {
            if (flShowTips.getVisibility() == View.GONE) {
                PreferenceStore.setHasFirstX(RoomActivity.this, true);
                flCloseTips.setVisibility(View.VISIBLE);
            }
        }
    }

    private void checkSquareTips() {
        if (!PreferenceStore.isShowSquare(this)) {
            PreferenceStore.setShowSquare(this, true);
            showSquareTips();
        }
    }

    /**
     * Posted 200 ms later so the list has been laid out and the square button coordinates are
     * valid. The icon is offset by 5 dp and the text by -65 dp in x and +47 dp in y. Any exception
     * leaves the tip hidden.
     */
    private void showSquareTips() {
        mRoomListView.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    int x = mRoomListView.getSquareButtonX();
                    int y = mRoomListView.getSquareButtonY();

                    ivTipsSquare.setX(x - DensityUtil.dp2px(AppCore.getAppContext(), 5));
                    ivTipsSquare.setY(y - DensityUtil.dp2px(AppCore.getAppContext(), 5));

                    tvTipsSquare.setX(x - DensityUtil.dp2px(AppCore.getAppContext(), 65));
                    tvTipsSquare.setY(y + DensityUtil.dp2px(AppCore.getAppContext(), 47));

                    flSquareTips.setVisibility(View.VISIBLE);
                } catch (Exception ex) {

                }
            }
        }, 200);
    }

    /**
     * Shown once. The margins are set before the tip becomes visible.
     */
    private void checkSquareCreateTips() {
        if (!PreferenceStore.isShowSquareCreate(this)) {
            PreferenceStore.setShowSquareCreate(this, true);
            updateCreateTipsMargins();
            flSquareCreateTips.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Puts the text 193 dp and the icon 129 dp from the top. requestLayout applies the new
     * margins. With no layout params the margins are skipped but the layout is still requested.
     */
    private void updateCreateTipsMargins() {
        FrameLayout.LayoutParams tvLayoutParams = (FrameLayout.LayoutParams) tvTipsCreate.getLayoutParams();
        FrameLayout.LayoutParams ivLayoutParams = (FrameLayout.LayoutParams) ivTipsCreate.getLayoutParams();
        if (tvLayoutParams != null && ivLayoutParams != null) {
            if (isPortrait()) {
                tvLayoutParams.setMargins(0, DensityUtil.dp2px(this, 193), 0, 0);
                ivLayoutParams.setMargins(0, DensityUtil.dp2px(this, 129), 0, 0);
            } else {
                tvLayoutParams.setMargins(0, DensityUtil.dp2px(this, 193), 0, 0);
                ivLayoutParams.setMargins(0, DensityUtil.dp2px(this, 129), 0, 0);
            }
        }
        flSquareCreateTips.requestLayout();
    }

    /**
     * A number in the extras wins and joins that room. Otherwise id and name must both be present.
     * For example, startWithUser(a, 7, "A") has no number, so the friend-apply window for id 7
     * opens. A missing id reads as 0 and does nothing.
     */
    private void handleIntentExtras() {
        if (getIntent() != null &&
                getIntent().getExtras() != null) {
            int id = getIntent().getExtras().getInt("id");
            String name = getIntent().getExtras().getString("name");
            String number = getIntent().getExtras().getString("number");
            if (StringUtil.isEmpty(number)) {
                if (id != 0 && !StringUtil.isEmpty(name)) {
                    showFriendApplyWindow(id, name);
                }
            } else {
                presenter.joinRoom(number);
            }
        }
    }

    /**
     * Fills the share overlay with a 50 dp QR code of the share URL and the user's name, then
     * mirrors the screen into imageReader through a virtual display. Needs mediaProjection and
     * imageReader to be set already.
     */
    private void showShareQrCode() {

        String shareUrl = AppConfig.getBaseUrl() + "pages/friend?number=" + UserSession.getCurrentUser().getNumber();
        int size = DensityUtil.dp2px(this, 50);
        final Bitmap bitmap = QrCodeUtil.createQrCode(shareUrl, size);
        ivCode.setImageBitmap(bitmap);
        tvShareName.setText("扫码加入「" + UserSession.getCurrentUser().getName() + "」的房间");

        createVirtualDisplay();

        hideBackground();

        rlShare.setVisibility(View.VISIBLE);

        // The 200 ms delay gives the virtual display time to render a frame into imageReader.
        // Until then acquireLatestImage may return null, and in that case no share dialog appears
        // and the virtual display is released.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                    Image image = imageReader.acquireLatestImage();
                    if (image != null) {
                        int width = image.getWidth();
                        int height = image.getHeight();
                        final Image.Plane[] planes = image.getPlanes();
                        final ByteBuffer buffer = planes[0].getBuffer();
                        int pixelStride = planes[0].getPixelStride();
                        int rowStride = planes[0].getRowStride();
                        // rowStride can be wider than the pixels. For example, width 1080,
                        // pixelStride 4 and rowStride 4352 give 32 bytes of padding, so the bitmap
                        // is 1080 + 8 = 1088 px wide for the copy and is then cropped to 1080.
                        int rowPadding = rowStride - pixelStride * width;
                        Bitmap mBitmap = Bitmap.createBitmap(width + rowPadding / pixelStride, height, Bitmap.Config.ARGB_8888);
                        mBitmap.copyPixelsFromBuffer(buffer);
                        mBitmap = Bitmap.createBitmap(mBitmap, 0, 0, width, height);
                        // The image is closed before the display is released. The cropped bitmap
                        // goes to the share dialog.
                        image.close();
                        releaseVirtualDisplay();
                        if (mBitmap != null) {
                            showScreenShare(mBitmap);
                        }
                    } else {
                        releaseVirtualDisplay();
                    }
                }
            }
        }, 200);
    }

    /**
     * Clearing the field makes a second call do nothing.
     */
    private void releaseVirtualDisplay() {
        if (virtualDisplay != null) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                virtualDisplay.release();
            }
            virtualDisplay = null;
        }
    }

    /**
     * Returns true only when a projection exists or can be rebuilt from a stored grant. Otherwise
     * it opens the system capture prompt with request 100 and returns false, and onActivityResult
     * carries the flow on.
     */
    private boolean ensureMediaProjection() {
        boolean available = true;
        if (mediaProjection == null) {
            if (resultCode == 0 || resultData == null) {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    startActivityForResult(projectionManager.createScreenCaptureIntent(), 100);
                }
                available = false;
            } else {
                createMediaProjection();
            }
        }
        return available;
    }

    private void createMediaProjection() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            mediaProjection = projectionManager.getMediaProjection(resultCode, resultData);
        }
    }

    /**
     * Uses the RoomLayout landscape size, which is the same size startScreenCapture gives the
     * ImageReader, so frames fit the reader.
     */
    private void createVirtualDisplay() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            virtualDisplay = mediaProjection.createVirtualDisplay("ScreenCapture",
                    RoomLayout.landscapeWidth, RoomLayout.landscapeHeight,
                    DensityUtil.getDensityDpi(this), DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
                    imageReader.getSurface(), null, null);
        }
    }

    /**
     * Runs only while videoStreaming is true. A running movie is stopped first, then the room is
     * paused and the flag cleared, so a second call does nothing.
     */
    private void pauseVideoStream() {
        if (videoStreaming) {
            if (playingMovie) {
                stopMovie();
            }
            presenter.pauseRoom();
            videoStreaming = false;
        }
    }

    /**
     * Runs only when videoStreaming is false and the local user is alone. It sets the flag again, so
     * the two methods alternate.
     */
    private void resumeVideoStream() {
        if (!videoStreaming && roomList.size() == 1) {
            presenter.resumeRoom();
            videoStreaming = true;
        }
    }

    // 建立通话
    private Room createRoom(int uid, FindUserByIdMessage userInfo) {
        // Each tile gets its own VideoGestureListener that holds its uid, so a tap opens that
        // user's info. Remote rooms start with null user data until updateUserInfo fills it.
        SurfaceView surfaceView = CallManager.createRendererView(this);
        RoomView roomView = new RoomView(this, surfaceView, true);
        roomView.setUid(uid);
        VideoGestureListener gestureListener = new VideoGestureListener();
        gestureListener.uid = uid;
        GestureDetector gestureDetector = new GestureDetector(this, gestureListener);
        roomView.setOnTouchListener(new TouchListener(gestureDetector, true, "roomView"));

        return new Room(roomView, userInfo, uid);
    }

    /**
     * The extras keys "id", "name" and "number" written by these starters are the keys
     * handleIntentExtras reads.
     */
    public static void start(Activity context) {
        Intent intent = new Intent(context, RoomActivity.class);
        context.startActivity(intent);
    }

    public static void startWithUser(Activity context, int id, String name) {
        Intent intent = new Intent(context, RoomActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("name", name);
        context.startActivity(intent);
    }

    public static void startWithNumber(Activity context, String number) {
        Intent intent = new Intent(context, RoomActivity.class);
        intent.putExtra("number", number);
        context.startActivity(intent);
    }

    public void setPresenterView(RoomContract.RoomPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Flags are set first so that showLoadingView picks the movie overlay. Landscape is requested
     * only if not already requested. The RoomLayout landscape size is then read from the current
     * screen, and the room controls are hidden.
     */
    public void startMovieMode(final String url) {

        playingMovie = true;
        tvFlag = !strangerRoom;
        updateTvDialogFlag();
        showLoadingView();

        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        RoomLayout.landscapeWidth = DensityUtil.getScreenWidth(this);
        RoomLayout.landscapeHeight = DensityUtil.getScreenHeight(this);
        flRequestNum.setVisibility(View.GONE);
        ivCloseMovie.setVisibility(View.VISIBLE);
        ivShare.setVisibility(View.GONE);
        ivRoomList.setVisibility(View.GONE);
        ivMenu.setVisibility(View.GONE);
        ivClose.setVisibility(View.GONE);

        if (onErrorListener == null) {
            onErrorListener = new IMediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(IMediaPlayer mp, int what, int extra) {
                    onPlayerError(what, extra);
                    return true;
                }
            };
        }

        if (onInfoListener == null) {
            onInfoListener = new IMediaPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(IMediaPlayer mp, int what, int extra) {

                    LogUtil.logInfo("onInfo:" + what);

                    switch (what) {
                        // Buffering start and end show and hide the overlay only in movie mode.
                        // Returning false does not mark the info as handled.
                        case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                            LogUtil.logInfo("开始缓冲");
                            if (playingMovie) {
                                showLoadingView();
                            }
                            break;
                        case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                            LogUtil.logInfo("缓冲结束");
                            if (playingMovie) {
                                dismissLoadingView();
                            }
                            break;
                    }

                    return false;
                }
            };
        }

        if (onPreparedListener == null) {
            onPreparedListener = new IMediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(IMediaPlayer mp) {
                    // The movie tip toast appears on the first prepared stream ever, as kept in
                    // preferences.
                    if (!PreferenceStore.isPlayed(RoomActivity.this)) {
                        ToastUtil.showMovieTip(RoomActivity.this);
                        PreferenceStore.setPlayed(RoomActivity.this, true);
                    }
                    dismissLoadingView();
                }
            };
        }

        vvContent.setOnErrorListener(onErrorListener);
        vvContent.setOnInfoListener(onInfoListener);
        vvContent.setOnPreparedListener(onPreparedListener);

        // A new gesture listener is attached each time movie mode starts, while tvControllerDialog
        // persists across sessions.
        TvGestureListener tvGestureListener = new TvGestureListener();
        GestureDetector tvGestureDetector = new GestureDetector(this, tvGestureListener);
        vvContent.setOnTouchListener(new TouchListener(tvGestureDetector, false, "video"));

        // playingMovie is already true here, so the tiles go through RoomLayoutHelper.
        refreshRoomViews(isPortrait());

        playVideoUrl(url);
        updateTvDialogUrl();

        // The call video profile is switched while a movie plays. exitMovieMode sets it back to
        // 33 when movie mode ends.
        CallManager.setVideoProfile(12);
    }

    /**
     * Every new URL gets a fresh retry budget of 10. The presenter is told the URL after playback
     * starts.
     */
    private void playVideoUrl(final String url) {
        retryCount = 10;
        videoUrl = url;
        vvContent.setVisibility(View.VISIBLE);
        vvContent.setVideoPath(url);
        vvContent.start();
        presenter.setVideoUrl(url);
    }

    /**
     * True in a stranger or square room, false in a friend's or the own room. The lock button is
     * hidden while it is true.
     */
    @Override
    public void setStrangerRoom(boolean stranger) {
        strangerRoom = stranger;
        updateLockIcon();
    }

    @Override
    public void exitMovieMode() {
        // Does nothing unless playingMovie is set. The request badge was hidden at movie start and
        // is restored from tvRequestNum's text.
        if (playingMovie) {
            if (tvRefreshed) {
                tvRefreshed = false;
            }
            if (tvControllerDialog != null && tvControllerDialog.isShowing()) {
                tvControllerDialog.dismiss();
            }
            vvContent.release(true);
            playingMovie = false;
            ivCloseMovie.setVisibility(View.GONE);
            ivShare.setVisibility(View.VISIBLE);
            ivRoomList.setVisibility(View.VISIBLE);
            ivMenu.setVisibility(View.VISIBLE);
            vvContent.setVisibility(View.GONE);
            // For example, text "3" gives count 3 and a visible badge, while text that is not a
            // number falls through the catch as 0 and keeps the badge hidden.
            int count = 0;
            try {
                count = Integer.valueOf(tvRequestNum.getText().toString());
            } catch (Exception ex) {

            }
            showRequestCount(count);
            // Hands orientation back to the user setting. The video profile returns to 33, the
            // same value enableLocalVideo uses.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
            CallManager.setVideoProfile(33);
        }
    }

    @Override
    public void showRequestCount(int count) {
        // A count of 0 hides the badge and leaves the old text in place.
        if (count == 0) {
            flRequestNum.setVisibility(View.GONE);
        } else {
            tvRequestNum.setText(count + "");
            flRequestNum.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onUserJoined(final int uid, int elapsed) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int currentRoomCount = roomList.size();
                Room room = createRoom(uid, null);
                addRoom(room);
                CallManager.setupRemoteVideo(CallManager.createVideoCanvas(room.view.getVideoView(), uid));
                addRoomView(room);
                refreshRoomViews(isPortrait());
                if (currentRoomCount == 1) {
                    toggleSelfView();
                }
                if (!mRoomListView.isShowing()) {
                    checkShowTips();
                }

                // While the app is in the background, a clone of the new room is added to the
                // floating windows, and failures there are ignored.
                if (!AppStateUtils.isAppForeground(RoomActivity.this)) {
                    try {
                        FloatWindowManager.addRoom(room.clone());
                    } catch (Exception ex) {

                    }
                }
            }
        });
    }

    /**
     * addView throws if the view already has a parent, so repeated adds of the own view are
     * ignored here.
     */
    private void addRoomView(Room room) {
        try {
            getVideoContainer().addView(room.view);
        } catch (Exception ex) {

        }
    }

    /**
     * Shows the lock toast once, guarded by lockNotified. An empty name gives a generic text. The
     * first-lock tips appear only when strangerRoom is false.
     */
    @Override
    public void onRoomLocked(String userName) {
        if (!lockNotified) {
            if (StringUtil.isEmpty(userName)) {
                ToastUtil.showFloatToastWithIcon(RoomActivity.this, "房间已锁", R.drawable.iv_toast_lock);
            } else {
                ToastUtil.showFloatToastWithIcon(RoomActivity.this, userName + "锁上了房间", R.drawable.iv_toast_lock);
            }

            ivLockRoom.setImageResource(R.drawable.iv_lock);
            lockNotified = true;

            if (!strangerRoom) {
                // 第一次锁房间，显示tips
                if (!PreferenceStore.isHasFirstLockRoom(RoomActivity.this)) {
                    PreferenceStore.setHasFirstLockRoom(RoomActivity.this, true);
                    flLockTips.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Opens the dialog for the first room whose uid matches. An unknown uid does nothing.
     */
    private void showUserInfo(int uid) {
        for (Room room : roomList) {
            if (uid == room.uid) {
                ShowInfoDialog showInfoDialog = new ShowInfoDialog(this, room.user, uid, true);
                showDialog(showInfoDialog);
                break;
            }
        }
    }

    @Override
    public void updateUserInfo(FindUserByIdMessage userInfo) {
        // Copies the looked-up profile onto the matching room so that showUserInfo can show it
        // later.
        for (Room room : roomList) {
            if (room.uid == userInfo.getUser().getId()) {
                room.user = userInfo;
                break;
            }
        }
    }

    @Override
    public void showUpdateDialog(final Version version) {
        try {
            if (version != null && getPackageManager().getPackageInfo(getPackageName(), 0).versionCode < version.getVersion()) {
                showDialog(new ChooseDialog(this, "发现新版本,是否要更新?", new ChooseDialog.OnChooseListener() {
                    @Override
                    public void onConfirm() {
                        NotificationHelper.cancelAll();
                        new ApkUpdater(version).start();
                        ToastUtil.showToast("开始更新");
                    }

                    @Override
                    public void onCancel() {
                    }
                }));
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
    }

    /**
     * Marks the local stream as running (videoStreaming = true) before preview starts. Beauty
     * pre-processing is enabled only when the preference is set.
     */
    @Override
    public void enableLocalVideo() {
        videoStreaming = true;

        if (PreferenceStore.isMeiyan(this)) {
            CallManager.startPreProcess(this);
        }
        CallManager.enableVideo();
        CallManager.setVideoProfile(33);
        enterRoomPreview();
    }

    /**
     * Unlike showLoadingView and dismissLoadingView, this is not posted, so callers must be on the
     * UI thread.
     */
    public void hideLoadingView() {
        progressBar.setVisibility(View.GONE);
        rlLoadingMove.setVisibility(View.GONE);
    }

    @Override
    public void showLoadingView() {
        LogUtil.logInfo("showLoadingView");

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Chooses the overlay from playingMovie at the moment the posted task runs, not
                // when it was posted.
                if (playingMovie) {
                    rlLoadingMove.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                } else {
                    rlLoadingMove.setVisibility(View.GONE);
                    progressBar.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void dismissLoadingView() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressBar.setVisibility(View.GONE);
                rlLoadingMove.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Syncs the close and show-me buttons with the room count and strangerRoom. With fewer than 2
     * rooms selfViewShown is reset, because there is no small window to hide.
     */
    @Override
    public void updateCloseButtons() {
        // Alone in a stranger room, the close button is shown, and the close tip offered, only
        // while the list is hidden. Otherwise the button is left as it was.
        if (playingMovie) {
            ivClose.setVisibility(View.GONE);
        } else {
            if (roomList != null && roomList.size() >= 2) {
                ivClose.setVisibility(View.VISIBLE);
                ivShowMe.setVisibility(View.VISIBLE);
            } else {
                ivShowMe.setVisibility(View.GONE);
                flShowTips.setVisibility(View.GONE);
                if (strangerRoom) {
                    if (!mRoomListView.isShowing()) {
                        checkCloseTips();
                        ivClose.setVisibility(View.VISIBLE);
                    }
                } else {
                    ivClose.setVisibility(View.GONE);
                    flCloseTips.setVisibility(View.GONE);
                }
                selfViewShown = false;
            }
        }
    }

    @Override
    public void removeRemoteRooms() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (roomList != null) {
                    boolean first = true;
                    for (Room room : roomList) {
                        if (first) {
                            first = false;
                            continue;
                        }
                        getVideoContainer().removeView(room.view);
                    }

                    Room selfRoom = roomList.get(0);

                    roomList.clear();

                    roomList.add(selfRoom);
                    clearLockState();
                    updateCloseButtons();
                    refreshRoomViews(isPortrait());
                }
            }
        });
    }

    /**
     * Entry point for the long-press screenshot share. Each time a new ImageReader of the current
     * landscape size, holding up to 2 images, replaces the previous one, which is closed. The
     * capture only continues here if a MediaProjection already exists or can be rebuilt from a
     * stored grant.
     */
    public void startScreenCapture() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            if (null == projectionManager) {
                projectionManager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
            }
            if (imageReader != null) {
                imageReader.close();
            }
            // The reader holds at most 2 images. showShareQrCode reads only the latest one.
            imageReader = ImageReader.newInstance(RoomLayout.landscapeWidth, RoomLayout.landscapeHeight, PixelFormat.RGBA_8888, 2);
            if (ensureMediaProjection()) {
                showShareQrCode();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 100) {
            shareInProgress = false;
            if (resultCode != RESULT_OK) {
                ToastUtil.showToast("取消截屏分享");
            } else {
                this.resultCode = resultCode;
                this.resultData = data;
                createMediaProjection();

                hideBackground();
                rlShare.setVisibility(View.VISIBLE);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showShareQrCode();
                    }
                }, 200);
            }
        } else if (requestCode == 101) {
            // A picked image goes to the cropper. A cancel or missing data only shows a toast.
            if (resultCode == RESULT_OK && data != null) {
                Uri uri = data.getData();
                LogUtil.logInfo("uri:" + uri.getPath());
                CropperActivity.start(this, uri);
            } else {
                ToastUtil.showToast("取消选取头像");
            }
        }
    }

    /**
     * A new dialog is built only when none is showing, so a second capture while the dialog is
     * open just hides the overlay. Dismissing it clears shareInProgress and brings the background
     * back.
     */
    private void showScreenShare(Bitmap bitmap) {
        rlShare.setVisibility(View.GONE);
        if (shareDialog == null || !shareDialog.isShowing()) {
            shareDialog = new ScreenShareDialog(this, bitmap, isPortrait());
            shareDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    shareInProgress = false;
                    showBackground();
                }
            });
            showDialog(shareDialog);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChooseImageEvent(ChooseImageEvent eventBusEvent) {
        if (eventBusEvent.choose) {
            Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

            startActivityForResult(intent, 101);
        }
    }

    /**
     * Room actions (lock, close, show-me) are ignored while the list is showing. Menu and share
     * first hide the list and then navigate.
     */
    @OnClick({R.id.iv_lock_room, R.id.iv_close, R.id.iv_close_tips, R.id.fl_close_tips, R.id.iv_menu,R.id
            .iv_close_movie, R.id.iv_show_me, R.id.iv_share, R.id.fl_show_tips, R.id.fl_lock_tips, R.id
            .iv_lock_room_tips,
            R.id.iv_show_me_tips, R.id.fl_square_tips, R.id.iv_tips_square, R.id.fl_square_add_tips, R.id
            .iv_tips_create})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_lock_room:
                if (!mRoomListView.isShowing())
                    showLockAlert();
                break;
            case R.id.iv_close:
                if (!mRoomListView.isShowing())
                    leaveRoom();
                break;
            case R.id.iv_menu:
                if (mRoomListView.isShowing())
                    mRoomListView.hide();
                openSettings();
                break;
            case R.id.iv_close_movie:
                stopMovie();
                break;
            case R.id.iv_show_me:
                if (!mRoomListView.isShowing())
                    toggleSelfView();
                break;
            case R.id.iv_share:
                if (mRoomListView.isShowing())
                    mRoomListView.hide();
                openFriends();
                break;
            case R.id.fl_close_tips:
                flCloseTips.setVisibility(View.GONE);
                break;
            case R.id.iv_close_tips:
                LogUtil.logInfo("iv_close_tips");
                // Tapping the icon inside the close tip leaves the room and dismisses the tip.
                leaveRoom();
                flCloseTips.setVisibility(View.GONE);
                break;
            case R.id.fl_lock_tips:
                flLockTips.setVisibility(View.GONE);
                break;
            case R.id.iv_lock_room_tips:
                showLockAlert();
                flLockTips.setVisibility(View.GONE);
                break;
            case R.id.fl_show_tips:
                // Dismissing the show-me tip with others present and the list hidden moves on to
                // the close tip.
                flShowTips.setVisibility(View.GONE);
                if (roomList.size() > 1) {
                    if (!mRoomListView.isShowing()) {
                        checkCloseTips();
                    }
                }
                break;
            case R.id.iv_show_me_tips:
                toggleSelfView();
                flShowTips.setVisibility(View.GONE);
                if (roomList.size() > 1) {
                    if (!mRoomListView.isShowing()) {
                        checkCloseTips();
                    }
                }
                break;
            case R.id.fl_square_tips:
                flSquareTips.setVisibility(View.GONE);
                break;
            case R.id.iv_tips_square:
                flSquareTips.setVisibility(View.GONE);
                mRoomListView.showSquareTab();
                break;
            case R.id.fl_square_add_tips:
                flSquareCreateTips.setVisibility(View.GONE);
                break;
            case R.id.iv_tips_create:
                flSquareCreateTips.setVisibility(View.GONE);
                showCreateRoom();
                break;
        }
    }

    /**
     * The event's state is inverted: a room that is not a friend room sets strangerRoom.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChannelTypeEvent(ChannelTypeEvent eventBusEvent) {
        setStrangerRoom(!eventBusEvent.friendRoom);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClosePlayMovieEvent(ClosePlayMovieEvent eventBusEvent) {
        if (playingMovie) {
            if (eventBusEvent.userId != UserSession.getUserId()) {
                exitMovieMode();
                refreshRoomViews(isPortrait());
                dismissLoadingView();
                updateCloseButtons();
                ToastUtil.showToast(eventBusEvent.userName + " 关闭了视频播放");
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        LogUtil.logInfo("横竖屏切换");

        if (!playingMovie) {
            RoomLayout.landscapeWidth = DensityUtil.getScreenWidth(this);
            RoomLayout.landscapeHeight = DensityUtil.getScreenHeight(this);
            if (selfViewShown) {
                layoutSmallWindow(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT);
            }
            refreshRoomViews(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT);
            mRoomListView.adjustLayoutSize();

            if (flSquareTips.getVisibility() == View.VISIBLE) {
                showSquareTips();
            }

            if (flSquareCreateTips.getVisibility() == View.VISIBLE) {
                updateCreateTipsMargins();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.logInfo("room onCreate");
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_room);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        setupRoomStreams();
        screenReceiver = new ScreenBroadcastReceiver();
        screenReceiver.register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtil.logInfo("onDestroy");
        vvContent.release(true);
        if (mediaProjection != null) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                mediaProjection.stop();
            }
        }
        screenReceiver.unregister(this);
        EventBus.getDefault().unregister(this);
        presenter.quitRoom();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean consumed = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mRoomListView.isShowing()) {
                mRoomListView.hide();
            } else {
                if (playingMovie) {
                    stopMovie();
                } else {
                    consumed = super.onKeyDown(keyCode, event);
                }
            }
        } else {
            consumed = super.onKeyDown(keyCode, event);
        }
        return consumed;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetworkQualityEvent(NetworkQualityEvent eventBusEvent) {
        for (Room room : roomList) {
            if (room.uid == eventBusEvent.uid) {
                room.view.setNetState(eventBusEvent.quality);
                room.txQuality = eventBusEvent.quality;
                break;
            }
        }

        if (!AppStateUtils.isAppForeground(this)) {
            FloatWindowManager.updateNetState(eventBusEvent.uid, eventBusEvent.quality);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPhoneStateEvent(PhoneStateEvent eventBusEvent) {
        for (Room room : roomList) {
            if (room.uid == eventBusEvent.uid) {
                room.view.setPhoneShow(eventBusEvent.incoming);
                room.phone = eventBusEvent.incoming;
                break;
            }
        }

        if (!AppStateUtils.isAppForeground(this)) {
            FloatWindowManager.setPhoneVisible(eventBusEvent.uid, eventBusEvent.incoming);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlayMovieEvent(PlayMovieEvent eventBusEvent) {
        LogUtil.logInfo("onPlayMovieEvent");
        if (playingMovie) {
            if (eventBusEvent.userId != UserSession.getUserId()) {
                ToastUtil.showToast(eventBusEvent.userName + " 将视频切换到了 " + eventBusEvent.channelName);
                playMovie(eventBusEvent.videoUrl);
            } else {
                if (!videoUrl.equals(eventBusEvent.videoUrl)) {
                    playMovie(eventBusEvent.videoUrl);
                }
            }
        } else {
            notifyTvChannelList();
            startMovieMode(eventBusEvent.videoUrl);
        }
    }

    /**
     * The dialog gets the new URL before playback starts. playVideoUrl resets the retry budget.
     */
    private void playMovie(final String url) {
        if (vvContent != null) {
            showLoadingView();
            videoUrl = url;
            updateTvDialogUrl();
            playVideoUrl(url);

        }
    }

    /**
     * Outside movie mode the player is released. For example, with retryCount 10 the same URL is
     * retried on the next 10 errors, and the 11th error only shows the failure toast.
     */
    private void onPlayerError(final int what, final int extra) {

        LogUtil.logInfo("onError what:" + what + ",extra:" + extra);

        if (!playingMovie) {
            vvContent.release(true);
            dismissLoadingView();
            return;
        }

        if (retryCount > 0) {
            LogUtil.logInfo("重试 " + videoUrl + " 剩余次数:" + retryCount);
            vvContent.setVideoPath(videoUrl);
            vvContent.start();
            retryCount--;
        } else {
            dismissLoadingView();
            ToastUtil.showToast("加载视频失败");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReadAppleMsgEvent(ReadApplyMsgEvent eventBusEvent) {
        flRequestNum.setVisibility(View.GONE);
        tvRequestNum.setText("0");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRemoveFriendTipsEvent(ApplyAcceptedEvent eventBusEvent) {
        try {
            int count = 0;
            String text = tvRequestNum.getText().toString();
            if (!text.equals("") && !text.equals("0")) {
                count = Integer.valueOf(text);
            }
            if (count != 0) {
                count -= 1;
            }
            if (count == 0) {
                flRequestNum.setVisibility(View.GONE);
                tvRequestNum.setText("0");
            } else {
                flRequestNum.setVisibility(View.VISIBLE);
                tvRequestNum.setText(String.valueOf(count));
            }
        } catch (Exception ex) {
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        LogUtil.logInfo("room onRestart");
        stayInRoom = false;
        if (roomList.size() == 1) {
            resumeVideoStream();
        }
        setupRoomStreams();
        refreshPermissionDialog();
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.logInfo("room onResume");
        if (!initialized) {
            initRoom();
            initialized = true;
        }
    }

    /**
     * Alone in a room, the screen turning off triggers pauseVideoStream unless it is a stranger room.
     * Turning on only acts after unlock. With others present the local video is just muted while
     * the screen is off.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScreenOnOffEvent(ScreenOnOffEvent eventBusEvent) {

        if (roomList.size() == 1) {
            if (eventBusEvent.screenOff) {
                if (!strangerRoom) {
                    pauseVideoStream();
                }
            } else {
                if (!videoStreaming) {
                    if (AppStateUtils.isScreenUnlocked(this)) {
                        resumeVideoStream();
                    }
                }
            }
        } else {
            CallManager.muteLocalVideo(eventBusEvent.screenOff);
        }
    }

    /**
     * Leaving the activity: alone and not in a stranger room means the local stream is handled as paused. With
     * others present the rooms move into floating windows. When stayInRoom is false this is only
     * done if the whole app went to the background and the activity is not finishing.
     */
    @Override
    protected void onStop() {
        super.onStop();
        LogUtil.logInfo("onStop");
        if (stayInRoom) {
            if (roomList.size() == 1) {
                if (!strangerRoom) {
                    pauseVideoStream();
                }
            } else {
                FloatWindowManager.showFloatingRooms(roomList);
            }
        } else {
            if (!AppStateUtils.isAppForeground(this)) {
                if (!isFinishing()) {
                    if (roomList.size() == 1) {
                        if (!strangerRoom) {
                            pauseVideoStream();
                        }
                    } else {
                        FloatWindowManager.showFloatingRooms(roomList);
                    }
                }
            }
        }
    }

    /**
     * Records the screen size. In landscape the portrait size is swapped, so 1920x1080 gives
     * portraitWidth 1080 and portraitHeight 1920. The presenter is built before
     * handleIntentExtras, which may call presenter.joinRoom.
     */
    private void initRoom() {

        flListBottom.setVisibility(View.GONE);

        RoomLayout.landscapeHeight = DensityUtil.getScreenHeight(this);
        RoomLayout.landscapeWidth = DensityUtil.getScreenWidth(this);

        if (isPortrait()) {
            RoomLayout.portraitHeight = RoomLayout.landscapeHeight;
            RoomLayout.portraitWidth = RoomLayout.landscapeWidth;
        } else {
            RoomLayout.portraitHeight = RoomLayout.landscapeWidth;
            RoomLayout.portraitWidth = RoomLayout.landscapeHeight;
        }

        new RoomPresenterImpl(new UserStore(RoomActivity.this), RoomActivity.this).perform();

        handleIntentExtras();

        bindRoomListListeners();

        if (PermissionPromptPolicy.shouldPrompt(this)) {
            checkPermissions();
        }
        checkAccountUpdate();
        reportActiveUuid();
    }

    /**
     * Reports only when the second upload flag is unset, the first is set, and a stored uuid
     * exists.
     */
    private void reportActiveUuid() {
        if (!PreferenceStore.isUploadUuid2(this)) {
            String uid = PreferenceStore.getUuidStr(RoomActivity.this);
            if (PreferenceStore.isUploadUuid1(RoomActivity.this) && !StringUtil.isEmpty(uid)) {
                presenter.reportActive(uid);
            }
        }
    }

    /**
     * Runs the version check when the installed versionCode differs from the stored flag in either
     * direction.
     */
    private void checkAccountUpdate() {
        try {
            if (AppStateUtils.getVersionCode(this) != PreferenceStore.getVersionFlag(this)) {
                UserSession.checkAppVersion();
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
    }

    /**
     * The dialog is kept so that onRestart can refresh it. It is needed when either camera or
     * audio permission is missing.
     */
    private void checkPermissions() {
        boolean hasPermission = AppStateUtils.hasCameraPermission(this) && AppStateUtils.hasAudioPermission(this);
        if (!hasPermission) {
            permissionDialog = new PermissionDialog(this);
            showDialog(permissionDialog);
        }
    }

    /**
     * The floating-window index mirrors the list index, so it must be removed with the same index
     * while in the background.
     */
    private void removeRoom(int index) {
        if (roomList != null) {
            getVideoContainer().removeView(roomList.get(index).view);
            roomList.remove(index);
            if (!AppStateUtils.isAppForeground(this)) {
                FloatWindowManager.removeRoom(index);
            }
        }
        updateCloseButtons();
    }

    @Override
    public void showFriendApplyWindow(int id, String text) {
        FloatWindowManager.showFriendApplyWindow(AppCore.getAppContext(), text, id);
    }

    /**
     * Only in non-stranger rooms. The explanation dialog appears once, but the lock is toggled on
     * every call.
     */
    private void showLockAlert() {
        if (!strangerRoom) {
            if (!PreferenceStore.isHasLockAlert(RoomActivity.this)) {
                LockAlertDialog lockAlertDialog = new LockAlertDialog(RoomActivity.this);
                showDialog(lockAlertDialog);
                PreferenceStore.setHasLockAlert(RoomActivity.this, true);
            }
            presenter.toggleRoomLock();
        }
    }

    private void openSettings() {
        SettingActivity.start(this, 0);
        BehaviorLogger.logEvent("主页面", "设置");
    }

    /**
     * Passes the badge count, or 0 when the text is not a number.
     */
    private void openFriends() {
        BehaviorLogger.logEvent("主页面", "好友");
        try {
            int num = Integer.valueOf(tvRequestNum.getText().toString());
            FriendActivity.start(this, num);
        } catch (Exception ex) {
            FriendActivity.start(this, 0);
        }
    }

    private void refreshPermissionDialog() {
        if (permissionDialog != null && permissionDialog.isShowing()) {
            permissionDialog.refreshPermissionStatus();
        }
    }

    private void updateTvDialogFlag() {
        if (tvControllerDialog != null) {
            tvControllerDialog.setTvFlag(tvFlag);
        }
    }

    private void updateTvDialogUrl() {
        if (tvControllerDialog != null) {
            tvControllerDialog.setVideoUrl(videoUrl);
        }
    }

    private void notifyTvChannelList() {
        if (tvControllerDialog != null) {
            LogUtil.logInfo("notifyTvChannelList");
            tvControllerDialog.loadChannels();
        }
    }

    /**
     * Leaving movie mode also leaves the room through the presenter, with the spinner covering the
     * wait.
     */
    private void stopMovie() {
        exitMovieMode();
        showLoadingView();
        presenter.leaveRoom();
    }

    /**
     * Clears tvFlag and asks for a new stranger room. A refresh after the first one hides the
     * spinner instead of showing it.
     */
    private void refreshTvList() {
        if (tvRefreshed) {
            hideLoadingView();
        } else {
            showLoadingView();
        }
        tvFlag = false;
        tvRefreshed = true;
        updateTvDialogFlag();
        presenter.createStrangerRoom();
    }

    @Override
    public void onUserOffline(final int uid, int reason) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < roomList.size(); i++) {
                    if (uid == roomList.get(i).uid) {
                        removeRoom(i);
                        break;
                    }
                }

                refreshRoomViews(isPortrait());

                if (roomList.size() == 1) {
                    mRoomListView.show();
                }

                if (!AppStateUtils.isScreenOn(RoomActivity.this)) {
                    LogUtil.logInfo("current screen off");
                    if (roomList.size() == 1) {
                        pauseVideoStream();
                        FloatWindowManager.hideFloatingRooms();
                    }
                }
                if (!AppStateUtils.isScreenUnlocked(RoomActivity.this)) {
                    if (roomList.size() == 1) {
                        pauseVideoStream();
                        FloatWindowManager.hideFloatingRooms();
                    }
                }
            }
        });
    }

    @Override
    public void onFirstRemoteVideoDecoded(final int uid, int width, int height, int elapsed) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (Room room : roomList) {
                    if (uid == room.uid) {
                        room.view.hideCover();
                        break;
                    }
                }
                if (!AppStateUtils.isAppForeground(RoomActivity.this)) {
                    FloatWindowManager.showVideo(uid);
                }
            }
        });
    }

    @Override
    public void onUserMuteVideo(final int uid, final boolean muted) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (Room room : roomList) {
                    if (room.uid == uid) {
                        room.view.setMute(muted);
                        room.isMute = muted;
                        break;
                    }
                }

                if (!AppStateUtils.isAppForeground(RoomActivity.this)) {
                    FloatWindowManager.setMuted(uid, muted);
                }
            }
        });
    }

    @Override
    public void showRoomListView() {
        if (!playingMovie) {
            if (Looper.getMainLooper() == Looper.myLooper()) {
                mRoomListView.show();
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!playingMovie) {
                            mRoomListView.show();
                        }
                    }
                });
            }
        }
    }

    @Override
    public void clearLockState() {
        ivLockRoom.setImageResource(R.drawable.iv_unlock);
        lockNotified = false;
    }

    /**
     * The unlock toast appears only if a lock was announced, and clearLockState then clears
     * lockNotified.
     */
    @Override
    public void onRoomUnlocked(String name) {
        if (lockNotified) {
            if (StringUtil.isEmpty(name)) {
                ToastUtil.showFloatToastWithIcon(RoomActivity.this, "房间已解锁", R.drawable.iv_toast_unlock);
            } else {
                ToastUtil.showFloatToastWithIcon(RoomActivity.this, name + "解锁了房间", R.drawable.iv_toast_unlock);
            }
            clearLockState();
        }
    }

    /**
     * Passes no user data, only the uid, to the dialog.
     */
    private void showInfoDialog(int uid) {
        ShowInfoDialog infoDialog = new ShowInfoDialog(this, null, uid);
        showDialog(infoDialog);
    }

    /**
     * The small window is centred horizontally, because centerX minus half its width. Portrait
     * uses 87x127 dp at landscapeHeight - 177 dp, landscape uses 127x87 dp at -137 dp, so both
     * leave a 50 dp gap below.
     */
    private void layoutSmallWindow(boolean isPortrait) {

        int centerX = DensityUtil.getScreenWidth(this) / 2;

        if (isPortrait) {
            RoomLayout.placeView(roomList.get(0).view, centerX - DensityUtil.dp2px(this, 43.5f), RoomLayout
                    .landscapeHeight - DensityUtil.dp2px(this, 177), DensityUtil.dp2px(this, 87), DensityUtil
                    .dp2px(this, 127));
        } else {

            RoomLayout.placeView(roomList.get(0).view, centerX - DensityUtil.dp2px(this, 63.5f), RoomLayout
                    .landscapeHeight - DensityUtil.dp2px(this, 137), DensityUtil.dp2px(this, 127), DensityUtil
                    .dp2px(this, 87));
        }
    }

    /**
     * The first room is bound as the local video and every other room as remote video.
     */
    private void setupRoomStreams() {

        FloatWindowManager.hideFloatingRooms();

        boolean first = true;
        for (Room room : roomList) {
            if (first) {
                CallManager.setupLocalVideo(CallManager.createVideoCanvas(room.view.getVideoView(), room.uid));
                first = false;
            } else {
                CallManager.setupRemoteVideo(CallManager.createVideoCanvas(room.view.getVideoView(), room.uid));
            }
        }
    }

    /**
     * Lays out the video tiles. Index 0 of roomList is always the local user's own view. With
     * other users present, only the remote rooms (index 1 and up) are laid out as tiles. The own
     * view is then raised above them as a small window, or removed from the container, depending
     * on selfViewShown. Before the own preview is added the list is empty and nothing is laid out.
     */
    private void refreshRoomViews(boolean isPortrait) {
        // For example, with 3 rooms, temp holds indexes 1 and 2 and only those get tile positions.
        if (roomList.size() > 1) {
            CopyOnWriteArrayList<Room> temp = new CopyOnWriteArrayList<>();

            for (int i = 0; i < roomList.size(); i++) {
                if (i == 0) {
                    continue;
                }
                temp.add(roomList.get(i));
            }

            // When selfViewShown is false the own view must not stay in the container among the
            // remote tiles, so it is taken out here. removeView can fail if the view is not
            // attached, and that failure is ignored.
            if (!selfViewShown) {
                try {
                    getVideoContainer().removeView(roomList.get(0).view);
                } catch (Exception ex) {

                }
            }

            if (playingMovie) {
                RoomLayoutHelper.layout(temp);
            } else {
                RoomLayout.layoutRooms(temp, isPortrait, true);
            }

            try {
                roomList.get(0).view.bringToFront();
            } catch (Exception e) {

            }

        } else if (roomList.size() == 1) {
            roomList.get(0).view.showAsFullWindow();
            addRoomView(roomList.get(0));
            if (playingMovie) {
                RoomLayoutHelper.layout(roomList);
            } else {
                RoomLayout.layoutRooms(roomList, isPortrait, true);
            }
        }
    }

    /**
     * updateCloseButtons runs after every add so the buttons match the new count.
     */
    private void addRoom(Room room) {
        if (roomList != null)
            roomList.add(room);
        updateCloseButtons();
    }

    /**
     * The own room is created only when the list is empty, which makes it index 0. startPreview
     * runs on every call.
     */
    public void enterRoomPreview() {
        LogUtil.logInfo("开启预览");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int flag = roomList.size();
                if (flag == 0) {
                    FindUserByIdMessage userInfo = new FindUserByIdMessage();
                    userInfo.setUser(UserSession.getCurrentUser());
                    Room room = createRoom(UserSession.getUserId(), userInfo);
                    addRoom(room);
                    CallManager.setupLocalVideo(CallManager.createVideoCanvas(room.view.getVideoView(), UserSession.getUserId()));
                    room.view.hideCover();
                    addRoomView(room);
                }
                CallManager.startPreview();
            }
        });
    }

    /**
     * A vertical downward fling on the list button opens the list. For example, velocityX 100 and
     * velocityY 900 count as vertical. A tap toggles the list.
     */
    private class RoomListGestureListener extends GestureDetector.SimpleOnGestureListener {
        private boolean horizontalFling;

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            horizontalFling = Math.abs(velocityX) >= Math.abs(velocityY);
            if (!horizontalFling && e1.getRawY() < e2.getRawY()) {
                mRoomListView.show();
                return true;
            }
            return false;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            if (mRoomListView.isShowing()) {
                mRoomListView.hide();
            } else {
                mRoomListView.show();
            }
            return true;
        }
    }

    /**
     * Feeds each event to its GestureDetector first, and a handled gesture returns at once.
     * Otherwise vertical drags move the room list and the release snaps it.
     */
    private class TouchListener implements View.OnTouchListener {

        float startY;
        float deltaY;
        float lastDeltaY;
        long downTime;
        GestureDetector gestureDetector;

        boolean isRoomView;
        String tag;

        TouchListener(GestureDetector gestureDetector, boolean isRoomView, String tag) {
            this.gestureDetector = gestureDetector;
            this.isRoomView = isRoomView;
            this.tag = tag + " ";
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            boolean consumed = true;

            if (gestureDetector.onTouchEvent(event))
                return consumed;
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // touches on the room list button are left to the button
                    if (isRoomView) {
                        // On a room tile, a down event inside the list button's bounds is not
                        // consumed, so the button underneath gets it.
                        if (event.getRawX() > ivRoomList.getX() && event.getRawX() < ivRoomList.getX() + ivRoomList.getWidth()) {
                            if (event.getRawY() > ivRoomList.getY() && event.getRawY() < ivRoomList.getY() + ivRoomList.getHeight()) {
                                consumed = false;
                                return consumed;
                            }
                        }
                    }

                    downTime = System.currentTimeMillis();

                    deltaY = 0;
                    startY = event.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // The list receives only the change since the previous move. For example,
                    // startY 100 then moves to 130 and 150 send 30 and then 20.
                    lastDeltaY = deltaY;
                    deltaY = event.getRawY() - startY;

                    mRoomListView.setScrollDistance(deltaY - lastDeltaY);

                    break;
                case MotionEvent.ACTION_UP:
                    // A drag under 200 ms and more than 200 px opens the list when downward and
                    // closes it when upward. Any slower drag snaps by the midpoint, unless a share
                    // is in progress.
                    if (System.currentTimeMillis() - downTime < 200 && deltaY > 200) {
                        mRoomListView.show();
                    } else if (System.currentTimeMillis() - downTime < 200 && deltaY < -200) {
                        mRoomListView.hide();
                    } else {
                        if (!shareInProgress) {
                            if (mRoomListView.isPastMidpoint()) {
                                mRoomListView.hide();
                            } else {
                                mRoomListView.show();
                            }
                        }
                    }

                    break;
                default:
                    break;
            }
            return consumed;
        }
    }

    /**
     * One instance per tile, holding that tile's uid. While the list is showing, each gesture only
     * closes it.
     */
    private class VideoGestureListener extends GestureDetector.SimpleOnGestureListener {

        private boolean horizontalFling;
        public int uid;

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            if (mRoomListView.isShowing()) {
                mRoomListView.hide();
            } else {
                CallManager.switchCamera();
            }
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            horizontalFling = Math.abs(velocityX) >= Math.abs(velocityY);
            if (!horizontalFling && e1.getRawY() < e2.getRawY()) {
                mRoomListView.show();
                return true;
            }
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            super.onLongPress(e);
            if (mRoomListView.isShowing()) {
                mRoomListView.hide();
            } else {
                startScreenCapture();
            }
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            if (mRoomListView.isShowing()) {
                mRoomListView.hide();
            } else {
                BehaviorLogger.logEvent("视频房间", "查看profile");
                showUserInfo(uid);
            }
            return true;
        }
    }

    /**
     * A downward fling on the bottom bar opens the list, and a tap only closes it.
     */
    private class ListBottomGestureListener extends GestureDetector.SimpleOnGestureListener {

        private boolean horizontalFling;

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            horizontalFling = Math.abs(velocityX) >= Math.abs(velocityY);
            if (!horizontalFling && e1.getRawY() < e2.getRawY()) {
                mRoomListView.show();
                return true;
            }
            return false;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            LogUtil.logInfo("ListBottomGestureListener onSingleTapUp");
            if (mRoomListView.isShowing()) {
                mRoomListView.hide();
            }
            return true;
        }
    }

    /**
     * Opening the list from its tip also hides the tip.
     */
    private class ListTipsGestureListener extends GestureDetector.SimpleOnGestureListener {

        private boolean horizontalFling;

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            horizontalFling = Math.abs(velocityX) >= Math.abs(velocityY);
            if (!horizontalFling && e1.getRawY() < e2.getRawY()) {
                flListTips.setVisibility(View.GONE);
                mRoomListView.show();
                return true;
            }
            return false;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            LogUtil.logInfo("ListBottomGestureListener onSingleTapUp");
            if (!mRoomListView.isShowing()) {
                flListTips.setVisibility(View.GONE);
                mRoomListView.show();
            }
            return true;
        }
    }

    @Override
    public void setPresenter(RoomContract.RoomPresenter presenter) {
        setPresenterView(presenter);
    }

}
