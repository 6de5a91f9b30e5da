/*
 * Manages a draggable overlay window that shows a call's video tiles, plus short-lived slide-in
 * windows for tips and friend requests. showFloatingRooms builds the container and clones the
 * given rooms into the static roomList. It binds the first tile to local video and the rest to
 * remote video, lays them out and adds the window. addRoom, removeRoom, closeRoom and the per-uid
 * setters then change tiles and push the layout again, and hideFloatingRooms removes the window.
 * All state is static and shared. The tip and friend windows use their own layout parameters and
 * are removed through removeViewSafely 200 ms after their close callbacks.
 */
package com.brilero.nowvideochat.util;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilero.nowvideochat.R;
import com.brilero.nowvideochat.base.ActivityStack;
import com.brilero.nowvideochat.base.AppCore;
import com.brilero.nowvideochat.common.TransparentActivity;
import com.brilero.nowvideochat.common.addfriend.ApplyFriendView;
import com.brilero.nowvideochat.data.entity.Room;
import com.brilero.nowvideochat.room.CallManager;
import com.brilero.nowvideochat.room.RoomLayout;
import com.brilero.nowvideochat.view.ToastView;

import java.util.concurrent.CopyOnWriteArrayList;

public class FloatWindowManager {
    /**
     * Fetched lazily from the application context by getWindowManager.
     */
    private static WindowManager windowManager;
    /**
     * Non-null only between showFloatingRooms and hideFloatingRooms; updateLayout, moveContainer
     * and the room add/remove methods check it.
     */
    private static FrameLayout floatContainer;
    /**
     * Created on the first show and then kept, so the window reopens at its last dragged position.
     */
    private static WindowManager.LayoutParams containerParams;
    /**
     * Holds cloned copies of the rooms given to showFloatingRooms. Copy-on-write means a loop over
     * the list sees a snapshot even if rooms are added or removed meanwhile.
     */
    private static CopyOnWriteArrayList<Room> roomList;

    /**
     * Pushes containerParams to the window manager so tile or position changes take effect; does
     * nothing while no window is shown.
     */
    public static void updateLayout() {
        if (floatContainer != null)
            getWindowManager().updateViewLayout(floatContainer, containerParams);
    }

    /**
     * Releases the view of every room with that uid, but leaves those rooms in roomList and in the
     * container, then lays out again. Any exception is caught without logging.
     */
    public static void closeRoom(int uid) {
        if (roomList != null && floatContainer != null) {
            try {
                for (Room r : roomList) {
                    if (uid == r.uid) {
                        r.view.release();
                    }
                }
                RoomLayout.layoutRooms(roomList, true, false);
                updateLayout();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Updates only the first room whose uid matches. It checks roomList but not the container, so
     * it still changes tile views after the window is hidden, where updateLayout then does
     * nothing.
     */
    public static void updateNetState(int uid, int quality) {
        if (roomList == null)
            return;
        for (Room r : roomList) {
            if (r.uid == uid) {
                r.view.setNetState(quality);
                updateLayout();
                break;
            }
        }
    }

    /**
     * Uses the same first-match lookup as updateNetState and hides the cover on that tile.
     */
    public static void showVideo(int uid) {
        if (roomList != null) {
            for (Room r : roomList) {
                if (r.uid == uid) {
                    r.view.hideCover();
                    updateLayout();
                    break;
                }
            }
        }
    }

    /**
     * Uses the same first-match lookup; the tile's mute state is logged and the layout pushed.
     */
    public static void setMuted(int uid, boolean mute) {

        if (roomList != null) {
            for (Room r : roomList) {
                if (r.uid == uid) {
                    r.view.setMute(mute);
                    LogUtil.logInfo("window mgr util muted:" + mute);
                    updateLayout();
                    break;
                }
            }
        }
    }

    /**
     * Adds a tip window at the top of the screen and slides it in. After 2200 ms, handler message
     * 0 slides it out. The slide-out listener removes the window 200 ms later. A drawableId of -1
     * keeps the layout's own image.
     */
    public static void showToastWindow(Context context, final String tip, int drawableId) {
        LayoutInflater inflater = LayoutInflater.from(context);
        final ToastView toastView = (ToastView) inflater.inflate(R.layout.view_toast_layout, null);
        TextView tvContent = (TextView) toastView.findViewById(R.id.tv_content);
        View rlContent = toastView.findViewById(R.id.rl_content);
        // new Handler() binds to the calling thread's Looper, so this method has to run on a
        // thread that has one, such as the main thread.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                toastView.slideDown();
            }
        };

        // Removal waits 200 ms after onSlideDown rather than happening at once.
        toastView.setListener(new ToastView.ToastListener() {
            @Override
            public void onSlideDown() {
                toastView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        removeViewSafely(toastView);
                    }
                }, 200);
            }
        });

        // Touches on the content area go through ToastTouchListener, which feeds this gesture
        // detector first.
        GestureDetector gestureDetector = new GestureDetector(context, new ToastGestureListener(toastView, handler));
        rlContent.setOnTouchListener(new ToastTouchListener(gestureDetector, toastView, handler));
        tvContent.setText(tip);
        if (drawableId != -1) {
            ((ImageView) toastView.findViewById(R.id.iv_content)).setImageResource(drawableId);
        }
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        layoutParams.format = PixelFormat.RGBA_8888;
        // NOT_TOUCH_MODAL and NOT_FOCUSABLE let touches outside the tip and all key input reach
        // the app underneath.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        // Pins the tip to the top edge and stretches it across the width.
        layoutParams.gravity = Gravity.getAbsoluteGravity(Gravity.TOP | Gravity.FILL_HORIZONTAL, 0);

        getWindowManager().addView(toastView, layoutParams);
        toastView.slideUp();
        // Only this timer uses message id 0, so handler.removeMessages(0) in the listeners cancels
        // the automatic slide-out.
        handler.sendEmptyMessageDelayed(0, 2200L);
    }

    /**
     * A failure, such as the view already being removed, is logged instead of thrown, so a delayed
     * removal that runs twice does no harm.
     */
    public static void removeViewSafely(View view) {
        try {
            getWindowManager().removeView(view);
        } catch (Exception e) {
            LogUtil.logError(e, "f");
        }
    }

    /**
     * Ignored when no window is shown. Otherwise it appends the room, binds its video view to the
     * remote stream for room.uid, adds the tile, shows it and lays everything out again.
     */
    public static void addRoom(Room room) {
        if (roomList != null && floatContainer != null) {
            roomList.add(room);

            CallManager.setupRemoteVideo(CallManager.createVideoCanvas(room.view.getVideoView(), room.uid));

            floatContainer.addView(room.view);

            room.view.show();

            RoomLayout.layoutRooms(roomList, true, false);
            updateLayout();
        }
    }

    /**
     * Each room is cloned into a new roomList; rooms that fail to clone are logged and left out.
     * The first room in list order becomes the local video, and every later room becomes remote
     * video.
     */
    public static void showFloatingRooms(CopyOnWriteArrayList<Room> rooms) {
        floatContainer = new FrameLayout(AppCore.getAppContext());

        floatContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TransparentActivity.start(ActivityStack.getInstance().getCurrentActivity());
            }
        });

        floatContainer.setOnTouchListener(new View.OnTouchListener() {
            // These fields record the touch start: the raw screen point and the window position at
            // ACTION_DOWN. Moves are applied as offsets from this start.
            long downTime;
            float downRawX;
            float downRawY;
            int startWindowX;
            int startWindowY;

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downTime = System.currentTimeMillis();
                        downRawX = motionEvent.getRawX();
                        downRawY = motionEvent.getRawY();
                        startWindowX = containerParams.x;
                        startWindowY = containerParams.y;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Example: a press at (500, 800) with the window at (620, 100), then a
                        // move to (450, 900), puts the window at (570, 200).
                        moveContainer(startWindowX + (motionEvent.getRawX() - downRawX),
                                startWindowY + (motionEvent.getRawY() - downRawY));
                        break;
                    case MotionEvent.ACTION_UP:
                        // a long press is consumed so it does not count as a click
                        if (System.currentTimeMillis() - downTime > 200L) {
                            return true;
                        }
                        break;
                }
                // Returning false for the down event and for a release within 200 ms lets the
                // click listener fire and open TransparentActivity.
                return false;
            }
        });

        roomList = new CopyOnWriteArrayList<>();
        for (Room r : rooms) {
            try {
                roomList.add(r.clone());
            } catch (CloneNotSupportedException e) {
                LogUtil.logWarning(e.getMessage());
            }
        }

        boolean first = true;
        for (Room r : roomList) {
            // Copies each room's stored mute, network and phone state onto its tile before the
            // tile is added.
            r.view.setMute(r.isMute);
            r.view.setNetState(r.txQuality);
            r.view.setPhoneShow(r.phone);
            if (first) {
                first = false;
                CallManager.setupLocalVideo(CallManager.createVideoCanvas(r.view.getVideoView(), r.uid));
            } else {
                CallManager.setupRemoteVideo(CallManager.createVideoCanvas(r.view.getVideoView(), r.uid));
            }
            floatContainer.addView(r.view);
        }

        RoomLayout.layoutRooms(roomList, true, false);
        // Example: a 1080 x 1920 portrait size gives a 270 x 480 window at x = 1080 - 270 - 100 =
        // 710, y = 100.
        if (containerParams == null) {
            containerParams = new WindowManager.LayoutParams();
            // TYPE_SYSTEM_ALERT is an overlay window type and needs the platform's overlay
            // permission.
            containerParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
            containerParams.format = PixelFormat.RGBA_8888;
            containerParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            containerParams.gravity = Gravity.START | Gravity.TOP;
            containerParams.width = RoomLayout.portraitWidth / 4;
            containerParams.height = RoomLayout.portraitHeight / 4;
            containerParams.x = RoomLayout.portraitWidth - containerParams.width - 100;
            containerParams.y = 100;
        }

        getWindowManager().addView(floatContainer, containerParams);
    }

    /**
     * Removes the window but keeps roomList and containerParams. The next showFloatingRooms
     * rebuilds the list and reuses the saved position.
     */
    public static void hideFloatingRooms() {
        if (floatContainer != null) {
            getWindowManager().removeView(floatContainer);
            floatContainer = null;
        }
    }

    /**
     * Truncates the float coordinates toward zero.
     */
    private static void moveContainer(float x, float y) {
        if (floatContainer != null) {
            containerParams.x = (int) x;
            containerParams.y = (int) y;
            getWindowManager().updateViewLayout(floatContainer, containerParams);
        }
    }

    /**
     * The index refers to roomList; an out-of-range index throws from get. The view is removed
     * before the list entry because it is looked up through the list.
     */
    public static void removeRoom(int index) {
        if (roomList != null && floatContainer != null) {
            floatContainer.removeView(roomList.get(index).view);
            roomList.remove(index);
            RoomLayout.layoutRooms(roomList, true, false);
            updateLayout();
        }
    }

    /**
     * Uses the same first-match lookup as the other per-uid setters.
     */
    public static void setPhoneVisible(int uid, boolean visible) {
        if (roomList == null)
            return;
        for (Room r : roomList) {
            if (r.uid == uid) {
                r.view.setPhoneShow(visible);
                updateLayout();
                break;
            }
        }
    }

    /**
     * Slides in a friend-request window that has no auto-hide timer. The header, cancel and OK
     * areas each get their own gesture detector. All three dismiss on a downward fling. A tap on
     * cancel dismisses, a tap on OK calls onTap, and a tap on the header does nothing more. The
     * close listener removes the window 200 ms after onClose.
     */
    public static void showFriendApplyWindow(Context context, String name, int userId) {
        LayoutInflater inflater = LayoutInflater.from(context);
        final ApplyFriendView applyFriendView = (ApplyFriendView) inflater.inflate(R.layout.view_toast_add_friend_layout, null);
        applyFriendView.setId(userId);
        applyFriendView.setName(name);
        applyFriendView.setListener(new ApplyFriendView.OnApplyFriendCloseListener() {
            @Override
            public void onClose() {
                applyFriendView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        removeViewSafely(applyFriendView);
                    }
                }, 200);
            }
        });
        View headView = applyFriendView.findViewById(R.id.rl_content);
        View closeView = applyFriendView.findViewById(R.id.tv_cancel);
        View tapView = applyFriendView.findViewById(R.id.tv_ok);
        GestureDetector gestureDetector = new GestureDetector(context, new ApplyFriendFlingGesture(applyFriendView));
        headView.setOnTouchListener(new ApplyFriendTouchListener(gestureDetector, applyFriendView));

        GestureDetector dismissGestureDetector = new GestureDetector(context, new ApplyFriendDismissGesture(applyFriendView));
        closeView.setOnTouchListener(new ApplyFriendTouchListener(dismissGestureDetector, applyFriendView));

        GestureDetector tapGestureDetector = new GestureDetector(context, new ApplyFriendTapGesture(applyFriendView));
        tapView.setOnTouchListener(new ApplyFriendTouchListener(tapGestureDetector, applyFriendView));

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.getAbsoluteGravity(Gravity.TOP | Gravity.FILL_HORIZONTAL, 0);

        getWindowManager().addView(applyFriendView, layoutParams);
        applyFriendView.slideBack();
    }

    /**
     * A downward fling or a single tap cancels the pending timer message and slides the tip out at
     * once.
     */
    private static class ToastGestureListener extends GestureDetector.SimpleOnGestureListener {
        ToastView toastView;
        Handler handler;
        private boolean isVerticalFling;

        ToastGestureListener(ToastView toastView, Handler handler) {
            this.toastView = toastView;
            this.handler = handler;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // A fling counts as vertical when its vertical speed is greater than its horizontal
            // speed. Screen y grows downward, so e1 above e2 means the fling went down. Example:
            // velocities (300, -1200) with e2 higher than e1 are vertical but upward, so the
            // method returns false.
            isVerticalFling = Math.abs(velocityY) > Math.abs(velocityX);
            if (isVerticalFling && e1.getRawY() < e2.getRawY()) {
                handler.removeMessages(0);
                toastView.slideDown();
                LogUtil.logInfo("onFling");
                return true;
            }
            return false;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            LogUtil.logInfo("onSingleTapUp");
            handler.removeMessages(0);
            toastView.slideDown();
            return true;
        }
    }

    /**
     * Handles the header area: a downward fling dismisses. A tap returns true without acting,
     * which also stops ApplyFriendTouchListener from running its release logic.
     */
    private static class ApplyFriendFlingGesture extends GestureDetector.SimpleOnGestureListener {
        ApplyFriendView applyFriendView;
        private boolean isVerticalFling;

        ApplyFriendFlingGesture(ApplyFriendView applyFriendView) {
            this.applyFriendView = applyFriendView;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            isVerticalFling = Math.abs(velocityY) > Math.abs(velocityX);
            if (isVerticalFling && e1.getRawY() < e2.getRawY()) {
                applyFriendView.dismiss();
                LogUtil.logInfo("onFling");
                return true;
            }
            return false;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            LogUtil.logInfo("onSingleTapUp");
            return true;
        }
    }

    /**
     * Handles the OK area: a downward fling dismisses and a single tap calls onTap.
     */
    private static class ApplyFriendTapGesture extends GestureDetector.SimpleOnGestureListener {
        ApplyFriendView applyFriendView;
        private boolean isVerticalFling;

        ApplyFriendTapGesture(ApplyFriendView applyFriendView) {
            this.applyFriendView = applyFriendView;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            isVerticalFling = Math.abs(velocityY) > Math.abs(velocityX);
            if (isVerticalFling && e1.getRawY() < e2.getRawY()) {
                applyFriendView.dismiss();
                LogUtil.logInfo("onFling");
                return true;
            }
            return false;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            LogUtil.logInfo("onSingleTapUp");
            applyFriendView.onTap();
            return true;
        }
    }

    /**
     * Handles the cancel area: both a downward fling and a single tap dismiss.
     */
    private static class ApplyFriendDismissGesture extends GestureDetector.SimpleOnGestureListener {
        ApplyFriendView applyFriendView;
        private boolean isVerticalFling;

        ApplyFriendDismissGesture(ApplyFriendView applyFriendView) {
            this.applyFriendView = applyFriendView;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            isVerticalFling = Math.abs(velocityY) > Math.abs(velocityX);
            if (isVerticalFling && e1.getRawY() < e2.getRawY()) {
                applyFriendView.dismiss();
                LogUtil.logInfo("onFling");
                return true;
            }
            return false;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            LogUtil.logInfo("onSingleTapUp");
            applyFriendView.dismiss();
            return true;
        }
    }

    /**
     * The gesture detector sees every event first; if it consumes the event, drag tracking is
     * skipped. Otherwise ACTION_DOWN cancels the timer, each move scrolls the tip by the change
     * since the previous move, and ACTION_UP chooses where the tip settles.
     */
    private static class ToastTouchListener implements View.OnTouchListener {
        ToastView toastView;
        Handler handler;
        float downY;
        float deltaY;
        float prevDeltaY;
        GestureDetector gestureDetector;
        long downTime;

        ToastTouchListener(GestureDetector gestureDetector, ToastView toastView, Handler handler) {
            this.gestureDetector = gestureDetector;
            this.toastView = toastView;
            this.handler = handler;
        }

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            if (gestureDetector.onTouchEvent(motionEvent)) {
                return true;
            }
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    handler.removeMessages(0);
                    downTime = System.currentTimeMillis();
                    deltaY = 0;
                    downY = motionEvent.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Example: finger offsets of 10 and then 25 px scroll by 10 and then 15.
                    prevDeltaY = deltaY;
                    deltaY = motionEvent.getRawY() - downY;
                    toastView.setScrollDistance(deltaY - prevDeltaY);
                    break;
                case MotionEvent.ACTION_UP:
                    // On a release within 200 ms, a drag of more than 20 dp down slides the tip
                    // back in and restarts the timer at 2000 ms, while more than 20 dp up slides
                    // it out. Slower drags slide it out when past half, and otherwise slide it
                    // back in with the timer.
                    if (System.currentTimeMillis() - downTime < 200L && deltaY > DensityUtil.dpToPx(AppCore.getAppContext(), 20)) {
                        toastView.slideUp();
                        handler.sendEmptyMessageDelayed(0, 2000L);
                    } else if (System.currentTimeMillis() - downTime < 200L && deltaY < -DensityUtil.dpToPx(AppCore.getAppContext(), 20)) {
                        toastView.slideDown();
                    } else if (toastView.isDraggedPastHalf()) {
                        toastView.slideDown();
                    } else {
                        toastView.slideUp();
                        handler.sendEmptyMessageDelayed(0, 2000L);
                    }
                    break;
            }
            return true;
        }
    }

    /**
     * Uses the same drag and release rules as ToastTouchListener, but has no timer: slideBack
     * replaces slideUp and dismiss replaces slideDown.
     */
    private static class ApplyFriendTouchListener implements View.OnTouchListener {
        ApplyFriendView applyFriendView;
        float downY;
        float deltaY;
        float prevDeltaY;
        GestureDetector gestureDetector;
        long downTime;

        ApplyFriendTouchListener(GestureDetector gestureDetector, ApplyFriendView applyFriendView) {
            this.gestureDetector = gestureDetector;
            this.applyFriendView = applyFriendView;
        }

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            if (gestureDetector.onTouchEvent(motionEvent)) {
                return true;
            }
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downTime = System.currentTimeMillis();
                    deltaY = 0;
                    downY = motionEvent.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    prevDeltaY = deltaY;
                    deltaY = motionEvent.getRawY() - downY;
                    applyFriendView.setScrollDistance(deltaY - prevDeltaY);
                    break;
                case MotionEvent.ACTION_UP:
                    if (System.currentTimeMillis() - downTime < 200L && deltaY > DensityUtil.dpToPx(AppCore.getAppContext(), 20)) {
                        applyFriendView.slideBack();
                    } else if (System.currentTimeMillis() - downTime < 200L && deltaY < -DensityUtil.dpToPx(AppCore.getAppContext(), 20)) {
                        applyFriendView.dismiss();
                    } else if (applyFriendView.isDraggedPastHalf()) {
                        applyFriendView.dismiss();
                    } else {
                        applyFriendView.slideBack();
                    }
                    break;
            }
            return true;
        }
    }

    /**
     * Uses the application context, so the manager does not depend on any activity's lifetime.
     */
    private static WindowManager getWindowManager() {
        if (windowManager == null)
            windowManager = (WindowManager) AppCore.getAppContext().getSystemService(Context.WINDOW_SERVICE);
        return windowManager;
    }
}
