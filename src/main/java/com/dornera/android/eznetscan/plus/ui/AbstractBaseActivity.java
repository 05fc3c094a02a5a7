package com.dornera.android.eznetscan.plus.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;

import com.dornera.android.eznetscan.plus.common.DataUtils;
import com.dornera.android.eznetscan.plus.common.UiHelper;
import com.dornera.android.net.ConnectionState;
import com.dornera.android.net.ConnectivityListener;
import com.dornera.android.net.WifiConnectionReciever;
import com.dornera.lib.report.core.api.ReportHost;
import com.dornera.lib.report.core.api.ReportListener;
import com.dornera.lib.report.core.api.ReportMailer;
import com.dornera.lib.report.core.api.ReportProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * Base for the app's activities. It creates the wifi connectivity receiver and the report mailer
 * lazily, only when first needed, and keeps one of each per activity.
 */
public abstract class AbstractBaseActivity extends FragmentActivity implements
        ReportHost, ConnectivityListener {
    /**
     * For checking wifi connectivity state
     */
    private WifiConnectionReciever wifiConnectionReceiver;

    /**
     * Track report emailer
     */
    private ReportMailer mailer;

    /**
     * Register the wifi connection listener.
     *
     * @param context
     * @param listener
     *            the connectivity listener
     */
    protected final Intent registerConnectivityReceiver(Context context,
            ConnectivityListener listener) {
        // Check if the receiver has been created
        if (this.wifiConnectionReceiver == null) {
            // Create the receiver
            this.wifiConnectionReceiver = new WifiConnectionReciever();
        }
        // Register the connectivity listener
        return this.wifiConnectionReceiver.register(context, listener);
    }

    /**
     * Unregister the wifi connection listener.
     *
     * @param context
     */
    protected final void unregisterConnectivityReceiver(Context context) {
        // Does nothing if no receiver was ever registered. The field is cleared afterwards, so the
        // next register call builds a fresh receiver.
        if (this.wifiConnectionReceiver != null) {
            // Unregister the connectivity listener
            this.wifiConnectionReceiver.unregister(context);

            this.wifiConnectionReceiver = null;
        }
    }

    /**
     * The mailer is created and attached only for the first listener. Later calls only add to its
     * listener list.
     */
    @Override
    public final void addReportListener(ReportListener listener) {
        // Check if report mailer has been created
        if (this.mailer == null) {
            // Create new one
            this.mailer = new ReportMailer();
            // Initialize the mailer
            this.mailer.attach(DataUtils.getDeviceInfo(this));
        }
        // Add listener
        this.mailer.addListener(listener);
    }

    @Override
    public final void broadcastConnectivityState(ConnectionState state) {
        Intent intent = new Intent();
        // Bind the intent
        intent.setAction("com.dornera.android.eznetscan.plus.action.connectivity_state_changed").putExtra("state",
                state);

        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * Callers must have called addReportListener first. Removing a listener before any mailer
     * exists throws.
     */
    @Override
    public final void removeReportListener(ReportListener listener) {
        // Check if report mailer has been created
        if (this.mailer == null) {
            throw new RuntimeException("Report mailer must not be null..!");
        }
        // Remove listener
        this.mailer.removeListener(listener);
    }

    /**
     * The reports the registered listeners offer now; the share dialog lists them.
     */
    public final List<ReportProvider> getReportProviders() {
        if (this.mailer == null) {
            return new ArrayList<ReportProvider>();
        }
        return this.mailer.getProviders();
    }

    /**
     * Does nothing if no listener was ever added or the mailer returns no intent.
     */
    protected final void sendReportEmail() {
        // Check if report mailer has been created
        if (this.mailer != null) {
            // Get intent of sending the email
            Intent intent = this.mailer.createReportIntent();

            // Check if an intent was created
            if (intent != null) {
                // Send the intent
                UiHelper.startActivitySafely(this, intent);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Size classes below LARGE count as small: SMALL (1), NORMAL (2) and UNDEFINED (0). These
        // are locked to portrait; large and xlarge screens may rotate.
        boolean isSmallLayout = (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) < Configuration.SCREENLAYOUT_SIZE_LARGE;
        if (isSmallLayout) {
            // Keep the app only in portrait orientation

            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

        // Check if this activity has been launched with ssid and bssid
        Intent intent = getIntent();
        intent.getStringExtra("extra_network_ssid");
        intent.getStringExtra("extra_network_bssid");
    }
}
