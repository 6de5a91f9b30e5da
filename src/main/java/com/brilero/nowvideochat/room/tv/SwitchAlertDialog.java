/*
 * Shows a confirmation dialog in which the OK button calls OnAlertListener.onConfirm and then
 * dismisses. Cancel and the background only dismiss, and the dialog dismisses after OK even when
 * no listener is set.
 */
package com.brilero.nowvideochat.room.tv;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brilero.nowvideochat.R;

public class SwitchAlertDialog extends Dialog {
    @BindView(R.id.ll)
    LinearLayout ll;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.root)
    RelativeLayout root;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    private OnAlertListener listener;

    public SwitchAlertDialog(Context context, OnAlertListener listener) {
        super(context, R.style.show_share_dialog_bg);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_switch_alert);
        ButterKnife.bind(this);
    }

    /**
     * ll is wired to this handler but has no case, so a tap on it is handled and does nothing.
     */
    @OnClick({R.id.root, R.id.tv_cancel, R.id.tv_ok, R.id.ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.root:
                dismiss();
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_ok:
                if (listener != null) {
                    listener.onConfirm();
                }
                dismiss();
                break;
        }
    }

    public interface OnAlertListener {
        void onConfirm();
    }
}
