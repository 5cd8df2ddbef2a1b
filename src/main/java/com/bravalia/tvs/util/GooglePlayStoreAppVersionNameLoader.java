/*
 * Fetches the store page on a background thread and pulls out the first version number after the
 * label. On the main thread it compares that number with the installed versionName and reports the
 * result once to the listener.
 */
package com.bravalia.tvs.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the app's current version from its store page and tells the listener whether it differs
 * from the installed one; a page that can't be read counts as no update.
 */
public class GooglePlayStoreAppVersionNameLoader extends AsyncTask<String, Void, String> {
    /**
     * Skips any tags and whitespace between the label and the number, so "Current
     * Version</div><span>1.23</span>" yields group 1 = "1.23".
     */
    private static final Pattern CURRENT_VERSION = Pattern.compile("Current Version(?:<[^>]*>|\\s)*([0-9][0-9.]*)");
    private final Context context;
    private final WSCallerVersionListener listener;

    public GooglePlayStoreAppVersionNameLoader(Context context, WSCallerVersionListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected String doInBackground(String... params) {
        try (InputStream in = new URL(Constant.STORE_URL).openStream();
             Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            // The \A delimiter makes next() return the whole page as one token; an empty page has
            // no token and so no match.
            Matcher matcher = CURRENT_VERSION.matcher(scanner.hasNext() ? scanner.next() : "");
            return matcher.find() ? matcher.group(1) : null;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(String storeVersion) {
        String installed = null;
        try {
            installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Example: store "1.24" against installed "1.23" gives true, equal versions give false,
        // and a null store version gives false; a missing package leaves installed null, so any
        // found version gives true.
        listener.onGetResponse(storeVersion != null && !storeVersion.equals(installed));
    }
}
