package com.bravalia.tvs;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bravalia.tvs.util.Constant;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;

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
        TimeZone.setDefault(new SimpleTimeZone(offset * 3_600_000, "test"));
    }

    @Before
    public void startService() throws Exception {
        setLocalHour(13);
        String media = Paths.get("../stubs/webservice/media").toAbsolutePath().normalize().toUri().toString();
        Path data = Files.createTempFile("tvs", ".txt");
        Files.writeString(data, "user|7|9999900001|pw1|Test Viewer|0\n"
                + "user|8|9999900002|pw2|Blocked Viewer|1\n"
                + "video|Clip One|" + media + "morning.wav\n"
                + "video|Clip Two|" + media + "evening.wav\n"
                + "version|1.23|media/tvs.apk|\n");
        service = new WebService(0, data);
        Constant.SERVICE_URL = service.url();
        Constant.STORE_URL = service.url() + "store";
    }

    @After
    public void stopService() {
        service.stop();
    }

    /** Runs the main looper until the condition holds, while replies arrive from the stand-in. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
