package com.brilero.nowvideochat.welcome;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.brilero.nowvideochat.R;
import com.brilero.nowvideochat.base.BaseActivity;
import com.brilero.nowvideochat.base.UserSession;
import com.brilero.nowvideochat.login.LoginPhoneActivity;
import com.brilero.nowvideochat.room.RoomActivity;

/**
 * 启动页: a stored user goes straight to the room, otherwise the phone login opens. Without a user
 * this screen stays below the login screens, which finish it once the user is in.
 */
public class WelcomeActivity extends BaseActivity {

    /**
     * NEW_TASK lets a receiver context start it too.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, WelcomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * The friend id and name are handed on to the room, which shows the friend's tip.
     */
    public static void start(Context context, int id, String name) {
        Intent intent = new Intent(context, WelcomeActivity.class);
        // These keys are read back in onCreate.
        intent.putExtra("id", id);
        intent.putExtra("name", name);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        // Lets the user open the phone login again after backing out of it onto this screen.
        findViewById(R.id.tv_login_phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginPhoneActivity.start(WelcomeActivity.this);
            }
        });

        if (UserSession.getCurrentUser() != null) {
            // The default 0 means no friend; only a positive id opens the room with the friend's
            // tip.
            int id = getIntent().getIntExtra("id", 0);
            if (id > 0) {
                RoomActivity.startWithUser(this, id, getIntent().getStringExtra("name"));
            } else {
                RoomActivity.start(this);
            }
            // Finished so that Back from the room does not return to this screen.
            finish();
        } else {
            // Not finished here: this screen stays under the login screens until they finish it.
            LoginPhoneActivity.start(this);
        }
    }
}
