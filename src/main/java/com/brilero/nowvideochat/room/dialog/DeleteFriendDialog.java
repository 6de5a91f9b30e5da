/*
 * Asks the user to confirm removing a friend and tells its DeleteConfirmListener only when the
 * user confirms; the close button, cancel button and outer root just dismiss. The window is
 * stretched to full screen after setContentView and before ButterKnife binds the views.
 */
package com.brilero.nowvideochat.room.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brilero.nowvideochat.R;

public class DeleteFriendDialog extends Dialog{
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.root)
    FrameLayout root;
    @BindView(R.id.root2)
    LinearLayout root2;
    /**
     * May be null, in which case confirming only closes the dialog.
     */
    private DeleteConfirmListener listener;
    public DeleteFriendDialog(Context context,DeleteConfirmListener listener) {
        super(context, R.style.show_share_dialog_animation);
        this.listener=listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_delete_friend);
        try {
            // Fills the screen in both directions. If the window is unavailable, the exception is
            // ignored and the dialog keeps its default size.
            this.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        } catch (Exception e) {
        }
        ButterKnife.bind(this);
    }



    /**
     * root2 reaches default and does nothing, so taps on it do not close the dialog the way root
     * does.
     */
    @OnClick({R.id.iv_close, R.id.root, R.id.tv_cancel, R.id.tv_ok, R.id.root2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                this.dismiss();
                break;
            case R.id.root:
                this.dismiss();
                break;
            case R.id.tv_cancel:
                this.dismiss();
                break;
            case R.id.tv_ok:

                // onConfirm runs before dismiss, so the caller acts while this dialog is still
                // showing.
                if (listener!=null){
                    listener.onConfirm();
                }
                this.dismiss();
                break;
            default:
                break;
        }
    }

    public interface DeleteConfirmListener{
        void onConfirm();
    }
}
