/*
 * Connects SetNameInfoFragment's annotated fields to views in the inflated layout and routes the
 * clear, submit and root clicks to its onClick. The constructor looks up every view by id, casts
 * it to the field type and keeps the three clickable views. unbind later nulls the fields and
 * removes those listeners, so it must run while the views still exist and only once.
 */
package com.brilero.nowvideochat.setting.nameinfo;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brilero.nowvideochat.R;
import com.brilero.nowvideochat.view.TitleLayout;

public class SetNameInfoFragment_ViewBinding implements Unbinder {
  private SetNameInfoFragment target;

  private View ivClearView;

  private View rlSubmitView;

  private View rlRootView;

  /**
   * Every lookup is required: a missing id or a wrong view type raises an error that names the
   * quoted field.
   */
  public SetNameInfoFragment_ViewBinding(final SetNameInfoFragment target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleLayout.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvNext = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tvNext'", TextView.class);
    // Clickable views are looked up and cast in two steps, and the raw view is kept so unbind can
    // clear its listener.
    view = Utils.findRequiredView(source, R.id.iv_clear, "field 'ivClear' and method 'onClick'");
    target.ivClear = Utils.castView(view, R.id.iv_clear, "field 'ivClear'", ImageView.class);
    ivClearView = view;
    // The debouncing listener filters rapid repeat clicks before forwarding to onClick with the
    // clicked view, whose id selects the case.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_submit, "field 'rlSubmit' and method 'onClick'");
    target.rlSubmit = Utils.castView(view, R.id.rl_submit, "field 'rlSubmit'", RelativeLayout.class);
    rlSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'pbLoading'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.rl_root, "field 'rlRoot' and method 'onClick'");
    target.rlRoot = Utils.castView(view, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
    rlRootView = view;
    // The root also forwards its clicks to the same onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    SetNameInfoFragment target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.etName = null;
    target.tvName = null;
    target.tvNext = null;
    target.ivClear = null;
    target.rlSubmit = null;
    target.pbLoading = null;
    target.rlRoot = null;

    ivClearView.setOnClickListener(null);
    ivClearView = null;
    rlSubmitView.setOnClickListener(null);
    rlSubmitView = null;
    rlRootView.setOnClickListener(null);
    rlRootView = null;
  }
}
