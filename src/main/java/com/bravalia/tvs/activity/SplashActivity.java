/*
 * Shows the launch screen, loads the video playlist and routes to the player or the login screen.
 * On create it reads the stored video list from SessionManager. If that list is empty or
 * unreadable it asks the server through Requestor; otherwise it fills the static urls and
 * videoTitles lists from the cached copy. Both paths send a logged-in user to VideoPlayerActivity
 * after a delay and others to LoginRegisterActivity, and finish this screen. While the screen is
 * resumed, a repeating main-thread check closes the app outside the allowed hours, and a reconnect
 * reported by BaseActivity recreates the activity to start over.
 */
package com.bravalia.tvs.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.databinding.DataBindingUtil;

import com.google.gson.Gson;
import com.bravalia.tvs.R;
import com.bravalia.tvs.databinding.SplashViewBinding;
import com.bravalia.tvs.services.Requestor;
import com.bravalia.tvs.services.ServerResponse;
import com.bravalia.tvs.services.ServiceCode;
import com.bravalia.tvs.util.Constant;
import com.bravalia.tvs.util.CustomGreenToast;
import com.bravalia.tvs.util.CustomToast;
import com.bravalia.tvs.util.SessionManager;
import com.bravalia.tvs.viewModel.Video;
import com.bravalia.tvs.viewModel.VideoModel;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;

public class SplashActivity extends BaseActivity {
    /**
     * Static so other screens can read the playlist after this activity finishes. initializeViews
     * replaces both lists with new empty ones, so a recreate rebuilds them instead of adding to
     * old entries.
     */
    public static ArrayList<String> videoTitles;
    public static ArrayList<String> urls;
    /**
     * Set to the most recent instance in onCreate.
     */
    public static SplashActivity splashActivity;
    protected int SPLASH_TIME_OUT = 4000;
    private SessionManager sessionManager;
    private SplashViewBinding binding;
    /**
     * Stays empty when nobody is logged in, and getAllVideos sends it as the user id.
     */
    private String vUserID = "";
    int count = 0;
    /**
     * This field and timeCheckRunnable are null whenever no time check is pending;
     * stopAppTimeCheck relies on that to decide whether to cancel.
     */
    private Handler handler;
    private Runnable timeCheckRunnable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        splashActivity = this;
        // requestWindowFeature must run before any content is set, so the binding is created after
        // it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        binding = DataBindingUtil.setContentView(this, R.layout.splash_view);
        initializeViews();
    }

    private void initializeViews() {
        // Shows "v - " plus the version name, or "-1.0" if the package lookup fails.
        binding.versionCodeTV.setText("" + getCurrentAppVersion());
        urls = new ArrayList<>();
        videoTitles = new ArrayList<>();
        sessionManager = new SessionManager(SplashActivity.this);
        // getMilkDetail is read only when a login exists, so logged-out users keep the empty user
        // id.
        if (sessionManager.isLogin()) {
            System.out.println("mobile.." + sessionManager.getMilkDetail().getMobile());
            vUserID = sessionManager.getMilkDetail().getUserId();
        }
        int count = 0;
        // Any exception while reading the cached list counts as zero videos, so a missing or
        // broken cache falls back to the server.
        try {
            count = sessionManager.getVideoModel().getVideos().size();
        } catch (Exception e) {
            count = 0;
        }
        // Example: a cache with 5 videos skips the network, fills the playlist and routes at once
        // or after 2 seconds. A count of 0 calls getAllVideos, which routes only from its
        // response.
        if (count == 0) {
            getAllVideos();
        } else {
            fillPlaylist(sessionManager.getVideoModel());
            if (sessionManager.isLogin()) {
                // The 2-second delay keeps the splash visible before the player opens; logged-out
                // users leave at once.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        binding.progressBar.setVisibility(View.GONE);
                        vUserID = sessionManager.getMilkDetail().getUserId();
                        startActivity(new Intent(getApplicationContext(), VideoPlayerActivity.class));
                        // finish takes the splash off the back stack, so pressing back in the next
                        // screen does not return here.
                        finish();
                        overridePendingTransition(
                                R.anim.slide_from_right, R.anim.slide_to_left);
                    }
                }, 2000);
            } else {
                startActivity(new Intent(getApplicationContext(), LoginRegisterActivity.class));
                finish();
                overridePendingTransition(
                        R.anim.slide_from_right, R.anim.slide_to_left);
            }
        }

    }

    /**
     * Requests the video list for vUserID and handles the reply in the callback. Routing happens
     * only on the success path, so an error, an empty list or a deactivated status leaves the user
     * here with a message.
     */
    public void getAllVideos() {
        binding.progressBar.setVisibility(View.VISIBLE);
        // The request code comes back as callbackId, so the case below must match it.
        Requestor requestor = new Requestor(ServiceCode.REQUEST_CODE_2, new ServerResponse() {
            @Override
            public void success(Object data, int callbackId) {
                switch (callbackId) {
                    case ServiceCode.REQUEST_CODE_2:
                        binding.progressBar.setVisibility(View.GONE);
                        Log.e("APITEST", "---  " + new Gson().toJson(data));
                        try {
                            // A reply of any other type throws here and is caught below, showing
                            // the generic error.
                            VideoModel videoModel = (VideoModel) data;
                            // A status of 1 clears the session and returns to login after one
                            // second, which leaves time for the message to be seen.
                            if (videoModel.getStatus() == 1) {
                                showMessageAlert("Your Account deactivated by Admin.");
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        sessionManager.logOut();
                                        startActivity(new Intent(SplashActivity.this, LoginRegisterActivity.class));
                                        // finishAffinity also closes the activities beneath this
                                        // one in the task, so back cannot reach a screen opened
                                        // under the old session.
                                        finishAffinity();
                                        finish();
                                    }
                                }, 1000);
                            } else {
                                if (videoModel.getVideos().size() > 0) {
                                    // Only a non-empty list is cached, so the next launch can skip
                                    // the server.
                                    sessionManager.setVideoModel(videoModel);
                                    fillPlaylist(videoModel);
                                    if (sessionManager.isLogin()) {
                                        CustomGreenToast("Login Successfully.");
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                vUserID = sessionManager.getMilkDetail().getUserId();
                                                startActivity(new Intent(getApplicationContext(), VideoPlayerActivity.class));
                                                finish();
                                                overridePendingTransition(
                                                        R.anim.slide_from_right, R.anim.slide_to_left);
                                            }
                                        }, 1000);

                                    } else {
                                        startActivity(new Intent(getApplicationContext(), LoginRegisterActivity.class));
                                        finish();
                                        overridePendingTransition(
                                                R.anim.slide_from_right, R.anim.slide_to_left);
                                    }

                                } else {
                                    showMessageAlert("No Record found.");
                                }

                            }

                        } catch (Exception e) {
                            // Any exception while handling the reply shows the generic message;
                            // the spinner was already hidden above.
                            showMessageAlert("Something went wrong. Please try after some time.");
                        }
                        break;

                }
            }

            @Override
            public void error(Object data, int callbackId) {
                binding.progressBar.setVisibility(View.GONE);
                showMessageAlert("Something went wrong. Please try after some time.");

            }
        });
        requestor.setClassOf(VideoModel.class);
        requestor.requestSendToServer(requestor.getAPiInstance().getAllVideos("video", vUserID));
    }

    /**
     * Fills urls and videoTitles, which MainActivityKotlin plays, in list order.
     */
    private void fillPlaylist(VideoModel videoModel) {
        // Appends in list order, so index i of urls and videoTitles always describes the same
        // video. Repeated calls on the same lists would add the entries twice, but initializeViews
        // creates fresh lists before either call path.
        for (Video video : videoModel.getVideos()) {
            urls.add(video.getVideo());
            videoTitles.add(video.getTitle());
        }
    }

    public String getCurrentAppVersion() {
        String version = "-1.0";
        PackageManager manager = getPackageManager();
        PackageInfo info;
        try {
            info = manager.getPackageInfo(getPackageName(), 0);
            // For a versionName of 2.0 this yields "v - 2.0"; on failure the "-1.0" default is
            // kept.
            version = "v - " + info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }

    public void showMessageAlert(String vMessage) {
        CustomToast customToast = new CustomToast();
        customToast.Show_Toast(this, binding.getRoot(), vMessage);
    }

    public void CustomGreenToast(String vMessage) {
        CustomGreenToast customToast = new CustomGreenToast();
        customToast.Show_Toast(this, binding.getRoot(), vMessage);
    }

    @Override
    public void checkInternet(boolean isNetwork) {
        super.checkInternet(isNetwork);
        if (isNetwork) {
            CustomGreenToast("We are connected to a network.");
            // recreate runs onCreate again, which reads the cache again or requests the videos now
            // that a network exists.
            recreate();
        } else {
            showMessageAlert("No internet connection. please check");
        }
    }

    /**
     * Rechecks the hour every second on the main looper while the screen is resumed; onStop
     * cancels it, and a resume without a stop replaces the running check.
     */
    private void startAppTimeCheck() {
        // Clears any earlier loop first, so at most one chain of callbacks is ever pending.
        stopAppTimeCheck();
        handler = new Handler(Looper.getMainLooper());
        timeCheckRunnable = new Runnable() {
            @Override
            public void run() {
                // Example: at 21:00 the hour is 21, so the message shows and the task closes a
                // second later without rescheduling. At 20:59 the check passes and the loop posts
                // itself again.
                if (isAppTimeIsOver()) {
                    showMessageAlert("App will work only 9 AM to 9 PM.");
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finishAffinity();
                        }
                    }, 1000);
                } else {
                    handler.postDelayed(this, 1000); // Re-run the check after 1 second
                }
            }
        };
        // Posting without delay runs the first check at once instead of after a second.
        handler.post(timeCheckRunnable);
    }

    private boolean isAppTimeIsOver() {
        // Uses the device clock and default time zone, so changing either moves the allowed
        // window.
        Calendar calendar = Calendar.getInstance();
        int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
        // If current time is not between 9 AM (9) and 9 PM (21)
        return currentHour < 9 || currentHour >= 21;
    }

    private void stopAppTimeCheck() {
        // Both null means nothing is scheduled, so a repeated stop does nothing.
        if (handler != null && timeCheckRunnable != null) {
            handler.removeCallbacks(timeCheckRunnable);
            handler = null;
            timeCheckRunnable = null;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The hours loop therefore runs only while the screen is visible; onResume starts it
        // again.
        stopAppTimeCheck();
    }

    @Override
    protected void onResume() {
        super.onResume();
        startAppTimeCheck();
    }

    /**
     * Posts form fields module_action and user_id, taken from params[0] and params[1], to
     * Constant.webServiceUrl off the main thread and returns the body or an "Error: " string. It
     * needs at least two params, because a missing params[1] throws outside the IOException catch.
     */
    public class MyAsyncTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            String apiUrl = Constant.webServiceUrl();
            try {
                URL url = new URL(apiUrl);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);

                // Add POST data
                String postData = "module_action=" + URLEncoder.encode(String.valueOf(params[0]), "UTF-8")
                        + "&user_id=" + URLEncoder.encode(String.valueOf(params[1]), "UTF-8");

                // The try-with-resources block closes the writer before getResponseCode, so the
                // whole body is written before the status is read.
                try (OutputStream os = connection.getOutputStream();
                     BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"))) {
                    writer.write(postData);
                    writer.flush();
                }
                int responseCode = connection.getResponseCode();
                // Any status other than 200, including other 2xx codes, comes back as text; for
                // example a 404 returns "Error: 404".
                if (responseCode == HttpURLConnection.HTTP_OK) { // Success
                    StringBuilder response = new StringBuilder();
                    try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()))) {
                        String line;
                        // Lines are joined without separators, because readLine drops line
                        // endings.
                        while ((line = reader.readLine()) != null) {
                            response.append(line);
                        }
                    }
                    // Return the response as a string
                    return response.toString();
                } else {
                    return "Error: " + responseCode; // Handle errors
                }
            } catch (IOException e) {
                // I/O failures also come back as text, so onPostExecute gets a string in place of
                // a thrown IOException.
                e.printStackTrace();
                return "Error: " + e.getMessage();
            }
        }

        @Override
        protected void onPostExecute(String result) {
            // Runs on the main thread and only prints the result; nothing is parsed or stored.
            System.out.println("Response Data: " + result);
        }
    }
}
