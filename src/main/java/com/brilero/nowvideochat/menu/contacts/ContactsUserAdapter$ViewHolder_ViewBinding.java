/*
 * Fills the view fields of a registered-user row holder from the row's child views by id, and
 * clears them on unbind. A second unbind() throws because target is already null.
 */
package com.brilero.nowvideochat.menu.contacts;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brilero.nowvideochat.R;

public class ContactsUserAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ContactsUserAdapter.ViewHolder target;

  public ContactsUserAdapter$ViewHolder_ViewBinding(ContactsUserAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    // The field name differs from the id, so layouts used with this holder must keep tv_state as
    // the add button.
    target.tvAdd = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvAdd'", TextView.class);
    target.fillDivider = Utils.findRequiredView(source, R.id.divider, "field 'fillDivider'");
  }

  @Override
  public void unbind() {
    ContactsUserAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvNumber = null;
    target.tvAdd = null;
    target.fillDivider = null;
  }
}
