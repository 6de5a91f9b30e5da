/*
 * Connects AttentionDialog's view fields to views found under a source view and sends clicks on
 * seven of them to onViewClicked. The constructor finds each view by id and casts it to the
 * field's type. It also keeps each clickable view in a private field, so that unbind can later
 * detach its listener. unbind clears the dialog's fields and those listeners, and it can succeed
 * only once.
 */
package com.brilero.nowvideochat.room.dialog;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brilero.nowvideochat.R;

public class AttentionDialog_ViewBinding implements Unbinder {
  /**
   * Set back to null by unbind, which then serves as the marker that the bindings are gone.
   */
  private AttentionDialog target;

  /**
   * This and the six fields below keep each clicked view, so unbind can remove its listener even
   * after the dialog's own fields have been nulled.
   */
  private View attentionView;

  private View friendView;

  private View cancelView;

  private View myBellView;

  private View otherMegaphoneView;

  private View rootView;

  private View root2View;

  /**
   * The source must contain every id used here. A missing id makes findRequiredView throw, and the
   * error message uses the description string, which names the field and method.
   */
  public AttentionDialog_ViewBinding(AttentionDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_attention, "field 'tvAttention' and method 'onViewClicked'");
    // castView throws if the view found is not the field's type, for example if tv_attention were
    // not a TextView.
    target.tvAttention = Utils.castView(view, R.id.tv_attention, "field 'tvAttention'", TextView.class);
    attentionView = view;
    // ButterKnife's debouncing listener ignores a rapid second tap until it re-enables itself on
    // the main thread, so one tap cannot, for instance, call removeFriend or reportUser twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_friend, "field 'tvFriend' and method 'onViewClicked'");
    target.tvFriend = Utils.castView(view, R.id.tv_friend, "field 'tvFriend'", TextView.class);
    friendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // No cast is needed because the field is a plain View. It gets no click listener.
    target.dividerFriend = Utils.findRequiredView(source, R.id.divider_friend, "field 'dividerFriend'");
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_my, "field 'ivMy' and method 'onViewClicked'");
    target.ivMy = Utils.castView(view, R.id.iv_my, "field 'ivMy'", ImageView.class);
    myBellView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views that only display something are found and cast in a single call and are not stored for
    // unbind.
    target.tvMy = Utils.findRequiredViewAsType(source, R.id.tv_my, "field 'tvMy'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_other, "field 'ivOther' and method 'onViewClicked'");
    target.ivOther = Utils.castView(view, R.id.iv_other, "field 'ivOther'", ImageView.class);
    otherMegaphoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvOther = Utils.findRequiredViewAsType(source, R.id.tv_other, "field 'tvOther'", TextView.class);
    view = Utils.findRequiredView(source, R.id.root, "field 'root' and method 'onViewClicked'");
    target.root = Utils.castView(view, R.id.root, "field 'root'", FrameLayout.class);
    rootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.root2, "field 'root2' and method 'onViewClicked'");
    target.root2 = Utils.castView(view, R.id.root2, "field 'root2'", LinearLayout.class);
    root2View = view;
    // root2 gets a listener even though onViewClicked does nothing for it; the listener makes the
    // panel take taps on its own area.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llFirend = Utils.findRequiredViewAsType(source, R.id.ll_friend, "field 'llFirend'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AttentionDialog target = this.target;
    // A second unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later call hits the check above.
    this.target = null;

    target.tvAttention = null;
    target.tvFriend = null;
    target.dividerFriend = null;
    target.tvCancel = null;
    target.ivMy = null;
    target.tvMy = null;
    target.ivOther = null;
    target.tvOther = null;
    target.root = null;
    target.root2 = null;
    target.llFirend = null;

    // Each listener is removed through the stored view, because the dialog's field for that view
    // is already null.
    attentionView.setOnClickListener(null);
    attentionView = null;
    friendView.setOnClickListener(null);
    friendView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    myBellView.setOnClickListener(null);
    myBellView = null;
    otherMegaphoneView.setOnClickListener(null);
    otherMegaphoneView = null;
    rootView.setOnClickListener(null);
    rootView = null;
    root2View.setOnClickListener(null);
    root2View = null;
  }
}
