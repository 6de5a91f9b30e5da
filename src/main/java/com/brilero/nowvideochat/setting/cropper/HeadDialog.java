package com.brilero.nowvideochat.setting.cropper;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.brilero.nowvideochat.R;
import com.brilero.nowvideochat.base.BaseActivity;
import com.brilero.nowvideochat.base.ImageLoadUtil;
import com.brilero.nowvideochat.base.UserSession;
import com.brilero.nowvideochat.data.event.ChooseImageEvent;
import com.brilero.nowvideochat.data.event.HeadChangedEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的头像: shows the own avatar full screen. "更换头像" asks the room screen to pick an image
 * (ChooseImageEvent); after the cropper uploads it, the new local file is shown (HeadChangedEvent).
 */
public class HeadDialog extends Dialog implements View.OnClickListener {

    private ImageView ivHead;

    public HeadDialog(BaseActivity activity) {
        super(activity, R.style.show_share_dialog_nobg);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_head);
        try {
            // The window is stretched to the full screen so the avatar and its backdrop cover the
            // whole screen.
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT);
        } catch (Exception e) {
        }
        // Registered here and unregistered in dismiss, so a HeadChangedEvent only reaches the
        // dialog while it is shown.
        EventBus.getDefault().register(this);
        ivHead = (ImageView) findViewById(R.id.iv_head);
        findViewById(R.id.root).setOnClickListener(this);
        ivHead.setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_change).setOnClickListener(this);
        ImageLoadUtil.displayAvatar(UserSession.getCurrentUser(), ivHead, true);
    }

    @Override
    public void onClick(View view) {
        // Only "更换头像" keeps the dialog open, so the new avatar can appear on it. A tap on the
        // image, the backdrop or cancel closes it.
        switch (view.getId()) {
            case R.id.tv_change:
                EventBus.getDefault().post(new ChooseImageEvent(true));
                break;
            default:
                dismiss();
                break;
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // This pairs with the register in onCreate. After dismiss the dialog no longer updates
        // ivHead.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHeadChangedEvent(HeadChangedEvent event) {
        ImageLoadUtil.loadImage("file://" + event.path, ivHead, null);
    }
}
