package com.brilero.nowvideochat.common;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.brilero.nowvideochat.R;

/**
 * Confirm dialog on dialog_choose: the message with a cancel and an OK button. Each button tells
 * the listener and closes the dialog; a tap on the backdrop only closes it.
 */
public class ChooseDialog extends Dialog implements View.OnClickListener {
    private String content;
    private OnChooseListener listener;

    public ChooseDialog(Context context, String content, OnChooseListener listener) {
        super(context, R.style.show_share_dialog_animation);
        this.content = content;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_choose);
        // Stretches the window over the whole screen so that the root backdrop can catch taps
        // around the body. If this throws, the dialog keeps its default size.
        try {
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        } catch (Exception e) {
        }
        ((TextView) findViewById(R.id.tv_content)).setText(content);
        findViewById(R.id.tv_ok).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.root).setOnClickListener(this);
        // Taps on the dialog body are consumed so they do not reach the backdrop.
        findViewById(R.id.root2).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The listener runs before dismiss, so it is called while the dialog is still showing.
            // A null listener means the button only closes the dialog.
            case R.id.tv_ok:
                if (listener != null) {
                    listener.onConfirm();
                }
                dismiss();
                break;
            case R.id.tv_cancel:
                if (listener != null) {
                    listener.onCancel();
                }
                dismiss();
                break;
            // A backdrop tap closes the dialog without calling either onConfirm or onCancel.
            case R.id.root:
                dismiss();
                break;
            default:
                break;
        }
    }

    public interface OnChooseListener {
        void onConfirm();

        void onCancel();
    }
}
