/*
 * Shows one user's name, number and avatar in a full-width dialog, with a single action button
 * whose label, icon and colours depend on who is shown. onCreate sets the layout, registers with
 * EventBus, binds the views and then calls loadUserInfo. loadUserInfo builds a
 * UserInfoPresenterImpl around this view, runs perform and draws whatever userInfo holds at that
 * moment. The presenter talks back through setPresenter, showUser and refresh. Clicks arrive in
 * onClick and are routed by view id, and dismiss unregisters from EventBus.
 */
package com.brilero.nowvideochat.room.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brilero.nowvideochat.R;
import com.brilero.nowvideochat.util.BehaviorLogger;
import com.brilero.nowvideochat.base.BaseActivity;
import com.brilero.nowvideochat.base.ImageLoadUtil;
import com.brilero.nowvideochat.base.UserSession;
import com.brilero.nowvideochat.data.event.NotifyHeadEvent;
import com.brilero.nowvideochat.data.message.FindUserByIdMessage;
import com.brilero.nowvideochat.room.UserInfoContract;
import com.brilero.nowvideochat.room.UserInfoPresenterImpl;
import com.brilero.nowvideochat.setting.SettingActivity;
import com.brilero.nowvideochat.setting.cropper.HeadDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements UserInfoView, so the presenter reaches this dialog only through setPresenter,
 * showUser and refresh.
 */
public class ShowInfoDialog extends Dialog implements UserInfoContract.UserInfoView {

    @BindView(R.id.root)
    RelativeLayout root;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.iv_attention)
    ImageView ivAttention;
    @BindView(R.id.iv_head)
    CircleImageView ivHead;
    @BindView(R.id.rl_loading)
    RelativeLayout rlLoading;
    @BindView(R.id.rl_content)
    RelativeLayout rlContent;
    @BindView(R.id.tv_action)
    TextView tvAction;
    @BindView(R.id.rl_action)
    RelativeLayout rlAction;
    @BindView(R.id.iv_action)
    ImageView ivAction;

    private BaseActivity activity;
    /**
     * May be null at construction; refreshUi then shows the loading panel until showUser stores a
     * message and refresh is called.
     */
    private FindUserByIdMessage userInfo;
    private int userId;

    /**
     * Only decides whether onActionClicked logs the video-room event before sending a friend
     * request.
     */
    private boolean fromRoom;

    /**
     * With this constructor fromRoom keeps its default of false, so adding a friend logs no room
     * event.
     */
    public ShowInfoDialog(BaseActivity activity, FindUserByIdMessage userInfo, int userId) {
        super(activity, R.style.show_share_dialog_animation);
        this.userInfo = userInfo;
        this.userId = userId;
        this.activity = activity;
    }

    public ShowInfoDialog(BaseActivity activity, FindUserByIdMessage userInfo, int userId, boolean fromRoom) {
        super(activity, R.style.show_share_dialog_animation);
        this.userInfo = userInfo;
        this.userId = userId;
        this.activity = activity;
        this.fromRoom = fromRoom;
    }

    /**
     * Set only through setPresenter or bindPresenter, and onActionClicked and sayHi dereference
     * it, so it must be bound before the action button is tapped.
     */
    private UserInfoContract.UserInfoPresenter presenter;

    private void loadUserInfo() {
        // The presenter gets this view plus the initial message and id; the refreshUi call right
        // after draws the current userInfo, which may still be null.
        new UserInfoPresenterImpl(this, userInfo, userId).perform();
        refreshUi();
    }

    /**
     * Picks one of four button states. It is "edit profile" when the shown id equals the session
     * id, "say hi" for a friend, a grey "sent" when a request is pending, and otherwise a green
     * "add friend". The attention icon is hidden only in the own-profile case.
     */
    private void refreshUi() {
        if (userInfo != null && userInfo.getUser() != null) {
            tvName.setText(userInfo.getUser().getName());
            tvNumber.setText(userInfo.getUser().getNumber());

            // Checked before is_friend, so the signed-in user always gets the edit state whatever
            // the friend flags say.
            if (UserSession.getUserId() == userInfo.getUser().getId()) {
                tvAction.setText("修改资料");
                ivAction.setImageResource(R.drawable.iv_info_edit);
                rlAction.setBackgroundResource(R.drawable.info_yellow_bg);
                tvAction.setTextColor(getContext().getResources().getColor(R.color.s2c242e));
                ivAttention.setVisibility(View.GONE);
            } else if (userInfo.is_friend()) {
                ivAttention.setVisibility(View.VISIBLE);
                tvAction.setText("打招呼");
                ivAction.setImageResource(R.drawable.iv_hand2);
                rlAction.setBackgroundResource(R.drawable.info_yellow_bg);
                tvAction.setTextColor(getContext().getResources().getColor(R.color.s2c242e));
            } else {
                ivAttention.setVisibility(View.VISIBLE);
                // isAdd means a request is already pending, and onActionClicked ignores taps in
                // this state.
                if (userInfo.isAdd()) {
                    tvAction.setText("已发送");
                    ivAction.setImageResource(R.drawable.iv_info_add_false);
                    rlAction.setBackgroundResource(R.drawable.info_gray_bg);
                    tvAction.setTextColor(getContext().getResources().getColor(R.color.s666666));
                } else {
                    tvAction.setText("添加好友");
                    ivAction.setImageResource(R.drawable.iv_info_add);
                    rlAction.setBackgroundResource(R.drawable.info_green_bg);
                    tvAction.setTextColor(getContext().getResources().getColor(R.color.white));
                }
            }

            loadHeadImage();
            rlLoading.setVisibility(View.GONE);
            rlContent.setVisibility(View.VISIBLE);
        } else {
            // Only shows the loading panel; rlContent keeps whatever visibility it had before.
            rlLoading.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Expects userInfo and its user to be non-null; refreshUi calls it only after checking both.
     */
    private void loadHeadImage() {
        if (UserSession.getUserId() == userInfo.getUser().getId()) {
            // For the signed-in user the avatar comes from the session's current user rather than
            // the fetched message.
            ImageLoadUtil.displayAvatar(UserSession.getCurrentUser(), ivHead,false);
        } else {
            ImageLoadUtil.displayAvatar(userInfo.getUser(), ivHead,false);
        }
    }

    /**
     * Mirrors the branch order of refreshUi, so the button does what its label says. Own profile
     * opens SettingActivity with 1, a friend gets sayHi, and a non-friend without a pending
     * request gets presenter.addFriend.
     */
    private void onActionClicked() {
        if (userInfo != null && userInfo.getUser() != null) {
            if (UserSession.getUserId() == userInfo.getUser().getId()) {
                SettingActivity.start(activity, 1);
            } else if (userInfo.is_friend()) {
                sayHi();
            } else {
                if (!userInfo.isAdd()) {
                    // The analytics event is logged only when this dialog was built with fromRoom
                    // true.
                    if (fromRoom) {
                        BehaviorLogger.logEvent("视频房间", "添加好友");
                    }
                    presenter.addFriend(userInfo.getUser().getId());
                }
            }
        }
    }

    private Animation hiAnimation;

    private void sayHi() {
        if (userInfo != null && userInfo.getUser() != null) {
            // Loaded once and cached, so repeated greetings restart the same Animation object.
            if (hiAnimation == null)
                hiAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.hi);
            ivAction.startAnimation(hiAnimation);
            presenter.sayHi(userInfo.getUser().getId());
        }
    }

    private void showAttentionDialog() {
        // When AttentionDialog reports onDone, refresh redraws from the current userInfo; nothing
        // is fetched again here.
        AttentionDialog attentionDialog = new AttentionDialog(activity, userInfo, new AttentionDialog.AttentionListener() {
            @Override
            public void onDone() {
                refresh();
            }
        });
        attentionDialog.show();
    }


    @Override
    public void refresh() {
        refreshUi();
    }

    @Override
    public void showUser(FindUserByIdMessage userInfo) {
        // Stores the message without redrawing; the screen changes only on the next refresh call.
        this.userInfo = userInfo;
    }

    public void bindPresenter(UserInfoContract.UserInfoPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Calls super.dismiss first and then unregisters, so no later NotifyHeadEvent reaches this
     * dialog.
     */
    public void dismissDialog() {
        super.dismiss();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void dismiss() {
        dismissDialog();
    }

    @OnClick({R.id.iv_attention, R.id.iv_head, R.id.rl_action, R.id.root, R.id.rl_loading, R.id.rl_content})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.root:
                dismiss();
                break;
            case R.id.iv_head:
                // The own profile opens HeadDialog to change the avatar; anyone else gets a
                // read-only image viewer.
                if (UserSession.getUserId() == userInfo.getUser().getId()) {
                    HeadDialog headDialog = new HeadDialog(activity);
                    headDialog.show();
                } else {
                    ShowImgDialog showImgDialog;
                    // Every link down to the URL is checked; if any is null the viewer is opened
                    // with an empty string.
                    if (userInfo != null && userInfo.getUser() != null && userInfo.getUser().getAvatar() != null && userInfo.getUser().getAvatar().getUrl() != null) {
                        showImgDialog = ShowImgDialog.newInstance(activity, userInfo.getUser().getAvatar().getUrl(), false);
                    } else {
                        showImgDialog = ShowImgDialog.newInstance(activity, "", false);
                    }
                    showImgDialog.show();
                }

                break;
            case R.id.iv_attention:
                showAttentionDialog();
                break;
            case R.id.rl_action:
                onActionClicked();
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_info);
        try {
            // Full width with height wrapped to the content; a failure here is swallowed and the
            // dialog keeps its default size.
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        } catch (Exception e) {

        }
        // Registration happens before binding, so a NotifyHeadEvent posted immediately would reach
        // loadHeadImage with null views.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        // Must come after ButterKnife.bind, because refreshUi writes to the bound views.
        loadUserInfo();
    }

    @Override
    public void setPresenter(UserInfoContract.UserInfoPresenter presenter) {
        bindPresenter(presenter);
    }

    /**
     * Any NotifyHeadEvent redraws the avatar, for example after HeadDialog changes it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotifyHeadEvent(NotifyHeadEvent event) {
        loadHeadImage();
    }
}
