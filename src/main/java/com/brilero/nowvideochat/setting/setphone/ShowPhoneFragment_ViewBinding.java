/*
 * Connects ShowPhoneFragment's annotated fields to views found by id, and routes clicks on both
 * rl_submit and rl_root to its onClick. Each required lookup throws an exception naming the field
 * when the id is absent or the view has the wrong type. unbind is meant to be called once: it
 * nulls every field, removes both click listeners, and throws if called again.
 */
package com.brilero.nowvideochat.setting.setphone;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brilero.nowvideochat.R;
import com.brilero.nowvideochat.view.TitleLayout;

public class ShowPhoneFragment_ViewBinding implements Unbinder {
    private ShowPhoneFragment target;

    private View submitView;
    private View rootView;

    public ShowPhoneFragment_ViewBinding(final ShowPhoneFragment target, View source) {
        this.target = target;

        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleLayout.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvNext = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tvNext'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.rl_submit, "field 'rlSubmit' and method 'onClick'");
        target.rlSubmit = Utils.castView(view, R.id.rl_submit, "field 'rlSubmit'", RelativeLayout.class);
        submitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The local view variable is reused for the second lookup; the first view is already kept
        // in submitView, so its listener can still be removed at unbind.
        view = Utils.findRequiredView(source, R.id.rl_root, "field 'rlRoot' and method 'onClick'");
        target.rlRoot = Utils.castView(view, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
        rootView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        ShowPhoneFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.title = null;
        target.tvName = null;
        target.tvNext = null;
        target.rlSubmit = null;
        target.rlRoot = null;

        // Removing the listeners means the views stop holding the fragment through the anonymous
        // listeners, which capture target.
        submitView.setOnClickListener(null);
        submitView = null;
        rootView.setOnClickListener(null);
        rootView = null;
    }
}
