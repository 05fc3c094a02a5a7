package com.dornera.android.eznetscan.plus.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.dornera.android.eznetscan.plus.R;
import com.dornera.android.eznetscan.plus.TestLan;
import com.dornera.android.eznetscan.plus.provider.NetworkProfileContract;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The home screen's Wi-Fi info section (WifiInfoFragment) as the user sees it. */
@RunWith(RobolectricTestRunner.class)
public class WifiInfoFragmentTest {

    private static Activity openHome() {
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
        ShadowLooper.idleMainLooper();
        return home;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Job 1: privacy mode, RSSI updates, the Wi-Fi settings button and the no-Wi-Fi view. */
    @Test
    public void wifiInfoFollowsPrivacySignalAndConnection() {
        Context context = TestLan.connect();
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("privacy_mode", true).commit();
        Activity home = openHome();
        assertEquals("02:00:0a:xx:xx:xx", text(home, R.id.wifiinfo_macAddress));

        context.sendBroadcast(new Intent(WifiManager.RSSI_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NEW_RSSI, -41));
        ShadowLooper.idleMainLooper();
        assertEquals("-41 " + home.getString(R.string.unit_dbm), text(home, R.id.wifiinfo_signalStrength));

        home.findViewById(R.id.wifi_switch).performClick();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(home).getNextStartedActivity().getAction());

        TestLan.setConnected(context, false);
        NetworkInfo dropped = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED);
        context.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, dropped));
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, home.findViewById(R.id.nowifi_info_container).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.wifi_info_container).getVisibility());
    }

    /** Job 2: the external IP from the stand-in is stored in prefs and in the network's profile. */
    @Test
    public void externalIpIsStoredInPrefsAndProfile() throws Exception {
        Context context = TestLan.connect();
        Activity home = openHome();
        TestLan.await(() -> TestLan.PHONE.equals(text(home, R.id.wifiinfo_ipaddress_external)), 10);
        assertEquals(TestLan.PHONE, text(home, R.id.wifiinfo_ipaddress_external));
        assertEquals(TestLan.PHONE, PreferenceManager.getDefaultSharedPreferences(context).getString("external_ip", null));
        assertEquals(TestLan.BSSID, PreferenceManager.getDefaultSharedPreferences(context).getString("bssid", null));
        Cursor c = context.getContentResolver().query(NetworkProfileContract.CONTENT_URI, new String[] { "external_ip" },
                "bssid=?", new String[] { TestLan.BSSID }, null);
        assertTrue(c.moveToFirst());
        assertEquals(TestLan.PHONE, c.getString(0));
        c.close();
    }
}
