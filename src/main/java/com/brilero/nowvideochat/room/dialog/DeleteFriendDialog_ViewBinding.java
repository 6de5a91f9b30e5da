/*
 * Connects DeleteFriendDialog's five view fields to views under a source view, and makes each one
 * send its clicks to onViewClicked. Every bound view here is clickable, so each is also kept in a
 * private field, which lets unbind detach the listener after clearing the dialog's fields. unbind
 * succeeds once and throws on any later call.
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

public class DeleteFriendDialog_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind; the check in unbind relies on this.
   */
  private DeleteFriendDialog target;

  /**
   * This and the four fields below hold the clicked views only so that unbind can remove their
   * listeners.
   */
  private View closeView;

  private View okView;

  private View cancelView;

  private View root2View;

  private View rootView;

  /**
   * The source must contain all five ids with matching types, or the lookup or cast throws with
   * the description string in the message.
   */
  public DeleteFriendDialog_ViewBinding(DeleteFriendDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    closeView = view;
    // The debouncing listener drops a rapid second tap, so tv_ok cannot fire onConfirm twice from
    // a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'onViewClicked'");
    target.tvOk = Utils.castView(view, R.id.tv_ok, "field 'tvOk'", TextView.class);
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.root2, "field 'root2' and method 'onViewClicked'");
    target.root2 = Utils.castView(view, R.id.root2, "field 'root2'", LinearLayout.class);
    root2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.root, "field 'root' and method 'onViewClicked'");
    target.root = Utils.castView(view, R.id.root, "field 'root'", FrameLayout.class);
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
    DeleteFriendDialog target = this.target;
    // Calling unbind a second time throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClose = null;
    target.tvOk = null;
    target.tvCancel = null;
    target.root2 = null;
    target.root = null;

    // Listeners are removed through the stored views, since the dialog's fields were nulled just
    // above.
    closeView.setOnClickListener(null);
    closeView = null;
    okView.setOnClickListener(null);
    okView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    root2View.setOnClickListener(null);
    root2View = null;
    rootView.setOnClickListener(null);
    rootView = null;
  }
}
