package com.brilero.nowvideochat.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.brilero.nowvideochat.base.AppCore;

/**
 * Invisible activity that brings the app's task back to the front (a tap on the floating rooms
 * window) and closes itself at once, uncovering the activity below it.
 */
public class TransparentActivity extends Activity {

    /**
     * activity may be null when no activity is current; the application context then starts it in
     * the app's task.
     */
    public static void start(Activity activity) {
        Context context = activity != null ? activity : AppCore.getAppContext();
        Intent intent = new Intent(context, TransparentActivity.class);
        // The application context can only start an activity with this flag. With a task already
        // running, that task comes forward.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
        // Called right after finish so that neither opening nor closing this activity shows an
        // animation.
        overridePendingTransition(0, 0);
    }
}
