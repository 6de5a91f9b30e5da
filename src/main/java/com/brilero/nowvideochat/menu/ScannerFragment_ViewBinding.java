/*
 * Finds by id in the given root each view that ScannerFragment needs, fails if one is missing or
 * has the wrong type, and stores it in the matching field. The rl_root and tv_state views also get
 * click listeners that forward to onViewClicked. unbind undoes all of this once: it nulls every
 * field and listener, and a second call throws.
 */
package com.brilero.nowvideochat.menu;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brilero.nowvideochat.R;
import com.brilero.nowvideochat.view.TitleLayout;

public class ScannerFragment_ViewBinding implements Unbinder {
  private ScannerFragment target;

  /**
   * The two clickable views are kept so unbind can remove their listeners.
   */
  private View rootClickView;

  private View stateClickView;

  public ScannerFragment_ViewBinding(final ScannerFragment target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleLayout.class);
    target.flView = Utils.findRequiredViewAsType(source, R.id.fl_view, "field 'flView'", FrameLayout.class);
    target.ivFlag = Utils.findRequiredViewAsType(source, R.id.iv_flag, "field 'ivFlag'", ImageView.class);
    // Found and cast in two steps because the same view also receives a click listener below.
    view = Utils.findRequiredView(source, R.id.rl_root, "field 'rlRoot' and method 'onViewClicked'");
    target.rlRoot = Utils.castView(view, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
    rootClickView = view;
    // DebouncingOnClickListener drops a click that follows another too closely, so a double tap
    // does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.barcodeScannerView = Utils.findRequiredViewAsType(source, R.id.zxing_barcode_scanner, "field 'barcodeScannerView'", ScannerView.class);
    target.rlResult = Utils.findRequiredViewAsType(source, R.id.rl_result, "field 'rlResult'", RelativeLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_state, "field 'tvState' and method 'onViewClicked'");
    target.tvState = Utils.castView(view, R.id.tv_state, "field 'tvState'", TextView.class);
    stateClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'pbLoading'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    ScannerFragment target = this.target;
    // target is cleared before the fields, so a repeated call fails here instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.flView = null;
    target.ivFlag = null;
    target.rlRoot = null;
    target.barcodeScannerView = null;
    target.rlResult = null;
    target.tvName = null;
    target.tvNumber = null;
    target.tvState = null;
    target.pbLoading = null;

    // Removing the listeners means the views no longer hold the fragment.
    rootClickView.setOnClickListener(null);
    rootClickView = null;
    stateClickView.setOnClickListener(null);
    stateClickView = null;
  }
}
