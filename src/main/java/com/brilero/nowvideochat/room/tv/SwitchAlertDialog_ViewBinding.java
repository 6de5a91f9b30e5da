/*
 * Connects SwitchAlertDialog to its layout for ButterKnife. The constructor finds tv_cancel,
 * tv_ok, ll and root by id, casts each one into the dialog's matching field and gives each a
 * debouncing click listener that calls onViewClicked. It keeps these four views so that unbind can
 * remove their listeners. unbind then clears the dialog's fields, and it may run only once per
 * binding.
 */
package com.brilero.nowvideochat.room.tv;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brilero.nowvideochat.R;

public class SwitchAlertDialog_ViewBinding implements Unbinder {
  private SwitchAlertDialog target;

  private View tvCancelView;
  private View tvOkView;
  private View llView;
  private View rootView;

  public SwitchAlertDialog_ViewBinding(SwitchAlertDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from source, and castView throws if the view is
    // not of the requested type. The quoted text appears only in that error.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    tvCancelView = view;
    // The debouncing listener ignores rapid repeat taps, so a quick double tap on OK cannot call
    // onConfirm twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'onViewClicked'");
    target.tvOk = Utils.castView(view, R.id.tv_ok, "field 'tvOk'", TextView.class);
    tvOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll, "field 'll' and method 'onViewClicked'");
    target.ll = Utils.castView(view, R.id.ll, "field 'll'", LinearLayout.class);
    llView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.root, "field 'root' and method 'onViewClicked'");
    target.root = Utils.castView(view, R.id.root, "field 'root'", RelativeLayout.class);
    rootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    SwitchAlertDialog target = this.target;
    // target is set to null before anything is cleared, so a second call throws instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCancel = null;
    target.tvOk = null;
    target.ll = null;
    target.root = null;

    // Detaching each listener stops these views from holding the dialog through the binding once
    // it is unbound.
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    tvOkView.setOnClickListener(null);
    tvOkView = null;
    llView.setOnClickListener(null);
    llView = null;
    rootView.setOnClickListener(null);
    rootView = null;
  }
}
