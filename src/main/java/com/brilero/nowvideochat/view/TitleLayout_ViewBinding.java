/*
 * Fills TitleLayout's view fields by id from the source view. It wires the return area, the menu
 * icon and the root layout to target.onViewClicked through debouncing click listeners. The three
 * clickable views are also kept in fields of their own so that unbind can detach their listeners.
 * unbind clears the target's fields and this object's references once; a second call throws
 * IllegalStateException.
 */
package com.brilero.nowvideochat.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brilero.nowvideochat.R;

public class TitleLayout_ViewBinding implements Unbinder {
  private TitleLayout target;

  private View llReturnView;

  private View ivMenuView;

  private View rlRootView;

  public TitleLayout_ViewBinding(final TitleLayout target, View source) {
    this.target = target;

    View view;
    // The quoted text names the field and, where present, the click method. It goes into the error
    // raised when a required view is missing or has the wrong type.
    target.tvPreTitle = Utils.findRequiredViewAsType(source, R.id.tv_pre_title, "field 'tvPreTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_return, "field 'llReturn' and method 'onViewClicked'");
    target.llReturn = Utils.castView(view, R.id.ll_return, "field 'llReturn'", LinearLayout.class);
    llReturnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivReturn = Utils.findRequiredViewAsType(source, R.id.iv_return, "field 'ivReturn'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_menu, "field 'ivMenu' and method 'onViewClicked'");
    target.ivMenu = Utils.castView(view, R.id.iv_menu, "field 'ivMenu'", ImageView.class);
    ivMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_root, "field 'rlRoot' and method 'onViewClicked'");
    target.rlRoot = Utils.castView(view, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
    rlRootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    TitleLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPreTitle = null;
    target.llReturn = null;
    target.tvTitle = null;
    target.ivReturn = null;
    target.ivMenu = null;
    target.rlRoot = null;

    // Each listener captures target, so clearing the listeners stops the views from holding on to
    // the TitleLayout through this binding.
    llReturnView.setOnClickListener(null);
    llReturnView = null;
    ivMenuView.setOnClickListener(null);
    ivMenuView = null;
    rlRootView.setOnClickListener(null);
    rlRootView = null;
  }
}
