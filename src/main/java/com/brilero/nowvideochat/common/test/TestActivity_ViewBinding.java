/*
 * Connects TestActivity's six button fields to views in the given source view and makes each
 * button forward its clicks to onViewClicked. The constructor finds, casts and wires each view.
 * unbind undoes this by clearing the activity's fields and listeners and dropping its own
 * references, and it may run only once.
 */
package com.brilero.nowvideochat.common.test;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brilero.nowvideochat.R;

public class TestActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null to mark the bindings as already
   * cleared.
   */
  private TestActivity target;

  /**
   * Kept apart from the activity's fields so that unbind can still remove listeners after it has
   * nulled those fields.
   */
  private View viewThreadLocal;

  private View viewFuture;

  private View viewUnsafe;

  private View viewCas;

  private View viewFanshe;

  private View viewDaili;

  public TestActivity_ViewBinding(final TestActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not in the source, and the description names the field
    // and method in that error.
    view = Utils.findRequiredView(source, R.id.bt_thread_local, "field 'btThreadLocal' and method 'onViewClicked'");
    target.btThreadLocal = Utils.castView(view, R.id.bt_thread_local, "field 'btThreadLocal'", Button.class);
    viewThreadLocal = view;
    // DebouncingOnClickListener drops rapid repeated clicks before it calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The clicked view is passed on so that onViewClicked can switch on its id.
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_future, "field 'btFuture' and method 'onViewClicked'");
    target.btFuture = Utils.castView(view, R.id.bt_future, "field 'btFuture'", Button.class);
    viewFuture = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_unsafe, "field 'btUnsafe' and method 'onViewClicked'");
    target.btUnsafe = Utils.castView(view, R.id.bt_unsafe, "field 'btUnsafe'", Button.class);
    viewUnsafe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_cas, "field 'btCAS' and method 'onViewClicked'");
    target.btCAS = Utils.castView(view, R.id.bt_cas, "field 'btCAS'", Button.class);
    viewCas = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_fanshe, "field 'btFanshe' and method 'onViewClicked'");
    target.btFanshe = Utils.castView(view, R.id.bt_fanshe, "field 'btFanshe'", Button.class);
    viewFanshe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_daili, "field 'btDaili' and method 'onViewClicked'");
    target.btDaili = Utils.castView(view, R.id.bt_daili, "field 'btDaili'", Button.class);
    viewDaili = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    TestActivity target = this.target;
    // A second call fails here instead of touching views that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later call hits the check above.
    this.target = null;

    target.btThreadLocal = null;
    target.btFuture = null;
    target.btUnsafe = null;
    target.btCAS = null;
    target.btFanshe = null;
    target.btDaili = null;

    // Removing the listeners releases the anonymous listeners, which hold the activity, from views
    // that may live longer than it.
    viewThreadLocal.setOnClickListener(null);
    viewThreadLocal = null;
    viewFuture.setOnClickListener(null);
    viewFuture = null;
    viewUnsafe.setOnClickListener(null);
    viewUnsafe = null;
    viewCas.setOnClickListener(null);
    viewCas = null;
    viewFanshe.setOnClickListener(null);
    viewFanshe = null;
    viewDaili.setOnClickListener(null);
    viewDaili = null;
  }
}
