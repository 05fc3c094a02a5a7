/*
 * Shows the current Wi-Fi connection's details and keeps them current. onActivityCreated builds
 * the Handler around NetworkMessageHandler, takes network info from the arguments or from the
 * activity, and attaches the button listeners. onStart registers WifiSignalReceiver, loads the
 * stored scan profile and fills the views. NetworkStateReceiver, ExternalIpCallback and
 * WifiSignalReceiver write into the package-private fields and post messages to the handler. The
 * external IP is looked up only when the BSSID differs from the one stored in preferences, and a
 * result is saved to preferences and to the network profile provider.
 */
package com.dornera.android.eznetscan.plus.ui;

import android.content.ContentResolver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dornera.android.eznetscan.plus.R;
import com.dornera.android.eznetscan.plus.common.AppUtils;
import com.dornera.android.eznetscan.plus.common.CommandType;
import com.dornera.android.eznetscan.plus.common.DataUtils;
import com.dornera.android.eznetscan.plus.common.PreferenceKey;
import com.dornera.android.eznetscan.plus.model.ConfigurationsDelta;
import com.dornera.android.eznetscan.plus.model.NetworkProfile;
import com.dornera.android.eznetscan.plus.preferences.PrefKey;
import com.dornera.android.eznetscan.plus.provider.NetworkProfileContract;
import com.dornera.android.eznetscan.plus.ui.commands.CommandConfigTabs;
import com.dornera.android.net.IpLookup;
import com.dornera.android.net.NetworkInfo;

/**
 * Display wifi connection status and related configuration<br>
 */
public final class WifiInfoFragment extends BaseFragment {

    /**
     * Stored profile for the current network. It stays null until loadNetworkScan runs with a
     * network, and updateViews skips the scan fields, the external IP and the signal icon while it
     * is null.
     */
    NetworkProfile networkScan;
    /**
     * Null means no connection. It is replaced by NetworkStateReceiver and by onActivityCreated.
     */
    NetworkInfo networkInfo;
    private boolean privacyMode;
    private Animation slideAnimation;
    
    private LinearLayout wifiInfoContainer;
    private LinearLayout noWifiContainer;
    private ImageView signalImage;
    private ImageView switchImage;
    private ImageView settingsButton;
    private Button scanButton;

    /**
     * Package-private so WifiSignalReceiver can write new RSSI values into it directly.
     */
    TextView signalStrengthView;
    private TextView bssidView;
    private TextView subnetView;

    private TextView macAddressView;
    private TextView ipAddressView;
    private TextView subnetMaskView;
    private TextView gatewayView;
    private TextView dns1View;
    private TextView dns2View;
    private TextView lastScanView;
    private TextView titleView;
    private TextView devicesFoundView;
    private TextView ssidView;
    private TextView linkStatusView;
    private TextView speedView;
    /**
     * Package-private so NetworkMessageHandler can set the resolved address.
     */
    TextView externalIpView;
    private TextView dhcpServerView;
    private TextView dhcpLeaseView;
    private TextView securityTypeView;
    private TextView encryptionSchemeView;
    private TextView controlChannelView;
    private TextView frequencyView;

    private WifiSignalReceiver signalReceiver;
    private NetworkStateReceiver networkStateReceiver;

    /**
     * level is an RSSI in dBm; calculateSignalLevel maps it to buckets 0 to 4. Bucket 0 falls to
     * default and keeps the previous icon; signal_0 is set only by setContentVisible(false). The
     * bucket is kept in signalLevel.
     */
    void updateSignalIcon(int level) {
        signalLevel = WifiManager.calculateSignalLevel(level, 5);
        switch (signalLevel) {
        case 1:
            signalImage.setImageResource(R.drawable.signal_1);
            break;
        case 2:
            signalImage.setImageResource(R.drawable.signal_2);
            break;
        case 3:
            signalImage.setImageResource(R.drawable.signal_3);
            break;
        case 4:
            signalImage.setImageResource(R.drawable.signal_4);
            break;

        default:
            break;
        }
    }

    /**
     * Centre frequencies in MHz of the 2.4 GHz channels 1 to 14; position i holds channel i + 1.
     */
    private static final int[] CHANNEL_FREQUENCIES = new int[] { 2412, 2417, 2422, 2427, 2432, 2437, 2442, 2447, 2452, 2457, 2462, 2467, 2472, 2484 };

    /**
     * Find the channel number of the current network frequency.
     * 
     * @return the channel number, or 0 if the frequency is not a known channel
     */
    private int findChannelIndex() {
        // Starting at 0 makes any unlisted frequency, such as a 5 GHz network, or a null
        // networkInfo report channel 0. Example: 2437 sits at position 5, so 6 is returned.
        int index = 0;
        for (int i = 0; i < CHANNEL_FREQUENCIES.length; i++) {
            if (this.networkInfo != null && this.networkInfo.getFrequency() == CHANNEL_FREQUENCIES[i]) {
                index = i + 1;
                break;
            }
        }
        return index;
    }

    void loadNetworkScan() {
        // With no network the call does nothing, so any previously loaded profile stays in
        // networkScan.
        if (this.networkInfo != null) {
            /*
             * load recent scan info
             */
            this.networkScan = DataUtils.getOrCreateNetworkProfile(getActivity(), this.networkInfo);
        }
    }

    /**
     * Needs the views assigned in onCreateView. It runs from onStart and through the UPDATE_ALL
     * message.
     */
    void updateViews() {

        /*
         * populate views
         */
        if (this.networkInfo == null) {
            setContentVisible(false);
        } else {
            // Privacy mode is read again on each call, so a changed preference shows on the next
            // refresh and decides whether the MAC goes through AppUtils.maskMacAddress.
            privacyMode = AppUtils.getPreferences(getActivity()).getBoolean(PrefKey.PRIVACY_MODE.getKey(), false);

            this.titleView.setText(networkInfo.getSsid());
            this.ssidView.setText(networkInfo.getSsid());
            this.bssidView.setText(networkInfo.getBssid());
            this.linkStatusView.setText(getString(R.string.label_connected));
            this.signalStrengthView.setText(String.valueOf(networkInfo.getRssi()) + " " + getString(R.string.unit_dbm)); //$NON-NLS-1$
            this.speedView.setText(String.valueOf(networkInfo.getLinkSpeed()) + " " + getString(R.string.unit_mbps)); //$NON-NLS-1$
            this.ipAddressView.setText(networkInfo.getIpAddress());
            this.macAddressView.setText(privacyMode ? AppUtils.maskMacAddress(networkInfo.getMacAddress()) : networkInfo.getMacAddress());
            this.subnetMaskView.setText(networkInfo.getSubnetMask());
            this.gatewayView.setText(networkInfo.getGatewayAddress());
            this.dns1View.setText(networkInfo.getDns1());
            this.dns2View.setText(networkInfo.getDns2());
            this.dhcpServerView.setText(networkInfo.getDhcpServer());
            // The lease duration is shown as a bare number with no unit.
            this.dhcpLeaseView.setText(String.valueOf(networkInfo.getLeaseDuration()));
            this.securityTypeView.setText(networkInfo.getSecurityType());
            this.encryptionSchemeView.setText(networkInfo.getEncryptionScheme());
            this.controlChannelView.setText(String.valueOf(findChannelIndex()));
            this.frequencyView.setText(String.valueOf(networkInfo.getFrequency()) + " " + getString(R.string.unit_mhz)); //$NON-NLS-1$

            // The scan fields, the external IP check and the signal icon are refreshed only when a
            // stored profile exists.
            if (this.networkScan != null) {
                long lastTimeStamp = this.networkScan.getLastScanTime();
                String nilScan = getString(R.string.msg_str_noScanData);
                // A timestamp of 0 or less means no scan has been recorded, so the no-scan message
                // is shown instead of a date.
                this.lastScanView.setText(lastTimeStamp > 0l ? AppUtils.formatDateTime(lastTimeStamp, false) : nilScan);
                this.subnetView.setText(this.networkScan.getSubnet());
                // Shown as active over total, e.g. 3 active of 254 total gives "3/254".
                this.devicesFoundView.setText(String.format("%d/%d", this.networkScan.getActiveHostCount(), this.networkScan.getTotalHostCount()));

                // =============================================
                // Check external IP
                // =============================================
                this.prefs = AppUtils.getPreferences(getActivity());
                this.externalIpCallback = new ExternalIpCallback(this);
                if (this.networkInfo != null && this.networkInfo.getBssid() != null) {
                    // A lookup runs only when networkInfo has no external IP and the stored BSSID,
                    // compared ignoring case, differs; with nothing stored the default "" never
                    // matches, so the first network always triggers one. Otherwise the IP cached
                    // in preferences is shown, empty if none was stored.
                    if (this.networkInfo.getExternalIp() == null
                            && !this.networkInfo.getBssid().equalsIgnoreCase(this.prefs.getString(PreferenceKey.PREF_KEY_BSSID.getKey(), ""))) {
                        IpLookup.requestExternalIp(getActivity(), this.externalIpCallback);
                    } else {
                        externalIpView.setText(this.prefs.getString(PreferenceKey.PREF_KEY_EXTERNAL_IP.getKey(), ""));
                    }
                }
                // =============================================

                if (this.networkInfo != null) {
                    // The icon is set from the connection's RSSI here; afterwards
                    // WifiSignalReceiver keeps it current.
                    updateSignalIcon(this.networkInfo.getRssi());
                }
            }
        }
    }

    void saveExternalIp() {
        // Needs a loaded profile; without one nothing is written.
        if (this.networkScan != null) {
            // Updates the in-memory profile first, under the "external_ip" key.
            this.networkScan.getProperties().put("external_ip", this.externalIp); //$NON-NLS-1$

            // A fresh NetworkProfile whose only value set here is the external IP is what gets
            // written to the provider row for this profile's id.
            NetworkProfile profile = new NetworkProfile();
            profile.setExternalIp(this.externalIp);

            ContentResolver cr = resolver();
            // resolver() can return null, in which case only the in-memory profile holds the new
            // IP.
            if (cr != null) {
                cr.update(NetworkProfileContract.buildUri(String.valueOf(this.networkScan.getId())), profile.toContentValues(), null, null);
            }
        }
    }

    /**
     * @param visible
     *            If content is visible
     */
    void setContentVisible(boolean visible) {
        // Exactly one of the two containers is visible after each call; hiding the content also
        // resets the icon to signal_0.
        if (visible) {
            noWifiContainer.setVisibility(View.GONE);
            wifiInfoContainer.setVisibility(View.VISIBLE);
        } else {
            wifiInfoContainer.setVisibility(View.GONE);
            noWifiContainer.setVisibility(View.VISIBLE);
            signalImage.setImageResource(R.drawable.signal_0);
        }
    }

    /**
     * Dereferences networkScan, so a scan must be loaded. The result returns with request code 11,
     * which onActivityResult(int, int, Intent) checks. SSID and BSSID go under two key pairs each.
     * The receiver must use the keys exactly as spelled.
     */
    void openConfigTabs() {
        final Intent intent = new Intent(getActivity(), CommandConfigTabs.class);
        intent.putExtra("extra_configs_delta", ConfigurationsDelta.from(this.networkScan.getConfigurations())); //$NON-NLS-1$
        intent.putExtra(CommandType.COMMAND_ACTION.getCommand(), 0);
        intent.putExtra("arg_configuration_type", "arg_type_network"); //$NON-NLS-1$ //$NON-NLS-2$

        intent.putExtra("lauchedBy", 1); //$NON-NLS-1$
        intent.putExtra("arg_ssid", this.networkScan.getSsid()); //$NON-NLS-1$
        intent.putExtra("arg_bssid", this.networkScan.getBssid()); //$NON-NLS-1$
        intent.putExtra("extra_network_ssid", this.networkScan.getSsid()); //$NON-NLS-1$
        intent.putExtra("extra_network_bssid", this.networkScan.getBssid()); //$NON-NLS-1$

        startActivityForResult(intent, 11);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null container nothing is inflated, null is returned and every view field stays
        // unset, while onActivityCreated and updateViews use those fields.
        View v = null;

        /*
         * create views
         */
        if (container != null) {
            v = inflater.inflate(R.layout.wifi_info, null);
            /*
             * View containers
             */
            wifiInfoContainer = (LinearLayout) v.findViewById(R.id.wifi_info_container);
            noWifiContainer = (LinearLayout) v.findViewById(R.id.nowifi_info_container);
            // The no-wifi panel starts hidden; updateViews later decides which container stays
            // visible.
            noWifiContainer.setVisibility(View.GONE);

            /*
             * Animation
             */
            if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
                slideAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_up_left);
                slideAnimation.cancel();

                wifiInfoContainer.clearAnimation();
                wifiInfoContainer.startAnimation(slideAnimation);
                noWifiContainer.clearAnimation();
                noWifiContainer.setAnimation(slideAnimation);
            }

            /*
             * Buttons
             */
            signalImage = (ImageView) v.findViewById(R.id.wifi_signal_image);
            switchImage = (ImageView) v.findViewById(R.id.wifi_switch);
            settingsButton = (ImageView) v.findViewById(R.id.wifi_setting);
            scanButton = (Button) v.findViewById(R.id.btn_scan);

            /*
             * Fields
             */
            titleView = (TextView) v.findViewById(R.id.wifiinfo_title);
            lastScanView = (TextView) v.findViewById(R.id.wifiinfo_lastscan);
            devicesFoundView = (TextView) v.findViewById(R.id.wifiinfo_devices_found);
            ssidView = (TextView) v.findViewById(R.id.wifiinfo_ssid);
            bssidView = (TextView) v.findViewById(R.id.wifiinfo_bssid);
            linkStatusView = (TextView) v.findViewById(R.id.wifiinfo_linkStatus);
            speedView = (TextView) v.findViewById(R.id.wifiinfo_speed);
            signalStrengthView = (TextView) v.findViewById(R.id.wifiinfo_signalStrength);
            ipAddressView = (TextView) v.findViewById(R.id.wifiinfo_ipaddress);
            macAddressView = (TextView) v.findViewById(R.id.wifiinfo_macAddress);
            externalIpView = (TextView) v.findViewById(R.id.wifiinfo_ipaddress_external);
            subnetView = (TextView) v.findViewById(R.id.wifiinfo_subnet);
            subnetMaskView = (TextView) v.findViewById(R.id.wifiinfo_subnetMask);
            gatewayView = (TextView) v.findViewById(R.id.wifiinfo_gateway);
            dns1View = (TextView) v.findViewById(R.id.wifiinfo_dns1);
            dns2View = (TextView) v.findViewById(R.id.wifiinfo_dns2);
            dhcpServerView = (TextView) v.findViewById(R.id.wifiinfo_dhcpServer);
            dhcpLeaseView = (TextView) v.findViewById(R.id.wifiinfo_dhcpLease);
            securityTypeView = (TextView) v.findViewById(R.id.wifiinfo_securityType);
            encryptionSchemeView = (TextView) v.findViewById(R.id.wifiinfo_encryptionScheme);
            controlChannelView = (TextView) v.findViewById(R.id.wifiinfo_controlChannel);
            frequencyView = (TextView) v.findViewById(R.id.wifiinfo_frequency);

            getActivity().setTitle(R.string.title_wifiInfo);
        }

        return v;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The profile is reloaded only when the configuration screen returns request code 11 with
        // result code 301. Views are not refreshed here.
        if (requestCode == 11 && resultCode == 301) {
            loadNetworkScan();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // ===========================================================
        // register to network monitoring intent to capture state changes
        // ===========================================================
        this.networkStateReceiver = new NetworkStateReceiver(this);
        // Registered on the local broadcast manager here and unregistered in onDestroyView(). These
        // two calls must stay paired.
        IntentFilter netIntent = new IntentFilter();
        netIntent.addAction("com.dornera.android.eznetscan.plus.action.connectivity_state_changed"); //$NON-NLS-1$
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(this.networkStateReceiver, netIntent);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // A Handler built without a Looper binds to the calling thread, here the main thread, so
        // updateViews and the IP display run there. It must exist before ExternalIpCallback or
        // NetworkStateReceiver post to it.
        this.handler = new Handler(new NetworkMessageHandler(this));

        /*
         * get the passed in network info object
         */
        Bundle args = getArguments();
        // The argument key is spelled "netowrk_info", and senders must use the same spelling.
        // Without it, the current connection is read from getActivity().
        if (args != null) {
            this.networkInfo = args.getParcelable("netowrk_info"); //$NON-NLS-1$
        }
        if (this.networkInfo == null) {
            this.networkInfo = NetworkInfo.fromContext(getActivity());
        }

        /*
         * Listeners ------------------------------------------------------------------------
         */
        this.scanButton.setOnClickListener(new DiscoveryLauncherListener(this));
        // Relies on the button fields already being assigned by onCreateView(LayoutInflater,
        // ViewGroup, Bundle).
        this.settingsButton.setOnClickListener(new ConfigLauncherListener(this));
        // Opens the system Wi-Fi settings through WifiSettingsListener.
        this.switchImage.setOnClickListener(new WifiSettingsListener(this));
    }

    @Override
    public void onStart() {
        super.onStart();

        /*
         * register to wifi signal strength intent
         */
        this.signalReceiver = new WifiSignalReceiver(this);
        // A new receiver is registered on each onStart() and unregistered in onStop(). Every
        // onStart() therefore needs a matching onStop().
        IntentFilter wffilter = new IntentFilter();
        wffilter.addAction(WifiManager.RSSI_CHANGED_ACTION);
        wffilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        // Registered on the activity rather than the local broadcast manager, so onStop must
        // unregister it from the same activity.
        getActivity().registerReceiver(this.signalReceiver, wffilter);

        // The profile is loaded before updateViews because updateViews reads networkScan.
        loadNetworkScan();
        updateViews();
    }

    @Override
    public void onStop() {
        super.onStop();

        // Pairs with the registration in onStart.
        getActivity().unregisterReceiver(this.signalReceiver);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Pairs with the registration in onViewCreated.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(this.networkStateReceiver);

        // Drops the fragment's reference to the current lookup callback.
        if (this.externalIpCallback != null) {
            this.externalIpCallback = null;
        }
    }

    // ==========================================
    // variables using external ip finder
    // ==========================================
    Handler handler;
    private ExternalIpCallback externalIpCallback;
    /**
     * Assigned in updateViews; ExternalIpCallback commits the IP and BSSID through it.
     */
    SharedPreferences prefs;
    /**
     * Set by ExternalIpCallback before any validation, then read by NetworkMessageHandler and
     * saveExternalIp.
     */
    String externalIp;

    // ==========================================
    // variables for signal strength
    // ==========================================
    private int signalLevel;
    /**
     * Last RSSI received by WifiSignalReceiver, or 0 when the broadcast carried none.
     */
    int rssi;

}
