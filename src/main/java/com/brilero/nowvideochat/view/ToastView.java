/*
 * A panel that slides by scrolling its contents vertically between offset maxOffset (87dp, fully
 * shifted) and 0 (in place). currentOffset holds the shared position. The ValueAnimator writes it
 * on each frame during slideUp and slideDown, and setScrollDistance moves it directly while the
 * user drags. When the drag is released, a caller can use isDraggedPastHalf to pick which slide to
 * run.
 */
package com.brilero.nowvideochat.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brilero.nowvideochat.R;
import com.brilero.nowvideochat.util.DensityUtil;

public class ToastView extends FrameLayout {
    private ValueAnimator slideAnimator;
    private int currentOffset;
    private int maxOffset;

    @BindView(R.id.iv_content)
    ImageView ivContent;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.rl_content)
    RelativeLayout rlContent;

    private ToastListener listener;

    public ToastView(Context context) {
        super(context);
        init();
    }

    public ToastView(Context context, AttributeSet attr) {
        super(context, attr);
        init();
    }

    public ToastView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_toast, this);
        ButterKnife.bind(this);
        slideAnimator = new ValueAnimator();
        slideAnimator.setDuration(200);
        slideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                currentOffset = (Integer) animation.getAnimatedValue();
                scrollToOffset(currentOffset);
            }
        });
        maxOffset = DensityUtil.dp2px(getContext(), 87);
        // Starts at maxOffset, the same end that slideDown returns to.
        scrollTo(0, maxOffset);
        currentOffset = maxOffset;
    }

    public void slideUp() {
        // Animating from currentOffset rather than from a fixed end lets a slide continue from
        // wherever a drag left the panel.
        slideAnimator.setIntValues(currentOffset, 0);
        slideAnimator.start();
    }

    public void scrollToOffset(int offset) {
        // Out-of-range offsets are dropped rather than clamped. Animated values stay between two
        // in-range ends, so only direct callers can hit this check.
        if (offset > maxOffset || offset < 0) {
            return;
        }
        scrollTo(0, offset);
    }

    public void slideDown() {
        slideAnimator.setIntValues(currentOffset, maxOffset);
        slideAnimator.start();
        // The listener is told as soon as the slide starts, not when it ends.
        if (listener != null) {
            listener.onSlideDown();
        }
    }

    public boolean isDraggedPastHalf() {
        // For example, with maxOffset 174, an offset of 88 or more counts as past half.
        return currentOffset > maxOffset / 2;
    }

    public void setListener(ToastListener listener) {
        this.listener = listener;
    }

    /**
     * Positive dy lowers the offset and shows more of the panel. currentOffset is kept within
     * 0..maxOffset, so a drag past either end stops there.
     */
    public void setScrollDistance(float dy) {
        currentOffset = Math.max(0, Math.min(maxOffset, (int) (currentOffset - dy)));
        scrollToOffset(currentOffset);
    }

    public interface ToastListener {
        void onSlideDown();
    }

}
