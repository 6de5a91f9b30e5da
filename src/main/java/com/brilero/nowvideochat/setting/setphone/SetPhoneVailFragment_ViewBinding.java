/*
 * Connects the fragment's annotated fields to views found by id in the inflated layout, and routes
 * rl_submit clicks to onClick. Each lookup throws an exception naming the field when the id is
 * absent or the view has the wrong type. unbind clears every field and the click listener, and a
 * second call throws because target is already null.
 */
package com.brilero.nowvideochat.setting.setphone;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brilero.nowvideochat.R;
import com.brilero.nowvideochat.view.TitleLayout;
import com.brilero.nowvideochat.view.passwordview.GridPasswordView;

public class SetPhoneVailFragment_ViewBinding implements Unbinder {
    private SetPhoneVailFragment target;

    private View submitView;

    public SetPhoneVailFragment_ViewBinding(final SetPhoneVailFragment target, View source) {
        this.target = target;

        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleLayout.class);
        target.pvVail = Utils.findRequiredViewAsType(source, R.id.pv_vail, "field 'pvVail'", GridPasswordView.class);
        target.tvNext = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tvNext'", TextView.class);
        target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'pbLoading'", ProgressBar.class);
        View view = Utils.findRequiredView(source, R.id.rl_submit, "field 'rlSubmit' and method 'onClick'");
        target.rlSubmit = Utils.castView(view, R.id.rl_submit, "field 'rlSubmit'", RelativeLayout.class);
        submitView = view;
        // DebouncingOnClickListener lets a click through to onClick only when no other click has
        // just been handled, so a quick double tap submits once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        SetPhoneVailFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields so that a repeated unbind hits the check above.
        this.target = null;

        target.title = null;
        target.pvVail = null;
        target.tvNext = null;
        target.pbLoading = null;
        target.rlSubmit = null;

        submitView.setOnClickListener(null);
        submitView = null;
    }
}
