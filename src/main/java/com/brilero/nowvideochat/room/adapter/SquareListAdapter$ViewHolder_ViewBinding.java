/*
 * Binds the views of one square-list row to the fields of SquareListAdapter.ViewHolder, and later
 * releases them. ButterKnife.bind in the holder's constructor reaches this class's constructor.
 * That constructor looks up each view by resource id inside the inflated row and assigns it
 * straight into the holder, so every field is set before getView reads it. unbind nulls those same
 * fields and this class's own reference to the holder, and it may run only once.
 */
package com.brilero.nowvideochat.room.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brilero.nowvideochat.R;

/**
 * Implements ButterKnife's Unbinder so the owner of the row can drop the view references.
 * ButterKnife.bind finds this class for the holder type by its name.
 */
public class SquareListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. unbind resets it to null, and that null is how a repeated unbind is
   * detected.
   */
  private SquareListAdapter.ViewHolder target;

  /**
   * source is the row root inflated from item_square_list, and every lookup below searches only
   * inside it.
   */
  public SquareListAdapter$ViewHolder_ViewBinding(SquareListAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each typed lookup throws IllegalStateException if the id is absent from the row or the view
    // is not of the requested class; the quoted field name goes into the message. A layout edit
    // that drops or retypes a view therefore fails here, on the first bind, instead of later in
    // getView.
    target.ivHead1 = Utils.findRequiredViewAsType(source, R.id.iv_head1, "field 'ivHead1'", ImageView.class);
    target.ivSexy1 = Utils.findRequiredViewAsType(source, R.id.iv_sexy1, "field 'ivSexy1'", ImageView.class);
    target.tvName1 = Utils.findRequiredViewAsType(source, R.id.tv_name1, "field 'tvName1'", TextView.class);
    target.rlP1 = Utils.findRequiredViewAsType(source, R.id.rl_p1, "field 'rlP1'", RelativeLayout.class);
    target.ivHead2 = Utils.findRequiredViewAsType(source, R.id.iv_head2, "field 'ivHead2'", ImageView.class);
    target.ivSexy2 = Utils.findRequiredViewAsType(source, R.id.iv_sexy2, "field 'ivSexy2'", ImageView.class);
    target.tvName2 = Utils.findRequiredViewAsType(source, R.id.tv_name2, "field 'tvName2'", TextView.class);
    target.rlP2 = Utils.findRequiredViewAsType(source, R.id.rl_p2, "field 'rlP2'", RelativeLayout.class);
    target.ivHead3 = Utils.findRequiredViewAsType(source, R.id.iv_head3, "field 'ivHead3'", ImageView.class);
    target.ivSexy3 = Utils.findRequiredViewAsType(source, R.id.iv_sexy3, "field 'ivSexy3'", ImageView.class);
    target.tvName3 = Utils.findRequiredViewAsType(source, R.id.tv_name3, "field 'tvName3'", TextView.class);
    target.rlP3 = Utils.findRequiredViewAsType(source, R.id.rl_p3, "field 'rlP3'", RelativeLayout.class);
    // The three line containers use the untyped lookup because the holder declares them as plain
    // View; getView only changes their visibility.
    target.llLine1 = Utils.findRequiredView(source, R.id.ll_line1, "field 'llLine1'");
    target.ivHead4 = Utils.findRequiredViewAsType(source, R.id.iv_head4, "field 'ivHead4'", ImageView.class);
    target.ivSexy4 = Utils.findRequiredViewAsType(source, R.id.iv_sexy4, "field 'ivSexy4'", ImageView.class);
    target.tvName4 = Utils.findRequiredViewAsType(source, R.id.tv_name4, "field 'tvName4'", TextView.class);
    target.rlP4 = Utils.findRequiredViewAsType(source, R.id.rl_p4, "field 'rlP4'", RelativeLayout.class);
    target.ivHead5 = Utils.findRequiredViewAsType(source, R.id.iv_head5, "field 'ivHead5'", ImageView.class);
    target.ivSexy5 = Utils.findRequiredViewAsType(source, R.id.iv_sexy5, "field 'ivSexy5'", ImageView.class);
    target.tvName5 = Utils.findRequiredViewAsType(source, R.id.tv_name5, "field 'tvName5'", TextView.class);
    target.rlP5 = Utils.findRequiredViewAsType(source, R.id.rl_p5, "field 'rlP5'", RelativeLayout.class);
    target.ivHead6 = Utils.findRequiredViewAsType(source, R.id.iv_head6, "field 'ivHead6'", ImageView.class);
    target.ivSexy6 = Utils.findRequiredViewAsType(source, R.id.iv_sexy6, "field 'ivSexy6'", ImageView.class);
    target.tvName6 = Utils.findRequiredViewAsType(source, R.id.tv_name6, "field 'tvName6'", TextView.class);
    target.rlP6 = Utils.findRequiredViewAsType(source, R.id.rl_p6, "field 'rlP6'", RelativeLayout.class);
    target.llLine2 = Utils.findRequiredView(source, R.id.ll_line2, "field 'llLine2'");
    target.ivHead7 = Utils.findRequiredViewAsType(source, R.id.iv_head7, "field 'ivHead7'", ImageView.class);
    target.ivSexy7 = Utils.findRequiredViewAsType(source, R.id.iv_sexy7, "field 'ivSexy7'", ImageView.class);
    target.tvName7 = Utils.findRequiredViewAsType(source, R.id.tv_name7, "field 'tvName7'", TextView.class);
    target.rlP7 = Utils.findRequiredViewAsType(source, R.id.rl_p7, "field 'rlP7'", RelativeLayout.class);
    target.ivHead8 = Utils.findRequiredViewAsType(source, R.id.iv_head8, "field 'ivHead8'", ImageView.class);
    target.ivSexy8 = Utils.findRequiredViewAsType(source, R.id.iv_sexy8, "field 'ivSexy8'", ImageView.class);
    target.tvName8 = Utils.findRequiredViewAsType(source, R.id.tv_name8, "field 'tvName8'", TextView.class);
    target.rlP8 = Utils.findRequiredViewAsType(source, R.id.rl_p8, "field 'rlP8'", RelativeLayout.class);
    target.ivHead9 = Utils.findRequiredViewAsType(source, R.id.iv_head9, "field 'ivHead9'", ImageView.class);
    target.ivSexy9 = Utils.findRequiredViewAsType(source, R.id.iv_sexy9, "field 'ivSexy9'", ImageView.class);
    target.tvName9 = Utils.findRequiredViewAsType(source, R.id.tv_name9, "field 'tvName9'", TextView.class);
    target.rlP9 = Utils.findRequiredViewAsType(source, R.id.rl_p9, "field 'rlP9'", RelativeLayout.class);
    target.llLine3 = Utils.findRequiredView(source, R.id.ll_line3, "field 'llLine3'");
    target.tvAdd = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'tvAdd'", TextView.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // The holder is read into a local before the field is cleared, so the holder's views can still
    // be nulled through the local after this.target is reset.
    SquareListAdapter.ViewHolder target = this.target;
    // A second call finds target already null and throws, so callers must unbind at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every view field lets the inflated row be collected even while the holder object
    // itself is still referenced.
    target.ivHead1 = null;
    target.ivSexy1 = null;
    target.tvName1 = null;
    target.rlP1 = null;
    target.ivHead2 = null;
    target.ivSexy2 = null;
    target.tvName2 = null;
    target.rlP2 = null;
    target.ivHead3 = null;
    target.ivSexy3 = null;
    target.tvName3 = null;
    target.rlP3 = null;
    target.llLine1 = null;
    target.ivHead4 = null;
    target.ivSexy4 = null;
    target.tvName4 = null;
    target.rlP4 = null;
    target.ivHead5 = null;
    target.ivSexy5 = null;
    target.tvName5 = null;
    target.rlP5 = null;
    target.ivHead6 = null;
    target.ivSexy6 = null;
    target.tvName6 = null;
    target.rlP6 = null;
    target.llLine2 = null;
    target.ivHead7 = null;
    target.ivSexy7 = null;
    target.tvName7 = null;
    target.rlP7 = null;
    target.ivHead8 = null;
    target.ivSexy8 = null;
    target.tvName8 = null;
    target.rlP8 = null;
    target.ivHead9 = null;
    target.ivSexy9 = null;
    target.tvName9 = null;
    target.rlP9 = null;
    target.llLine3 = null;
    target.tvAdd = null;
    target.root = null;
  }
}
