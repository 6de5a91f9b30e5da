/*
 * Connects SetNameActivity's annotated fields to views in its layout and routes the return and
 * submit clicks to onClick. unbind nulls those fields and removes both listeners, and it may be
 * called only once.
 */
package com.brilero.nowvideochat.setting.setname;

import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brilero.nowvideochat.R;

public class SetNameActivity_ViewBinding implements Unbinder {
  private SetNameActivity target;

  private View rlReturnView;

  private View rlSubmitView;

  /**
   * Each lookup is required; a missing id or a wrong type raises an error naming the quoted field.
   */
  public SetNameActivity_ViewBinding(final SetNameActivity target, View source) {
    this.target = target;

    View view;
    // The return view's raw reference is kept so unbind can remove its click listener.
    view = Utils.findRequiredView(source, R.id.rl_return, "field 'rlReturn' and method 'onClick'");
    target.rlReturn = Utils.castView(view, R.id.rl_return, "field 'rlReturn'", RelativeLayout.class);
    rlReturnView = view;
    // Clicks pass through the debouncing listener to onClick, where the view id picks the case.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvNext = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tvNext'", TextView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'pbLoading'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.rl_submit, "field 'rlSubmit' and method 'onClick'");
    target.rlSubmit = Utils.castView(view, R.id.rl_submit, "field 'rlSubmit'", RelativeLayout.class);
    rlSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    SetNameActivity target = this.target;
    // target is nulled first, so a second call fails here instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlReturn = null;
    target.tvNext = null;
    target.etName = null;
    target.pbLoading = null;
    target.rlSubmit = null;

    // Detaching the listeners stops later clicks from reaching the activity after unbind.
    rlReturnView.setOnClickListener(null);
    rlReturnView = null;
    rlSubmitView.setOnClickListener(null);
    rlSubmitView = null;
  }
}
