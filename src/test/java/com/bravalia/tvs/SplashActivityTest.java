/*
 * Runs SplashActivity through its start-up routes. These cover its version label, fetching and
 * caching the video list before opening login, opening the player for a signed-in user with or
 * without a cached list, and logging out a deactivated user. They also cover reporting an empty
 * list or a failed call, and its network receiver across pause, resume, stop and destroy.
 */
package com.bravalia.tvs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.bravalia.tvs.activity.BaseActivity;
import com.bravalia.tvs.activity.LoginRegisterActivity;
import com.bravalia.tvs.activity.SplashActivity;
import com.bravalia.tvs.activity.VideoPlayerActivity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest extends AppTestBase {

    @Test
    public void launcherOpensWithItsLayoutAndVersion() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals("v - 1.23", ((TextView) splash.findViewById(R.id.versionCodeTV)).getText().toString());
    }

    @Test
    public void withNoCachedListItFetchesAndCachesItThenOpensLogin() throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();
        waitFor(() -> session().getVideoModel() != null);
        // With no one signed in, the splash goes on to the login screen once the list is cached.
        assertEquals(LoginRegisterActivity.class, nextScreen());
        assertEquals(2, session().getVideoModel().getVideos().size());
        // The splash also fills its static title and url lists, in the list's order.
        assertEquals(Arrays.asList("Clip One", "Clip Two"), SplashActivity.videoTitles);
        assertEquals(Arrays.asList(MEDIA + "morning.wav", MEDIA + "evening.wav"), SplashActivity.urls);
    }

    @Test
    public void loggedInOpensThePlayer() throws Exception {
        signedIn("9999900001", "pw1");
        Robolectric.buildActivity(SplashActivity.class).setup();
        // One step opens nothing yet; the player has started after the second.
        runFor(1);
        assertNull(nextScreen());
        runFor(1);
        assertEquals(VideoPlayerActivity.class, nextScreen());
        assertEquals(2, SplashActivity.urls.size());

        // Without a cached list, the splash fetches it, shows the sign-in toast and opens the
        // player a step later.
        session().setVideoModel(null);
        Robolectric.buildActivity(SplashActivity.class).setup();
        waitFor(() -> "Login Successfully.".equals(ShadowToast.getTextOfLatestToast()));
        runFor(1);
        assertEquals(VideoPlayerActivity.class, nextScreen());
    }

    @Test
    public void aDeactivatedUserIsLoggedOut() throws Exception {
        signedIn("9999900002", "pw2");
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertLoggedOutWith("Your Account deactivated by Admin.");
    }

    @Test
    public void anEmptyListOrAFailedCallIsReported() throws Exception {
        // The service serves users but no videos, so the list call comes back empty.
        startService(USERS);
        Robolectric.buildActivity(SplashActivity.class).setup();
        waitFor(() -> ShadowToast.showedToast("No Record found."));
        assertNull(session().getVideoModel());

        // With the service down, the error toast shows and no screen is started.
        stopService();
        Robolectric.buildActivity(SplashActivity.class).setup();
        waitFor(() -> ShadowToast.showedToast("Something went wrong. Please try after some time."));
        assertNull(nextScreen());
    }

    @Test
    public void aResumeWithoutAStopKeepsOneHourCheckAndAClosedScreenStopsListening() throws Exception {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // Pauses and resumes with no stop in between, then pauses and stops for good.
        splash.pause().resume().pause().stop();
        runFor(3);
        splash.destroy();
        // After destroy, no connectivity receiver of BaseActivity's type is still registered.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .noneMatch(receiver -> receiver.broadcastReceiver instanceof BaseActivity.InternetConnectionReciever));
    }

    @Test
    public void losingAndRegainingTheNetworkIsShownAndReloads() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        network(false);
        waitFor(() -> ShadowToast.showedToast("No internet connection. please check"));
        network(true);
        waitFor(() -> ShadowToast.showedToast("We are connected to a network."));
        // The reload on reconnect shows as the static splashActivity field now naming another
        // instance.
        assertTrue(SplashActivity.splashActivity != splash);
    }
}
