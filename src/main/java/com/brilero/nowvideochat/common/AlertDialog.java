package com.brilero.nowvideochat.common;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.brilero.nowvideochat.R;

/**
 * Full-screen notice with one message (dialog_alert); the OK button or a tap on the backdrop
 * closes it.
 */
public class AlertDialog extends Dialog implements View.OnClickListener {
    private String content;

    public AlertDialog(Context context, String content) {
        super(context, R.style.show_share_dialog_animation);
        this.content = content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_alert);
        // Stretches the window over the whole screen so that the root backdrop can catch taps
        // around the message box. If this throws, the dialog keeps its default size and still
        // shows.
        try {
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        } catch (Exception e) {
        }
        ((TextView) findViewById(R.id.tv_content)).setText(content);
        findViewById(R.id.tv_ok).setOnClickListener(this);
        findViewById(R.id.root).setOnClickListener(this);
        // Taps on the message box are consumed so they do not reach the backdrop.
        findViewById(R.id.root2).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_ok:
            case R.id.root:
                dismiss();
                break;
            default:
                break;
        }
    }
}
