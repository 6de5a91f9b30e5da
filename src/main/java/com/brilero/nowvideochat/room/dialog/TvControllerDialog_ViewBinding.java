/*
 * Connects TvControllerDialog to its layout for ButterKnife. The constructor finds each view by id
 * in source and casts it to the type of the matching field. It wires root, rl_top and rl_action to
 * onViewClicked through debouncing listeners, and keeps those three views so unbind can detach
 * them again. unbind clears every field and listener, and it may run only once per binding.
 */
package com.brilero.nowvideochat.room.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brilero.nowvideochat.R;

public class TvControllerDialog_ViewBinding implements Unbinder {
  private TvControllerDialog target;

  private View rootView;
  private View rlTopView;
  private View rlActionView;

  public TvControllerDialog_ViewBinding(TvControllerDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view has a different
    // type. The quoted description is used only in that error message.
    target.sbVolume = Utils.findRequiredViewAsType(source, R.id.sb_volume, "field 'sbVolume'", SeekBar.class);
    target.sbVolumeVoice = Utils.findRequiredViewAsType(source, R.id.sb_volume2, "field 'sbVolumeVoice'", SeekBar.class);
    View view;
    view = Utils.findRequiredView(source, R.id.root, "field 'root' and method 'onViewClicked'");
    target.root = Utils.castView(view, R.id.root, "field 'root'", RelativeLayout.class);
    rootView = view;
    // DebouncingOnClickListener drops taps that arrive in quick succession, so a double tap cannot
    // dismiss the dialog or fire the action twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_top, "field 'rlTop' and method 'onViewClicked'");
    target.rlTop = Utils.castView(view, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
    rlTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvChannelSize = Utils.findRequiredViewAsType(source, R.id.tv_channel_size, "field 'tvChannelSize'", TextView.class);
    target.ivVolume = Utils.findRequiredViewAsType(source, R.id.iv_volume, "field 'ivVolume'", ImageView.class);
    target.ivAction = Utils.findRequiredViewAsType(source, R.id.iv_action, "field 'ivAction'", ImageView.class);
    target.lvTvchannel = Utils.findRequiredViewAsType(source, R.id.lv_tvchannel, "field 'lvTvchannel'", ListView.class);
    target.tvAction = Utils.findRequiredViewAsType(source, R.id.tv_action, "field 'tvAction'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_action, "field 'rlAction' and method 'onViewClicked'");
    target.rlAction = Utils.castView(view, R.id.rl_action, "field 'rlAction'", RelativeLayout.class);
    rlActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.pb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    TvControllerDialog target = this.target;
    // Nulling target first makes a second unbind fail fast instead of clearing a dialog twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sbVolume = null;
    target.sbVolumeVoice = null;
    target.root = null;
    target.rlTop = null;
    target.tvChannelSize = null;
    target.ivVolume = null;
    target.ivAction = null;
    target.lvTvchannel = null;
    target.tvAction = null;
    target.rlAction = null;
    target.pb = null;

    // Removing the listeners means these views no longer reference the dialog through the binding
    // after unbind.
    rootView.setOnClickListener(null);
    rootView = null;
    rlTopView.setOnClickListener(null);
    rlTopView = null;
    rlActionView.setOnClickListener(null);
    rlActionView = null;
  }
}
