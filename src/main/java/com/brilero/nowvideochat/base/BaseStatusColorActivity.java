package com.brilero.nowvideochat.base;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.WindowManager;

import com.brilero.nowvideochat.R;

/**
 * A BaseActivity whose status bar takes the app's dark background colour.
 */
public class BaseStatusColorActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Status bar colours exist from Lollipop on; older systems keep their default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Without this flag setStatusBarColor has no effect, because the window leaves drawing
            // the status bar background to the system.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.s2c242e));
        }
    }
}
