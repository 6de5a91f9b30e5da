/*
 * Connects CropperFragment's annotated fields to views inside the inflated layout by id, and
 * routes clicks on the crop, cancel and loading views to onViewClicked. The constructor does the
 * wiring; unbind clears fields and listeners and may be called only once.
 */
package com.brilero.nowvideochat.setting.cropper;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.theartofdev.edmodo.cropper.CropImageView;
import com.brilero.nowvideochat.R;

public class CropperFragment_ViewBinding implements Unbinder {
  private CropperFragment target;

  private View tvCancelView;

  private View tvCropView;

  private View rlLoadingView;

  public CropperFragment_ViewBinding(final CropperFragment target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws if the id is absent from source, and its message names the
    // field involved.
    target.ivCrop = Utils.findRequiredViewAsType(source, R.id.iv_crop, "field 'ivCrop'", CropImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_crop, "field 'tvCrop' and method 'onViewClicked'");
    target.tvCrop = Utils.castView(view, R.id.tv_crop, "field 'tvCrop'", TextView.class);
    tvCropView = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous one has been handled,
    // so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'pbLoading'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_loading, "field 'rlLoading' and method 'onViewClicked'");
    target.rlLoading = Utils.castView(view, R.id.rl_loading, "field 'rlLoading'", RelativeLayout.class);
    rlLoadingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    CropperFragment target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's view fields are set to null, so it no longer holds the destroyed views.
    target.ivCrop = null;
    target.tvCrop = null;
    target.pbLoading = null;
    target.tvCancel = null;
    target.tvProgress = null;
    target.rlLoading = null;

    // Listeners are removed so the views no longer point back at the fragment, and the stored
    // views are dropped.
    tvCropView.setOnClickListener(null);
    tvCropView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    rlLoadingView.setOnClickListener(null);
    rlLoadingView = null;
  }
}
