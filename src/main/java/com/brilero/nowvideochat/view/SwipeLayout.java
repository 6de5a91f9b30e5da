package com.brilero.nowvideochat.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.FrameLayout;

/**
 * 左滑显示菜单的列表行。
 *
 * <p>Holds two children: the first is the menu (e.g. ll_menu), the last is the content. The content
 * fills the row; the menu sits right of it, outside the row, and a left swipe pulls both left
 * until the menu is fully shown. Releasing past half the menu width opens it, otherwise it closes.
 * A tap on the content closes an open row, or passes the tap to the list as an item click.</p>
 */
public class SwipeLayout extends FrameLayout {

    private boolean swipeEnabled = true;
    /**
     * 内容的水平偏移，0 为关闭，-菜单宽度为打开
     */
    private int surfaceOffset;
    /**
     * startOffset is the offset when the finger went down; a drag adds the finger's sideways
     * travel to it.
     */
    private float downX, downY;
    private int startOffset;
    private boolean dragging;
    private int touchSlop;
    private ValueAnimator animator;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // One animator is reused. Each frame goes through setSurfaceOffset, so animated values are
        // clamped like dragged ones.
        animator = new ValueAnimator();
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setSurfaceOffset((Integer) animation.getAnimatedValue());
            }
        });
    }

    public void setSwipeEnabled(boolean swipeEnabled) {
        this.swipeEnabled = swipeEnabled;
        if (!swipeEnabled) {
            // The animation is cancelled first, so a running slide cannot move the row again after
            // it was reset to closed.
            animator.cancel();
            setSurfaceOffset(0);
        }
    }

    /**
     * 关闭菜单（带动画）
     */
    public void close() {
        slideTo(0);
    }

    private View getMenuView() {
        // A menu exists only with two or more children. With a single child that child is the
        // content, and swiping is off.
        return getChildCount() < 2 ? null : getChildAt(0);
    }

    private View getSurfaceView() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    private int getMenuWidth() {
        View menu = getMenuView();
        return menu == null ? 0 : menu.getMeasuredWidth();
    }

    private void slideTo(int offset) {
        animator.cancel();
        // Nothing to animate; the cancel above has already stopped any running slide.
        if (offset == surfaceOffset) {
            return;
        }
        animator.setIntValues(surfaceOffset, offset);
        animator.start();
    }

    private void setSurfaceOffset(int offset) {
        // Clamped to [-menuWidth, 0]: with a 180 px menu, -250 becomes -180 and 30 becomes 0. Both
        // views move by the difference instead of being laid out again.
        offset = Math.max(-getMenuWidth(), Math.min(0, offset));
        int dx = offset - surfaceOffset;
        surfaceOffset = offset;
        View surface = getSurfaceView();
        View menu = getMenuView();
        if (dx != 0 && surface != null && menu != null) {
            surface.offsetLeftAndRight(dx);
            menu.offsetLeftAndRight(dx);
            invalidate();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View surface = getSurfaceView();
        View menu = getMenuView();
        if (surface == null || menu == null) {
            return;
        }
        // Clamped again because a new measure may have changed the menu width. This keeps an open
        // row open across layout passes.
        surfaceOffset = Math.max(-getMenuWidth(), Math.min(0, surfaceOffset));
        int surfaceLeft = getPaddingLeft() + surfaceOffset;
        surface.layout(surfaceLeft, surface.getTop(),
                surfaceLeft + surface.getMeasuredWidth(), surface.getBottom());
        // The menu starts at the content's right edge, so the two always move together.
        int menuLeft = surface.getRight();
        menu.layout(menuLeft, surface.getTop(), menuLeft + menu.getMeasuredWidth(), surface.getBottom());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!swipeEnabled || getMenuView() == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTouch(ev);
                // DOWN is never intercepted, so children still get the touch. The row takes over
                // only once a drag starts.
                return false;
            case MotionEvent.ACTION_MOVE:
                return checkDragStart(ev);
            default:
                // UP and CANCEL are taken from children only during a drag.
                return dragging;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!swipeEnabled || getMenuView() == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTouch(ev);
                // Returning true on DOWN makes the rest of the gesture come here.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (checkDragStart(ev)) {
                    // The content follows the finger from its start: starting at -180 and moving
                    // 60 px right gives -120.
                    setSurfaceOffset(startOffset + (int) (ev.getX() - downX));
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    release();
                } else if (surfaceOffset != 0) {
                    close();
                } else {
                    performAdapterViewItemClick();
                }
                dragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled drag settles like a release but never clicks.
                if (dragging) {
                    release();
                }
                dragging = false;
                return true;
        }
        return true;
    }

    private void startTouch(MotionEvent ev) {
        // Stops a running slide so it does not fight the finger.
        animator.cancel();
        downX = ev.getX();
        downY = ev.getY();
        startOffset = surfaceOffset;
        dragging = false;
    }

    /**
     * A drag starts once the finger moved further sideways than the touch slop and more sideways
     * than up or down; from then on the list may not take the gesture for scrolling.
     */
    private boolean checkDragStart(MotionEvent ev) {
        if (!dragging) {
            float dx = ev.getX() - downX;
            float dy = ev.getY() - downY;
            if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                dragging = true;
                ViewParent parent = getParent();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                }
            }
        }
        return dragging;
    }

    private void release() {
        // The threshold is half the menu width: with a 180 px menu, -100 opens and -80 closes.
        // Integer division means a 181 px menu also gives -90.
        if (surfaceOffset < -getMenuWidth() / 2) {
            slideTo(-getMenuWidth());
        } else {
            slideTo(0);
        }
    }

    /**
     * This row consumed the touch, so the list did not see the tap; it is handed on as an item
     * click of the row that holds this layout.
     */
    private void performAdapterViewItemClick() {
        View row = this;
        ViewParent parent = getParent();
        // Walks up to the direct child of the AdapterView, because getPositionForView expects a
        // view inside one of its rows.
        while (parent instanceof View && !(parent instanceof AdapterView)) {
            row = (View) parent;
            parent = parent.getParent();
        }
        if (parent instanceof AdapterView) {
            AdapterView adapterView = (AdapterView) parent;
            int position = adapterView.getPositionForView(row);
            // INVALID_POSITION means the row is no longer in the list, so no click is sent.
            if (position != AdapterView.INVALID_POSITION) {
                adapterView.performItemClick(row, position, adapterView.getItemIdAtPosition(position));
            }
        }
    }
}
