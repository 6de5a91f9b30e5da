package com.brilero.nowvideochat;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.brilero.nowvideochat.welcome.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * README's start command (not part of the test run): starts the replacement server and the app hosted by
 * Robolectric (AppCore, then the launcher WelcomeActivity), follows the screens it opens and prints what the
 * screen it lands on shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        System.out.println("replacement server at " + TestBackend.server().baseUrl());
        Activity screen = TestBackend.open(WelcomeActivity.class, new Intent());
        Intent next;
        // Each screen may start the next, so screens are opened until one starts nothing; what
        // gets printed is the last one.
        while ((next = Shadows.shadowOf(screen).getNextStartedActivity()) != null) {
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            screen = TestBackend.open(type, next);
        }
        // The condition is true at once, so this only idles the main looper one time, letting
        // replies already posted reach the last screen before it is printed.
        TestBackend.waitFor("the screen", () -> true);
        System.out.println("== " + screen.getClass().getSimpleName() + " ==");
        print(screen.getWindow().getDecorView());
    }

    /**
     * Prints visible texts depth first. A hidden group also hides its children. An empty EditText
     * shows its hint in brackets instead.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String shown = text.getText().length() > 0 ? text.getText().toString()
                    : text instanceof EditText && text.getHint() != null ? "[" + text.getHint() + "]" : "";
            if (!shown.isEmpty()) {
                System.out.println(shown);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
