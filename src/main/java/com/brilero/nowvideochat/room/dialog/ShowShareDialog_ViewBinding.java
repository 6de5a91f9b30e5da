/*
 * Binds ShowShareDialog's four rows in the ButterKnife pattern. Each id is found in source,
 * checked as its expected layout type and assigned to the target's field. A
 * DebouncingOnClickListener on each row forwards clicks to target.onClick. The views are kept so
 * unbind can clear the fields and detach the listeners, and a second unbind call throws
 * IllegalStateException.
 */
package com.brilero.nowvideochat.room.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brilero.nowvideochat.R;

public class ShowShareDialog_ViewBinding implements Unbinder {
  private ShowShareDialog target;

  /**
   * Each View is kept only so unbind can later remove the listener it carries.
   */
  private View weixinView;
  private View circleView;
  private View copyView;
  private View rootView;

  /**
   * A missing id or a wrong view type makes Utils throw here with the quoted field description.
   */
  public ShowShareDialog_ViewBinding(ShowShareDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_weixin, "field 'llWeixin' and method 'onClick'");
    target.llWeixin = Utils.castView(view, R.id.ll_weixin, "field 'llWeixin'", LinearLayout.class);
    weixinView = view;
    // Debouncing drops rapid repeat taps, so one tap cannot start two shares or two copies.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_c, "field 'llC' and method 'onClick'");
    target.llC = Utils.castView(view, R.id.ll_c, "field 'llC'", LinearLayout.class);
    circleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_copy, "field 'llCopy' and method 'onClick'");
    target.llCopy = Utils.castView(view, R.id.ll_copy, "field 'llCopy'", LinearLayout.class);
    copyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.root, "field 'root' and method 'onClick'");
    target.root = Utils.castView(view, R.id.root, "field 'root'", RelativeLayout.class);
    rootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ShowShareDialog target = this.target;
    // Nulling target first makes any later unbind call fail fast instead of touching cleared
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llWeixin = null;
    target.llC = null;
    target.llCopy = null;
    target.root = null;

    // Detaching the listeners stops taps after unbind from calling back into the dialog.
    weixinView.setOnClickListener(null);
    weixinView = null;
    circleView.setOnClickListener(null);
    circleView = null;
    copyView.setOnClickListener(null);
    copyView = null;
    rootView.setOnClickListener(null);
    rootView = null;
  }
}
