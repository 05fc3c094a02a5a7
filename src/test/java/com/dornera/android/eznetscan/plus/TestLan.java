package com.dornera.android.eznetscan.plus;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

/**
 * Points the phone (Robolectric's Wi-Fi and connectivity) at the test LAN that stubs/testlan.sh
 * brings up: the phone is 10.201.0.1/24 on the bridge, the test hosts are .2, .3 and .4.
 */
public final class TestLan {
    public static final String SSID = "TestLAN";
    public static final String BSSID = "02:00:0a:c9:00:fe";
    public static final String PHONE = "10.201.0.1";
    public static final String PHONE_MAC = "02:00:0a:c9:00:01";
    /** Samba and snmpd (NetBIOS name FILESERVER, workgroup TESTLAN). */
    public static final String FILE_SERVER = "10.201.0.2";
    public static final String FILE_SERVER_MAC = "00:1A:11:20:00:02";
    public static final String ROUTER = "10.201.0.3";
    /** WHOIS, external-IP and Wake-on-LAN stand-ins. */
    public static final String SERVICES = "10.201.0.4";
    public static final File WOL_LOG = new File("/tmp/eznetscan-testlan/wol.log");
    public static final File SHARE = new File("/tmp/eznetscan-testlan/share");
    /** A phone's build fingerprint; Robolectric's own is too short for the feedback mail. */
    public static final String FINGERPRINT = "lge/geehrc_open_eu/geehrc:4.1.2/JZO54K/E97510b.1369736446:user/release-keys";

    private TestLan() {}

    public static Context connect() {
        Context context = RuntimeEnvironment.getApplication();
        ShadowBuild.setFingerprint(FINGERPRINT);
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        WifiInfo info = ShadowWifiInfo.newInstance();
        ShadowWifiInfo shadow = shadowOf(info);
        shadow.setSSID(SSID);
        shadow.setBSSID(BSSID);
        shadow.setMacAddress(PHONE_MAC);
        shadow.setInetAddress(address(PHONE));
        shadow.setLinkSpeed(72);
        shadow.setRssi(-55);
        shadow.setFrequency(2437);
        shadow.setSupplicantState(SupplicantState.COMPLETED);
        shadowOf(wifi).setConnectionInfo(info);
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.ipAddress = toInt(PHONE);
        dhcp.netmask = toInt("255.255.255.0");
        dhcp.gateway = toInt(ROUTER);
        dhcp.dns1 = toInt(ROUTER);
        dhcp.serverAddress = toInt(ROUTER);
        dhcp.leaseDuration = 86400;
        shadowOf(wifi).setDhcpInfo(dhcp);
        setConnected(context, true);
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("cidr", 24).commit();
        return context;
    }

    /** Connects or drops the phone's Wi-Fi network as ConnectivityManager reports it. */
    public static void setConnected(Context context, boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true,
                connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, network);
        shadowOf(cm).setActiveNetworkInfo(network);
    }

    /** The texts a user sees on a screen, in layout order. */
    public static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<String>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** Draws a view (e.g. a window's decor view) into a PNG file. */
    public static void screenshot(View view, File file) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
                Bitmap.Config.ARGB_8888);
        view.draw(new android.graphics.Canvas(bitmap));
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            out.close();
        }
    }

    /**
     * Runs the main looper until the condition gives a value other than null or false (background
     * work is real) and returns it; fails after the given seconds.
     */
    public static <T> T await(Callable<T> condition, int seconds) throws Exception {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (true) {
            T value = condition.call();
            ShadowLooper.idleMainLooper();
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out after " + seconds + " s");
            }
            Thread.sleep(50);
        }
    }

    /** Taps a section of the home screen's drawer. */
    public static void pickSection(Activity home, int position) {
        ((ListView) home.findViewById(R.id.left_drawer)).performItemClick(null, position, position);
        ShadowLooper.idleMainLooper();
    }

    /** Taps the preference with that key in a settings screen's list. */
    public static void clickPreference(PreferenceFragment fragment, String key) {
        Preference pref = fragment.findPreference(key);
        ListView list = (ListView) fragment.getView().findViewById(android.R.id.list);
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i) == pref) {
                list.performItemClick(null, i, i);
            }
        }
        ShadowLooper.idleMainLooper();
    }

    /** Taps an item of the latest list dialog. */
    public static void choose(int item) {
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getListView().performItemClick(null, item, item);
        ShadowLooper.idleMainLooper();
    }

    private static InetAddress address(String ip) {
        try {
            return InetAddress.getByName(ip);
        } catch (IOException e) {
            throw new IllegalArgumentException(ip, e);
        }
    }

    /** Android keeps IPv4 addresses in an int with the first octet in the low byte. */
    private static int toInt(String ip) {
        byte[] b = address(ip).getAddress();
        return (b[0] & 0xff) | (b[1] & 0xff) << 8 | (b[2] & 0xff) << 16 | (b[3] & 0xff) << 24;
    }
}
