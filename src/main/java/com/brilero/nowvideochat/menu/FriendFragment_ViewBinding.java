/*
 * Wires FriendFragment's ButterKnife fields and click handlers. The constructor looks up each
 * required view in the inflated source, throwing if one is missing or of the wrong type, and
 * assigns it to the fragment's package-visible fields. Clicks on the close icon and title are
 * routed to onViewClicked through debouncing listeners. unbind clears the same fields and
 * listeners, and may run only once.
 */
package com.brilero.nowvideochat.menu;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brilero.nowvideochat.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class FriendFragment_ViewBinding implements Unbinder {
    private FriendFragment target;

    /**
     * The clicked views are kept so unbind can detach their listeners.
     */
    private View ivCloseView;
    private View rlTitleView;

    public FriendFragment_ViewBinding(final FriendFragment target, View source) {
        this.target = target;

        target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPager.class);
        target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator4, "field 'magicIndicator'", MagicIndicator.class);
        View view;
        view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
        target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
        ivCloseView = view;
        // DebouncingOnClickListener ignores further clicks until it re-enables itself on a later
        // main-thread post, so a rapid double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_title, "field 'rlTitle' and method 'onViewClicked'");
        target.rlTitle = Utils.castView(view, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
        rlTitleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        FriendFragment target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vpContent = null;
        target.magicIndicator = null;
        target.ivClose = null;
        target.rlTitle = null;

        // Listeners are detached so the views no longer hold the anonymous listener, which
        // references the fragment.
        ivCloseView.setOnClickListener(null);
        ivCloseView = null;
        rlTitleView.setOnClickListener(null);
        rlTitleView = null;
    }
}
