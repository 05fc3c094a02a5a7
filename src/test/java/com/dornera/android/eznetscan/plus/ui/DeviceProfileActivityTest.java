package com.dornera.android.eznetscan.plus.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.dornera.android.eznetscan.plus.R;
import com.dornera.android.eznetscan.plus.TestLan;
import com.dornera.android.eznetscan.plus.common.DataUtils;
import com.dornera.android.eznetscan.plus.model.ConfigurationsDelta;
import com.dornera.android.eznetscan.plus.model.DeviceRecord;
import com.dornera.android.eznetscan.plus.model.ValuesDelta;
import com.dornera.android.eznetscan.plus.model.NetworkProfile;
import com.dornera.android.eznetscan.plus.preferences.AppSettingsActivity;
import com.dornera.android.eznetscan.plus.provider.NetworkHostContract;
import com.dornera.android.net.NetworkInfo;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The device profile as the scan grid opens it for a stored device of the test LAN, and the
 * commands its menu runs against that device.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceProfileActivityTest {

    private Context context;

    @Before
    public void setUp() {
        context = TestLan.connect();
    }

    /**
     * Stores the network and a device row as a scan does, and opens the profile with the intent
     * that a tap on the device in the grid sends.
     */
    public static DeviceProfileActivity open(Context context, String ip, String mac, String name) {
        NetworkProfile network = DataUtils.getOrCreateNetworkProfile(context, NetworkInfo.fromContext(context));
        DeviceRecord device = new DeviceRecord();
        device.setIp(ip);
        device.setMac(mac);
        device.setName(name);
        device.setWorkgroup("TESTLAN");
        device.setVendor("Test vendor");
        device.setOnline(true);
        device.setDiscovered(true);
        device.setCreatedDate(System.currentTimeMillis());
        device.setModifiedDate(System.currentTimeMillis());
        ContentValues values = device.toContentValues();
        values.put("net_profile_id", network.getId());
        Uri row = context.getContentResolver().insert(NetworkHostContract.CONTENT_URI, values);
        Intent intent = new Intent(context, DeviceProfileActivity.class).setData(row);
        intent.putExtra("extra_network_ssid", network.getSsid());
        intent.putExtra("extra_network_bssid", network.getBssid());
        DeviceProfileActivity activity = Robolectric.buildActivity(DeviceProfileActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** Taps a row of the command menu and returns the command fragment it shows. */
    public static BaseNetworkFragment select(DeviceProfileActivity activity, int row) {
        Fragment menu = activity.getSupportFragmentManager().findFragmentByTag("command_list");
        ListView list = (ListView) menu.getView().findViewById(android.R.id.list);
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        ShadowLooper.idleMainLooper();
        return (BaseNetworkFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.command_executer_container);
    }

    /** Saves a configuration of the device's network, as the command settings do. */
    static void saveNetworkConfig(Context context, String mimeType, String... data) {
        NetworkProfile network = DataUtils.getOrCreateNetworkProfile(context, NetworkInfo.fromContext(context));
        ConfigurationsDelta delta = ConfigurationsDelta.from(network.getConfigurations());
        ContentValues values = new ContentValues();
        values.put("mimetype", mimeType);
        for (int i = 0; i < data.length; i++) {
            values.put("data" + (i + 1), data[i]);
        }
        delta.addDelta(ValuesDelta.fromContentValues(values));
        assertTrue(DataUtils.saveConfigurations(context, delta.getDeltas()));
    }

    @Test
    public void pingWithoutACountRunsUntilCancelled() throws Exception {
        DeviceProfileActivity activity = open(context, TestLan.ROUTER, "00:0C:29:30:00:03", null);
        final PingFragment ping = (PingFragment) select(activity, 0);
        ping.refreshButton.performClick();
        TestLan.await(() -> ping.replies.size() >= 2, 10);
        // The retained fragment's view is built again while the ping runs: its button still cancels.
        activity.getSupportFragmentManager().beginTransaction().detach(ping).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(ping).commitNow();
        ping.refreshButton.performClick();
        TestLan.await(() -> ping.refreshButton.getVisibility() == android.view.View.VISIBLE, 5);
        int replies = ping.replies.size();
        Thread.sleep(1500);
        ShadowLooper.idleMainLooper();
        assertEquals(replies, ping.replies.size());
        assertTrue(ping.statistics.isEmpty());
    }

    @Test
    public void portScanListsTheOpenPortOnly() throws Exception {
        saveNetworkConfig(context, "vnd.android.cursor.item/vnd.dornera.eznetscanplus.config.tcp_scan", "1", "443-446");
        DeviceProfileActivity activity = open(context, TestLan.FILE_SERVER, TestLan.FILE_SERVER_MAC, "FILESERVER");
        final ServiceScanFragment scan = (ServiceScanFragment) select(activity, 1);
        scan.getView().findViewById(R.id.refresh).performClick();
        TestLan.await(() -> scan.results.size() > 0 && scan.getView().findViewById(R.id.snmp_service_progress).getVisibility() != android.view.View.VISIBLE, 15);
        List<String> texts = TestLan.visibleTexts(scan.getView());
        assertEquals(1, scan.results.size());
        assertTrue(texts.toString(), texts.contains("445") && !texts.contains("443") && !texts.contains("446"));
    }

    @Test
    public void wakeOnLanSendsTheMagicPacketToTheSubnetBroadcast() throws Exception {
        String mac = "52:54:00:40:00:04";
        DeviceProfileActivity activity = open(context, TestLan.SERVICES, mac, null);
        WakeOnLanResultFragment wol = (WakeOnLanResultFragment) select(activity, 3);
        assertEquals("10.201.0.255", com.dornera.android.net.IpAddressValidator.getBroadcastAddress().getHostAddress());
        long before = TestLan.WOL_LOG.length();
        wol.getView().findViewById(R.id.refresh).performClick();
        TestLan.await(() -> TestLan.WOL_LOG.length() > before, 5);
        String log = new String(java.nio.file.Files.readAllBytes(TestLan.WOL_LOG.toPath()));
        assertTrue(log, log.substring((int) before).contains(mac.toUpperCase()));
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(TestLan.visibleTexts(wol.getView()).contains("Status: Magic packet sent"));

        // Each send closes its socket
        int open = new java.io.File("/proc/self/fd").list().length;
        for (int i = 0; i < 5; i++) {
            com.dornera.android.net.wol.WakeOnLan.wake(mac);
        }
        assertTrue(new java.io.File("/proc/self/fd").list().length < open + 3);
    }

    @Test
    public void profileShowsTheDeviceMailsItsReportAndRunsEachCommandOnIt() {
        DeviceProfileActivity activity = open(context, TestLan.FILE_SERVER, TestLan.FILE_SERVER_MAC, "FILESERVER");
        List<String> texts = TestLan.visibleTexts(activity.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains(TestLan.FILE_SERVER) && texts.contains("FILESERVER"));

        shadowOf(activity).clickMenuItem(R.id.cmd_settings);
        assertEquals(AppSettingsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        shadowOf(activity).clickMenuItem(R.id.cmd_email);
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals("Network report: Device Information", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        String body = mail.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(body, body.contains(TestLan.FILE_SERVER_MAC) && body.contains("Test vendor"));

        // The profile of a device that is gone mails the report's title alone.
        Intent gone = new Intent(activity.getIntent()).setData(NetworkHostContract.buildUri("999"));
        DeviceProfileActivity empty = Robolectric.buildActivity(DeviceProfileActivity.class, gone).setup().get();
        shadowOf(empty).clickMenuItem(R.id.cmd_email);
        body = shadowOf(empty).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(body, body.startsWith("Device Information\n") && !body.contains(TestLan.FILE_SERVER_MAC));

        Class<?>[] commands = { PingFragment.class, ServiceScanFragment.class, TracerouteResultFragment.class,
                WakeOnLanResultFragment.class, HardwareDetailsFragment.class, SnmpSoftwareFragment.class,
                SnmpProcessFragment.class, SnmpServicesFragment.class, SambaResultFragment.class };
        for (int row = 0; row < commands.length; row++) {
            BaseNetworkFragment shown = select(activity, row);
            assertEquals(commands[row], shown.getClass());
            assertTrue(shown.isVisible());
            assertSame(activity.device, shown.device);
        }
    }
}
