/*
 * Wires SetNumberFragment's annotated fields and its click handler to the inflated layout. The
 * constructor looks up each required view by id under source, casts it to the field's type and
 * assigns it on the fragment. The clear icon, submit bar and root also get a debouncing listener
 * that forwards to the fragment's onClick. Those three views are kept so unbind can detach their
 * listeners after nulling every fragment field, and clearing target makes a second unbind fail.
 */
package com.brilero.nowvideochat.setting.setnumber;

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

public class SetNumberFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null afterwards marks the binding as cleared.
   */
  private SetNumberFragment target;

  private View viewIvClear;

  private View viewRlSubmit;

  private View viewRlRoot;

  public SetNumberFragment_ViewBinding(final SetNumberFragment target, View source) {
    this.target = target;

    View view;
    // Fails with the quoted field description if the layout lacks the id or the view has another
    // type.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleLayout.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvNumber'", TextView.class);
    // Each clickable view is looked up once, cast for its field, kept for unbind, and given a
    // listener that calls the single onClick, which switches on the view id.
    view = Utils.findRequiredView(source, R.id.iv_clear, "field 'ivClear' and method 'onClick'");
    target.ivClear = Utils.castView(view, R.id.iv_clear, "field 'ivClear'", ImageView.class);
    viewIvClear = view;
    // The debouncing listener suppresses rapid repeat clicks before forwarding, so a quick double
    // tap does not reach onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.etNumber = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etNumber'", EditText.class);
    target.tvNext = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tvNext'", TextView.class);
    target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'pbLoading'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.rl_submit, "field 'rlSubmit' and method 'onClick'");
    target.rlSubmit = Utils.castView(view, R.id.rl_submit, "field 'rlSubmit'", RelativeLayout.class);
    viewRlSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_root, "field 'rlRoot' and method 'onClick'");
    target.rlRoot = Utils.castView(view, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
    viewRlRoot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
    // divider is a plain View field, so no cast step is needed.
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    target.tvTips1 = Utils.findRequiredViewAsType(source, R.id.tv_tips1, "field 'tvTips1'", TextView.class);
    target.tvTips2 = Utils.findRequiredViewAsType(source, R.id.tv_tips2, "field 'tvTips2'", TextView.class);
  }

  @Override
  public void unbind() {
    SetNumberFragment target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.tvNumber = null;
    target.ivClear = null;
    target.etNumber = null;
    target.tvNext = null;
    target.pbLoading = null;
    target.rlSubmit = null;
    target.rlRoot = null;
    target.tv = null;
    target.divider = null;
    target.tvTips1 = null;
    target.tvTips2 = null;

    // Removing the listeners stops these views from calling back into a fragment whose fields are
    // now null.
    viewIvClear.setOnClickListener(null);
    viewIvClear = null;
    viewRlSubmit.setOnClickListener(null);
    viewRlSubmit = null;
    viewRlRoot.setOnClickListener(null);
    viewRlRoot = null;
  }
}
