/*
 * Connects SettingFragment's fields to views in a given layout and routes taps on seven of those
 * views to onViewClicked. The constructor looks up each view by id and fails if a view is absent
 * or of the wrong type. It also keeps a second reference to every clickable view. unbind reverses
 * this: it nulls the fragment's fields, removes the click listeners through the kept references
 * and drops the target, so a second unbind fails.
 */
package com.brilero.nowvideochat.setting;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kyleduo.switchbutton.SwitchButton;
import com.brilero.nowvideochat.R;
import com.brilero.nowvideochat.view.TitleLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class SettingFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind; unbind checks this to detect a repeated call.
   */
  private SettingFragment target;

  /**
   * Kept only so unbind can remove this view's listener; the six fields below do the same for
   * their views.
   */
  private View viewTvUpdate;

  private View viewTvLoginOut;

  private View viewTvEdit;

  private View viewRlMeiyan;

  private View viewRlCommit;

  private View viewRlHelp;

  private View viewRlRule;

  public SettingFragment_ViewBinding(final SettingFragment target, View source) {
    this.target = target;

    // Reused for each clickable view: it holds the looked-up view while that view is cast into the
    // fragment field and given its listener.
    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.tl_title, "field 'title'", TitleLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvNowNumber = Utils.findRequiredViewAsType(source, R.id.tv_now_number, "field 'tvNowNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_update, "field 'tvUpdate' and method 'onViewClicked'");
    target.tvUpdate = Utils.castView(view, R.id.tv_update, "field 'tvUpdate'", TextView.class);
    viewTvUpdate = view;
    // The debouncing listener drops clicks that arrive before its posted re-enable runs on the
    // main thread, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Passes the tapped view through, and onViewClicked switches on its id.
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_loginout, "field 'tvLoginOut' and method 'onViewClicked'");
    target.tvLoginOut = Utils.castView(view, R.id.tv_loginout, "field 'tvLoginOut'", TextView.class);
    viewTvLoginOut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_edit, "field 'tvEdit' and method 'onViewClicked'");
    target.tvEdit = Utils.castView(view, R.id.tv_edit, "field 'tvEdit'", TextView.class);
    viewTvEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Views without click handling are looked up and cast in one step, with no kept reference.
    target.rlName = Utils.findRequiredViewAsType(source, R.id.rl_name, "field 'rlName'", RelativeLayout.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
    target.sbMeiyan = Utils.findRequiredViewAsType(source, R.id.sb_meiyan, "field 'sbMeiyan'", SwitchButton.class);
    view = Utils.findRequiredView(source, R.id.rl_meiyan, "field 'rlMeiyan' and method 'onViewClicked'");
    target.rlMeiyan = Utils.castView(view, R.id.rl_meiyan, "field 'rlMeiyan'", RelativeLayout.class);
    viewRlMeiyan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.rlVersion = Utils.findRequiredViewAsType(source, R.id.rl_version, "field 'rlVersion'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_commit, "field 'rlCommit' and method 'onViewClicked'");
    target.rlCommit = Utils.castView(view, R.id.rl_commit, "field 'rlCommit'", RelativeLayout.class);
    viewRlCommit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_help, "field 'rlHelp' and method 'onViewClicked'");
    target.rlHelp = Utils.castView(view, R.id.rl_help, "field 'rlHelp'", RelativeLayout.class);
    viewRlHelp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_rule, "field 'rlRule' and method 'onViewClicked'");
    target.rlRule = Utils.castView(view, R.id.rl_rule, "field 'rlRule'", RelativeLayout.class);
    viewRlRule = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // rlLoginout and tvVersion are bound without listeners; logout taps arrive through tv_loginout
    // instead.
    target.rlLoginout = Utils.findRequiredViewAsType(source, R.id.rl_loginout, "field 'rlLoginout'", RelativeLayout.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
  }

  @Override
  public void unbind() {
    SettingFragment target = this.target;
    // Clearing the target first makes any later call fail here instead of working on fields that
    // are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is nulled so the fragment holds no views after its view is destroyed.
    target.title = null;
    target.tvName = null;
    target.tvNowNumber = null;
    target.tvUpdate = null;
    target.tvLoginOut = null;
    target.tvEdit = null;
    target.rlName = null;
    target.ivHead = null;
    target.sbMeiyan = null;
    target.rlMeiyan = null;
    target.rlVersion = null;
    target.rlCommit = null;
    target.rlHelp = null;
    target.rlRule = null;
    target.rlLoginout = null;
    target.tvVersion = null;

    // Listeners are removed through the kept references, because the fragment's fields were nulled
    // just above.
    viewTvUpdate.setOnClickListener(null);
    viewTvUpdate = null;
    viewTvLoginOut.setOnClickListener(null);
    viewTvLoginOut = null;
    viewTvEdit.setOnClickListener(null);
    viewTvEdit = null;
    viewRlMeiyan.setOnClickListener(null);
    viewRlMeiyan = null;
    viewRlCommit.setOnClickListener(null);
    viewRlCommit = null;
    viewRlHelp.setOnClickListener(null);
    viewRlHelp = null;
    viewRlRule.setOnClickListener(null);
    viewRlRule = null;
  }
}
