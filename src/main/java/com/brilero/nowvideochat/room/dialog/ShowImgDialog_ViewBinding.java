/*
 * Connects ShowImgDialog's root, ivContent and pbLoading fields to the inflated layout. Clicks on
 * root and on the image go to onViewClicked through debouncing listeners. unbind nulls the fields,
 * detaches both listeners, and throws if called a second time.
 */
package com.brilero.nowvideochat.room.dialog;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.chrisbanes.photoview.PhotoView;
import com.brilero.nowvideochat.R;

public class ShowImgDialog_ViewBinding implements Unbinder {
  private ShowImgDialog target;

  private View rootView;
  private View ivContentView;

  public ShowImgDialog_ViewBinding(ShowImgDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.root, "field 'root' and method 'onViewClicked'");
    target.root = Utils.castView(view, R.id.root, "field 'root'", RelativeLayout.class);
    rootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_content, "field 'ivContent' and method 'onViewClicked'");
    // The layout must declare iv_content as a PhotoView, or the cast fails with this description.
    target.ivContent = Utils.castView(view, R.id.iv_content, "field 'ivContent'", PhotoView.class);
    ivContentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // pbLoading needs only the View type because the dialog only changes its visibility.
    target.pbLoading = Utils.findRequiredView(source, R.id.pb_loading, "field 'pbLoading'");
  }

  @Override
  public void unbind() {
    ShowImgDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.ivContent = null;
    target.pbLoading = null;

    rootView.setOnClickListener(null);
    rootView = null;
    ivContentView.setOnClickListener(null);
    ivContentView = null;
  }
}
