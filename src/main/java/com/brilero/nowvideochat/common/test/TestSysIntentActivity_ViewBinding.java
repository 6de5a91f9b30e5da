/*
 * Finds the required ListView by id for TestSysIntentActivity and clears that field on unbind,
 * which throws if called twice.
 */
package com.brilero.nowvideochat.common.test;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brilero.nowvideochat.R;

public class TestSysIntentActivity_ViewBinding implements Unbinder {
  private TestSysIntentActivity target;

  public TestSysIntentActivity_ViewBinding(TestSysIntentActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not a ListView.
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
  }

  @Override
  public void unbind() {
    TestSysIntentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv = null;
  }
}
