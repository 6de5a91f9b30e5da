/*
 * Shows an incoming friend request as a dialog and routes the user's choice. onCreate inflates the
 * layout, binds the views, fills in the requester's name, then creates a presenter around this
 * view and calls perform on it. The confirm button passes friendId to whichever presenter was
 * handed in through setPresenter or setFriendPresenter. Cancel or a tap on root closes the dialog.
 */
package com.brilero.nowvideochat.common.addfriend;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brilero.nowvideochat.R;

public class ApplyFriendDialog extends Dialog implements  ApplyFriendContract.FriendApplyView {


    @BindView(R.id.tv_content)
    TextView tvName;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    @BindView(R.id.root)
    FrameLayout root;
    @BindView(R.id.root2)
    LinearLayout root2;

    private ApplyFriendContract.FriendApplyPresenter presenter;
    private int friendId;
    private String userName;

    /**
     * friendId is what acceptApply receives on confirm; userName only feeds the prompt text.
     */
    public ApplyFriendDialog(Context context, int friendId, String userName) {
        super(context, R.style.show_share_dialog_animation);
        this.friendId=friendId;
        this.userName=userName;
    }

    private void showApplyText(){
        // The name is joined straight into the prompt, so a null userName shows as the text null.
        tvName.setText(userName+"请求加你为好友");
        // The new presenter is not stored here; the presenter field is only assigned through
        // setPresenter or setFriendPresenter.
        new ApplyFriendPresenterImpl(this).perform();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setContentView must come before ButterKnife.bind, and bind before showApplyText, because
        // tvName stays null until it is bound.
        setContentView(R.layout.dialog_choose);
        ButterKnife.bind(this);
        showApplyText();
    }

    @Override
    public void close() {
        dismiss();
    }

    public void setFriendPresenter(ApplyFriendContract.FriendApplyPresenter presenter) {
        this.presenter = presenter;
    }

    @OnClick({R.id.tv_ok, R.id.tv_cancel, R.id.root,R.id.root2})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.root2:
                // taps on the dialog body are consumed without closing it
                break;
            // Tapping root closes the dialog the same way cancel does.
            case R.id.root:
                dismiss();
                break;
            case R.id.tv_ok:
                // Confirm does not dismiss here; closing is left to close(), which the view
                // contract exposes.
                presenter.acceptApply(friendId);
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
            default:
                break;
        }
    }


    @Override
    public void setPresenter(ApplyFriendContract.FriendApplyPresenter presenter) {
        setFriendPresenter(presenter);
    }
}
