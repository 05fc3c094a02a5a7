package com.dornera.android.eznetscan.plus.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.dornera.android.eznetscan.plus.R;
import com.dornera.android.eznetscan.plus.preferences.AppSettingsActivity;
import com.dornera.android.eznetscan.plus.common.AppUtils;
import com.dornera.android.net.NetworkInfo;

/**
 * Scans the network for devices
 */
public class DiscoveryActivity extends AbstractBaseActivity {
    private boolean showHistory;

    @Override
    public final boolean hasCommandPanel() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_discovery_frame);

        // Enable up bar
        this.getActionBar().setDisplayHomeAsUpEnabled(true);

        this.setTitle(R.string.title_devices);

        // Fetch parameters
        Intent intent = this.getIntent();
        // Only code 200 means a history view. A launch without the extra defaults to 201 and is a
        // live scan.
        this.showHistory = intent.getIntExtra("launcher_code", 201) == 200;

        // Check whether wifi connected to start discovery
        boolean wifiConnected = AppUtils.isWifiConnected(this);
        // Get active network info
        NetworkInfo networkInfo = NetworkInfo.fromContext(this);

        // Check if we have a fresh load
        if (savedInstanceState == null) {
            // Check for connectivity
            if (!wifiConnected || networkInfo == null) {
                // Close the activity
                this.finish();
                // The connectivity check applies only to a fresh start. A recreated activity keeps
                // its restored discovery fragment even if wifi has dropped.
                return;
            }

            // Create fragment
            DiscoveryScanFragment df = new DiscoveryScanFragment();
            // Provide ssid and bssid as argument
            Bundle fragArg = df.getArguments();
            fragArg.putBoolean("arg_show_history", this.showHistory);
            fragArg.putString("arg_ssid", networkInfo.getSsid());
            fragArg.putString("arg_bssid", networkInfo.getBssid());

            // Add fragment
            this.getSupportFragmentManager().beginTransaction().add(R.id.content, df, "frag_discovery").commit();
        }

        // Register broadcast reciever only if not history
        if (!this.showHistory) this.registerConnectivityReceiver(this, this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.activity_discovery, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        // Unregister if not launched from history
        if (!this.showHistory) this.unregisterConnectivityReceiver(this);

        // The condition mirrors the registration in onCreate. If onCreate finished early, nothing
        // was registered and unregistering is a no-op.
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        // Process the menue item
        switch (item.getItemId()) {

        // The search item is consumed (true is returned) without any action.
        case R.id.menu_search:

            break;

        case R.id.menu_settings:
            // Navigate to settings
            this.startActivity(new Intent(this, AppSettingsActivity.class));
            break;

        case R.id.menu_email:
            this.sendReportEmail();
            break;

        case R.id.menu_help:
            this.startActivity(new Intent(this, HelpActivity.class));
            break;

        case android.R.id.home:
            this.onBackPressed();
            break;

        default:
            result = super.onOptionsItemSelected(item);
            break;
        }
        return result;
    }

}
