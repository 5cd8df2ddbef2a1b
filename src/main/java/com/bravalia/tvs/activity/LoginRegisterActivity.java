/*
 * Sets the login layout and, on a fresh start only, places a new Login_Fragment in the frame
 * container.
 */
package com.bravalia.tvs.activity;

import android.os.Bundle;

import com.bravalia.tvs.R;
import com.bravalia.tvs.fragment.Login_Fragment;

/**
 * The login screen: it hosts Login_Fragment.
 */
public class LoginRegisterActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_register);
        // With a saved state the fragment manager restores the fragment itself, so adding one here
        // would put a second copy in the container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.frameContainer, new Login_Fragment())
                    .commit();
        }
    }
}
