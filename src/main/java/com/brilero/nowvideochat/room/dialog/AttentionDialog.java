/*
 * Shows actions for another user described by a FindUserByIdMessage: a report action on
 * tv_attention, plus a remove-friend action and two online-notice toggles that are shown only when
 * the user is a friend. onCreate binds the views, creates a UserPresenterImpl with this view and
 * the message, calls perform, and then draws the current state with refreshViews. Clicks are
 * passed to the presenter held in the presenter field, which is filled only through setPresenter
 * or bindPresenter, so it must be set before any action click. The presenter's callbacks
 * onNoticeUpdated and onFriendRemoved redraw the views or close the dialog, and both tell the
 * AttentionListener.
 */
package com.brilero.nowvideochat.room.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brilero.nowvideochat.R;
import com.brilero.nowvideochat.data.message.FindUserByIdMessage;
import com.brilero.nowvideochat.room.UserContract;
import com.brilero.nowvideochat.room.UserPresenterImpl;

public class AttentionDialog extends Dialog implements UserContract.UserView{
    @BindView(R.id.tv_attention)
    TextView tvAttention;
    @BindView(R.id.tv_friend)
    TextView tvFriend;
    @BindView(R.id.divider_friend)
    View dividerFriend;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.iv_my)
    ImageView ivMy;
    @BindView(R.id.tv_my)
    TextView tvMy;
    @BindView(R.id.iv_other)
    ImageView ivOther;
    @BindView(R.id.tv_other)
    TextView tvOther;
    @BindView(R.id.root)
    FrameLayout root;
    @BindView(R.id.root2)
    LinearLayout root2;
    @BindView(R.id.ll_friend)
    LinearLayout llFirend;
    /**
     * Optional callback for the caller; it is checked for null before each use, so passing null
     * just skips the notification.
     */
    private AttentionListener listener;
    /**
     * Holds the user, the friend flag and the notice settings that refreshViews reads on each
     * call; it may be null, and every read here checks for that first.
     */
    private FindUserByIdMessage userMessage;
    private UserContract.UserPresenter presenter;
    public AttentionDialog(Context context, FindUserByIdMessage user, AttentionListener listener) {
        // Uses the same window style as the other dialogs in this package.
        super(context, R.style.show_share_dialog_animation);
        this.userMessage=user;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_attention2);
        // Binding must follow setContentView because the views are looked up inside the content
        // view; refreshViews runs after it, since before binding the view fields are still null.
        ButterKnife.bind(this);
        // The presenter is created before the first refresh, and this line keeps no reference to
        // the object it builds.
        new UserPresenterImpl(this,userMessage).perform();
        refreshViews();
    }

    /**
     * Does nothing when the message or its user is null, so the layout keeps its default look. A
     * friend gets the friend row, its divider and a square-cornered report background; anyone else
     * gets a top-rounded background with the friend views hidden. If the settings are null, the
     * toggle icons and labels keep whatever they showed before.
     */
    private void refreshViews(){
        if (userMessage!=null&&userMessage.getUser()!=null){
            if (userMessage.is_friend()){
                tvAttention.setBackgroundResource(R.drawable.selector_none_corners_bg);
                dividerFriend.setVisibility(View.VISIBLE);
                tvFriend.setVisibility(View.VISIBLE);
                llFirend.setVisibility(View.VISIBLE);
                if (userMessage.getSetting()!=null) {
                    // The notice_from_him flag picks the bell or crossed-out bell icon with its
                    // matching label, and notice_to_him below does the same with the megaphone
                    // icons.
                    if (userMessage.getSetting().isNotice_from_him()){
                        ivMy.setImageResource(R.drawable.iv_bell);
                        tvMy.setText("上线通知我");
                    }else{
                        ivMy.setImageResource(R.drawable.iv_no_bell);
                        tvMy.setText("上线不通知我");
                    }
                    if (userMessage.getSetting().isNotice_to_him()){
                        ivOther.setImageResource(R.drawable.iv_megaphone);
                        tvOther.setText("上线通知TA");
                    }else{
                        ivOther.setImageResource(R.drawable.iv_no_megaphone);
                        tvOther.setText("上线不通知TA");
                    }
                }
            }else{
                tvAttention.setBackgroundResource(R.drawable.selector_top_corners_bg);
                llFirend.setVisibility(View.GONE);
                dividerFriend.setVisibility(View.GONE);
                tvFriend.setVisibility(View.GONE);
            }
        }
    }
    /**
     * Both root and tv_cancel close the dialog. root2 falls through to default, so a tap there
     * does nothing, but because it has a listener it takes the tap itself.
     */
    @OnClick({R.id.root, R.id.tv_cancel, R.id.tv_attention,R.id.tv_friend,R.id.iv_my,R.id.iv_other,R.id.root2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.root:
                this.dismiss();
                break;
            case R.id.tv_cancel:
                this.dismiss();
                break;
            case R.id.tv_attention:
                if (userMessage!=null&&userMessage.getUser()!=null) {
                    // Sends the user's id to the presenter, and the dialog stays open afterwards.
                    presenter.reportUser(userMessage.getUser().getId());
                }
                break;
            case R.id.tv_friend: {
                showDeleteConfirm();
            }
            break;
            case R.id.iv_my:

                if (userMessage!=null&&userMessage.getSetting()!=null){
                    // Flips only the from-him flag and keeps to-him as it is. For example,
                    // from=true and to=false sends (false, false). The views are not changed here;
                    // they change only when the presenter calls onNoticeUpdated.
                    presenter.updateFriendNotice(!userMessage.getSetting().isNotice_from_him(),userMessage.getSetting().isNotice_to_him());
                }

                break;
            case R.id.iv_other:
                if (userMessage!=null&&userMessage.getSetting()!=null){
                    // Mirror of the case above: keeps from-him and flips to-him, so from=true and
                    // to=false sends (true, true).
                    presenter.updateFriendNotice(userMessage.getSetting().isNotice_from_him(),!userMessage.getSetting().isNotice_to_him());
                }
                break;
            default:
                break;
        }
    }




    /**
     * Removal always goes through a confirmation dialog first. Any exception while building or
     * showing it is swallowed, which leaves this dialog open and unchanged.
     */
    private void showDeleteConfirm() {
        if (userMessage!=null&&userMessage.getUser()!=null){
            try {
                DeleteFriendDialog dialog=new DeleteFriendDialog(getContext(), new DeleteFriendDialog.DeleteConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // Runs only when the user confirms, and it reads the user id from the
                        // message at that moment rather than when the dialog was built.
                        presenter.removeFriend(userMessage.getUser().getId());
                    }
                });
                dialog.show();
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void setPresenter(UserContract.UserPresenter presenter) {
        this.bindPresenter(presenter);
    }

    /**
     * Public so a caller can set the presenter directly; setPresenter just forwards here.
     */
    public void bindPresenter(UserContract.UserPresenter p) {
        this.presenter=p;
    }

    @Override
    public void onNoticeUpdated() {
        refreshViews();
        if (listener!=null){
            listener.onDone();
        }
    }

    @Override
    public void onFriendRemoved() {
        // Notifies the listener before dismissing. Because both calls sit in one try block, an
        // exception thrown by onDone skips the dismiss.
        try {
            if (listener!=null){
                listener.onDone();
            }
            this.dismiss();
        } catch (Exception e) {
        }
    }

    /**
     * Called after a notice update and after a friend is removed.
     */
    public interface AttentionListener {
        void onDone();
    }
}
