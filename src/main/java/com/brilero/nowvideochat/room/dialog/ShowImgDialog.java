/*
 * Full-screen dialog that shows one image from imagePath in a zoomable PhotoView. It hides the
 * loading indicator when loading completes or fails. loadOriginal picks
 * ImageLoadUtil.loadOriginalImage or loadImage, and both calls get listeners that behave the same
 * way. Tapping the image or the background closes the dialog.
 */
package com.brilero.nowvideochat.room.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.chrisbanes.photoview.PhotoView;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.brilero.nowvideochat.R;
import com.brilero.nowvideochat.base.ImageLoadUtil;

public class ShowImgDialog extends Dialog {

    @BindView(R.id.iv_content) PhotoView ivContent;
    @BindView(R.id.pb_loading) View pbLoading;
    @BindView(R.id.root) RelativeLayout root;

    private String imagePath;
    /**
     * Chooses between ImageLoadUtil.loadOriginalImage and ImageLoadUtil.loadImage in onCreate.
     */
    private boolean loadOriginal;

    public ShowImgDialog(Context context, String imagePath, boolean loadOriginal) {
        super(context, R.style.show_share_dialog_nobg);
        this.imagePath = imagePath;
        this.loadOriginal = loadOriginal;
    }

    /**
     * Does the same as calling the constructor.
     */
    public static ShowImgDialog newInstance(Context context, String imagePath, boolean loadOriginal) {
        return new ShowImgDialog(context, imagePath, loadOriginal);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_showimg);
        // A failure to make the window full screen is silently ignored, and the dialog opens at
        // its default size.
        try {
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT);
        } catch (Exception e) {
        }
        // Binding has to happen before loading, because the load call and both listeners use
        // ivContent and pbLoading.
        ButterKnife.bind(this);
        if(loadOriginal) {
            ImageLoadUtil.loadOriginalImage(imagePath, ivContent, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {

                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    pbLoading.setVisibility(View.GONE);
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    pbLoading.setVisibility(View.GONE);
                }

                // Start and cancellation leave pbLoading as it was; only failure and completion
                // hide it.
                @Override
                public void onLoadingCancelled(String imageUri, View view) {

                }
            });
        } else {
            ImageLoadUtil.loadImage(imagePath, ivContent, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {

                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    pbLoading.setVisibility(View.GONE);
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    pbLoading.setVisibility(View.GONE);
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {

                }
            });
        }
    }

    /**
     * Both ids close the dialog, so a tap anywhere on the image or the background dismisses it.
     */
    @OnClick({R.id.root, R.id.iv_content})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.root:
            case R.id.iv_content:
                dismiss();
                break;
        }
    }
}
