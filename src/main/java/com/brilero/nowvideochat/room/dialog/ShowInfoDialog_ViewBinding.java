/*
 * Binds ShowInfoDialog's views in the ButterKnife pattern. The constructor looks up each id in
 * source, checks its type, assigns it to the target's package-private field and forwards clicks to
 * target.onClick. Six ids get a DebouncingOnClickListener, and their views are kept so unbind can
 * detach those listeners. tvName, tvNumber, tvAction and ivAction are bound without listeners.
 * unbind clears the field references and listeners, and a second call throws
 * IllegalStateException.
 */
package com.brilero.nowvideochat.room.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brilero.nowvideochat.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ShowInfoDialog_ViewBinding implements Unbinder {
  private ShowInfoDialog target;

  /**
   * Each View below is kept only so unbind can remove the listener attached to it.
   */
  private View rootView;
  private View attentionView;
  private View headView;
  private View loadingView;
  private View contentView;
  private View actionView;

  /**
   * findRequiredView throws with the given description when the id is missing from source, and
   * castView throws when the view has the wrong type. A broken layout therefore fails here rather
   * than at first use.
   */
  public ShowInfoDialog_ViewBinding(ShowInfoDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.root, "field 'root' and method 'onClick'");
    target.root = Utils.castView(view, R.id.root, "field 'root'", RelativeLayout.class);
    rootView = view;
    // The debouncing listener drops rapid repeat clicks, so one tap cannot open two dialogs or
    // send addFriend twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views without click handlers are found and cast in one step with findRequiredViewAsType.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_attention, "field 'ivAttention' and method 'onClick'");
    target.ivAttention = Utils.castView(view, R.id.iv_attention, "field 'ivAttention'", ImageView.class);
    attentionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_head, "field 'ivHead' and method 'onClick'");
    target.ivHead = Utils.castView(view, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
    headView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_loading, "field 'rlLoading' and method 'onClick'");
    target.rlLoading = Utils.castView(view, R.id.rl_loading, "field 'rlLoading'", RelativeLayout.class);
    loadingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_content, "field 'rlContent' and method 'onClick'");
    target.rlContent = Utils.castView(view, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
    contentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvAction = Utils.findRequiredViewAsType(source, R.id.tv_action, "field 'tvAction'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_action, "field 'rlAction' and method 'onClick'");
    target.rlAction = Utils.castView(view, R.id.rl_action, "field 'rlAction'", RelativeLayout.class);
    actionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivAction = Utils.findRequiredViewAsType(source, R.id.iv_action, "field 'ivAction'", ImageView.class);
  }

  @Override
  public void unbind() {
    ShowInfoDialog target = this.target;
    // Clearing target first turns a second unbind into an IllegalStateException rather than a
    // silent repeat.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.tvName = null;
    target.tvNumber = null;
    target.ivAttention = null;
    target.ivHead = null;
    target.rlLoading = null;
    target.rlContent = null;
    target.tvAction = null;
    target.rlAction = null;
    target.ivAction = null;

    // Listeners are removed from the kept views, so a click after unbind no longer calls the
    // dialog.
    rootView.setOnClickListener(null);
    rootView = null;
    attentionView.setOnClickListener(null);
    attentionView = null;
    headView.setOnClickListener(null);
    headView = null;
    loadingView.setOnClickListener(null);
    loadingView = null;
    contentView.setOnClickListener(null);
    contentView = null;
    actionView.setOnClickListener(null);
    actionView = null;
  }
}
