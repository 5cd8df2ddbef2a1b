/*
 * Calls parts of the app directly instead of through its screens: the local database's video list,
 * the session's daily watched-time count and logout, the store-page version check, and the
 * splash's background post.
 */
package com.bravalia.tvs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.bravalia.tvs.activity.SplashActivity;
import com.bravalia.tvs.services.DatabaseHelper;
import com.bravalia.tvs.util.Constant;
import com.bravalia.tvs.util.GooglePlayStoreAppVersionNameLoader;
import com.bravalia.tvs.util.SessionManager;
import com.bravalia.tvs.viewModel.VideoModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PublicCallsTest extends AppTestBase {

    @Test
    public void theDatabaseKeepsTheVideoListUntilDeleted() {
        DatabaseHelper database = DatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
        assertTrue(database.fetchVideoModel().getVideos().isEmpty());
        assertTrue(database.saveVideoOBJ("{\"status\":0,\"result\":[{\"title\":\"Clip One\",\"video\":\"a.wav\"}]}") > 0);
        VideoModel model = database.fetchVideoModel();
        assertEquals("Clip One", model.getVideos().get(0).getTitle());
        assertEquals("a.wav", model.getVideos().get(0).getVideo());
        assertTrue(database.deleteAllVideoDB());
        assertTrue(database.fetchVideoModel().getVideos().isEmpty());
        // A second delete, with nothing left to delete, returns false.
        assertFalse(database.deleteAllVideoDB());
    }

    @Test
    public void theSessionCountsTodaysChunksAndKeepsTheListOnLogout() throws Exception {
        SessionManager session = signedIn("9999900001", "pw1");
        session.rememberMe(true);
        session.trackTime(20);
        session.trackTime(20);
        assertEquals(40, session.getTrackTime());
        // Backdates the stored chunk date so the next chunk counts as a new day and restarts the
        // count, so 40 becomes 20. commit writes the date before trackTime reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("UNIQUE_ADVERTIZERS", Context.MODE_PRIVATE).edit()
                .putString("track_time_date", "2000-01-01").commit();
        session.trackTime(20);
        assertEquals(20, session.getTrackTime());
        session.logOut();
        assertFalse(session.isLogin());
        assertEquals(0, session.getTrackTime());
        // Logout clears the login and today's count but keeps the cached two-clip list and the
        // remember-me flag.
        assertEquals(2, session.getVideoModel().getVideos().size());
        assertTrue(session.isRememberMe());
    }

    @Test
    public void theStorePageThatCantBeReadIsNoUpdate() throws Exception {
        // A one-slot array lets the callback hand back its result; null means it hasn't run yet.
        Boolean[] update = new Boolean[1];
        // Points the store check at a path the service doesn't serve.
        Constant.STORE_URL = service.url() + "missing";
        new GooglePlayStoreAppVersionNameLoader(RuntimeEnvironment.getApplication(), isUpdate -> update[0] = isUpdate).execute();
        waitFor(() -> update[0] != null);
        assertEquals(false, update[0]);
    }

    @Test
    public void myAsyncTaskPostsTheActionAndUser() throws Exception {
        stopService();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash opened with the service stopped; the service now comes up with users and
        // videos for the task's own calls.
        startService(USERS + VIDEOS);
        // MyAsyncTask is an inner class, so it needs the splash as its outer instance; get blocks
        // until the task returns.
        String reply = splash.new MyAsyncTask().execute("video", "7").get();
        assertTrue(reply, reply.contains("\"title\":\"Clip Two\""));
        stopService();
        // With the service down, the task returns a text starting with "Error: " instead of
        // throwing.
        assertTrue(splash.new MyAsyncTask().execute("video", "7").get().startsWith("Error: "));
    }
}
