/*
 * Wires SetPhoneFragment's annotated fields and its click handler to the inflated layout. The
 * constructor finds each required view by id under source, casts it to the field type and sets the
 * field. The phone field, submit bar, root, flag and clear icon also get a debouncing listener
 * that forwards to the fragment's onClick, which switches on the view id. Those five views are
 * kept so unbind can detach their listeners after nulling every fragment field, and a second
 * unbind throws because target is already null.
 */
package com.brilero.nowvideochat.setting.setphone;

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

public class SetPhoneFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind.
   */
  private SetPhoneFragment target;

  /**
   * Kept only so unbind can remove the click listener; each of the five such fields matches one
   * clickable id.
   */
  private View viewEtPhone;

  private View viewRlSubmit;

  private View viewRlRoot;

  private View viewTvFlag;

  private View viewIvClear;

  public SetPhoneFragment_ViewBinding(final SetPhoneFragment target, View source) {
    this.target = target;

    View view;
    // A missing id or a wrong view type fails here with the quoted field name.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleLayout.class);
    // The edit field is clickable as well, so tapping it reaches onClick and hides the country
    // picker.
    view = Utils.findRequiredView(source, R.id.et_phone, "field 'etPhone' and method 'onClick'");
    target.etPhone = Utils.castView(view, R.id.et_phone, "field 'etPhone'", EditText.class);
    viewEtPhone = view;
    // Quick repeat clicks are suppressed before onClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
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
    // The flag view is both a field read for the country code and a click target that opens the
    // picker.
    view = Utils.findRequiredView(source, R.id.tv_flag, "field 'tvFlag' and method 'onClick'");
    target.tvFlag = Utils.castView(view, R.id.tv_flag, "field 'tvFlag'", TextView.class);
    viewTvFlag = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_clear, "field 'ivClear' and method 'onClick'");
    target.ivClear = Utils.castView(view, R.id.iv_clear, "field 'ivClear'", ImageView.class);
    viewIvClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    SetPhoneFragment target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.etPhone = null;
    target.tvNext = null;
    target.pbLoading = null;
    target.rlSubmit = null;
    target.rlRoot = null;
    target.tvFlag = null;
    target.ivClear = null;

    // Detaching the listeners stops the views from calling into the fragment after its fields have
    // been set to null.
    viewEtPhone.setOnClickListener(null);
    viewEtPhone = null;
    viewRlSubmit.setOnClickListener(null);
    viewRlSubmit = null;
    viewRlRoot.setOnClickListener(null);
    viewRlRoot = null;
    viewTvFlag.setOnClickListener(null);
    viewTvFlag = null;
    viewIvClear.setOnClickListener(null);
    viewIvClear = null;
  }
}
