/*
 * Binds the views of the room screen's layout onto fields of a RoomActivity and routes clicks on a
 * set of those views to the activity's onClick method. The constructor looks up each view by id
 * under the given source view, casts it to the field's declared type and stores it directly in the
 * activity. It also keeps a private reference to every view it gives a click listener. unbind
 * reverses this by clearing the activity's fields and detaching each listener, and it may run only
 * once per binding object, after the constructor has finished.
 */
package com.brilero.nowvideochat.room;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.witcher.videoplayerlib.media.IjkVideoView;
import com.brilero.nowvideochat.R;
import com.brilero.nowvideochat.room.dialog.RoomListView;

/**
 * Implements Butter Knife's Unbinder, so whoever creates this object keeps it and calls unbind
 * when the activity's views should be released.
 */
public class RoomActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; unbind sets it to null, and that null is how a second call is
   * detected.
   */
  private RoomActivity target;

  /**
   * Each view... field holds a view that got a click listener here, so unbind can remove that
   * listener later without another lookup; views that are only assigned to the activity have no
   * field in this class.
   */
  private View viewFlCloseTips;

  private View viewFlLockTips;

  private View viewFlShowTips;

  private View viewFlSquareTips;

  private View viewFlSquareCreateTips;

  private View viewIvTipsSquare;

  private View viewIvTipsCreate;

  private View viewIvLockRoomTips;

  private View viewIvShowMeTips;

  private View viewIvCloseTips;

  private View viewIvLockRoom;

  private View viewIvMenu;

  private View viewIvShowMe;

  private View viewIvShare;

  private View viewIvClose;

  private View viewIvCloseMovie;

  /**
   * Every lookup is required. If an id is missing under source, or the view found is not of the
   * expected class, Butter Knife's Utils throws an IllegalStateException whose message uses the
   * quoted description. The constructor then stops with the activity only partly bound.
   */
  public RoomActivity_ViewBinding(final RoomActivity target, View source) {
    this.target = target;

    // Scratch variable reused for every view that needs both an activity field and a listener.
    View view;
    target.flVideo = Utils.findRequiredViewAsType(source, R.id.fl_video, "field 'flVideo'", FrameLayout.class);
    // Two-step pattern for clickable views: findRequiredView returns a plain View so the same
    // object can get the listener, then castView checks it and narrows it to the activity field's
    // type.
    view = Utils.findRequiredView(source, R.id.fl_close_tips, "field 'flCloseTips' and method 'onClick'");
    target.flCloseTips = Utils.castView(view, R.id.fl_close_tips, "field 'flCloseTips'", FrameLayout.class);
    viewFlCloseTips = view;
    // DebouncingOnClickListener ignores further clicks on any view using this listener type until
    // the click being handled has finished and the main thread has moved on, so a double tap
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Every clickable view calls the same onClick on the activity, which must tell them apart
        // using the view passed in.
        target.onClick(clicked);
      }
    });
    // Views without a listener are fetched and cast in one call and get no field in this class.
    target.flListTips = Utils.findRequiredViewAsType(source, R.id.fl_list_tips, "field 'flListTips'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.fl_lock_tips, "field 'flLockTips' and method 'onClick'");
    target.flLockTips = Utils.castView(view, R.id.fl_lock_tips, "field 'flLockTips'", FrameLayout.class);
    viewFlLockTips = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_show_tips, "field 'flShowTips' and method 'onClick'");
    target.flShowTips = Utils.castView(view, R.id.fl_show_tips, "field 'flShowTips'", FrameLayout.class);
    viewFlShowTips = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_square_tips, "field 'flSquareTips' and method 'onClick'");
    // The flSquareTips field is typed RelativeLayout, so despite the fl prefix, the element at
    // fl_square_tips must be a RelativeLayout or a subclass for the cast to succeed.
    target.flSquareTips = Utils.castView(view, R.id.fl_square_tips, "field 'flSquareTips'", RelativeLayout.class);
    viewFlSquareTips = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The id fl_square_add_tips does not match the field name flSquareCreateTips, so a rename in
    // the layout must be matched here by id, not by field name.
    view = Utils.findRequiredView(source, R.id.fl_square_add_tips, "field 'flSquareCreateTips' and method 'onClick'");
    target.flSquareCreateTips = Utils.castView(view, R.id.fl_square_add_tips, "field 'flSquareCreateTips'", FrameLayout.class);
    viewFlSquareCreateTips = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_tips_square, "field 'ivTipsSquare' and method 'onClick'");
    target.ivTipsSquare = Utils.castView(view, R.id.iv_tips_square, "field 'ivTipsSquare'", ImageView.class);
    viewIvTipsSquare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_tips_create, "field 'ivTipsCreate' and method 'onClick'");
    target.ivTipsCreate = Utils.castView(view, R.id.iv_tips_create, "field 'ivTipsCreate'", ImageView.class);
    viewIvTipsCreate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvTipsSquare = Utils.findRequiredViewAsType(source, R.id.tv_tips_square, "field 'tvTipsSquare'", TextView.class);
    target.tvTipsCreate = Utils.findRequiredViewAsType(source, R.id.tv_tips_create, "field 'tvTipsCreate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_lock_room_tips, "field 'ivLockRoomTips' and method 'onClick'");
    target.ivLockRoomTips = Utils.castView(view, R.id.iv_lock_room_tips, "field 'ivLockRoomTips'", ImageView.class);
    viewIvLockRoomTips = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_show_me_tips, "field 'ivShowMeTips' and method 'onClick'");
    target.ivShowMeTips = Utils.castView(view, R.id.iv_show_me_tips, "field 'ivShowMeTips'", ImageView.class);
    viewIvShowMeTips = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close_tips, "field 'ivCloseTips' and method 'onClick'");
    target.ivCloseTips = Utils.castView(view, R.id.iv_close_tips, "field 'ivCloseTips'", ImageView.class);
    viewIvCloseTips = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // vvContent is the IjkVideoView from the videoplayerlib library, bound like any plain view and
    // given no listener here.
    target.vvContent = Utils.findRequiredViewAsType(source, R.id.vv_content, "field 'vvContent'", IjkVideoView.class);
    target.flRoot = Utils.findRequiredViewAsType(source, R.id.fl_root, "field 'flRoot'", FrameLayout.class);
    target.flListBottom = Utils.findRequiredViewAsType(source, R.id.fl_list_bottom, "field 'flListBottom'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_lock_room, "field 'ivLockRoom' and method 'onClick'");
    target.ivLockRoom = Utils.castView(view, R.id.iv_lock_room, "field 'ivLockRoom'", ImageView.class);
    viewIvLockRoom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_menu, "field 'ivMenu' and method 'onClick'");
    target.ivMenu = Utils.castView(view, R.id.iv_menu, "field 'ivMenu'", ImageView.class);
    viewIvMenu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_show_me, "field 'ivShowMe' and method 'onClick'");
    target.ivShowMe = Utils.castView(view, R.id.iv_show_me, "field 'ivShowMe'", ImageView.class);
    viewIvShowMe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.ivRoomList = Utils.findRequiredViewAsType(source, R.id.iv_room_list, "field 'ivRoomList'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onClick'");
    target.ivShare = Utils.castView(view, R.id.iv_share, "field 'ivShare'", ImageView.class);
    viewIvShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.ivCode = Utils.findRequiredViewAsType(source, R.id.iv_code, "field 'ivCode'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onClick'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    viewIvClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close_movie, "field 'ivCloseMovie' and method 'onClick'");
    target.ivCloseMovie = Utils.castView(view, R.id.iv_close_movie, "field 'ivCloseMovie'", ImageView.class);
    viewIvCloseMovie = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.ivListToTop = Utils.findRequiredViewAsType(source, R.id.iv_list_top, "field 'ivListToTop'", ImageView.class);
    target.rlBg = Utils.findRequiredViewAsType(source, R.id.rl_bg, "field 'rlBg'", RelativeLayout.class);
    target.rlCameraTips = Utils.findRequiredViewAsType(source, R.id.rl_camera_tips, "field 'rlCameraTips'", RelativeLayout.class);
    target.rlShare = Utils.findRequiredViewAsType(source, R.id.rl_share, "field 'rlShare'", RelativeLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.pb, "field 'progressBar'", ProgressBar.class);
    // Field rlLoadingMove is bound to id rl_loading_movie; the spellings differ, so search by id
    // when tracing it.
    target.rlLoadingMove = Utils.findRequiredViewAsType(source, R.id.rl_loading_movie, "field 'rlLoadingMove'", RelativeLayout.class);
    target.tvRequestNum = Utils.findRequiredViewAsType(source, R.id.tv_request_num, "field 'tvRequestNum'", TextView.class);
    target.tvShareName = Utils.findRequiredViewAsType(source, R.id.tv_share_name, "field 'tvShareName'", TextView.class);
    target.flRequestNum = Utils.findRequiredViewAsType(source, R.id.fl_request_num, "field 'flRequestNum'", FrameLayout.class);
    // mRoomListView has the app's own RoomListView type, so the layout must inflate that class at
    // room_list or the cast fails.
    target.mRoomListView = Utils.findRequiredViewAsType(source, R.id.room_list, "field 'mRoomListView'", RoomListView.class);
  }

  /**
   * Must run at most once; after it returns, the activity must not use its bound fields, because
   * they are all null.
   */
  @Override
  public void unbind() {
    RoomActivity target = this.target;
    // A second call fails here rather than reaching the already-nulled listener fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so if a later step throws, a retry still fails at the check
    // above.
    this.target = null;

    // Nulling the activity's fields drops its references to the views, so they can be collected
    // even if the activity object outlives its layout.
    target.flVideo = null;
    target.flCloseTips = null;
    target.flListTips = null;
    target.flLockTips = null;
    target.flShowTips = null;
    target.flSquareTips = null;
    target.flSquareCreateTips = null;
    target.ivTipsSquare = null;
    target.ivTipsCreate = null;
    target.tvTipsSquare = null;
    target.tvTipsCreate = null;
    target.ivLockRoomTips = null;
    target.ivShowMeTips = null;
    target.ivCloseTips = null;
    target.vvContent = null;
    target.flRoot = null;
    target.flListBottom = null;
    target.ivLockRoom = null;
    target.ivMenu = null;
    target.ivShowMe = null;
    target.ivRoomList = null;
    target.ivShare = null;
    target.ivCode = null;
    target.ivClose = null;
    target.ivCloseMovie = null;
    target.ivListToTop = null;
    target.rlBg = null;
    target.rlCameraTips = null;
    target.rlShare = null;
    target.progressBar = null;
    target.rlLoadingMove = null;
    target.tvRequestNum = null;
    target.tvShareName = null;
    target.flRequestNum = null;
    target.mRoomListView = null;

    // Removing each listener drops the anonymous listener, which captures the activity, from the
    // view; nulling the field afterwards releases this object's own reference to the view.
    viewFlCloseTips.setOnClickListener(null);
    viewFlCloseTips = null;
    viewFlLockTips.setOnClickListener(null);
    viewFlLockTips = null;
    viewFlShowTips.setOnClickListener(null);
    viewFlShowTips = null;
    viewFlSquareTips.setOnClickListener(null);
    viewFlSquareTips = null;
    viewFlSquareCreateTips.setOnClickListener(null);
    viewFlSquareCreateTips = null;
    viewIvTipsSquare.setOnClickListener(null);
    viewIvTipsSquare = null;
    viewIvTipsCreate.setOnClickListener(null);
    viewIvTipsCreate = null;
    viewIvLockRoomTips.setOnClickListener(null);
    viewIvLockRoomTips = null;
    viewIvShowMeTips.setOnClickListener(null);
    viewIvShowMeTips = null;
    viewIvCloseTips.setOnClickListener(null);
    viewIvCloseTips = null;
    viewIvLockRoom.setOnClickListener(null);
    viewIvLockRoom = null;
    viewIvMenu.setOnClickListener(null);
    viewIvMenu = null;
    viewIvShowMe.setOnClickListener(null);
    viewIvShowMe = null;
    viewIvShare.setOnClickListener(null);
    viewIvShare = null;
    viewIvClose.setOnClickListener(null);
    viewIvClose = null;
    viewIvCloseMovie.setOnClickListener(null);
    viewIvCloseMovie = null;
  }
}
