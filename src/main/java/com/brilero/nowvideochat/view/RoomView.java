/*
 * Hosts a caller-supplied SurfaceView inside one of two inflated layouts and switches which
 * overlay covers it: video content, audio, phone or loading. The isRoomLayout flag picks the
 * layout once, at construction. The surface is added to rl_content during construction and removed
 * again by release. The window-size methods edit the surface's RelativeLayout margins in place, so
 * they rely on it still sitting in that layout. setMute, hideCover and setPhoneShow all set the
 * visibility of rl_content, so whichever of them runs last decides whether the video shows.
 */
package com.brilero.nowvideochat.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilero.nowvideochat.R;
import com.brilero.nowvideochat.util.DensityUtil;
import com.brilero.nowvideochat.util.LogUtil;
import com.brilero.nowvideochat.room.CallManager;

public class RoomView extends FrameLayout {

    private ImageView phoneImage;
    private ImageView videoImage;
    private TextView netText;
    private ImageView switchCameraButton;
    private RelativeLayout contentLayout;
    private RelativeLayout audioLayout;
    private RelativeLayout phoneLayout;
    private RelativeLayout netLayout;
    private RelativeLayout loadingLayout;
    private View borderView;

    private boolean isRoomLayout;
    private SurfaceView videoSurface;

    public RoomView(Context context, SurfaceView surface, boolean isRoomLayout) {
        super(context);
        this.videoSurface = surface;
        this.isRoomLayout = isRoomLayout;
        initViews();
    }

    /**
     * Both layouts must provide every id looked up below, since the results are dereferenced
     * without null checks.
     */
    private void initViews() {
        if (isRoomLayout) {
            LayoutInflater.from(getContext()).inflate(R.layout.view_roomview, this);
        } else {
            LayoutInflater.from(getContext()).inflate(R.layout.view_roomview_lanucher, this);
        }
        contentLayout = (RelativeLayout) findViewById(R.id.rl_content);
        audioLayout = (RelativeLayout) findViewById(R.id.rl_audio);
        phoneLayout = (RelativeLayout) findViewById(R.id.rl_phone);
        netLayout = (RelativeLayout) findViewById(R.id.rl_net);
        loadingLayout = (RelativeLayout) findViewById(R.id.rl_loading);
        netText = (TextView) findViewById(R.id.tv_net);
        videoImage = (ImageView) findViewById(R.id.iv_video);
        phoneImage = (ImageView) findViewById(R.id.iv_phone);
        switchCameraButton = (ImageView) findViewById(R.id.iv_switch_camera);
        borderView = findViewById(R.id.iv_border);
        switchCameraButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    CallManager.switchCamera();
                } catch (Exception e) {
                    // ignored
                }
            }
        });
        // addView throws IllegalStateException if the surface already has a parent, so a surface
        // taken from another RoomView must first be released there. With a RelativeLayout as its
        // parent, the surface ends up holding RelativeLayout.LayoutParams, which is the type the
        // window-size methods cast to.
        contentLayout.addView(videoSurface);
        // Adding the surface made it the last child of rl_content. Moving the button to the end of
        // its own parent's child list keeps it drawn above its siblings.
        switchCameraButton.bringToFront();
    }

    public void adjustPhoneSize() {
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // The listener removes itself on its first call, so the resize runs only once,
                // after the first layout pass, when getMeasuredWidth is known.
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int size = getMeasuredWidth();
                LogUtil.logInfo("size:" + size);
                // Dividing before multiplying truncates: a width of 900 gives 300 then 600, and a
                // width of 100 gives 33 then 66.
                size /= 3;
                size *= 2;
                // Both images share one square params object, so each ends up the same size, two
                // thirds of this view's width.
                android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(size, size);
                phoneImage.setLayoutParams(params);
                videoImage.setLayoutParams(params);
            }
        });
    }

    public void setMute(boolean isAudioMode) {
        // The loading cover is hidden in either mode, and then audio and video content are made
        // mutually exclusive.
        loadingLayout.setVisibility(GONE);
        if (isAudioMode) {
            audioLayout.setVisibility(VISIBLE);
            contentLayout.setVisibility(GONE);
        } else {
            audioLayout.setVisibility(GONE);
            contentLayout.setVisibility(VISIBLE);
        }

    }

    public void hideCover() {
        contentLayout.setVisibility(VISIBLE);
        audioLayout.setVisibility(GONE);
        loadingLayout.setVisibility(GONE);
    }

    public void showAsSmallWindow() {
        // Insets the surface by 2dp on each side while the border view is shown. Changed margins
        // take effect at the next layout pass.
        int offset = DensityUtil.dp2px(getContext(), 2);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) videoSurface.getLayoutParams();
        layoutParams.setMargins(offset, offset, offset, offset);
        borderView.setVisibility(VISIBLE);
        switchCameraButton.setVisibility(VISIBLE);
    }

    public void showAsFullWindow() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) videoSurface.getLayoutParams();
        // Zero margins undo the inset from showAsSmallWindow; the border and the camera-switch
        // button are only shown in the small form.
        layoutParams.setMargins(0, 0, 0, 0);
        borderView.setVisibility(GONE);
        switchCameraButton.setVisibility(GONE);
    }

    public void onViewReady() {
    }

    /**
     * Detaches the video surface, so it no longer renders in this view.
     */
    public void release() {
        contentLayout.removeView(videoSurface);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public SurfaceView getVideoView() {
        return videoSurface;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Runs the onViewReady hook each time the view is attached to a window, after the
        // superclass has finished its attach work.
        onViewReady();
    }

    public void setNetState(int quality) {
        netLayout.setVisibility(GONE);
    }

    public void setPhoneShow(boolean show) {
        if (show) {
            phoneLayout.setVisibility(VISIBLE);
            contentLayout.setVisibility(GONE);
        } else {
            phoneLayout.setVisibility(GONE);
            contentLayout.setVisibility(VISIBLE);
        }
    }

    public void setUid(int uid) {
    }
}
