/*
 * Connects ScreenShareDialog's annotated fields and click handler to an inflated layout. The
 * constructor looks up each id under source, casts it to the field's type and stores it on the
 * target. For the nine clickable ids it also attaches a listener that forwards to
 * target.onViewClicked. Those clickable views are kept in this object's own fields so that unbind
 * can detach their listeners after it has cleared the target's fields; unbind works only once.
 */
package com.brilero.nowvideochat.room.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brilero.nowvideochat.R;

public class ScreenShareDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which makes a second unbind call throw.
   */
  private ScreenShareDialog target;

  /**
   * The clickable views are held here, apart from the target's fields, so unbind can still reach
   * them after nulling those fields.
   */
  private View saveView;
  private View weixinView;
  private View weixinCircleView;
  private View cancelView;
  private View rootView;
  private View saveView2;
  private View weixinView2;
  private View weixinCircleView2;
  private View cancelView2;

  public ScreenShareDialog_ViewBinding(ScreenShareDialog target, View source) {
    this.target = target;

    View view;
    // The quoted description names the field (and method, where there is one) in the error raised
    // when the id is missing from the layout or has another view type.
    target.ivPreview = Utils.findRequiredViewAsType(source, R.id.iv_preview, "field 'ivPreview'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_save, "field 'rlSave' and method 'onViewClicked'");
    target.rlSave = Utils.castView(view, R.id.rl_save, "field 'rlSave'", RelativeLayout.class);
    saveView = view;
    // The debouncing listener ignores further clicks until the main thread re-enables it, so a
    // fast double tap on save reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_weixin, "field 'rlWeixin' and method 'onViewClicked'");
    target.rlWeixin = Utils.castView(view, R.id.rl_weixin, "field 'rlWeixin'", RelativeLayout.class);
    weixinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_weixin_c, "field 'rlWeixinC' and method 'onViewClicked'");
    target.rlWeixinC = Utils.castView(view, R.id.rl_weixin_c, "field 'rlWeixinC'", RelativeLayout.class);
    weixinCircleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // root is both a field and a click target: a tap that no clickable child takes reaches it, and
    // onViewClicked dismisses.
    view = Utils.findRequiredView(source, R.id.root, "field 'root' and method 'onViewClicked'");
    target.root = Utils.castView(view, R.id.root, "field 'root'", RelativeLayout.class);
    rootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views that are only laid out or filled in are bound without a listener, so unbind has
    // nothing to detach for them.
    target.rlPreview = Utils.findRequiredViewAsType(source, R.id.rl_preview, "field 'rlPreview'", RelativeLayout.class);
    // viewLeft and viewRight need no cast because the fields are declared as plain View.
    target.viewLeft = Utils.findRequiredView(source, R.id.view_left, "field 'viewLeft'");
    target.ivPreview2 = Utils.findRequiredViewAsType(source, R.id.iv_preview2, "field 'ivPreview2'", ImageView.class);
    target.rlPreview2 = Utils.findRequiredViewAsType(source, R.id.rl_preview2, "field 'rlPreview2'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_save2, "field 'rlSave2' and method 'onViewClicked'");
    target.rlSave2 = Utils.castView(view, R.id.rl_save2, "field 'rlSave2'", RelativeLayout.class);
    saveView2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_weixin2, "field 'rlWeixin2' and method 'onViewClicked'");
    target.rlWeixin2 = Utils.castView(view, R.id.rl_weixin2, "field 'rlWeixin2'", RelativeLayout.class);
    weixinView2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_weixin_c2, "field 'rlWeixinC2' and method 'onViewClicked'");
    target.rlWeixinC2 = Utils.castView(view, R.id.rl_weixin_c2, "field 'rlWeixinC2'", RelativeLayout.class);
    weixinCircleView2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.viewRight = Utils.findRequiredView(source, R.id.view_right, "field 'viewRight'");
    view = Utils.findRequiredView(source, R.id.tv_cancel2, "field 'tvCancel2' and method 'onViewClicked'");
    target.tvCancel2 = Utils.castView(view, R.id.tv_cancel2, "field 'tvCancel2'", TextView.class);
    cancelView2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlH = Utils.findRequiredViewAsType(source, R.id.rl_h, "field 'rlH'", RelativeLayout.class);
    target.llV = Utils.findRequiredViewAsType(source, R.id.ll_v, "field 'llV'", LinearLayout.class);
    target.llHMenu = Utils.findRequiredViewAsType(source, R.id.ll_h_menu, "field 'llHMenu'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ScreenShareDialog target = this.target;
    // Refuses a second unbind instead of running into the view fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPreview = null;
    target.rlSave = null;
    target.rlWeixin = null;
    target.rlWeixinC = null;
    target.tvCancel = null;
    target.root = null;
    target.rlPreview = null;
    target.viewLeft = null;
    target.ivPreview2 = null;
    target.rlPreview2 = null;
    target.rlSave2 = null;
    target.rlWeixin2 = null;
    target.rlWeixinC2 = null;
    target.viewRight = null;
    target.tvCancel2 = null;
    target.rlH = null;
    target.llV = null;
    target.llHMenu = null;

    // Detaching the listeners drops the views' references to the anonymous listeners, and through
    // them to the dialog.
    saveView.setOnClickListener(null);
    saveView = null;
    weixinView.setOnClickListener(null);
    weixinView = null;
    weixinCircleView.setOnClickListener(null);
    weixinCircleView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    rootView.setOnClickListener(null);
    rootView = null;
    saveView2.setOnClickListener(null);
    saveView2 = null;
    weixinView2.setOnClickListener(null);
    weixinView2 = null;
    weixinCircleView2.setOnClickListener(null);
    weixinCircleView2 = null;
    cancelView2.setOnClickListener(null);
    cancelView2 = null;
  }
}
