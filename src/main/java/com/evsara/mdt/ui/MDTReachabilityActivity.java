package com.evsara.mdt.ui;

import android.content.IntentFilter;
import android.net.ConnectivityManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.evsara.mdt.network.reachability.Reachability;

/**
 * Base of the app's screens: while a screen is shown, the shared {@link Reachability} receiver
 * hears the network changes and keeps its flags current.
 */
public abstract class MDTReachabilityActivity extends AppCompatActivity {

    @SuppressWarnings("deprecation")
    @Override protected void onResume() {
        super.onResume();
        ContextCompat.registerReceiver(this, Reachability.getInstance(),
                new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION), ContextCompat.RECEIVER_EXPORTED);
    }

    @Override protected void onPause() {
        unregisterReceiver(Reachability.getInstance());
        super.onPause();
    }
}
