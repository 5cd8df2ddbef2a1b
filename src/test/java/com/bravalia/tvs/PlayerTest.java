package com.bravalia.tvs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.bravalia.tvs.activity.VideoPlayerActivity;
import com.bravalia.tvs.util.SessionManager;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest extends AppTestBase {

    private static String text(VideoPlayerActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheUserAndPlaysTheList() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        SessionManager session = signedIn("9999900001", "pw1");
        ActivityController<VideoPlayerActivity> controller = Robolectric.buildActivity(VideoPlayerActivity.class).setup();
        VideoPlayerActivity activity = controller.get();
        assertEquals("Test Viewer - 7", text(activity, R.id.userTV));
        assertEquals(" - v - 1.23", text(activity, R.id.versionCodeTV));
        for (int i = 0; i < 10; i++) {
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            System.out.println("title " + text(activity, R.id.videoIDTV) + " track " + text(activity, R.id.trackTimeTV) + " toast " + ShadowToast.getTextOfLatestToast());
        }
        controller.pause();
        waitFor(() -> false);
        System.out.println(session.getTotalTrackedTime() + " " + session.getTrackTime());
    }
}
