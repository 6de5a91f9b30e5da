/*
 * Fills a MyFriendAdapter row holder's five fields from the row view by id and type, and nulls
 * them again on unbind.
 */
package com.brilero.nowvideochat.menu.myfriend;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brilero.nowvideochat.R;
import com.brilero.nowvideochat.view.SwipeLayout;

public class MyFriendAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MyFriendAdapter.ViewHolder target;

  public MyFriendAdapter$ViewHolder_ViewBinding(MyFriendAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup fails, naming the field, if the id is missing or the view has a different type,
    // so item rows must contain all five views.
    target.llMenu = Utils.findRequiredViewAsType(source, R.id.ll_menu, "field 'llMenu'", LinearLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ivBell = Utils.findRequiredViewAsType(source, R.id.iv_bell, "field 'ivBell'", ImageView.class);
    target.ivMagephone = Utils.findRequiredViewAsType(source, R.id.iv_magephone, "field 'ivMagephone'", ImageView.class);
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeLayout.class);
  }

  @Override
  public void unbind() {
    MyFriendAdapter.ViewHolder target = this.target;
    // Nulling target first makes a repeated unbind throw rather than run twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llMenu = null;
    target.tvName = null;
    target.ivBell = null;
    target.ivMagephone = null;
    target.swipe = null;
  }
}
