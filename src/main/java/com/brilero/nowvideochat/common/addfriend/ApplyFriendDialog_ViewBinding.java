/*
 * Binds ApplyFriendDialog's annotated view fields to views found in a source view tree, and routes
 * clicks on four of them to the dialog's onClick. The constructor looks up each view and fails
 * fast if it is missing or of the wrong type. It stores each view on the dialog and in a local
 * field, then attaches a debouncing listener. unbind later uses those local references to detach
 * the listeners, clears every field the constructor set, and may run only once.
 */
package com.brilero.nowvideochat.common.addfriend;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brilero.nowvideochat.R;

public class ApplyFriendDialog_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    private ApplyFriendDialog target;

    /**
     * Kept apart from the dialog's fields so unbind can still remove listeners after those fields
     * are nulled.
     */
    private View viewTvCancel;
    private View viewTvOk;
    private View viewRoot;
    private View viewRoot2;

    public ApplyFriendDialog_ViewBinding(final ApplyFriendDialog target, View source) {
        this.target = target;

        View view;
        // tvName is only a field binding with no click handler; the quoted description ends up in
        // the exception message if the view cannot be found.
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvName'", TextView.class);
        // findRequiredView throws with this description when the id is absent from source, and
        // castView throws if the view is not a TextView.
        view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onClick'");
        target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
        viewTvCancel = view;
        // DebouncingOnClickListener drops further clicks until its reset runs on the next frame,
        // so a quick double tap on ok calls acceptApply once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // Each listener forwards the clicked view itself, so the dialog's switch on getId
                // picks the action.
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'onClick'");
        target.tvOk = Utils.castView(view, R.id.tv_ok, "field 'tvOk'", TextView.class);
        viewTvOk = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.root, "field 'root' and method 'onClick'");
        target.root = Utils.castView(view, R.id.root, "field 'root'", FrameLayout.class);
        viewRoot = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.root2, "field 'root2' and method 'onClick'");
        target.root2 = Utils.castView(view, R.id.root2, "field 'root2'", LinearLayout.class);
        viewRoot2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        ApplyFriendDialog target = this.target;
        // A second unbind finds target null and throws instead of touching views that were already
        // released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only fields set in the constructor are cleared; friendId, userName and presenter stay on
        // the dialog.
        target.tvName = null;
        target.tvCancel = null;
        target.tvOk = null;
        target.root = null;
        target.root2 = null;

        // Listeners are removed through the saved views because the dialog's own fields were just
        // nulled.
        viewTvCancel.setOnClickListener(null);
        viewTvCancel = null;
        viewTvOk.setOnClickListener(null);
        viewTvOk = null;
        viewRoot.setOnClickListener(null);
        viewRoot = null;
        viewRoot2.setOnClickListener(null);
        viewRoot2 = null;
    }
}
