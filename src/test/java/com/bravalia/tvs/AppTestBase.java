package com.bravalia.tvs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.bravalia.tvs.activity.LoginRegisterActivity;
import com.bravalia.tvs.util.Constant;
import com.bravalia.tvs.util.SessionManager;
import com.bravalia.tvs.viewModel.UserModel;
import com.bravalia.tvs.viewModel.VideoModel;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import stub.WebService;

/**
 * Starts the web service stand-in on 127.0.0.1 with the tests' data and points the app at it; sets
 * a time zone in which the local hour is inside the app's opening hours.
 */
public abstract class AppTestBase {
    protected WebService service;

    protected static void setLocalHour(int hour) {
        int utcHour = (int) (System.currentTimeMillis() / 3_600_000L % 24);
        int offset = Math.floorMod(hour - utcHour + 12, 24) - 12;
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", offset)));
    }

    protected static final String USERS = "user|7|9999900001|pw1|Test Viewer|0\nuser|8|9999900002|pw2|Blocked Viewer|1\n";
    protected static final String MEDIA = clips();
    protected static final String VIDEOS = "video|Clip One|" + MEDIA + "morning.wav\nvideo|Clip Two|" + MEDIA + "evening.wav\n";

    /**
     * Writes two 20 s PCM WAV clips in a folder of their own and gives its URL: Robolectric plays a
     * clip many times faster than real time.
     */
    private static String clips() {
        try {
            Path folder = Files.createTempDirectory("tvs-media");
            int rate = 8000;
            int size = rate * 20;
            ByteBuffer wav = ByteBuffer.allocate(44 + size).order(ByteOrder.LITTLE_ENDIAN);
            wav.put("RIFF".getBytes()).putInt(36 + size).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
                    .putShort((short) 1).putInt(rate).putInt(rate).putShort((short) 1).putShort((short) 8)
                    .put("data".getBytes()).putInt(size);
            for (int i = 0; i < size; i++) {
                wav.put((byte) (128 + 40 * Math.sin(i / 3.0)));
            }
            Files.write(folder.resolve("morning.wav"), wav.array());
            Files.write(folder.resolve("evening.wav"), wav.array());
            return folder.toUri().toString();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Before
    public void startService() throws Exception {
        setLocalHour(13);
        startService(USERS + VIDEOS + "version|1.23|media/tvs.apk|\n");
    }

    /** (Re)starts the stand-in on the given data. */
    protected void startService(String records) throws Exception {
        stopService();
        Path data = Files.createTempFile("tvs", ".txt");
        Files.writeString(data, records);
        service = new WebService(0, data);
        Constant.SERVICE_URL = service.url();
        Constant.STORE_URL = service.url() + "store";
    }

    @After
    public void stopService() {
        if (service != null) {
            service.stop();
        }
    }

    protected static SessionManager session() {
        return new SessionManager(RuntimeEnvironment.getApplication());
    }

    /** The screen that the app started last, taken off the list, or null. */
    protected static Class<?> nextScreen() throws ClassNotFoundException {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return intent == null || intent.getComponent() == null ? null : Class.forName(intent.getComponent().getClassName());
    }

    /** Runs the main looper for a second of real time, while replies arrive from the stand-in. */
    protected static void settle() throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The app shows the message, then, a second later, ends the session and opens the login screen. */
    protected static void assertLoggedOutWith(String message) throws Exception {
        waitFor(() -> ShadowToast.showedToast(message));
        assertTrue(ShadowToast.showedToast(message));
        runFor(1);
        assertEquals(LoginRegisterActivity.class, nextScreen());
        assertFalse(session().isLogin());
    }

    /** Lets the app's clock run, a second at a time, while replies arrive from the stand-in. */
    protected static void runFor(int seconds) throws InterruptedException {
        for (int i = 0; i < seconds; i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }

    /** Sets the device's network and lets the screens hear of it. */
    protected static void network(boolean connected) {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Posts a form to the stand-in as the app does, and gives its reply. */
    protected String post(String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(Constant.webServiceUrl()).openConnection();
        connection.setDoOutput(true);
        connection.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        return new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** Signs in at the stand-in and stores the user and its video list as the login and splash do. */
    protected SessionManager signedIn(String mobile, String password) throws Exception {
        SessionManager session = session();
        session.login();
        session.setMilkDetail(new Gson().fromJson(post("module_action=signIn&mobile=" + mobile + "&password="
                + password), UserModel.class).getUserDTO());
        session.setVideoModel(new Gson().fromJson(post("module_action=video&user_id="
                + session.getMilkDetail().getUserId()), VideoModel.class));
        return session;
    }

    /** Runs the main looper until the condition holds, while replies arrive from the stand-in. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
