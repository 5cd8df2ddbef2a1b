/*
 * Watches connectivity broadcasts for as long as an activity exists and reports state changes to
 * subclasses through checkInternet. The receiver is registered in onCreate and unregistered in
 * onDestroy. Every broadcast runs isInternetConnected, which reads the active network and decides
 * whether to call the hook.
 */
package com.bravalia.tvs.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {
    public static final String TAG = "BaseActivity===>";
    private BroadcastReceiver networkreceiver = new InternetConnectionReciever();
    /**
     * Starts false, so a connected reading before any loss produces no callback. The else branch
     * sets it and the next connected reading clears it.
     */
    private boolean wasDisconnected = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter intentFilter = new IntentFilter(
                ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkreceiver, intentFilter);


    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate, so the receiver lives only as long as this
        // activity.
        unregisterReceiver(networkreceiver);
        super.onDestroy();
    }

    public class InternetConnectionReciever extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            isInternetConnected();
        }
    }

    public void isInternetConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netActiveInfo = cm.getActiveNetworkInfo();
        // Notify only on loss of connection and on the first reconnect after it
        if (netActiveInfo != null && netActiveInfo.isConnected()) {
            if (wasDisconnected) {
                wasDisconnected = false;
                checkInternet(true);
            }
        } else {
            wasDisconnected = true;
            checkInternet(false);
        }
    }

    /**
     * Empty hook that subclasses override: true means the network came back, false means no active
     * connected network.
     */
    public void checkInternet(boolean isNetwork) {
    }

}
