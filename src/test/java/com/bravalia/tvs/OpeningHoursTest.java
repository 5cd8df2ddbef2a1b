/*
 * Checks that each of three screens shows the opening-hours toast and finishes when the local hour
 * falls outside 9 AM to 9 PM: the splash at 21 with the web service stopped, the player at 8, and
 * MainActivityKotlin at 21. Each test sets up its own state and then runs through one shared
 * helper.
 */
package com.bravalia.tvs;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.bravalia.tvs.activity.MainActivityKotlin;
import com.bravalia.tvs.activity.SplashActivity;
import com.bravalia.tvs.activity.VideoPlayerActivity;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OpeningHoursTest extends AppTestBase {

    private static void assertClosesAt(int hour, Class<? extends Activity> screen) throws Exception {
        setLocalHour(hour);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen).setup();
        Activity activity = controller.get();
        // MainActivityKotlin checks on a timer of its own, in real time.
        for (int i = 0; i < 3 && !activity.isFinishing(); i++) {
            // Waits, then takes one more clock step, for up to three rounds, and stops early once
            // the screen is finishing.
            waitFor(activity::isFinishing);
            runFor(1);
        }
        assertTrue(ShadowToast.showedToast("App will work only 9 AM to 9 PM."));
        assertTrue(activity.isFinishing());
        // MainActivityKotlin's timer stops on pause only.
        controller.pause();
    }

    @Test
    public void theSplashClosesAtNinePm() throws Exception {
        stopService();
        assertClosesAt(21, SplashActivity.class);
    }

    @Test
    public void thePlayerClosesBeforeNineAm() throws Exception {
        signedIn("9999900001", "pw1");
        assertClosesAt(8, VideoPlayerActivity.class);
    }

    @Test
    public void theSecondPlayerClosesAtNinePm() throws Exception {
        signedIn("9999900001", "pw1").setVideoUrl(MEDIA + "morning.wav");
        // Replaces SplashActivity's static url list with an empty one before MainActivityKotlin
        // opens.
        SplashActivity.urls = new ArrayList<>();
        assertClosesAt(21, MainActivityKotlin.class);
    }
}
