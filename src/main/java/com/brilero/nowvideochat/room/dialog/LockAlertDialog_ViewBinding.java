/*
 * Connects LockAlertDialog's root and root2 fields to views under a source view and sends their
 * clicks to onViewClicked. Both views are also kept privately so that unbind can remove their
 * listeners after nulling the dialog's fields, and unbind can succeed only once.
 */
package com.brilero.nowvideochat.room.dialog;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brilero.nowvideochat.R;

public class LockAlertDialog_ViewBinding implements Unbinder {
  private LockAlertDialog target;

  private View root2View;

  private View rootView;

  /**
   * Both ids must exist under the source with the matching layout types, or the lookup or cast
   * throws with the description string.
   */
  public LockAlertDialog_ViewBinding(LockAlertDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.root2, "field 'root2' and method 'onViewClicked'");
    target.root2 = Utils.castView(view, R.id.root2, "field 'root2'", RelativeLayout.class);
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
    LockAlertDialog target = this.target;
    // Stops a second unbind; the target is cleared right after, and the fields and listeners are
    // cleared below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root2 = null;
    target.root = null;

    root2View.setOnClickListener(null);
    root2View = null;
    rootView.setOnClickListener(null);
    rootView = null;
  }
}
