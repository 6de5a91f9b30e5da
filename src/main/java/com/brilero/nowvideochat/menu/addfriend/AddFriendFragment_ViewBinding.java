/*
 * Connects AddFriendFragment's fields to the views of its layout and routes clicks on the search
 * area and root layout to onViewClicked. The constructor looks up each id and fails if a required
 * view is missing or has the wrong type. unbind clears the fields and both click listeners, and
 * may be called only once.
 */
package com.brilero.nowvideochat.menu.addfriend;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brilero.nowvideochat.R;
import com.brilero.nowvideochat.view.TitleLayout;

public class AddFriendFragment_ViewBinding implements Unbinder {
  private AddFriendFragment target;

  private View searchClickView;
  private View rootClickView;

  public AddFriendFragment_ViewBinding(final AddFriendFragment target, View source) {
    this.target = target;

    target.lvFriend = Utils.findRequiredViewAsType(source, R.id.lv_friend, "field 'lvFriend'", ListView.class);
    target.pb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", ProgressBar.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    View view;
    // The search area is both a field and a click target, so it is looked up once, cast, and kept
    // so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.fl_search, "field 'flSearch' and method 'onViewClicked'");
    target.flSearch = Utils.castView(view, R.id.fl_search, "field 'flSearch'", FrameLayout.class);
    searchClickView = view;
    // A DebouncingOnClickListener drops clicks that arrive before it re-enables, so a fast double
    // tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.rlEmpty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rlEmpty'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.root, "field 'rlRoot' and method 'onViewClicked'");
    target.rlRoot = Utils.castView(view, R.id.root, "field 'rlRoot'", RelativeLayout.class);
    rootClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleLayout.class);
  }

  @Override
  public void unbind() {
    AddFriendFragment target = this.target;
    // Calling unbind a second time throws because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvFriend = null;
    target.pb = null;
    target.etContent = null;
    target.flSearch = null;
    target.rlEmpty = null;
    target.rlRoot = null;
    target.title = null;

    // Detaching the listeners keeps these views from calling into the fragment after its fields
    // are gone.
    searchClickView.setOnClickListener(null);
    searchClickView = null;
    rootClickView.setOnClickListener(null);
    rootClickView = null;
  }
}
