/*
 * Looks up ToastView's three child views by id in the source view and stores them in its fields.
 * unbind nulls those fields and drops the target, so it can run only once; a second call throws
 * IllegalStateException.
 */
package com.brilero.nowvideochat.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brilero.nowvideochat.R;

public class ToastView_ViewBinding implements Unbinder {
  private ToastView target;

  public ToastView_ViewBinding(ToastView target, View source) {
    this.target = target;

    target.ivContent = Utils.findRequiredViewAsType(source, R.id.iv_content, "field 'ivContent'", ImageView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ToastView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivContent = null;
    target.tvContent = null;
    target.rlContent = null;
  }
}
