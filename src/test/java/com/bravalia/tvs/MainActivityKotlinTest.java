/*
 * Tests the main player screen with Robolectric. Each test signs in through AppTestBase.signedIn,
 * runs the splash so it fills its video list, then sets up MainActivityKotlin. The tests cover
 * playing the list in turn, the time log that the screen posts and stores, session reports on
 * resume and pause, the header menu and buttons, logout, reload, double back and the repeating
 * alarm. Every opened controller is kept so that the @After step can pause any screen still
 * resumed. Replies and timer ticks run on the main looper, so tests idle it between short sleeps
 * until a state appears.
 */
package com.bravalia.tvs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Lifecycle;

import com.bravalia.tvs.activity.LoginRegisterActivity;
import com.bravalia.tvs.activity.MainActivityKotlin;
import com.bravalia.tvs.activity.SplashActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityKotlinTest extends AppTestBase {
    /**
     * Holds every controller from open, so pause can reach screens opened earlier in the same
     * test.
     */
    private final List<ActivityController<MainActivityKotlin>> opened = new ArrayList<>();
    private ActivityController<MainActivityKotlin> controller;

    private MainActivityKotlin open(String mobile, String password) throws Exception {
        // The stored video URL is the morning clip, which the screen plays when it has no list.
        signedIn(mobile, password).setVideoUrl(MEDIA + "morning.wav");
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Takes the splash's started screen off the list, so later nextScreen calls see only what
        // the main screen starts.
        nextScreen();
        controller = Robolectric.buildActivity(MainActivityKotlin.class).setup();
        opened.add(controller);
        return controller.get();
    }

    @After
    public void pause() {
        // The screen's timer stops on pause only.
        for (ActivityController<MainActivityKotlin> screen : opened) {
            // Only resumed screens are paused; ones the test already paused or finished are
            // skipped.
            if (screen.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                screen.pause();
            }
        }
    }

    private static String text(MainActivityKotlin activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static SharedPreferences preferences() {
        // The screen keeps TRACK_TIME, START_TIME and END_TIME in these preferences.
        return RuntimeEnvironment.getApplication().getSharedPreferences("UNIQUE_ADVERTIZERS", Context.MODE_PRIVATE);
    }

    @Test
    public void playsTheSplashListInTurnThenLoops() throws Exception {
        MainActivityKotlin activity = open("9999900001", "pw1");
        // videoTitles is the static list the splash filled from VIDEOS.
        assertEquals(Arrays.asList("Clip One", "Clip Two"), SplashActivity.videoTitles);
        // The user label joins the name and id, here "Test Viewer" and 7.
        assertEquals("Test Viewer - 7", text(activity, R.id.userTV));
        // Each clip ends within moments here: the titles seen in turn.
        List<String> titles = new ArrayList<>(Arrays.asList(text(activity, R.id.titleTV)));
        // Up to 2000 polls of 5 ms, about 10 s, to see four titles in a row; a title is recorded
        // only when it changes.
        for (int i = 0; i < 2000 && titles.size() < 4; i++) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
            // On every poll the title and video-id labels must agree.
            assertEquals(text(activity, R.id.titleTV), text(activity, R.id.videoIDTV));
            if (!titles.get(titles.size() - 1).equals(text(activity, R.id.titleTV))) {
                titles.add(text(activity, R.id.titleTV));
            }
        }
        // Four entries with the first equal to the third mean the two clips alternated and the
        // list looped.
        assertEquals(4, titles.size());
        assertEquals(titles.get(0), titles.get(2));
        assertEquals(new HashSet<>(SplashActivity.videoTitles), new HashSet<>(titles));
        assertEquals(View.GONE, activity.findViewById(R.id.noInternetTV).getVisibility());
    }

    @Test
    public void theTimeLogShowsTheServerTotalOrEndsADeactivatedSession() throws Exception {
        // Posting 3600 seconds first makes today's server total one hour before the screen opens.
        post("module_action=timeLog&seconds=3600&user_id=7");
        MainActivityKotlin activity = open("9999900001", "pw1");
        String today = new SimpleDateFormat("dd-MM-yyyy").format(new Date());
        // The label may already show a later second, so only the prefix up to the tens digit of
        // the seconds is matched.
        waitFor(() -> text(activity, R.id.trackTimeTV).startsWith(today + " 01:00:0"));
        assertTrue(text(activity, R.id.trackTimeTV).startsWith(today + " 01:00:0"));
        // The screen's first post, at its second tick, adds 2 seconds to the 3600, so the stored
        // total is 01:00:02.
        assertEquals(today + " 01:00:02", preferences().getString("TRACK_TIME", ""));
        // The post at tick 20 sends the 18 seconds since the one at tick 2.
        for (int i = 0; i < 1500 && preferences().getString("TRACK_TIME", "").endsWith(" 01:00:02"); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // 3600 + 2 + 18 = 3620 seconds, stored as 01:00:20.
        assertEquals(today + " 01:00:20", preferences().getString("TRACK_TIME", ""));
        // Stops the first screen's timer before the deactivated user's screen opens.
        controller.pause();

        // User 8 is the deactivated record in USERS.
        MainActivityKotlin blocked = open("9999900002", "pw2");
        // No list for a deactivated user: the stored video plays, with the reload text.
        assertEquals(View.VISIBLE, blocked.findViewById(R.id.noInternetTV).getVisibility());
        assertEquals(MEDIA + "morning.wav", blocked.andExoPlayerView.getPlayerView().getPlayer().getCurrentMediaItem()
                .localConfiguration.uri.toString());
        // The screen finishes itself after the deactivated reply, and waitFor runs the looper
        // until it does.
        waitFor(blocked::isFinishing);
        assertTrue(ShadowToast.showedToast("Account Deactivated."));
        assertEquals(LoginRegisterActivity.class, nextScreen());
    }

    @Test
    public void sessionsAreReportedOnResumeAndPause() throws Exception {
        // A stored start and end from an earlier session must be reported on resume as
        // "10:00:00-10:05:00" under user 7.
        preferences().edit().putString("START_TIME", "10:00:00").putString("END_TIME", "10:05:00").commit();
        open("9999900001", "pw1");
        // END_TIME is emptied once that report is sent, and a new START_TIME is stored for this
        // resume.
        waitFor(() -> preferences().getString("END_TIME", "x").isEmpty());
        assertEquals(Arrays.asList("10:00:00-10:05:00"), service.sessions.get("7"));
        String start = preferences().getString("START_TIME", "");
        assertFalse(start.isEmpty());
        controller.pause();
        // Pause reports the session from the stored start, so the second entry begins with that
        // start and a dash.
        waitFor(() -> service.sessions.get("7").size() == 2);
        assertTrue(service.sessions.get("7").get(1).startsWith(start + "-"));
        // After the pause report both stored times are empty.
        waitFor(() -> preferences().getString("START_TIME", "x").isEmpty());
        assertEquals("", preferences().getString("END_TIME", "x"));
    }

    /** Taps a button of the dialog shown last. */
    private static void tap(int button) throws Exception {
        // The latest dialog may be an AndroidX or a platform AlertDialog, and each has its own
        // getButton.
        Dialog dialog = ShadowDialog.getLatestDialog();
        (dialog instanceof AlertDialog ? ((AlertDialog) dialog).getButton(button)
                : ((android.app.AlertDialog) dialog).getButton(button)).performClick();
        // Idling runs the click's posted work before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void chooseHeaderItem(MainActivityKotlin activity, int index) {
        activity.findViewById(R.id.stream1_mp4).performClick();
        // The popup's content is either the ListView itself or a group whose first child is that
        // list.
        ViewGroup content = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ListView list = content instanceof ListView ? (ListView) content : (ListView) content.getChildAt(0);
        // performItemClick needs a row view, so the adapter builds one for the index; the index
        // also serves as the row id.
        list.performItemClick(list.getAdapter().getView(index, null, list), index, index);
    }

    @Test
    public void theHeaderMenuAndTheButtons() throws Exception {
        MainActivityKotlin activity = open("9999900001", "pw1");
        // Items 0 and 1 only toast their header names.
        chooseHeaderItem(activity, 0);
        assertEquals("Header 1", ShadowToast.getTextOfLatestToast());
        chooseHeaderItem(activity, 1);
        assertEquals("Header 2", ShadowToast.getTextOfLatestToast());

        // With the data that AppTestBase sets up, item 3 finds no update.
        chooseHeaderItem(activity, 3);
        waitFor(() -> ShadowToast.showedToast("No Update Available."));
        assertTrue(ShadowToast.showedToast("No Update Available."));
        // Raising the server's app version to 1.24 makes the update button show the update dialog.
        post("module_action=updateAppVersion&app_version=1.24&apk_download_url=x&wetransfer_url=");
        activity.findViewById(R.id.updateAppBT).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(activity.getString(R.string.update_sekraby), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        tap(DialogInterface.BUTTON_POSITIVE);
        // The dialog's positive button opens the market link for the app's package.
        assertEquals("market://details?id=com.bravalia.tvs", shadowOf(activity).getNextStartedActivity().getDataString());

        // Item 2 asks to log out; confirming ends the session and opens the login screen.
        chooseHeaderItem(activity, 2);
        tap(DialogInterface.BUTTON_POSITIVE);
        assertFalse(session().isLogin());
        assertEquals(LoginRegisterActivity.class, nextScreen());
    }

    @Test
    public void logoutReloadAndBack() throws Exception {
        MainActivityKotlin activity = open("9999900001", "pw1");
        activity.findViewById(R.id.logoutBT).performClick();
        // The negative button keeps the session, and the positive one below ends it.
        tap(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(session().isLogin());
        activity.findViewById(R.id.logoutBT).performClick();
        tap(DialogInterface.BUTTON_POSITIVE);
        assertFalse(session().isLogin());
        assertEquals(LoginRegisterActivity.class, nextScreen());

        activity = open("9999900001", "pw1");
        // Tapping the reload text restarts the splash.
        activity.findViewById(R.id.noInternetTV).performClick();
        assertEquals(SplashActivity.class, nextScreen());

        activity = open("9999900001", "pw1");
        // The first back only warns, and a second back right after it finishes the screen.
        activity.onBackPressed();
        assertEquals("Press back again to exit.", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theAlarmShowsTheUserId() throws Exception {
        MainActivityKotlin activity = open("9999900001", "pw1");
        AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
        // The repeating alarm fires every 120000 ms, two minutes.
        assertEquals(120000L, alarm.getIntervalMs());
        // Every repeat sends the same intent.
        alarm.operation.send();
        alarm.operation.send();
        // The device fires the alarm: the receiver that its intent names gets it.
        Intent intent = shadowOf(alarm.operation).getSavedIntent();
        ((BroadcastReceiver) Class.forName(intent.getComponent().getClassName()).getDeclaredConstructor().newInstance())
                .onReceive(activity, intent);
        // The receiver toasts the signed-in user's id, 7.
        assertEquals("7", ShadowToast.getTextOfLatestToast());
    }
}
