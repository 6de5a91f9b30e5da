/*
 * Wires MyQRCodeFragment's ButterKnife fields. The constructor looks up the title, root and code
 * views in the inflated source, throwing if one is missing, and sends root clicks to onViewClicked
 * through a debouncing listener. unbind nulls those fields and detaches the listener, and may run
 * only once.
 */
package com.brilero.nowvideochat.menu;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brilero.nowvideochat.R;
import com.brilero.nowvideochat.view.TitleLayout;

public class MyQRCodeFragment_ViewBinding implements Unbinder {
    private MyQRCodeFragment target;

    private View rlRootView;

    public MyQRCodeFragment_ViewBinding(final MyQRCodeFragment target, View source) {
        this.target = target;

        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.rl_root, "field 'rlRoot' and method 'onViewClicked'");
        target.rlRoot = Utils.castView(view, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
        rlRootView = view;
        // Clicks pass through the debouncer, so taps in quick succession reach onViewClicked once
        // until it re-enables.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.ivCode = Utils.findRequiredViewAsType(source, R.id.iv_code, "field 'ivCode'", ImageView.class);
    }

    @Override
    public void unbind() {
        MyQRCodeFragment target = this.target;
        // The target is cleared on the first call, so calling unbind twice throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.rlRoot = null;
        target.ivCode = null;

        rlRootView.setOnClickListener(null);
        rlRootView = null;
    }
}
