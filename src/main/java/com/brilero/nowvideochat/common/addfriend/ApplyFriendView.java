package com.brilero.nowvideochat.common.addfriend;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.brilero.nowvideochat.R;
import com.brilero.nowvideochat.util.DensityUtil;

/**
 * Floating friend-request panel (root of view_toast_add_friend_layout), shown at the top of the
 * screen by FloatWindowManager. Like ToastView it slides by scrolling its content: offset maxOffset
 * hides it and 0 shows it in full. The applicant's user id is the view id set by the window
 * manager; tapping tv_ok accepts the request.
 */
public class ApplyFriendView extends FrameLayout implements ApplyFriendContract.FriendApplyView {
    private ValueAnimator slideAnimator;
    private int currentOffset;
    private int maxOffset;

    private TextView tvName;
    private ApplyFriendContract.FriendApplyPresenter presenter;
    private OnApplyFriendCloseListener listener;

    public ApplyFriendView(Context context) {
        super(context);
        init();
    }

    public ApplyFriendView(Context context, AttributeSet attr) {
        super(context, attr);
        init();
    }

    public ApplyFriendView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        init();
    }

    private void init() {
        slideAnimator = new ValueAnimator();
        // Every slide, whether showing or hiding, takes 200 ms.
        slideAnimator.setDuration(200);
        slideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The offset is stored on every frame, so a drag or a new slide starts from
                // wherever this animation left off.
                currentOffset = (Integer) animation.getAnimatedValue();
                scrollToOffset(currentOffset);
            }
        });
        // Same height as rl_content in view_toast_add_friend_layout.
        maxOffset = DensityUtil.dp2px(getContext(), 110);
        // Starts hidden; slideBack shows it.
        scrollTo(0, maxOffset);
        // Kept equal to the scroll position so that the first slideBack starts from fully hidden.
        currentOffset = maxOffset;
        // The presenter calls setPresenter from its constructor, so presenter is set before init
        // returns.
        new ApplyFriendPresenterImpl(this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // tvName exists only once the view has been inflated from XML, so setName must not be
        // called before that.
        tvName = (TextView) findViewById(R.id.tv_name);
    }

    public void setName(String name) {
        tvName.setText(name + "请求加你为好友");
    }

    /**
     * Animates from the current offset to 0, showing the panel.
     */
    public void slideBack() {
        // Starting from currentOffset lets the slide take over smoothly after a drag or a
        // half-finished slide.
        slideAnimator.setIntValues(currentOffset, 0);
        slideAnimator.start();
    }

    /**
     * Slides the panel away; the listener is told at once so the window can be removed after the
     * animation.
     */
    public void dismiss() {
        slideAnimator.setIntValues(currentOffset, maxOffset);
        slideAnimator.start();
        if (listener != null) {
            listener.onClose();
        }
    }

    /**
     * Accepts the request of the user whose id is this view's id.
     */
    public void onTap() {
        // The view id is the applicant's user id, assigned by the window manager before the view
        // is shown.
        presenter.acceptApply(getId());
    }

    public void scrollToOffset(int offset) {
        // Offsets outside 0..maxOffset are ignored, not clamped, so the view keeps its last
        // position.
        if (offset > maxOffset || offset < 0) {
            return;
        }
        scrollTo(0, offset);
    }

    /**
     * Positive dy lowers the offset and shows more of the panel; the offset stays within
     * 0..maxOffset.
     */
    public void setScrollDistance(float dy) {
        // With maxOffset 330 and the offset at 330, dy 50 gives 280. A dy of 400 would go below
        // zero and is clamped to 0.
        currentOffset = Math.max(0, Math.min(maxOffset, (int) (currentOffset - dy)));
        scrollToOffset(currentOffset);
    }

    /**
     * True when more than half of the panel is scrolled away.
     */
    public boolean isDraggedPastHalf() {
        // Integer halving: with maxOffset 331 the limit is 165, so an offset of 166 already counts
        // as past half.
        return currentOffset > maxOffset / 2;
    }

    public void setListener(OnApplyFriendCloseListener listener) {
        this.listener = listener;
    }

    @Override
    public void close() {
        dismiss();
    }

    @Override
    public void setPresenter(ApplyFriendContract.FriendApplyPresenter presenter) {
        this.presenter = presenter;
    }

    public interface OnApplyFriendCloseListener {
        void onClose();
    }
}
