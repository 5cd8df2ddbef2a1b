/*
 * Plays a looping, fullscreen playlist of videos from a list kept in the session, and shows the
 * user's name, the app version, a live clock and a running watched-time counter. onCreate reads
 * the stored list and tracked seconds, builds the clock and stopwatch runnables, and sends an
 * app-version check and a video-list request. onStart builds a new ExoPlayer from the stored list
 * and onStop releases it. onResume and onPause start and stop the one-second stopwatch, which
 * buffers seconds in the session and reports them through timeLogs, whose reply can log the user
 * out. An update button downloads an APK through DownloadManager, and a completion receiver checks
 * its signature before handing it to the system installer.
 */
package com.bravalia.tvs.activity;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Lifecycle;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.google.android.exoplayer2.source.LoopingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.bravalia.tvs.R;
import com.bravalia.tvs.databinding.ActivityVideoPlayerBinding;
import com.bravalia.tvs.services.Requestor;
import com.bravalia.tvs.services.ServerResponse;
import com.bravalia.tvs.services.ServiceCode;
import com.bravalia.tvs.util.CustomGreenToast;
import com.bravalia.tvs.util.CustomToast;
import com.bravalia.tvs.util.SessionManager;
import com.bravalia.tvs.viewModel.ForceAppModel;
import com.bravalia.tvs.viewModel.TimeLogModel;
import com.bravalia.tvs.viewModel.Video;
import com.bravalia.tvs.viewModel.VideoModel;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;

/**
 * Network changes reach this screen through its override of BaseActivity's checkInternet.
 */
public class VideoPlayerActivity extends BaseActivity {

    private ActivityVideoPlayerBinding binding;
    private SimpleExoPlayer player;
    private SessionManager sessionManager;
    private Handler timeHandler = new Handler(Looper.getMainLooper());
    /**
     * Total tracked seconds shown in trackTimeTV. It is seeded from the session in onCreate and
     * onResume, grows by one each stopwatch tick, and is replaced by the server's total when a
     * time log reply arrives.
     */
    private long elapsedTimeInSeconds = 0;
    /**
     * Shared by the clock and stopwatch runnables, each of which reposts itself every 1000 ms. It
     * is created along with the activity on the main thread, so both runnables touch views on that
     * thread.
     */
    private Handler handler = new Handler();
    /**
     * Built once in onCreate by startStopwatch. onResume posts it and onPause removes it, so it
     * ticks only while the screen is in the foreground.
     */
    private Runnable updateElapsedTimeRunnable;
    /**
     * Read from the session in onCreate and used by initializePlayer and the title lookups. If the
     * session read throws, it stays null.
     */
    private VideoModel videoModel;
    /**
     * Index of the playlist entry whose title setDataOnViews shows first; it moves forward,
     * wrapping, when the player reports STATE_ENDED.
     */
    private int currentVideoIndex = 0;
    private int currentVIndex = 0;
    private boolean isOnline = false;
    /**
     * Clock runnable, removed only in onDestroy, so the clock keeps updating while the screen is
     * paused or stopped.
     */
    private Runnable updateTimeRunnable;
    private FirebaseAnalytics firebaseAnalytics;

    /**
     * Compared with each completion broadcast's EXTRA_DOWNLOAD_ID, so completions of other
     * downloads are ignored.
     */
    private long downloadId;                        // ID of the download
    /**
     * Set only when the version-check reply has status 1; startDownload parses it into the
     * download request.
     */
    private String apkDownloadUrl;                  // apk_download_url of getAppCurrentVersion

    @Override
    public void checkInternet(boolean isNetwork) {
        super.checkInternet(isNetwork);
        isOnline = isNetwork;
        if (isNetwork) {
            binding.noInternetRL.setVisibility(View.GONE);
            CustomGreenToast("We are connected to a network.");
            // onStart builds a new player from the stored list, so playback restarts once the
            // network is back; a stopped screen builds it when it starts again.
            if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                onStart();
            }
        } else {
            binding.noInternetRL.setVisibility(View.VISIBLE);
            showMessageAlert("No internet connection. please check");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView below; Android throws if a window
        // feature is requested after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Keeps the display awake while this window is showing, since nobody touches the screen
        // during playback.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Obtain the FirebaseAnalytics instance.
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // Must follow the getInstance call above, because logScreenView logs through the
        // firebaseAnalytics field.
        logScreenView("video_screen");

        binding = DataBindingUtil.setContentView(this, R.layout.activity_video_player);
        // Every later step, including setDataOnViews and the server calls, reads through
        // sessionManager, so it is created first.
        sessionManager = new SessionManager(this);
        try {
            // A failed read is swallowed, which leaves videoModel null.
            videoModel = sessionManager.getVideoModel();
        } catch (Exception e) {

        }

        // Fills the header: name and user id, version label, and the title at currentVideoIndex,
        // which is still 0 here.
        setDataOnViews();

        binding.noInternetTV.setOnClickListener(v -> {
            // Retry tap: onStart releases any current player and builds a new one from videoModel.
            onStart();
        });

        binding.logoutBT.setOnClickListener(v -> {
            // "Yes" clears the session, opens the login screen and closes every activity in this
            // task with finishAffinity. "No" only dismisses the dialog.
            new AlertDialog.Builder(this)
                    .setTitle("Logout")
                    .setMessage("Are you sure you want to Logout?")
                    .setIcon(R.mipmap.app_logo_new)
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            sessionManager.logOut();
                            startActivity(new Intent(VideoPlayerActivity.this, LoginRegisterActivity.class));
                            finishAffinity();
                            finish();
                        }
                    }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {

                        }
                    }).setIcon(android.R.drawable.ic_dialog_alert).show();
        });
        binding.updateAppBT.setOnClickListener(v -> {
            // Asks for confirmation before downloading from apkDownloadUrl.
            showInstallDialog();
        });
        // Retrieve the elapsed time from SessionManager.
        try {
            // Continues the counter from the stored total instead of from zero.
            elapsedTimeInSeconds = sessionManager.getTotalTrackedTime();
        } catch (Exception e) {

        }

        // Start the stopwatch.
        startStopwatch();
        // startStopwatch above only builds its runnable, which begins ticking when onResume posts
        // it. The clock, by contrast, is posted at once here.
        showCurrentTime();
        forceUpdateCheck();
        // A fetched list goes only to the session, not to the videoModel field that players are
        // built from, so it is played from the next onCreate onward.
        getAllVideos();
    }

    private void showCurrentTime() {
        // The first post runs immediately, and each run reschedules itself one second later until
        // onDestroy removes it.
        updateTimeRunnable = new Runnable() {
            @Override
            public void run() {
                updateCurrentTime();

                // Repeat this Runnable every 1 second
                handler.postDelayed(this, 1000);
            }
        };

        // Start the initial update
        handler.post(updateTimeRunnable);
    }

    /**
     * Renders day of month, short month name and a 12-hour time with seconds and an AM/PM marker,
     * in the device locale. The formatter is built again on every tick.
     */
    private void updateCurrentTime() {

        // Create a SimpleDateFormat with the desired time format, including AM/PM
        SimpleDateFormat sdf = new SimpleDateFormat("dd MMM hh:mm:ss a", Locale.getDefault());

        // Get the current time and format it
        String currentTime = sdf.format(new Date());

        // Show the formatted time
        binding.currentTimeTV.setText(currentTime);
    }

    private void setDataOnViews() {
        binding.userTV.setText(sessionManager.getMilkDetail().getName() + " - " + sessionManager.getMilkDetail().getUserId());
        // getCurrentAppVersion returns "v - " plus versionName, so the label reads " - v - "
        // followed by the version name, or " - -1.0" if the lookup fails.
        binding.versionCodeTV.setText( " - " + getCurrentAppVersion());
        try {
            // A null or empty list makes this lookup throw, which is swallowed and leaves the
            // title as the layout has it.
            binding.videoIDTV.setText(videoModel.getVideos().get(currentVideoIndex).getTitle());
        } catch (Exception e) {
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with the release in onStop: each return to the visible state gets a fresh player.
        initializePlayer();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Frees the decoder and network connections while the screen is hidden.
        releasePlayer();
    }

    // Initialize the ExoPlayer
    private void initializePlayer() {
        // A reconnect or a retry tap builds the player again: the one it replaces is released.
        if (player != null) {
            releasePlayer();
        }
        // Each build creates a new player, which the view must be pointed at before playback
        // starts.
        player = new SimpleExoPlayer.Builder(this).build();
        binding.playerView.setPlayer(player);
        // Hides the playback controls, so the viewer cannot pause or seek.
        binding.playerView.setUseController(false);
        // Create a DataSource.Factory
        DataSource.Factory dataSourceFactory = new DefaultDataSourceFactory(this, Util.getUserAgent(this, "YourApplicationName"));
        // One progressive source per video URL, in list order, so a player window index equals the
        // index into videoModel.getVideos(). The title lookups below depend on that.
        MediaSource[] mediaSources = new MediaSource[videoModel.getVideos().size()];
        for (int i = 0; i < videoModel.getVideos().size(); i++) {
            Uri uri = Uri.parse(videoModel.getVideos().get(i).getVideo());
            mediaSources[i] = new ProgressiveMediaSource.Factory(dataSourceFactory)
                    .createMediaSource(MediaItem.fromUri(uri));
        }

        // Joins the sources into one timeline that plays them back to back.
        ConcatenatingMediaSource concatenatedSource = new ConcatenatingMediaSource(mediaSources);
        // With no loop count, the whole joined playlist starts over each time it ends, instead of
        // stopping after the last video.
        LoopingMediaSource loopingSource = new LoopingMediaSource(concatenatedSource);
        player.prepare(loopingSource);
        // Starts playback as soon as enough is buffered, without a tap.
        player.setPlayWhenReady(true);
        player.addListener(new Player.Listener() {
            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                // Whenever playback becomes ready, the header title follows the current window.
                // For example, with the third video loaded the index is 2 and the third title is
                // shown.
                if (playbackState == Player.STATE_READY) {
                    try {
                        binding.videoIDTV.setText(videoModel.getVideos().get(player.getCurrentWindowIndex()).getTitle());
                    } catch (Exception e) {

                    }
                } else if (playbackState == Player.STATE_ENDED) {
                    // Wraps the index: with 3 videos, index 2 becomes (2 + 1) % 3 = 0. The player
                    // then seeks to the start of that window.
                    currentVideoIndex = (currentVideoIndex + 1) % videoModel.getVideos().size();
                    player.seekToDefaultPosition(currentVideoIndex);
                }
            }

            @Override
            public void onPositionDiscontinuity(int reason) {
                try {
                    binding.videoIDTV.setText(videoModel.getVideos().get(player.getCurrentWindowIndex()).getTitle());
                } catch (Exception e) {

                }
            }

            @Override
            public void onPlayerErrorChanged(@Nullable PlaybackException error) {
                // Logs the code and message, then shows them both in the custom message view and
                // in a system toast.
                Log.e("ExoPlayerError", "Error code: " + error.errorCode);
                Log.e("ExoPlayerError", "Error message: " + error.getMessage());
                showMessageAlert("Error:- " + error.errorCode + " " + error.getMessage());
                Toast.makeText(VideoPlayerActivity.this, "onPlayerErrorChanged:- " + error.errorCode + " " + error.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onPlayerError(@NonNull PlaybackException error) {
                // Same reporting as onPlayerErrorChanged, tagged with this callback's name in the
                // toast.
                Log.e("ExoPlayerError", "Error code: " + error.errorCode);
                Log.e("ExoPlayerError", "Error message: " + error.getMessage());
                showMessageAlert("Error:- " + error.errorCode + " " + error.getMessage());
                Toast.makeText(VideoPlayerActivity.this, "onPlayerError:- " + error.errorCode + " " + error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });

    }

    // Release the ExoPlayer
    private void releasePlayer() {
        player.release();
        // Clearing the reference lets initializePlayer tell whether a player still needs to be
        // released.
        player = null;
    }


    public void showMessageAlert(String vMessage) {
        // Shown inside this screen's root view by the custom toast helpers.
        new CustomToast().Show_Toast(this, binding.getRoot(), vMessage);
    }

    public void CustomGreenToast(String vMessage) {
        new CustomGreenToast().Show_Toast(this, binding.getRoot(), vMessage);
    }

    public String getCurrentAppVersion() {
        // Returned unchanged if the package lookup throws.
        String currentVersion = "-1.0";
        PackageManager packageManager = getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
            currentVersion = "v - " + packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return currentVersion;
    }

    private void startStopwatch() {
        // Ticks once a second. Every 20th second it adds 20 to the session's pending tracked time,
        // and every 1200th second (20 minutes) it sends a time log. The multiples count on the
        // seeded total: a total of 1190 at resume reaches 1200 ten ticks later, adding 20 and
        // logging on the same tick.
        updateElapsedTimeRunnable = new Runnable() {
            @Override
            public void run() {
                // Increment the elapsed time by 1 second.
                elapsedTimeInSeconds++;
                if (elapsedTimeInSeconds % 20 == 0) {
                    sessionManager.trackTime(20);
                }
                if (elapsedTimeInSeconds % (20*60) == 0) {
                    timeLogs();
                }
                // Update the elapsed time TextView.
                updateTimeDisplay();

                // Outside 9:00–20:59 local time it shows a message and closes the task one second
                // later, which leaves time for the message to appear.
                if (isAppTimeIsOver()) {
                    showMessageAlert("App will work only 9 AM to 9 PM.");
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            finishAffinity();
                            finish();
                        }
                    }, 1000);
                }
                // Schedule the next update after 1 second.
                handler.postDelayed(this, 1000);
            }
        };
    }

    private void updateTimeDisplay() {
        // Calculate hours, minutes, and seconds from elapsedTimeInSeconds.
        long hours = elapsedTimeInSeconds / 3600;
        // Example: 3725 seconds gives 1 hour, 125 % 60 seconds of the hour left over as 2 minutes,
        // and 5 seconds, shown as "01:02:05". Hours are not capped, so 90000 seconds shows
        // "25:00:00".
        long minutes = (elapsedTimeInSeconds % 3600) / 60;
        long seconds = elapsedTimeInSeconds % 60;
        // Format the time as "hh:mm:ss".
        String formattedTime = String.format("%02d:%02d:%02d", hours, minutes, seconds);
        binding.trackTimeTV.setText(formattedTime);
    }

    Calendar calendar = Calendar.getInstance();

    private boolean isAppTimeIsOver() {
        // Fetched again on each call so the hour reflects the current time, not the time the
        // activity was created.
        calendar = Calendar.getInstance();
        int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
        // HOUR_OF_DAY runs 0–23, so hours 0–8 and 21–23 count as over. 20:59 gives hour 20
        // (allowed), and 21:00 gives 21 (over).
        return (currentHour < 9 || currentHour >= 21); // App is online only between 9 AM and 9 PM
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the stopwatch, then reports the pending tracked seconds before the screen leaves
        // the foreground.
        handler.removeCallbacks(updateElapsedTimeRunnable);
        timeLogs();
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Reloads the total, which a time log reply may have replaced with the server's figure
            // while the screen was away.
            elapsedTimeInSeconds = sessionManager.getTotalTrackedTime();
        } catch (Exception e) {

        }
        // Starts or resumes ticking, then reports once on return.
        handler.post(updateElapsedTimeRunnable);
        timeLogs();
    }

    // API
    public void timeLogs() {
        // Only REQUEST_CODE_3 is handled, the code passed to this constructor.
        Requestor requestor = new Requestor(ServiceCode.REQUEST_CODE_3, new ServerResponse() {
            // Once a reply arrives, the pending seconds are cleared from the session, and the
            // reply is checked for a session mismatch and for deactivation before the total is
            // taken from it.
            public void success(Object response, int requestCode) {
                switch (requestCode) {
                    case ServiceCode.REQUEST_CODE_3:
                        // The response carries the session security code, so its body is not logged.
                        Log.e("APITEST2", "---  time log response received");

                        try {
                            TimeLogModel timeLogModel = (TimeLogModel) response;
                            try {
                                sessionManager.resetTrackTime();
                                // A security code different from the one stored at login means the
                                // account signed in elsewhere. The user is logged out after one
                                // second so the message can show first.
                                if (!sessionManager.getMilkDetail().getSecurity_code().equalsIgnoreCase(timeLogModel.getTimeLog().getSecurity_code())) {
                                    showMessageAlert("You have logged in multiple devices.");
                                    new Handler().postDelayed(new Runnable() {
                                        public void run() {
                                            sessionManager.logOut();
                                            startActivity(new Intent(VideoPlayerActivity.this, LoginRegisterActivity.class));
                                            finishAffinity();
                                            finish();
                                        }
                                    }, 1000);
                                }
                            } catch (Exception e) {

                            }
                            // Unlike the version check, status "1" here means the account was
                            // deactivated.
                            if (timeLogModel.getTimeLog().getStatus().equalsIgnoreCase("1")) {
                                showMessageAlert("Your Account deactivated by Admin.");
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        sessionManager.logOut();
                                        startActivity(new Intent(VideoPlayerActivity.this, LoginRegisterActivity.class));
                                        finishAffinity();
                                        finish();
                                    }
                                }, 1000);
                            }
                            // The server's total replaces the local counter and the stored value.
                            // A parse failure is swallowed and leaves both unchanged.
                            elapsedTimeInSeconds = Long.parseLong(timeLogModel.getTimeLog().getTotalSeconds());
                            sessionManager.setTotalTrackedTime(elapsedTimeInSeconds);

                        } catch (Exception e) {

                        }

                        break;
                }
            }

            // No action: resetTrackTime is not called, so the pending seconds in the session are
            // not cleared here.
            public void error(Object response, int requestCode) {
            }
        });
        requestor.setClassOf(TimeLogModel.class);
        // Sends the session's pending tracked seconds and the user id under the action name
        // "timeLog".
        requestor.requestSendToServer(requestor.getAPiInstance().timeLogs("timeLog", sessionManager.getTrackTime() + "", sessionManager.getMilkDetail().getUserId()));
    }

    private void showInstallDialog() {
        // Nothing is downloaded until "Install" is tapped; "Cancel" has no listener.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Install APK");
        builder.setMessage("Do you want to install the APK from the link?");
        builder.setPositiveButton("Install", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // When "Install" is clicked, start the download.
                startDownload();
            }
        });
        builder.setNegativeButton("Cancel", null);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    private void startDownload() {
        // Direct download link of the APK file, as getAppCurrentVersion gave it.
        String url = apkDownloadUrl;

        // A fixed name, saved in the app's own external Downloads folder, so no storage permission
        // is requested.
        String fileName = "my_downloaded_file.apk";

        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setDestinationInExternalFilesDir(this, Environment.DIRECTORY_DOWNLOADS, fileName);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        request.setTitle("My File Download");
        request.setDescription("Downloading...");

        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        // The returned id is kept so the completion receiver can pick out this download.
        downloadId = downloadManager.enqueue(request);

        // Listens for completion broadcasts; onDestroy unregisters the receiver.
        registerReceiver(onDownloadComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    /**
     * On a matching, successful download it shows the local path and moves on to the permission
     * check and install.
     */
    private BroadcastReceiver onDownloadComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            if (id == downloadId) {
                String downloadedFilePath = getDownloadedFilePath(downloadId);
                if (downloadedFilePath != null) {
                    Toast.makeText(VideoPlayerActivity.this, "" + downloadedFilePath, Toast.LENGTH_SHORT).show();
                    requestInstallationPermission(downloadedFilePath);
                }
            }
        }
    };

    /**
     * Looks up the download by id and returns the path of its local URI only when its status is
     * successful. A failed or pending download, a missing row, or a null URI all return null. The
     * cursor is closed by try-with-resources.
     */
    private String getDownloadedFilePath(long downloadId) {
        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);
        try (Cursor cursor = downloadManager.query(query)) {
            if (cursor != null && cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS);
                if (cursor.getInt(columnIndex) == DownloadManager.STATUS_SUCCESSFUL) {
                    columnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI);
                    String localUriStr = cursor.getString(columnIndex);
                    if (localUriStr != null) {
                        Uri localUri = Uri.parse(localUriStr);
                        return localUri.getPath();
                    }
                }
            }
        }
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Wrapped because the receiver is registered only after a download starts, and
            // unregistering a receiver that was never registered throws.
            unregisterReceiver(onDownloadComplete);
        } catch (Exception e) {

        }
        handler.removeCallbacks(updateTimeRunnable);
    }


    /**
     * Used both for the unknown-sources settings screen and for the installer. onActivityResult
     * checks only this code, not which of the two screens returned.
     */
    private static final int REQUEST_CODE_INSTALL = 123;

    // Request permission if needed and install the APK
    private void requestInstallationPermission(String apkFilePath) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From Android 8 (API 26), an app may launch package installs only if the user has
            // allowed it to install unknown apps, which canRequestPackageInstalls reports.
            boolean hasInstallPermission = getPackageManager().canRequestPackageInstalls();

            if (!hasInstallPermission) {
                // Permission not granted, request it
                Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                        Uri.parse("package:" + getPackageName()));
                // Opens this app's page in the unknown-sources settings, where the user can grant
                // the permission.
                startActivityForResult(intent, REQUEST_CODE_INSTALL);
            } else {
                // Permission is granted, proceed with APK installation
                installApk(apkFilePath);
            }
        } else {
            // For devices on lower versions (API < 26), no need to request permission,
            // proceed with APK installation directly
            installApk(apkFilePath);
        }
    }

    // Function to install the APK
    private void installApk(String apkFilePath) {
        File apkFile = new File(apkFilePath);
        if (apkFile.exists()) {
            // Refuses an APK not signed with the same certificates as the running app before the
            // installer is shown.
            if (!hasSameSignatureAsApp(apkFilePath)) {
                Toast.makeText(this, "APK signature does not match", Toast.LENGTH_SHORT).show();
                return;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // A file URI in an intent throws from Android 7; the installer reads a content URI.
            Uri apkUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", apkFile);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            // No new task: a result is only delivered to an activity started in this task.
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            // Start the APK installation activity
            startActivityForResult(intent, REQUEST_CODE_INSTALL);
        } else {
            // Handle if the APK file does not exist
            Toast.makeText(this, "APK file not found", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Compares signature sets, so order and duplicates do not matter. It returns false when the
     * archive can't be parsed, has no signatures, or the app's own signatures are missing.
     */
    private boolean hasSameSignatureAsApp(String apkFilePath) {
        try {
            PackageManager pm = getPackageManager();
            PackageInfo archiveInfo = pm.getPackageArchiveInfo(apkFilePath, PackageManager.GET_SIGNATURES);
            PackageInfo installedInfo = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            if (archiveInfo == null || archiveInfo.signatures == null || archiveInfo.signatures.length == 0
                    || installedInfo.signatures == null) {
                return false;
            }
            return new HashSet<>(Arrays.asList(archiveInfo.signatures))
                    .equals(new HashSet<>(Arrays.asList(installedInfo.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK under this code is reported as a failed installation.
        if (requestCode == REQUEST_CODE_INSTALL) {
            if (resultCode == RESULT_OK) {
                Toast.makeText(this, "Installation completed", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "Installation failed", Toast.LENGTH_SHORT).show();
            }
        }
    }

    // API
    public void forceUpdateCheck() {
        // Only REQUEST_CODE_4 is handled. In this response, status 1 means an app version record
        // is present, not a deactivation.
        Requestor requestor = new Requestor(ServiceCode.REQUEST_CODE_4, new ServerResponse() {
            public void success(Object response, int requestCode) {
                switch (requestCode) {
                    case ServiceCode.REQUEST_CODE_4:
                        // The whole reply is serialised to JSON for the log.
                        Log.e("APITEST", "---  " + new Gson().toJson(response));
                        try {
                            ForceAppModel forceAppModel = (ForceAppModel) response;
                            if (forceAppModel != null) {
                                try {
                                    if (forceAppModel.getStatus() == 1) {
                                        // The server's version string is compared with versionName
                                        // ignoring case, so any textual difference, not only a
                                        // newer server version, brings up the update dialog.
                                        String appVersion = forceAppModel.getAppVersions().getAppVersion();
                                        forceAppModel.getAppVersions().getWetransfer_url();
                                        String apkDownloadedLink = forceAppModel.getAppVersions().getApk_download_url();
                                        // Kept for the update button's download, whether or not
                                        // the versions differ.
                                        apkDownloadUrl = apkDownloadedLink;

                                        try {
                                            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                                            String version = pInfo.versionName;

                                            Log.d("APP_VERSION", appVersion + " - " + version);

                                            if (!appVersion.equalsIgnoreCase(version)) {
                                                showForceUpdateDialog(apkDownloadedLink);
                                            }

                                        } catch (PackageManager.NameNotFoundException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                        } catch (Exception e) {

                        }
                        break;
                }
            }

            public void error(Object response, int requestCode) {
            }
        });
        requestor.setClassOf(ForceAppModel.class);
        requestor.requestSendToServer(requestor.getAPiInstance().forceAppUpdate("getAppCurrentVersion"));
    }

    private void showForceUpdateDialog(String appLink) {
        // Not cancelable and offering only one button, so the dialog stays until the user accepts.
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.update_app));
        builder.setMessage(getResources().getString(R.string.update_message));
        builder.setCancelable(false);
        builder.setPositiveButton(getResources().getString(R.string.update_now), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    showMessageAlert("Please download the latest version.");
                    // After one second it logs out, opens the login screen, then opens the link in
                    // whatever app handles it, so the link opens on top of the login screen before
                    // the task closes.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            sessionManager.logOut();
                            startActivity(new Intent(VideoPlayerActivity.this, LoginRegisterActivity.class));
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(appLink));
                            startActivity(intent);
                            finishAffinity();
                            finish();
                        }
                    }, 1000);
                } catch (Exception e) {

                }
            }
        });
        android.app.AlertDialog dialog = builder.create();
        dialog.show();
    }

    // API
    public void getAllVideos() {
        // Only REQUEST_CODE_2 is handled. Status 1 in this response forces a logout.
        Requestor requestor = new Requestor(ServiceCode.REQUEST_CODE_2, new ServerResponse() {
            public void success(Object response, int requestCode) {
                switch (requestCode) {
                    case ServiceCode.REQUEST_CODE_2:
                        Log.e("APITEST", "---  " + new Gson().toJson(response));
                        try {
                            // This local videoModel shadows the field, so the list that is playing
                            // is not changed here.
                            VideoModel videoModel = (VideoModel) response;
                            if (videoModel.getStatus() == 1) {
                                showMessageAlert("Your Account deactivated by Admin.");
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        sessionManager.logOut();
                                        startActivity(new Intent(VideoPlayerActivity.this, LoginRegisterActivity.class));
                                        finishAffinity();
                                        finish();
                                    }
                                }, 1000);
                            } else {
                                // Only a non-empty list is saved, so an empty reply keeps the
                                // previously stored list.
                                if (videoModel.getVideos().size() > 0) {
                                    sessionManager.setVideoModel(videoModel);
                                }
                            }

                        } catch (Exception e) {

                        }

                        break;
                }

            }

            public void error(Object response, int requestCode) {
            }
        });
        requestor.setClassOf(VideoModel.class);
        // Requests the video list for the logged-in user id under the action name "video".
        requestor.requestSendToServer(requestor.getAPiInstance().getAllVideos("video", sessionManager.getMilkDetail().getUserId()));
    }

    /**
     * Logs a SCREEN_VIEW event with the given screen name and this class's simple name as the
     * screen class.
     */
    private void logScreenView(String screenName) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName);
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, getClass().getSimpleName());
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
    }
}
