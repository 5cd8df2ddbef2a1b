package com.bravalia.tvs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.bravalia.tvs.activity.LoginRegisterActivity;
import com.bravalia.tvs.activity.VideoPlayerActivity;
import com.bravalia.tvs.util.SessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppTestBase {

    private LoginRegisterActivity login(String mobile, String password, boolean remember) {
        LoginRegisterActivity activity = Robolectric.buildActivity(LoginRegisterActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.userET)).setText(mobile);
        ((EditText) activity.findViewById(R.id.passwordET)).setText(password);
        ((CheckBox) activity.findViewById(R.id.showPasswordCB)).setChecked(remember);
        activity.findViewById(R.id.btnContinue).performClick();
        return activity;
    }

    @Test
    public void signInStoresTheUserAndOpensThePlayer() throws Exception {
        LoginRegisterActivity activity = login("9999900001", "pw1", false);
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), next.getComponent().getClassName());
        SessionManager session = new SessionManager(RuntimeEnvironment.getApplication());
        assertTrue(session.isLogin());
        assertEquals("7", session.getMilkDetail().getUserId());
        assertEquals("Test Viewer", session.getMilkDetail().getName());
    }
}
