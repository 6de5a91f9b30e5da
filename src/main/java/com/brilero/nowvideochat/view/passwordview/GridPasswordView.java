package com.brilero.nowvideochat.view.passwordview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 验证码输入框：四个格子，每格显示一位数字。
 *
 * <p>The digits are typed into a transparent EditText laid over the cells, so a tap anywhere on
 * the view focuses it and opens the number keyboard. Every change is reported through
 * onTextChanged; once all cells are filled onInputFinished follows.</p>
 */
public class GridPasswordView extends FrameLayout {

    /**
     * This one length sets the number of cells, the input limit and the point where input counts
     * as finished.
     */
    private static final int PASSWORD_LENGTH = 4;

    private EditText inputView;
    private TextView[] cells = new TextView[PASSWORD_LENGTH];
    private OnPasswordChangedListener listener;

    public GridPasswordView(Context context) {
        this(context, null);
    }

    public GridPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        LinearLayout cellLayout = new LinearLayout(getContext());
        cellLayout.setOrientation(LinearLayout.HORIZONTAL);
        int margin = dp(5);
        for (int i = 0; i < PASSWORD_LENGTH; i++) {
            TextView cell = new TextView(getContext());
            cell.setGravity(Gravity.CENTER);
            cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            cell.setTextColor(Color.parseColor("#333333"));
            GradientDrawable border = new GradientDrawable();
            border.setColor(Color.WHITE);
            border.setStroke(dp(1), Color.parseColor("#9E9E9E"));
            border.setCornerRadius(dp(4));
            cell.setBackgroundDrawable(border);
            // Width 0 with weight 1 gives the four cells equal shares of the row.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, dp(48), 1);
            params.setMargins(margin, 0, margin, 0);
            cellLayout.addView(cell, params);
            cells[i] = cell;
        }
        addView(cellLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        inputView = new EditText(getContext());
        // A number input type brings up the number keyboard.
        inputView.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Input is capped at four characters, so the text never runs past the cells; longer pasted
        // text is cut.
        inputView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(PASSWORD_LENGTH)});
        inputView.setBackgroundDrawable(null);
        // Transparent text, no cursor, no background and no long-click menu leave only the cells
        // visible.
        inputView.setTextColor(Color.TRANSPARENT);
        inputView.setCursorVisible(false);
        inputView.setLongClickable(false);
        inputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // afterTextChanged fires for typing, deleting and setText alike.
                onPasswordChanged(s.toString());
            }
        });
        // Added after the cells so it lies on top and receives every tap.
        addView(inputView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private int dp(float value) {
        // The cast truncates: dp(5) at density 1.5 is 7.5, which becomes 7 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private void onPasswordChanged(String text) {
        for (int i = 0; i < PASSWORD_LENGTH; i++) {
            // Cells past the text length are emptied, so a deletion clears its cell.
            cells[i].setText(i < text.length() ? String.valueOf(text.charAt(i)) : "");
        }
        if (listener != null) {
            listener.onTextChanged(text);
            // Fires every time the text reaches full length, after onTextChanged. Without a
            // listener only the cells update.
            if (text.length() == PASSWORD_LENGTH) {
                listener.onInputFinished(text);
            }
        }
    }

    /**
     * 输入框获取焦点并弹出键盘；键盘在视图挂到窗口后弹出
     */
    public void requestInputFocus() {
        inputView.setFocusable(true);
        inputView.setFocusableInTouchMode(true);
        inputView.requestFocus();
        inputView.post(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(inputView, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        });
    }

    public void setOnPasswordChangedListener(OnPasswordChangedListener listener) {
        this.listener = listener;
    }

    public String getPassWord() {
        return inputView.getText().toString();
    }

    public interface OnPasswordChangedListener {
        /**
         * 每次输入或删除后回调
         */
        void onTextChanged(String psw);

        /**
         * 格子全部填满后回调
         */
        void onInputFinished(String psw);
    }
}
