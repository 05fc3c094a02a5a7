/*
 * Drives a home-screen widget that shows Wi-Fi status, signal strength and the last network scan
 * result, redrawing every placed instance when state changes. System broadcasts arrive in
 * onReceive, which records them in static fields (supplicant and wifi-state flags, rssi, scan
 * flag) and then calls refreshWidgets, which redraws every instance through updateWidgets.
 * updateWidgets first re-reads the connection from WifiManager, then builds one RemoteViews per
 * widget id, chooses visible views by wifiState and binds the scan button to WorkerSevice and the
 * signal icon to a WIFI_SWITCH broadcast. The fields are static because a receiver object only
 * lives for one onReceive call, so state must outlive the instance.
 */
package com.dornera.android.eznetscan.plus.appwidget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.dornera.android.eznetscan.plus.R;
import com.dornera.android.eznetscan.plus.ExecutorServiceBinder;
import com.dornera.android.eznetscan.plus.WorkerSevice;
import com.dornera.android.eznetscan.plus.common.KeyValue;
import com.dornera.android.net.ConnectionState;
import com.dornera.android.net.NetConstants;
import com.dornera.android.net.NetworkInfo;

/** 
 * Wifi Widget Provider. Provides WIFI Scan Functionality
 */
public final class WifiScanWidgetProvider extends AppWidgetProvider {

    /**
     * Indexed by signal level 0 (weakest) to 4 (strongest); index 0 is also used for every
     * not-connected layout.
     */
    private static int[] signalIcons = { R.drawable.signal_small_0,
                                         R.drawable.signal_small_1,
                                         R.drawable.signal_small_2,
                                         R.drawable.signal_small_3,
                                         R.drawable.signal_small_4 };

    /**
     * True between an ENABLING or DISABLING broadcast and the next ENABLED or DISABLED one; an
     * UNKNOWN or missing state leaves it as it was.
     */
    private static boolean wifiStateChanging = false;    
    /**
     * Set by ASSOCIATING, ASSOCIATED and the two WPA handshake states, and cleared only by
     * COMPLETED; while it is true, network-state broadcasts are ignored.
     */
    private static boolean handshaking = false;    
    private static boolean scanning = false;
    
    /**
     * Starts as DISCONNECTED until readWifiState or a broadcast sets it; updateWidgets switches on
     * it to pick the layout.
     */
    private static ConnectionState wifiState = ConnectionState.DISCONNECTED;
    /**
     * Signal strength in dBm from the last RSSI_CHANGED broadcast; it stays 0 until the first one
     * arrives.
     */
    private static int rssi = 0;

    @Override
    public void onUpdate(final Context context, final AppWidgetManager appWidgetManager,
                         final int[] appWidgetIds) {
        // Redraws only the ids the system passes in, whereas refreshWidgets redraws every instance
        // of this provider.
        updateWidgets(context, appWidgetIds);
    }
    
    @Override
    public void onEnabled(final Context context) {
        // Primes wifiState when the first instance is placed; no views are built here, that
        // happens in onUpdate.
        readWifiState(context);
    }
    
    @Override
    public void onDisabled(final Context context) {
    }
        

    @Override
    public void onReceive(final Context context, final Intent intent) {
        final String action = intent.getAction();
        // A broadcast without an action falls through to the base class unchanged.
        if (action == null) {
            super.onReceive(context, intent);            
            return;
        }
        
        if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action)) {
            // The -1 default makes a missing extra land in the default branch, leaving wifiState
            // and the flag untouched.
            final int wifiManagerState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, -1);
            switch(wifiManagerState) {
            case WifiManager.WIFI_STATE_DISABLED:
                wifiStateChanging = false;
                wifiState = ConnectionState.DISABLED;
                break;
            // Transitional states only raise the flag and keep the previous wifiState until the
            // final ENABLED or DISABLED arrives.
            case WifiManager.WIFI_STATE_DISABLING:
                wifiStateChanging = true;
                break;
            case WifiManager.WIFI_STATE_ENABLED:
                wifiStateChanging = false;
                wifiState = ConnectionState.ENABLED;
                break;
            case WifiManager.WIFI_STATE_ENABLING:
                wifiStateChanging = true;
                break;
            case WifiManager.WIFI_STATE_UNKNOWN:
            default:
                break;
            }

    		refreshWidgets(context);
    		
        } else if (WifiManager.SUPPLICANT_STATE_CHANGED_ACTION.equals(action)) {
            final SupplicantState newState = intent.getParcelableExtra(WifiManager.EXTRA_NEW_STATE);
            
            // Supplicant events are ignored once wifi is DISABLED, so a late event cannot move the
            // widget back to CONNECTING or DISCONNECTED.
            if (wifiState != ConnectionState.DISABLED) {
                // Only SCANNING and DISCONNECTED change wifiState; the remaining cases either
                // adjust the handshaking flag or do nothing.
                switch (newState) {
                case ASSOCIATED:        // Intermediate state. Associated with an access point, but not yet done authenticating or handshaking
                    handshaking = true;
                    break;
                case ASSOCIATING:       // This state is entered when we discover an AP with which we can try to associate.
                    handshaking = true;
                    break;
                case AUTHENTICATING:    // This state is entered when there is an ongoing IEEE 802.11 authentication with an AP.
                    break;
                case COMPLETED:         // This state is entered when a connection is successfully established and the user is associated with an AP.
                    handshaking = false;
                    break;
                case DISCONNECTED:      // This state is entered when we know that there are no access points in range to which we want to associate. 
                    wifiState = ConnectionState.DISCONNECTED;
                    break;
                case DORMANT:           // An intermediate state indicating a temporary short-lived state.
                    break;
                case FOUR_WAY_HANDSHAKE:// This state is entered when we start the 4-way WPA handshake. 
                    handshaking = true;
                    break;
                case GROUP_HANDSHAKE:   // This state is entered during the WPA group key handshake.
                    handshaking = true;
                    break;
                case INACTIVE:          // This state is entered when we temporarily disable activity with all access points for a short duration.
                    break;
                case INTERFACE_DISABLED:// This state is entered when the network interface is disabled.
                    break;
                case INVALID:           // This state implies there is an explicit failure in WPA supplicant.
                    break;
                case SCANNING:          // This state is entered when we start a scan for access points.
                    wifiState = ConnectionState.CONNECTING;
                    break;
                case UNINITIALIZED:     // Unitialized state. This is the case before when there is no connection or before it is initialized.
                    break;
                default:
                    break;
                }
            }
    		refreshWidgets(context);

		 } else if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) {
            if (wifiStateChanging || handshaking) {
                                                    // Keep the current state. State change messages while the wifi state change or handshaking are irrelevant for the user
                                                    //   so an earlier state may be transmitted which confuses the system.
            } else {
                final android.net.NetworkInfo ni = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                if (ni != null) {
                    // Only a connected Wi-Fi network whose wifi info carries a BSSID promotes
                    // wifiState to CONNECTED; a disconnected network info leaves wifiState as it
                    // was.
                    if (ni.isConnected() && ni.getType() == ConnectivityManager.TYPE_WIFI) {
                        final WifiInfo wifiInfo = intent.getParcelableExtra(WifiManager.EXTRA_WIFI_INFO);
                        if (wifiInfo != null && wifiInfo.getBSSID() != null) {
                            wifiState = ConnectionState.CONNECTED;
                    		refreshWidgets(context);
                        }
                    } 
                }
            }
            // Redraws even when the broadcast was ignored, so the widget still picks up the
            // WifiManager reading taken in updateWidgets.
            refreshWidgets(context);

        } else if (WifiManager.RSSI_CHANGED_ACTION.equalsIgnoreCase(action)) {
            // A missing extra gives 0, which calculateSignalLevel maps to the top level.
            rssi = intent.getIntExtra(WifiManager.EXTRA_NEW_RSSI, 0);
       		refreshWidgets(context);
    
        } else if ("com.dornera.android.eznetscan.plus.appwidget.WIFI_SWITCH".equalsIgnoreCase(action)) {
            // Flips the adapter without redrawing; the widget changes when the resulting
            // WIFI_STATE_CHANGED broadcasts reach the branch above.
            final WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            if (wifiManager.isWifiEnabled()) {
                       wifiManager.setWifiEnabled(false);
            } else {
                       wifiManager.setWifiEnabled(true);
            }
            
        } else if ("com.dornera.android.eznetscan.plus.scan_started".equals(action)) {
    		// These two actions bracket a scan, and together with ExecutorServiceBinder.isScanning() they decide whether
    		// the progress indicator replaces the scan button in the CONNECTED layout.
    		scanning = true;
    		refreshWidgets(context);
    		
        } else if ("com.dornera.android.eznetscan.plus.scan_finished".equals(action)) {
    		// Clears the local flag, but the progress indicator stays while
    		// ExecutorServiceBinder.isScanning() still reports a scan.
    		scanning = false;
    		refreshWidgets(context);

        } else {
            // Remaining actions, such as the widget update and enable broadcasts, go to the base
            // class, which dispatches them to onUpdate, onEnabled and onDisabled.
            super.onReceive(context, intent);
        }
    }

    /**
     * Rebuilds and pushes the complete view for each given id; an empty array pushes nothing but
     * still refreshes wifiState.
     */
    private void updateWidgets(Context context, int[] appWidgetIds) {
    	// Re-reads wifiState before drawing; when WifiManager is available this replaces whatever
    	// onReceive stored with CONNECTED, CONNECTING or DISABLED.
    	readWifiState(context);

    	KeyValue lastScan = null;
  		String lastScanResult = null;
        RemoteViews remoteView = null;
        for (int appWidgetId : appWidgetIds) {
            final AppWidgetManager manager = AppWidgetManager.getInstance(context);
            // Each pass starts from a fresh layout and updateAppWidget replaces the whole view, so
            // any view a case does not touch shows the layout's default visibility and text.
            remoteView = new RemoteViews(context.getPackageName(), R.layout.scan_widget_ui);

            switch (wifiState) {
            case DISABLED:
                remoteView.setViewVisibility(R.id.linkSpeedLayout, View.GONE);
                remoteView.setViewVisibility(R.id.frameLayout, View.GONE);
                remoteView.setViewVisibility(R.id.btnScan, View.GONE);
                remoteView.setViewVisibility(R.id.defaultView, View.VISIBLE);
                lastScanResult = context.getString(R.string.network_state_not_connected); 
                remoteView.setTextViewText(R.id.defaultView, lastScanResult);
                remoteView.setImageViewResource(R.id.wifi_on_off, signalIcons[0]);
                
                // A scan counts as active if either the local flag or ExecutorServiceBinder.isScanning()
                // reports it.
                boolean isScanning = ExecutorServiceBinder.isScanning();
                // In this layout the progress view is only hidden during a scan; otherwise it
                // keeps the layout default.
                if (scanning || isScanning) {
                    remoteView.setViewVisibility(R.id.scan_progress, View.GONE);
                }
                break;
            case CONNECTED:		// already have RSSI from the intent
                remoteView.setViewVisibility(R.id.linkSpeedLayout, View.VISIBLE);
                remoteView.setViewVisibility(R.id.frameLayout, View.VISIBLE);
                remoteView.setViewVisibility(R.id.btnScan, View.VISIBLE);
                remoteView.setViewVisibility(R.id.wifi_on_off, View.VISIBLE);
                remoteView.setViewVisibility(R.id.defaultView, View.GONE);

                // If no network info is available the name, address, speed and scan texts keep
                // their layout defaults, but the scan button visibility below is still set.
                final NetworkInfo wf = NetworkInfo.fromContext(context);
                if(wf != null) {
                    remoteView.setTextViewText(R.id.txtWiFiName, wf.getSsid());
                    // Five levels match the five entries of signalIcons, so the index is always 0
                    // to 4; a stronger (less negative) rssi gives a higher index.
                    final int level = WifiManager.calculateSignalLevel(rssi, 5);
                    remoteView.setImageViewResource(R.id.wifi_on_off, signalIcons[level]);
                    remoteView.setTextViewText(R.id.txtIpAddress, " " + wf.getIpAddress());
                    remoteView.setTextViewText(R.id.txtLinkSpeed, " " + wf.getLinkSpeed());

                	// The BSSID of the current network is the key under which the last scan for
                	// that network is stored.
                	lastScanResult = wf.getBssid();
                	// Last scan is stored per BSSID as "result@time"
              		lastScan = null;
              		// The saved text must split on '@' into exactly two parts: "X@Y" gives result
              		// X and time Y, while "X@" (trailing empty part dropped) or "X@Y@Z" leave
              		// lastScan null.
              		if (context != null && !TextUtils.isEmpty(lastScanResult)) {
              			final String saved = context.getSharedPreferences("scan_result", Context.MODE_PRIVATE)
              					.getString(lastScanResult, "");
              			if (!saved.equals("")) {
              				final String[] parts = saved.split("[@]");
              				if (parts != null && parts.length == 2) {
              					lastScan = new KeyValue(parts[0], parts[1]);
              				}
              			}
              		}
                    // The key half goes to the scan result text and the value half to the
                    // last-scan time; without a valid entry both show the not-scanned string.
                    if(lastScan != null) {
                    	remoteView.setTextViewText(R.id.txtLastScan, " " + lastScan.value);
                    	remoteView.setTextViewText(R.id.txtScanResult, " " + lastScan.key);
                    } else {
                        remoteView.setTextViewText(R.id.txtLastScan, " "+ context.getString(R.string.scan_widget_notscan));
                        remoteView.setTextViewText(R.id.txtScanResult, " "+context.getString(R.string.scan_widget_notscan));
                    } 
                }
                
                isScanning = ExecutorServiceBinder.isScanning();
                // While a scan runs the progress indicator replaces the scan button, which also
                // stops a second scan from being started from the widget.
                if (scanning || isScanning) {
                    remoteView.setViewVisibility(R.id.scan_progress, View.VISIBLE);
                    remoteView.setViewVisibility(R.id.btnScan, View.GONE);
                } else {
                    remoteView.setViewVisibility(R.id.scan_progress, View.GONE);
                    remoteView.setViewVisibility(R.id.btnScan, View.VISIBLE);
                }
                break;
            // Same views as ENABLED: only the scanning message is shown and the on/off icon is
            // hidden, so its click intent cannot be used in these states.
            case CONNECTING:
                remoteView.setViewVisibility(R.id.linkSpeedLayout, View.GONE);
                remoteView.setViewVisibility(R.id.frameLayout, View.GONE);
                remoteView.setViewVisibility(R.id.btnScan, View.GONE);
                remoteView.setViewVisibility(R.id.wifi_on_off, View.GONE);
                remoteView.setViewVisibility(R.id.defaultView, View.VISIBLE);
                lastScanResult = context.getString(R.string.scan_widget_scanning); 
                remoteView.setTextViewText(R.id.defaultView, lastScanResult);
                remoteView.setImageViewResource(R.id.wifi_on_off, signalIcons[0]);
                break;
            // Same views as DISABLED, showing the not-connected message with the lowest signal
            // icon.
            case DISCONNECTED:
                remoteView.setViewVisibility(R.id.linkSpeedLayout, View.GONE);
                remoteView.setViewVisibility(R.id.frameLayout, View.GONE);
                remoteView.setViewVisibility(R.id.btnScan, View.GONE);
                remoteView.setViewVisibility(R.id.defaultView, View.VISIBLE);
                lastScanResult = context.getString(R.string.network_state_not_connected); 
                remoteView.setTextViewText(R.id.defaultView, lastScanResult);
                remoteView.setImageViewResource(R.id.wifi_on_off, signalIcons[0]);

                isScanning = ExecutorServiceBinder.isScanning();
                if (scanning || isScanning) {
                    remoteView.setViewVisibility(R.id.scan_progress, View.GONE);
                }
                break;
            case ENABLED:
                remoteView.setViewVisibility(R.id.linkSpeedLayout, View.GONE);
                remoteView.setViewVisibility(R.id.frameLayout, View.GONE);
                remoteView.setViewVisibility(R.id.btnScan, View.GONE);
                remoteView.setViewVisibility(R.id.wifi_on_off, View.GONE);
                remoteView.setViewVisibility(R.id.defaultView, View.VISIBLE);
                lastScanResult = context.getString(R.string.scan_widget_scanning); 
                remoteView.setTextViewText(R.id.defaultView, lastScanResult);
                remoteView.setImageViewResource(R.id.wifi_on_off, signalIcons[0]);
                break;
            default:
                break;
            }

            // Scan button 
            Intent intent = new Intent(context, WorkerSevice.class);
            // The action string tells WorkerSevice to start a scan; the PendingIntent below
            // delivers it as a service start.
            intent.setAction("com.dornera.android.eznetscan.plus.action_start_scan");
            // Using the widget id as request code keeps one PendingIntent per instance, and
            // FLAG_UPDATE_CURRENT refreshes an existing one instead of creating another.
            remoteView.setOnClickPendingIntent(R.id.btnScan, 
        	PendingIntent.getService(context, appWidgetId, intent, PendingIntent.FLAG_UPDATE_CURRENT));

            // Wifi on/off button 
        	intent = new Intent("com.dornera.android.eznetscan.plus.appwidget.WIFI_SWITCH");
        	// This broadcast carries the WIFI_SWITCH action that onReceive handles by toggling the
        	// adapter.
        	remoteView.setOnClickPendingIntent(R.id.wifi_on_off, 
        	PendingIntent.getBroadcast(context, appWidgetId, intent, PendingIntent.FLAG_UPDATE_CURRENT));
        	
        	// Pushes this instance's view; the loop repeats the whole build for every id.
        	manager.updateAppWidget(appWidgetId, remoteView);
        }
    }
	
    /**
     * Looks up every placed instance of this provider and redraws them all with the current static
     * state.
     */
    private void refreshWidgets(Context context) {
        final ComponentName provider = new ComponentName(context.getApplicationContext(), WifiScanWidgetProvider.class);
        AppWidgetManager appWid = AppWidgetManager.getInstance(context);
        updateWidgets(context, appWid.getAppWidgetIds(provider));
    }
    
    /**
     * Derives wifiState from WifiManager alone: a usable BSSID means CONNECTED, otherwise an
     * enabled adapter means CONNECTING and a disabled one DISABLED.
     */
    private static void readWifiState(Context context) { 
        final WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
    	// Without WifiManager the previous wifiState is kept, which is the only way ENABLED or
    	// DISCONNECTED reach the layout switch.
    	if (wifiManager == null) {
    		return;
    	}
    	
       	final WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        wifiState = wifiManager.isWifiEnabled()? ConnectionState.ENABLED : ConnectionState.DISABLED;
                
        // A null BSSID or one equal to NetConstants.emptyBssid counts as not connected.
        if (wifiInfo != null && wifiInfo.getBSSID() != null && !wifiInfo.getBSSID().equals(NetConstants.emptyBssid)) {
            wifiState = ConnectionState.CONNECTED;
        } else if (wifiState == ConnectionState.ENABLED) {
            wifiState = ConnectionState.CONNECTING;
        }
    }
}
