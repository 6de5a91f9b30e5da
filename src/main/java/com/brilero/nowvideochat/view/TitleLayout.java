/*
 * A title bar that inflates its own layout, binds its child views through ButterKnife and routes
 * taps to optional listeners. The setters return this so calls can be chained, for example
 * setTitle(...).setReturnListener(...). Taps on the return area and the menu icon arrive at
 * onViewClicked, which calls the matching listener only if one has been set. Listeners are read at
 * tap time, so they may be set before or after layout.
 */
package com.brilero.nowvideochat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brilero.nowvideochat.R;

public class TitleLayout extends FrameLayout {
    @BindView(R.id.tv_pre_title)
    TextView tvPreTitle;
    @BindView(R.id.ll_return)
    LinearLayout llReturn;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_return)
    ImageView ivReturn;
    @BindView(R.id.iv_menu)
    ImageView ivMenu;
    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;
    private MenuClickListener menuListener;
    private ReturnClickListener returnListener;

    public TitleLayout(Context context) {
        super(context);
        init();
    }

    public TitleLayout(Context context, AttributeSet attr) {
        super(context, attr);
        init();
    }

    public TitleLayout(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        init();
    }

    /**
     * Inflation must come before bind, since binding looks up the ids among the children just
     * added to this view.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_title, this);
        ButterKnife.bind(this);
    }

    public TitleLayout setReturnVisibility(int visibility) {
        llReturn.setVisibility(visibility);
        return this;
    }

    public TitleLayout setMenuListener(MenuClickListener menuListener) {
        this.menuListener = menuListener;
        return this;
    }

    public TitleLayout setReturnListener(ReturnClickListener returnListener) {
        this.returnListener = returnListener;
        return this;
    }

    public TitleLayout setTitle(String text) {
        tvTitle.setText(text);
        return this;
    }

    public TitleLayout setPreTitle(String text) {
        tvPreTitle.setText(text);
        return this;
    }

    public interface MenuClickListener {
        void onMenuClick();
    }

    public interface ReturnClickListener {
        void onReturnClick();
    }

    @OnClick({R.id.iv_menu, R.id.ll_return, R.id.rl_root})
    public void onViewClicked(View view) {
        // A tap on the root layout also lands here but matches no case, so it is consumed with no
        // further action.
        switch (view.getId()) {
            case R.id.ll_return:
                if (returnListener != null) {
                    returnListener.onReturnClick();
                }
                break;
            case R.id.iv_menu:
                if (menuListener != null) {
                    menuListener.onMenuClick();
                }
                break;
        }
    }
}
