/*
 * Binds PermissionDialog's fields to views in the dialog's layout and routes clicks on six of them
 * to onViewClicked, then undoes both on unbind. ButterKnife.bind in the dialog creates it after
 * the content view is set. Each clickable view is also kept in a private field so unbind can
 * remove its listener later. The two check icons are only looked up and are not clickable.
 */
package com.brilero.nowvideochat.common.permissions;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brilero.nowvideochat.R;

public class PermissionDialog_ViewBinding implements Unbinder {
  private PermissionDialog target;

  /**
   * These hold the same views as the target's fields but belong to the binding, so listeners can
   * still be removed after the target's fields are nulled.
   */
  private View rootView;

  private View llView;

  private View notificationOkView;

  private View contactsOkView;

  private View windowOkView;

  private View closeView;

  public PermissionDialog_ViewBinding(PermissionDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is missing from the layout, and castView fails if the view
    // is not of the requested class.
    view = Utils.findRequiredView(source, R.id.root, "field 'root' and method 'onViewClicked'");
    target.root = Utils.castView(view, R.id.root, "field 'root'", RelativeLayout.class);
    rootView = view;
    // DebouncingOnClickListener drops clicks that follow too quickly after the previous one, so a
    // double tap triggers the action once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The clicked view is passed through so onViewClicked can switch on its id.
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll, "field 'll' and method 'onViewClicked'");
    target.ll = Utils.castView(view, R.id.ll, "field 'll'", LinearLayout.class);
    llView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_notification_ok, "field 'tvNotificationOk' and method 'onViewClicked'");
    target.tvNotificationOk = Utils.castView(view, R.id.tv_notification_ok, "field 'tvNotificationOk'", TextView.class);
    notificationOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_contacts_ok, "field 'tvContactsOk' and method 'onViewClicked'");
    target.tvContactsOk = Utils.castView(view, R.id.tv_contacts_ok, "field 'tvContactsOk'", TextView.class);
    contactsOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_window_ok, "field 'tvWindowOk' and method 'onViewClicked'");
    target.tvWindowOk = Utils.castView(view, R.id.tv_window_ok, "field 'tvWindowOk'", TextView.class);
    windowOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The check icons get no click listener, so they need no stored view field.
    target.ivNotification = Utils.findRequiredViewAsType(source, R.id.iv_notification_true, "field 'ivNotification'", ImageView.class);
    target.ivContacts = Utils.findRequiredViewAsType(source, R.id.iv_contacts_true, "field 'ivContacts'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    PermissionDialog target = this.target;
    // Calling unbind a second time throws, since the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.ll = null;
    target.tvNotificationOk = null;
    target.tvContactsOk = null;
    target.tvWindowOk = null;
    target.ivNotification = null;
    target.ivContacts = null;
    target.ivClose = null;

    // Listeners are cleared before the views are released so the views no longer call into the
    // dialog.
    rootView.setOnClickListener(null);
    rootView = null;
    llView.setOnClickListener(null);
    llView = null;
    notificationOkView.setOnClickListener(null);
    notificationOkView = null;
    contactsOkView.setOnClickListener(null);
    contactsOkView = null;
    windowOkView.setOnClickListener(null);
    windowOkView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
