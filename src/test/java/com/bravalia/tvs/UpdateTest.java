/*
 * Checks the app-update flows of VideoPlayerActivity. A newer version posted to the service forces
 * an update dialog that logs the user out and opens the download link. The update button downloads
 * the APK through the DownloadManager, whose completion is simulated so that the file checks run.
 * The player helper signs in, opens the player and settles it before each check.
 */
package com.bravalia.tvs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;

import com.bravalia.tvs.activity.LoginRegisterActivity;
import com.bravalia.tvs.activity.VideoPlayerActivity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest extends AppTestBase {

    private VideoPlayerActivity player() throws Exception {
        signedIn("9999900001", "pw1");
        VideoPlayerActivity activity = Robolectric.buildActivity(VideoPlayerActivity.class).setup().get();
        settle();
        return activity;
    }

    @Test
    public void aNewerVersionForcesTheUpdate() throws Exception {
        player();
        // With no newer version on the service, no alert is shown.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // Posts version 1.30, above the 1.23 that the version label shows, with a link relative to
        // the service.
        post("module_action=updateAppVersion&app_version=1.30&apk_download_url=media/tvs-1.30.apk&wetransfer_url=");
        VideoPlayerActivity activity = player();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.update_app), shadowOf(dialog).getTitle());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Please download the latest version.", ShadowToast.getTextOfLatestToast());
        runFor(1);
        assertFalse(session().isLogin());
        // The two started activities come in no fixed order: the login screen names a component,
        // while the download link carries only a data URL.
        Intent first = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Intent second = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Intent login = first.getComponent() != null ? first : second;
        Intent link = login == first ? second : first;
        assertEquals(LoginRegisterActivity.class.getName(), login.getComponent().getClassName());
        // The relative link is joined to the service's address.
        assertEquals(service.url() + "media/tvs-1.30.apk", link.getDataString());
    }

    /** Confirms the update button's dialog and plays the device's DownloadManager to the end. */
    private static DownloadManager.Request download(VideoPlayerActivity activity, boolean withFile) throws Exception {
        activity.findViewById(R.id.updateAppBT).performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DownloadManager downloads = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        long id = 0;
        try (Cursor all = downloads.query(new DownloadManager.Query())) {
            while (all.moveToNext()) {
                // Keeps the id of the last row that the query returns.
                id = all.getLong(all.getColumnIndex(DownloadManager.COLUMN_ID));
            }
        }
        DownloadManager.Request request = shadowOf(downloads).getRequest(id);
        // The download is marked successful before the completion broadcast is sent.
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        File apk = new File(shadowOf(request).getDestination().getPath());
        // Without the file the app reports it missing; with an empty file, the flow reaches the
        // signature check.
        if (withFile) {
            apk.getParentFile().mkdirs();
            // createNewFile returns false for a file left by an earlier call, hence the exists
            // check.
            assertTrue(apk.createNewFile() || apk.exists());
        }
        activity.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        shadowOf(Looper.getMainLooper()).idle();
        return request;
    }

    @Test
    public void theApkIsDownloadedFromTheServersLinkAndChecked() throws Exception {
        VideoPlayerActivity activity = player();
        // Grants the install permission before the download's checks.
        shadowOf(activity.getPackageManager()).setCanRequestPackageInstalls(true);
        DownloadManager.Request request = download(activity, false);
        // With no update posted, the download uses the service's media/tvs.apk.
        assertEquals(service.url() + "media/tvs.apk", shadowOf(request).getUri().toString());
        assertEquals("APK file not found", ShadowToast.getTextOfLatestToast());

        download(activity, true);
        assertEquals("APK signature does not match", ShadowToast.getTextOfLatestToast());
    }
}
