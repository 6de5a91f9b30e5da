/*
 * Scans camera frames for a friend link, looks up the user it names and lets the user send one
 * friend request. onCreateView binds the views and then calls initViews. initViews creates the two
 * API clients, wires the title bar, keeps the screen on, locks orientation and starts continuous
 * decoding, and onCreateView then starts a looping animation on ivFlag. The decode callback cuts
 * out the number and calls queryUser, whose reply fills scannedMessage; showUserInfo and
 * sendFriendRequest both read it. onPause and onResume stop and restart the camera, and
 * onDestroyView disposes any pending friend request, clears the keep-screen-on flag and unbinds
 * the views last.
 */
package com.brilero.nowvideochat.menu;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.brilero.nowvideochat.R;
import com.brilero.nowvideochat.base.BaseFragment;
import com.brilero.nowvideochat.base.UserSession;
import com.brilero.nowvideochat.data.ErrorLoggingObserver;
import com.brilero.nowvideochat.data.RetrofitProvider;
import com.brilero.nowvideochat.data.api.FriendApi;
import com.brilero.nowvideochat.data.api.MainApi;
import com.brilero.nowvideochat.data.message.BaseMessage;
import com.brilero.nowvideochat.data.message.ScannerMessage;
import com.brilero.nowvideochat.room.CallManager;
import com.brilero.nowvideochat.util.AppConfig;
import com.brilero.nowvideochat.util.BehaviorLogger;
import com.brilero.nowvideochat.util.DensityUtil;
import com.brilero.nowvideochat.util.ErrorHandler;
import com.brilero.nowvideochat.util.LogUtil;
import com.brilero.nowvideochat.util.ToastUtil;
import com.brilero.nowvideochat.view.TitleLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * Screen that scans a friend QR code, looks up the scanned number and lets the user send a friend
 * request. The scan view is hidden after the first decoded friend link, so each screen handles at
 * most one scan.
 */
public class ScannerFragment extends BaseFragment {
    /**
     * Every view field is set by ButterKnife.bind in onCreateView and set back to null by
     * unbinder.unbind in onDestroyView, so none may be touched outside that span.
     */
    @BindView(R.id.title)
    TitleLayout title;
    @BindView(R.id.fl_view)
    FrameLayout flView;
    @BindView(R.id.iv_flag)
    ImageView ivFlag;
    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;
    @BindView(R.id.zxing_barcode_scanner)
    ScannerView barcodeScannerView;
    @BindView(R.id.rl_result)
    RelativeLayout rlResult;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.pb_loading)
    ProgressBar pbLoading;
    /**
     * Both clients are created in initViews; queryUser and sendFriendRequest assume it has already
     * run.
     */
    private MainApi scanApi;
    private FriendApi friendApi;
    /**
     * Lookup reply for the scanned number; it stays null until a successful reply with a user
     * arrives, and sendFriendRequest and showUserInfo treat null as no user.
     */
    private ScannerMessage scannedMessage;

    public static ScannerFragment newInstance() {
        return new ScannerFragment();
    }

    /**
     * Must run after ButterKnife.bind, since it uses title and barcodeScannerView. The menu action
     * finishes the whole activity, while the return action logs the event and calls goBack.
     */
    private void initViews() {
        friendApi = RetrofitProvider.getRetrofit().create(FriendApi.class);
        scanApi = RetrofitProvider.getRetrofit().create(MainApi.class);
        title.setTitle("扫描二维码")
                .setPreTitle("返回")
                .setMenuListener(new TitleLayout.MenuClickListener() {
                    @Override
                    public void onMenuClick() {
                        getBaseActivity().finish();
                    }
                }).setReturnListener(new TitleLayout.ReturnClickListener() {
            @Override
            public void onReturnClick() {
                BehaviorLogger.logEvent("扫一扫", "返回");
                goBack();
            }
        });
        // Keeps the display awake while the camera is scanning, until this view is destroyed.
        getBaseActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Fixes the activity at the orientation it has now, so turning the device does not rotate
        // the screen during the scan.
        lockOrientation();
        barcodeScannerView.decodeContinuous(new BarcodeCallback() {
            @Override
            public void barcodeResult(BarcodeResult barcodeResult) {
                // A code that is not a friend link is passed over and scanning goes on; decoding
                // stops at the first friend link, so it leads to one lookup only.
                try {
                    // The decoded text is read through toString of the result. For example, with
                    // base URL u, the text u + "pages/friend?number=12345" passes this check and
                    // yields number 12345; text with any other host or path returns here.
                    String friendLinkPrefix = AppConfig.getBaseUrl() + "pages/friend?number=";
                    if (!barcodeResult.toString().startsWith(friendLinkPrefix)) {
                        return;
                    }
                    // Stopping before any other step keeps later frames from firing this callback
                    // again while the lookup runs.
                    barcodeScannerView.stopDecoding();
                    String result = barcodeResult.toString();
                    LogUtil.logInfo("result:" + barcodeResult.toString());
                    CallManager.enableVideo();
                    CallManager.startPreview();
                    barcodeScannerView.setVisibility(View.GONE);
                    // Whatever follows the friend-link prefix is the number.
                    String numberNow = result.substring(friendLinkPrefix.length());
                    LogUtil.logInfo("number:" + numberNow);
                    rlResult.setVisibility(View.VISIBLE);
                    barcodeScannerView.setVisibility(View.GONE);
                    flView.setVisibility(View.GONE);
                    // The result panel is already visible, so the reply only has to fill it.
                    queryUser(numberNow);
                } catch (Exception e) {

                }
            }

            @Override
            public void possibleResultPoints(List<ResultPoint> list) {

            }
        });
    }

    /**
     * SCREEN_ORIENTATION_UNSPECIFIED means no orientation has been chosen yet. Once chosen, the
     * value is reused, so later calls keep the first lock.
     */
    private int requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;

    /**
     * Maps the configuration orientation and display rotation to a fixed ActivityInfo orientation.
     * For example, landscape with rotation 90 gives LANDSCAPE, landscape with rotation 270 gives
     * REVERSE_LANDSCAPE, and portrait with rotation 180 gives REVERSE_PORTRAIT; an orientation
     * that is neither landscape nor portrait keeps the LANDSCAPE default.
     */
    private void lockOrientation() {
        if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
            WindowManager manager = getBaseActivity().getWindowManager();
            int rotation = manager.getDefaultDisplay().getRotation();
            int orientation = getBaseActivity().getResources().getConfiguration().orientation;
            int newOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_90) {
                    newOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                } else {
                    newOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                }
            } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                if (rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_270) {
                    newOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                } else {
                    newOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                }
            }
            requestedOrientation = newOrientation;
        }
        // Applied on every call, including when the cached value is reused.
        getBaseActivity().setRequestedOrientation(requestedOrientation);
    }

    /**
     * Sends the number with the session user id and token; the request runs on the io scheduler
     * and the reply is handled on the main thread, because showUserInfo changes views.
     */
    private void queryUser(String number) {
        scanApi.findUserByNumberForScan(number,
                UserSession.getUserId() + "", UserSession.getAccessToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorLoggingObserver() {
                    public void onMessage(ScannerMessage message) {
                        // onMessage is reached only through onNext below, so the base observer's
                        // onNext is called here before the reply is examined.
                        super.onNext(message);
                        // Only a successful reply that carries a user is kept. Anything else
                        // leaves scannedMessage null, so sendFriendRequest does nothing and
                        // showUserInfo only hides the progress bar.
                        if (ErrorHandler.checkSuccess(message)) {
                            if (message.getUser() != null) {
                                scannedMessage = message;
                            }
                        }
                        showUserInfo();
                    }

                    @Override
                    public void onNext(Object value) {
                        // The cast assumes the lookup emits a ScannerMessage.
                        onMessage((ScannerMessage) value);
                    }
                });
    }

    /**
     * Set before the request is sent and cleared only in onError, so taps while a request is
     * pending, or after it has finished, send nothing; a failed call allows another try.
     */
    private boolean friendRequestSent;
    /**
     * The friend request in flight; disposed with the view so its reply never reaches unbound
     * views.
     */
    private Disposable friendRequest;

    /**
     * Does nothing without a looked-up user, when that user is already a friend, or while
     * friendRequestSent is set. The request carries the target user id with the session user id
     * and token.
     */
    private void sendFriendRequest() {
        if (scannedMessage == null || scannedMessage.getUser() == null) {
            return;
        }
        if (!scannedMessage.isIs_friend() && !friendRequestSent) {
            friendRequestSent = true;
            pbLoading.setVisibility(View.VISIBLE);
            friendApi.createApply("", "Friend",
                    scannedMessage.getUser().getId() + "",
                    UserSession.getUserId() + "",
                    UserSession.getAccessToken())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ErrorLoggingObserver() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            friendRequest = d;
                        }

                        public void onMessage(BaseMessage baseMessage) {
                            super.onNext(baseMessage);
                            // A reply that fails checkSuccess hides the progress bar but leaves
                            // friendRequestSent set, so later taps send nothing more.
                            if (ErrorHandler.checkSuccess(baseMessage)) {
                                showAddedState();
                                ToastUtil.showFloatToastNoIcon("已发送好友请求");
                            }
                            pbLoading.setVisibility(View.GONE);
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            // Clearing the flag lets the next tap on tv_state retry.
                            friendRequestSent = false;
                            pbLoading.setVisibility(View.GONE);
                        }

                        @Override
                        public void onNext(Object value) {
                            onMessage((BaseMessage) value);
                        }
                    });
        }
    }

    /**
     * Fills the panel from scannedMessage and at once shows the added state for an existing
     * friend; with no user it only hides the progress bar.
     */
    private void showUserInfo() {
        try {
            if (scannedMessage != null && scannedMessage.getUser() != null) {
                tvNumber.setText("现在号：" + scannedMessage.getUser().getNumber());
                tvName.setText(scannedMessage.getUser().getName());
                flView.setVisibility(View.GONE);
                if (scannedMessage.isIs_friend()) {
                    showAddedState();
                }
            }
            pbLoading.setVisibility(View.GONE);
        } catch (Exception e) {
        }
    }

    /**
     * Shared by showUserInfo for existing friends and by a successful friend request, so both end
     * with the same look.
     */
    private void showAddedState() {
        tvState.setText("已添加");
        tvState.setTextColor(getResources().getColor(R.color.s666666));
        tvState.setBackgroundResource(R.drawable.welcome_bt_false_bg);
    }

    /**
     * Returned by ButterKnife.bind and released in onDestroyView.
     */
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_capture, container, false);
        unbinder = ButterKnife.bind(this, root);
        initViews();
        // ivFlag moves down from its place by 248 dp, converted to pixels, over 3000 ms, and
        // repeats Integer.MAX_VALUE times.
        TranslateAnimation animation = new TranslateAnimation(0.0f, 0.0f, 0.0f, DensityUtil.dp2px(getContext(), 248));
        animation.setDuration(3000);//设置动画持续时间
        animation.setRepeatCount(Integer.MAX_VALUE);
        ivFlag.startAnimation(animation);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        CallManager.enableVideo();
        CallManager.startPreview();
        // friendRequest is still null if no request was ever sent.
        if (friendRequest != null) {
            friendRequest.dispose();
        }
        // Clears the flag that initViews set.
        getBaseActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // After this every bound view field is null, so the camera and click handlers must not
        // touch them.
        unbinder.unbind();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releases the camera while the fragment is paused; onResume opens it again.
        barcodeScannerView.pauseScanning();
    }

    @Override
    public void onResume() {
        super.onResume();
        barcodeScannerView.resumeScanning();
    }

    /**
     * Both ids are routed here, but only tv_state has a case; a click on rl_root matches nothing
     * and does nothing.
     */
    @OnClick({R.id.rl_root, R.id.tv_state})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_state:
                BehaviorLogger.logEvent("扫一扫", "添加");
                sendFriendRequest();
                break;
        }
    }
}
