/*
 * Entry activity that picks the first screen from the stored login and puts it in content_frame.
 * It does this only on a fresh start, never on recreation.
 */
package com.dorretix.smartboxguide;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.dorretix.smartboxguide.fragments.HomeFragment;
import com.dorretix.smartboxguide.fragments.LoginFragment;
import com.dorretix.smartboxguide.utils.PrefsUtil;

/**
 * Hosts every screen in content_frame: the sign-in screen, or home when a login is stored.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // On recreation, for example after rotation, the fragment manager restores the shown
        // fragment itself. Replacing it again would reset the screen the user was on.
        if (savedInstanceState == null) {
            // Only the username is checked. The empty default, which logout also writes, means
            // signed out.
            boolean loggedIn = !TextUtils.isEmpty(PrefsUtil.getPreferences(this, "username_preference", ""));
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.content_frame, loggedIn ? new HomeFragment() : new LoginFragment())
                    .commit();
        }
    }
}
