/*
 * Fills each view field of a contacts-common row holder from the inflated row by id, and nulls
 * those fields again on unbind(). The holder's constructor triggers this through ButterKnife.bind.
 */
package com.brilero.nowvideochat.menu.contacts;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brilero.nowvideochat.R;

public class ContactsCommonAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ContactsCommonAdapter.ViewHolder target;

  public ContactsCommonAdapter$ViewHolder_ViewBinding(ContactsCommonAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with an error naming the field when the id is missing or holds another
    // view type.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.tvState1 = Utils.findRequiredViewAsType(source, R.id.tv_state1, "field 'tvState1'", TextView.class);
    target.tvState2 = Utils.findRequiredViewAsType(source, R.id.tv_state2, "field 'tvState2'", TextView.class);
    target.fillDivider = Utils.findRequiredView(source, R.id.divider, "field 'fillDivider'");
  }

  @Override
  public void unbind() {
    ContactsCommonAdapter.ViewHolder target = this.target;
    // target is cleared before the fields, so a second unbind() hits this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvNumber = null;
    target.tvState1 = null;
    target.tvState2 = null;
    target.fillDivider = null;
  }
}
