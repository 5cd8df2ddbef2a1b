/*
 * Drives the login screen with Robolectric against the test web service that AppTestBase starts.
 * Each test builds the activity, fills the mobile and password fields, sets the check box and
 * clicks continue. It then checks toasts, the next started screen and the stored session. Replies
 * come back on other threads, so waitFor runs the main looper until the expected state appears
 * before the test asserts.
 */
package com.bravalia.tvs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.EditText;

import com.bravalia.tvs.activity.LoginRegisterActivity;
import com.bravalia.tvs.activity.VideoPlayerActivity;
import com.bravalia.tvs.util.SessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppTestBase {

    private static EditText field(LoginRegisterActivity activity, int id) {
        return activity.findViewById(id);
    }

    /**
     * The remember argument sets the showPasswordCB check box; each call builds a fresh activity,
     * so earlier input never carries over.
     */
    private static LoginRegisterActivity login(String mobile, String password, boolean remember) {
        LoginRegisterActivity activity = Robolectric.buildActivity(LoginRegisterActivity.class).setup().get();
        field(activity, R.id.userET).setText(mobile);
        field(activity, R.id.passwordET).setText(password);
        ((CheckBox) activity.findViewById(R.id.showPasswordCB)).setChecked(remember);
        activity.findViewById(R.id.btnContinue).performClick();
        return activity;
    }

    @Test
    public void signInStoresTheUserAndOpensThePlayer() throws Exception {
        login("9999900001", "pw1", false);
        // Sign-in replies asynchronously, so the session is polled before the next screen is read.
        waitFor(() -> session().isLogin());
        assertEquals(VideoPlayerActivity.class, nextScreen());
        SessionManager session = session();
        // User 7, "Test Viewer", is the record in AppTestBase.USERS with mobile 9999900001.
        assertEquals("7", session.getMilkDetail().getUserId());
        assertEquals("Test Viewer", session.getMilkDetail().getName());
    }

    @Test
    public void fieldsAreCheckedBeforeSigningIn() throws Exception {
        // Each case leaves one field wrong. The toast is there with no looper run, so validation
        // happens before any call, and runFor then finds that no screen was opened.
        login("", "pw1", false);
        assertEquals("Enter Mobile.", ShadowToast.getTextOfLatestToast());
        login("999990000", "pw1", false);
        assertEquals("Enter valid mobile number.", ShadowToast.getTextOfLatestToast());
        login("9999900001", "", false);
        assertEquals("Enter Password.", ShadowToast.getTextOfLatestToast());
        runFor(1);
        assertNull(nextScreen());
    }

    @Test
    public void wrongPasswordOrFailedCallIsRefused() throws Exception {
        login("9999900001", "wrong", false);
        waitFor(() -> ShadowToast.showedToast("Invalid Credentials."));
        assertTrue(ShadowToast.showedToast("Invalid Credentials."));
        // With the service stopped the call fails, which must give the generic message and leave
        // the session signed out.
        stopService();
        login("9999900001", "pw1", false);
        waitFor(() -> ShadowToast.showedToast("Something went wrong. Please try after some time."));
        assertFalse(session().isLogin());
        assertNull(nextScreen());
    }

    @Test
    public void aDeactivatedUserIsNotSignedIn() throws Exception {
        // User 8 is the second record in USERS; signing in must show the deactivated message and
        // then sign out.
        login("9999900002", "pw2", false);
        assertLoggedOutWith("Your Account deactivated by Admin.");
    }

    @Test
    public void rememberMeRefillsTheMobileAndStoresNoPassword() throws Exception {
        login("9999900001", "pw1", true);
        waitFor(() -> session().isLogin());
        LoginRegisterActivity again = Robolectric.buildActivity(LoginRegisterActivity.class).setup().get();
        assertEquals("9999900001", field(again, R.id.userET).getText().toString());
        assertEquals("", field(again, R.id.passwordET).getText().toString());
        // Remember-me keeps the mobile, but no value in the app's UNIQUE_ADVERTIZERS_GLOBLE
        // preferences may equal the password.
        assertFalse(again.getSharedPreferences("UNIQUE_ADVERTIZERS_GLOBLE", 0).getAll().containsValue("pw1"));

        // Signing in again without remember-me clears the stored mobile.
        login("9999900001", "pw1", false);
        again = Robolectric.buildActivity(LoginRegisterActivity.class).setup().get();
        assertEquals("", field(again, R.id.userET).getText().toString());
    }
}
