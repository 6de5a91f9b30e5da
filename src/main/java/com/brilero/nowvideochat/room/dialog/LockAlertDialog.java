/*
 * Shows a full-screen lock notice that closes only when the outer root is tapped. onCreate sets
 * the layout, stretches the window to full screen, and then binds the two views.
 */
package com.brilero.nowvideochat.room.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brilero.nowvideochat.R;
import com.brilero.nowvideochat.room.RoomActivity;

public class LockAlertDialog extends Dialog {
    @BindView(R.id.root2)
    RelativeLayout root2;
    @BindView(R.id.root)
    FrameLayout root;

    /**
     * Accepts only a RoomActivity as its context.
     */
    public LockAlertDialog(RoomActivity activity) {
        super(activity, R.style.show_share_dialog_animation);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_lock_alert);
        try {
            this.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        } catch (Exception e) {
        }
        ButterKnife.bind(this);
    }

    /**
     * root2 goes to default and does nothing, and since it has a click listener, taps inside it do
     * not close the dialog.
     */
    @OnClick({R.id.root2, R.id.root})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.root:
                this.dismiss();
                break;
            default:
                break;
        }
    }
}
