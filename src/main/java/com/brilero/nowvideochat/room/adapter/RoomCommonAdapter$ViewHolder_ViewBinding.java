/*
 * Fills the five view fields of a common-friend row holder by looking each one up by id in the
 * inflated row, then nulls them again on unbind. A missing id or a view of the wrong class makes
 * the lookup throw rather than leave a field null. Unbind clears the stored holder, so it can run
 * only once per binding.
 */
package com.brilero.nowvideochat.room.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brilero.nowvideochat.R;

public class RoomCommonAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RoomCommonAdapter.ViewHolder holder;

  public RoomCommonAdapter$ViewHolder_ViewBinding(RoomCommonAdapter.ViewHolder target, View source) {
    this.holder = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    // rlAdd2 is fetched without a class check because its holder field is declared as a plain
    // View.
    target.rlAdd2 = Utils.findRequiredView(source, R.id.rl_add2, "field 'rlAdd2'");
    target.rlAdd = Utils.findRequiredViewAsType(source, R.id.rl_add, "field 'rlAdd'", RelativeLayout.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    RoomCommonAdapter.ViewHolder target = this.holder;
    // The holder is nulled just below, so a second unbind ends here with an exception instead of
    // clearing fields twice.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    target.tvName = null;
    target.tvNumber = null;
    target.rlAdd2 = null;
    target.rlAdd = null;
    target.root = null;
  }
}
