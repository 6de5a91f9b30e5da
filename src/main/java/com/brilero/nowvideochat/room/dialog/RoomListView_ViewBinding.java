/*
 * Wires RoomListView to its layout when ButterKnife.bind is called in initialize. The constructor
 * finds each required view by id in source, stores it in the matching package-private field, and
 * gives the three clickable views debouncing listeners that call onViewClicked. unbind clears
 * those fields and listeners, and a second call throws.
 */
package com.brilero.nowvideochat.room.dialog;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brilero.nowvideochat.R;

public class RoomListView_ViewBinding implements Unbinder {
  private RoomListView target;

  /**
   * The three view fields keep the views that got click listeners, so unbind can remove them.
   */
  private View view2131558604;

  private View view2131558629;

  private View view2131558588;

  public RoomListView_ViewBinding(final RoomListView target, View source) {
    this.target = target;

    View view;
    // A missing view, or one of the wrong type, makes the lookup throw, with the quoted field name
    // in the message.
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_content, "field 'rlContent' and method 'onViewClicked'");
    target.rlContent = Utils.castView(view, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
    view2131558604 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rl2 = Utils.findRequiredViewAsType(source, R.id.rl2, "field 'rl2'", RelativeLayout.class);
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.tv_friend, "field 'tvFriend' and method 'onViewClicked'");
    target.tvFriend = Utils.castView(view, R.id.tv_friend, "field 'tvFriend'", TextView.class);
    view2131558629 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_square, "field 'tvSquare' and method 'onViewClicked'");
    target.tvSquare = Utils.castView(view, R.id.tv_square, "field 'tvSquare'", TextView.class);
    view2131558588 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
  }

  @Override
  public void unbind() {
    RoomListView target = this.target;
    // A null target means unbind already ran, so calling it twice fails instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.rlContent = null;
    target.rl2 = null;
    target.vpContent = null;
    target.tvFriend = null;
    target.tvSquare = null;
    target.divider = null;

    view2131558604.setOnClickListener(null);
    view2131558604 = null;
    view2131558629.setOnClickListener(null);
    view2131558629 = null;
    view2131558588.setOnClickListener(null);
    view2131558588 = null;
  }
}
