/*
 * Shows a full-window tips dialog that closes when its close icon or its outer frame is tapped.
 */
package com.brilero.nowvideochat.menu.myfriend;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brilero.nowvideochat.R;

public class FriendTipsDialog extends Dialog {
    @BindView(R.id.root2)
    LinearLayout root2;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.root)
    FrameLayout root;
    @BindView(R.id.root3)
    LinearLayout root3;

    public FriendTipsDialog(Context context) {
        super(context, R.style.show_share_dialog_animation);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_friend_tips);
        // Any exception from resizing the window is swallowed, so the dialog still binds its views
        // at its default size.
        try{
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);//修改dialog的显示大小
        }catch(Exception e){
        }
        // Binding must follow setContentView, since the views are looked up in the layout it
        // inflates.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.root2, R.id.iv_close, R.id.root, R.id.root3})
    public void onViewClicked(View view) {
        // root2 and root3 match no case and do nothing, but their click listeners still consume
        // the tap, so touching them does not reach root and dismiss.
        switch (view.getId()) {
            case R.id.iv_close:
                this.dismiss();
                break;
            case R.id.root:
                this.dismiss();
                break;
        }
    }
}
