/*
 * Drives VideoPlayerActivity under Robolectric against the test web service. The tests cover its
 * labels and the looping of its playlist, the refresh of a cached list, the chunked count of
 * watched time and the server's total that replaces it, the logouts that a time log can trigger,
 * and the no-network panel with its retry. Each test signs in a user through the shared base and
 * builds the screen itself.
 */
package com.bravalia.tvs;

import static org.junit.Assert.assertEquals;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.bravalia.tvs.activity.VideoPlayerActivity;
import com.bravalia.tvs.util.SessionManager;
import com.bravalia.tvs.viewModel.VideoModel;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest extends AppTestBase {

    /**
     * Reads a view's text; the id must name a TextView or the cast throws.
     */
    private static String text(VideoPlayerActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheUserAndLoopsTheListAndRefreshesIt() throws Exception {
        SessionManager session = signedIn("9999900001", "pw1");
        // The screen is only created here, so the title listener below is attached before playback
        // starts.
        ActivityController<VideoPlayerActivity> controller = Robolectric.buildActivity(VideoPlayerActivity.class).create();
        VideoPlayerActivity activity = controller.get();
        // The user label ends with user id 7, the same id that the time-log post below sends. The
        // version label carries a leading " - " that the splash's label lacks.
        assertEquals("Test Viewer - 7", text(activity, R.id.userTV));
        assertEquals(" - v - 1.23", text(activity, R.id.versionCodeTV));
        assertEquals("Clip One", text(activity, R.id.videoIDTV));
        // Each title that the screen shows, in turn: a clip may end within one step of the clock here.
        List<String> titles = new ArrayList<>(Arrays.asList("Clip One"));
        ((TextView) activity.findViewById(R.id.videoIDTV)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Records a title only when it differs from the last one, so setting the same
                // title twice counts once.
                if (!titles.get(titles.size() - 1).equals(s.toString())) {
                    titles.add(s.toString());
                }
            }
        });
        controller.start().postCreate(null).resume().visible();
        // Takes up to 30 one-second steps and ends as soon as three titles are recorded, e.g. One,
        // Two, then One again once the list wraps.
        for (int i = 0; i < 30 && titles.size() < 3; i++) {
            runFor(1);
        }
        // The sublist keeps a short list from throwing, so a failure shows what was seen.
        assertEquals(Arrays.asList("Clip One", "Clip Two", "Clip One"), titles.subList(0, Math.min(3, titles.size())));

        // Caches a one-clip list; a new player is expected to replace it with the service's two
        // clips.
        session.setVideoModel(new Gson().fromJson("{\"result\":[{\"title\":\"Old\",\"video\":\"" + MEDIA
                + "morning.wav\"}]}", VideoModel.class));
        Robolectric.buildActivity(VideoPlayerActivity.class).setup();
        waitFor(() -> session.getVideoModel().getVideos().size() == 2);
        assertEquals("Clip Two", session.getVideoModel().getVideos().get(1).getTitle());
    }

    @Test
    public void watchedTimeIsCountedInChunksAndTheServerTotalReplacesIt() throws Exception {
        SessionManager session = signedIn("9999900001", "pw1");
        // Seeds 1190 watched seconds on the server, which the opened player then stores as its
        // total.
        post("module_action=timeLog&seconds=1190&user_id=7");
        ActivityController<VideoPlayerActivity> player = Robolectric.buildActivity(VideoPlayerActivity.class).setup();
        waitFor(() -> session.getTotalTrackedTime() == 1190);
        assertEquals(1190L, (long) session.getTotalTrackedTime());
        // At 1200 s a 20 s chunk is added and sent at once; the server's total comes back.
        runFor(10);
        waitFor(() -> session.getTotalTrackedTime() == 1210);
        assertEquals(1210L, (long) session.getTotalTrackedTime());
        // The pending count is back to 0 once the chunk is sent; ten more seconds then make a new
        // 20 s chunk.
        assertEquals(0, session.getTrackTime());
        runFor(10);
        assertEquals(20, session.getTrackTime());
        assertEquals("00:20:20", text(player.get(), R.id.trackTimeTV));
        player.pause();
        // Pausing sends the pending 20 s, so the server's total becomes 1210 + 20 = 1230.
        waitFor(() -> session.getTotalTrackedTime() == 1230);
        assertEquals(1230L, (long) session.getTotalTrackedTime());
    }

    @Test
    public void aSignInOnAnotherDeviceOrADeactivationEndsTheSession() throws Exception {
        signedIn("9999900001", "pw1");
        VideoPlayerActivity activity = Robolectric.buildActivity(VideoPlayerActivity.class).setup().get();
        settle();
        // A fresh sign-in with the same credentials stands for another device; timeLogs is called
        // directly instead of waiting for its timer.
        post("module_action=signIn&mobile=9999900001&password=pw1");
        activity.timeLogs();
        assertLoggedOutWith("You have logged in multiple devices.");

        // This second user is the one that the service reports as deactivated.
        signedIn("9999900002", "pw2");
        VideoPlayerActivity blocked = Robolectric.buildActivity(VideoPlayerActivity.class).setup().get();
        settle();
        // Clears earlier toasts so the first logout message can't satisfy the second check.
        ShadowToast.reset();
        blocked.timeLogs();
        assertLoggedOutWith("Your Account deactivated by Admin.");
    }

    @Test
    public void losingTheNetworkShowsThePanelUntilItIsBack() throws Exception {
        signedIn("9999900001", "pw1");
        ActivityController<VideoPlayerActivity> controller = Robolectric.buildActivity(VideoPlayerActivity.class).setup();
        VideoPlayerActivity activity = controller.get();
        PlayerView view = activity.findViewById(R.id.player_view);
        network(false);
        waitFor(() -> ShadowToast.showedToast("No internet connection. please check"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.noInternetRL).getVisibility());
        Player first = view.getPlayer();
        activity.findViewById(R.id.noInternetTV).performClick();
        // The retry's player replaces the first, which is released.
        assertEquals(Player.STATE_IDLE, first.getPlaybackState());
        network(true);
        waitFor(() -> ShadowToast.showedToast("We are connected to a network."));
        assertEquals(View.GONE, activity.findViewById(R.id.noInternetRL).getVisibility());

        // A stopped screen builds no player when the network is back.
        controller.pause().stop();
        network(false);
        network(true);
        // The view still holds the player it had, and that player stays idle.
        assertEquals(Player.STATE_IDLE, view.getPlayer().getPlaybackState());
    }
}
