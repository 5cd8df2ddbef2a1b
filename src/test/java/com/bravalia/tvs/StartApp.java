/*
 * Runs the app as a whole under Robolectric and prints what it shows, one simulated second at a
 * time. A loop lets real background work post to the main looper and then advances the clock. It
 * follows any activity start inside the app's own package, types the sign-in once on the login
 * screen, and jumps to the requested screen once the player is reached. Each new toast and dialog
 * is printed once, and a recursive walk of the view tree gives each screen's visible text.
 */
package com.bravalia.tvs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.bravalia.tvs.activity.LoginRegisterActivity;
import com.bravalia.tvs.activity.SplashActivity;
import com.bravalia.tvs.activity.VideoPlayerActivity;
import com.bravalia.tvs.util.SessionManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's start in its host (README): opens the launcher, follows the app's own routing, signs in
 * with -Dmobile and -Dpassword, lets the clock run for -Dseconds and prints what the app shows; once
 * signed in, it opens the screen that -Dscreen names, if any (MainActivityKotlin). It does the host's
 * part only; the web service's address comes from -Dtvs.service_url.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Index of the next toast not yet printed, so each toast is printed once.
     */
    private int toasts;
    /**
     * Dialogs already printed.
     */
    private final List<Dialog> dialogs = new ArrayList<>();

    @Test
    public void start() throws Exception {
        if (System.getProperty("timezone") != null) {
            TimeZone.setDefault(TimeZone.getTimeZone(System.getProperty("timezone")));
        }
        int seconds = Integer.getInteger("seconds", 30);
        ActivityController<? extends Activity> screen = open(new Intent(app, SplashActivity.class));
        boolean typed = false;
        String wanted = System.getProperty("screen");
        // For each simulated second, ten rounds of 20 ms real sleep and idling let replies from
        // background threads reach the main looper, and then the clock moves on one second.
        for (int second = 1; second <= seconds; second++) {
            for (int i = 0; i < 10; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
                report();
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            report();
            Intent next = shadowOf(app).getNextStartedActivity();
            // Only starts of the app's own activities are followed; an intent with no component,
            // such as a link, is dropped.
            if (next != null && next.getComponent() != null && next.getComponent().getPackageName().equals(app.getPackageName())) {
                screen.pause().stop();
                screen = open(next);
            } else if (second % 10 == 0) {
                // On every tenth second without a screen change, the current screen's texts are
                // printed.
                System.out.println("[" + second + " s] " + texts(screen.get().getWindow().getDecorView()));
            }
            if (wanted != null && screen.get() instanceof VideoPlayerActivity) {
                screen.pause().stop();
                // Builds the class name from the package, ".activity." and the property, so
                // -Dscreen takes a simple class name.
                screen = open(new Intent().setClassName(app, app.getPackageName() + ".activity." + wanted));
                wanted = null;
            }
            if (screen.get() instanceof LoginRegisterActivity && !typed) {
                // Set first so that the credentials are typed and sent only once, even if the
                // login screen stays.
                typed = true;
                ((EditText) screen.get().findViewById(R.id.userET)).setText(System.getProperty("mobile", ""));
                ((EditText) screen.get().findViewById(R.id.passwordET)).setText(System.getProperty("password", ""));
                System.out.println("(types the mobile and password and taps Continue)");
                screen.get().findViewById(R.id.btnContinue).performClick();
            }
        }
        System.out.println("(pauses " + screen.get().getClass().getSimpleName() + ")");
        screen.pause();
        // Allows two seconds of real time, idling every 20 ms, for the work that the pause starts.
        for (int i = 0; i < 100; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            report();
        }
        // A new SessionManager reads the stored total.
        SessionManager session = new SessionManager(app);
        System.out.println("Watched time stored from the server's time log: " + session.getTotalTrackedTime() + " s");
    }

    private ActivityController<? extends Activity> open(Intent intent) throws ClassNotFoundException {
        // The intent must name a component, and its class must be an Activity, or asSubclass
        // throws.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        System.out.println("== " + type.getSimpleName() + ": " + texts(controller.get().getWindow().getDecorView()));
        return controller;
    }

    private void report() {
        List<Toast> shown = shadowOf(app).getShownToasts();
        for (; toasts < shown.size(); toasts++) {
            View view = shown.get(toasts).getView();
            // Falls back to ShadowToast's latest toast text when the toast's view isn't a
            // TextView.
            System.out.println("Toast: " + (view instanceof TextView ? ((TextView) view).getText() : ShadowToast.getTextOfLatestToast()));
        }
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // A dialog that isn't showing yet is skipped here and printed on a later call once it
            // shows.
            if (!dialogs.contains(dialog) && dialog.isShowing()) {
                dialogs.add(dialog);
                System.out.println("Dialog: " + texts(dialog.getWindow().getDecorView()));
            }
        }
    }

    /** The texts that a view shows, in order. */
    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        // Takes a shown TextView's non-empty text, which includes an EditText's typed text; a
        // ViewGroup is walked only while it is visible, its children in order.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            out.append(" | ").append(((TextView) view).getText());
        } else if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }
}
