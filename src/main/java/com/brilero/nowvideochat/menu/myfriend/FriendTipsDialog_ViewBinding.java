/*
 * Attaches FriendTipsDialog's four views to its fields and routes their clicks to onViewClicked,
 * then undoes all of it on unbind. The constructor looks up each id in source, casts the view to
 * the field's type and installs a debouncing listener; unbind clears the fields and the listeners.
 */
package com.brilero.nowvideochat.menu.myfriend;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brilero.nowvideochat.R;

public class FriendTipsDialog_ViewBinding implements Unbinder {
  private FriendTipsDialog target;

  /**
   * Kept apart from the dialog's fields so unbind can still remove each listener after those
   * fields are nulled.
   */
  private View ivCloseView;
  private View rootView;
  private View root2View;
  private View root3View;

  public FriendTipsDialog_ViewBinding(FriendTipsDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted field and method names if the id is absent from
    // source, so all four ids must exist in the layout.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    ivCloseView = view;
    // DebouncingOnClickListener forwards one click at a time to onViewClicked and ignores rapid
    // repeat taps that arrive before it re-enables.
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
    view = Utils.findRequiredView(source, R.id.root2, "field 'root2' and method 'onViewClicked'");
    target.root2 = Utils.castView(view, R.id.root2, "field 'root2'", LinearLayout.class);
    root2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.root3, "field 'root3' and method 'onViewClicked'");
    target.root3 = Utils.castView(view, R.id.root3, "field 'root3'", LinearLayout.class);
    root3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    FriendTipsDialog target = this.target;
    // A null target marks bindings already cleared, so a second unbind throws instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClose = null;
    target.root = null;
    target.root2 = null;
    target.root3 = null;

    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    rootView.setOnClickListener(null);
    rootView = null;
    root2View.setOnClickListener(null);
    root2View = null;
    root3View.setOnClickListener(null);
    root3View = null;
  }
}
