/*
 * Fills each view field of ContactsFragment from its inflated layout by id, and nulls them again
 * on unbind. The fragment keeps the returned Unbinder and calls unbind() from onDestroyView, so
 * after that the fields stay null until the next bind.
 */
package com.brilero.nowvideochat.menu.contacts;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brilero.nowvideochat.R;
import com.brilero.nowvideochat.view.NoScrollListView;
import com.brilero.nowvideochat.view.TitleLayout;

public class ContactsFragment_ViewBinding implements Unbinder {
  private ContactsFragment target;

  public ContactsFragment_ViewBinding(ContactsFragment target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field when the id is missing from the layout or
    // belongs to a view of another type.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleLayout.class);
    target.pb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", ProgressBar.class);
    target.lvRegestered = Utils.findRequiredViewAsType(source, R.id.lv_regestered, "field 'lvRegestered'", NoScrollListView.class);
    target.lvFriends = Utils.findRequiredViewAsType(source, R.id.lv_friends, "field 'lvFriends'", NoScrollListView.class);
    target.lvCommonFriends = Utils.findRequiredViewAsType(source, R.id.lv_common_friends, "field 'lvCommonFriends'", NoScrollListView.class);
    target.tvRegestered = Utils.findRequiredViewAsType(source, R.id.tv_regestered, "field 'tvRegestered'", TextView.class);
    target.tvFriends = Utils.findRequiredViewAsType(source, R.id.tv_friends, "field 'tvFriends'", TextView.class);
    target.tvCommon = Utils.findRequiredViewAsType(source, R.id.tv_common, "field 'tvCommon'", TextView.class);
    // emptyView is looked up without a type check, since any View is enough for toggling
    // visibility.
    target.emptyView = Utils.findRequiredView(source, R.id.rl_empty, "field 'emptyView'");
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
  }

  @Override
  public void unbind() {
    ContactsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated call hits the check above and throws.
    this.target = null;

    target.title = null;
    target.pb = null;
    target.lvRegestered = null;
    target.lvFriends = null;
    target.lvCommonFriends = null;
    target.tvRegestered = null;
    target.tvFriends = null;
    target.tvCommon = null;
    target.emptyView = null;
    target.tvEmpty = null;
  }
}
