package com.bravalia.tvs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bravalia.tvs.activity.SplashActivity;
import com.bravalia.tvs.services.DatabaseHelper;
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
        assertFalse(database.deleteAllVideoDB());
    }

    @Test
    public void myAsyncTaskPostsTheActionAndUser() throws Exception {
        stopService();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        startService(USERS + VIDEOS);
        String reply = splash.new MyAsyncTask().execute("video", "7").get();
        assertTrue(reply, reply.contains("\"title\":\"Clip Two\""));
        stopService();
        assertTrue(splash.new MyAsyncTask().execute("video", "7").get().startsWith("Error: "));
    }
}
