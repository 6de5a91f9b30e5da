/*
 * Connects FriendMovieAlertDialog's three view fields to views under a source view and sends each
 * one's clicks to onViewClicked. Each clicked view is also kept in a private field so unbind can
 * remove its listener. unbind nulls the dialog's fields and detaches those listeners, and it works
 * only once.
 */
package com.brilero.nowvideochat.room.dialog;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brilero.nowvideochat.R;

public class FriendMovieAlertDialog_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which marks the bindings as cleared.
   */
  private FriendMovieAlertDialog target;

  private View closeView;

  private View rlView;

  private View rootView;

  /**
   * Each of tv_close, rl and root must exist under the source with the matching type, or this
   * constructor throws.
   */
  public FriendMovieAlertDialog_ViewBinding(FriendMovieAlertDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_close, "field 'tvClose' and method 'onViewClicked'");
    target.tvClose = Utils.castView(view, R.id.tv_close, "field 'tvClose'", TextView.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // rl gets a listener even though onViewClicked ignores it, so taps on rl's own area stop
    // there.
    view = Utils.findRequiredView(source, R.id.rl, "field 'rl' and method 'onViewClicked'");
    target.rl = Utils.castView(view, R.id.rl, "field 'rl'", RelativeLayout.class);
    rlView = view;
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
    FriendMovieAlertDialog target = this.target;
    // A second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvClose = null;
    target.rl = null;
    target.root = null;

    // Removes the listeners through the stored views, because the dialog's own fields are already
    // null.
    closeView.setOnClickListener(null);
    closeView = null;
    rlView.setOnClickListener(null);
    rlView = null;
    rootView.setOnClickListener(null);
    rootView = null;
  }
}
