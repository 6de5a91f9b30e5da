/*
 * Shows a full-screen notice that closes when tv_close or the outer root is tapped. onCreate sets
 * the layout, stretches the window to full screen, and then binds the views.
 */
package com.brilero.nowvideochat.room.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brilero.nowvideochat.R;

public class FriendMovieAlertDialog extends Dialog {
    @BindView(R.id.tv_close)
    TextView tvClose;
    @BindView(R.id.rl)
    RelativeLayout rl;
    @BindView(R.id.root)
    RelativeLayout root;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_friend_movie_alert);
        try {
            // Makes the window fill the screen; if that fails, the exception is ignored and the
            // dialog keeps its default size.
            this.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        } catch (Exception e) {
        }
        ButterKnife.bind(this);

    }

    /**
     * rl is listed here but has no case, so a tap on it goes to default and does not close the
     * dialog.
     */
    @OnClick({R.id.tv_close, R.id.rl, R.id.root})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_close:
                this.dismiss();
                break;

            case R.id.root:
                this.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Uses the style of the other full-screen room alerts; it is protected so only the package and
     * subclasses can reach it.
     */
    protected FriendMovieAlertDialog(Context context) {
        super(context, R.style.show_share_dialog_animation);
    }
}
