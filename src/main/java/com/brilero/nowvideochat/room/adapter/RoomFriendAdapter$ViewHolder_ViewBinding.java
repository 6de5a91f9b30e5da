/*
 * Binds the six view fields of a friend-room row holder by id from an inflated row and clears them
 * on unbind. Lookups with a class check throw when the view is absent or has another type, so the
 * row layout must contain every id. The binding keeps the holder until unbind, which nulls it and
 * every field; calling unbind again throws.
 */
package com.brilero.nowvideochat.room.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brilero.nowvideochat.R;

public class RoomFriendAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RoomFriendAdapter.ViewHolder holder;

  public RoomFriendAdapter$ViewHolder_ViewBinding(RoomFriendAdapter.ViewHolder target, View source) {
    this.holder = target;

    target.tvJoin = Utils.findRequiredViewAsType(source, R.id.tv_join, "field 'tvJoin'", TextView.class);
    target.rlMy = Utils.findRequiredViewAsType(source, R.id.rl_my, "field 'rlMy'", RelativeLayout.class);
    // bottomDivider, root and divider are plain View fields, so they are fetched without a class
    // check.
    target.bottomDivider = Utils.findRequiredView(source, R.id.bottom_divider, "field 'bottomDivider'");
    target.llName = Utils.findRequiredViewAsType(source, R.id.ll_name, "field 'llName'", LinearLayout.class);
    target.root = Utils.findRequiredView(source, R.id.root, "field 'root'");
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
  }

  @Override
  public void unbind() {
    RoomFriendAdapter.ViewHolder target = this.holder;
    // The holder reference is cleared right after this check, which makes a second unbind fail
    // here.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    target.tvJoin = null;
    target.rlMy = null;
    target.bottomDivider = null;
    target.llName = null;
    target.root = null;
    target.divider = null;
  }
}
