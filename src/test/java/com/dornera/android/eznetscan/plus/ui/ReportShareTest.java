package com.dornera.android.eznetscan.plus.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.os.Environment;
import android.support.v4.app.DialogFragment;
import android.widget.GridView;
import android.widget.ListView;

import com.dornera.android.eznetscan.plus.R;
import com.dornera.android.eznetscan.plus.TestLan;
import com.dornera.android.eznetscan.plus.common.DataUtils;
import com.dornera.android.eznetscan.plus.provider.NetworkHostContract;
import com.dornera.android.eznetscan.plus.provider.NetworkProfileContract;
import com.dornera.android.net.IpAddressValidator;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The report and share jobs through the screens that offer them, on a stored scan of the test LAN:
 * the scan result's e-mail, the share dialog, and the history card's share button.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportShareTest {

    /**
     * Stores a scan of the test LAN on the profile the app keeps for the phone's network: the file
     * server and the router found up.
     */
    static void storeScan(Context context) {
        ContentResolver resolver = context.getContentResolver();
        String id = String.valueOf(DataUtils.getCurrentNetworkProfile(context).getId());
        ContentValues scanned = new ContentValues();
        scanned.put("modified_date", System.currentTimeMillis());
        resolver.update(NetworkProfileContract.buildUri(id), scanned, null, null);
        for (String[] host : new String[][] { { TestLan.FILE_SERVER, TestLan.FILE_SERVER_MAC, "FILESERVER" },
                { TestLan.ROUTER, "00:0C:29:30:00:03", "" } }) {
            ContentValues values = new ContentValues();
            values.put("net_profile_id", id);
            values.put("ip", host[0]);
            values.put("ip_long", IpAddressValidator.ipToLong(host[0]));
            values.put("mac", host[1]);
            values.put("nbt_name", host[2]);
            values.put("status", 1);
            resolver.insert(NetworkHostContract.CONTENT_URI, values);
        }
    }

    private static ScanResultActivity openScanResult(Context context) throws Exception {
        Intent intent = new Intent(context, ScanResultActivity.class).putExtra("extra_network_ssid", DataUtils.getCurrentNetworkProfile(context).getSsid())
                .putExtra("extra_network_bssid", TestLan.BSSID);
        final ScanResultActivity screen = Robolectric.buildActivity(ScanResultActivity.class, intent).setup().visible().get();
        TestLan.await(() -> TestLan.visibleTexts(screen.getWindow().getDecorView()).contains(TestLan.FILE_SERVER), 15);
        return screen;
    }

    private static void assertReport(Intent sent, int subject, String... texts) {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals(context.getString(R.string.email_command_result_share_subject, context.getString(subject)),
                sent.getStringExtra(Intent.EXTRA_SUBJECT));
        String body = sent.getStringExtra(Intent.EXTRA_TEXT);
        for (String text : texts) {
            assertTrue(body, body.contains(text));
        }
    }

    @Test
    public void scanResultEmailCarriesSubjectAndHosts() throws Exception {
        Context context = TestLan.connect();
        storeScan(context);
        ScanResultActivity screen = openScanResult(context);
        shadowOf(screen).clickMenuItem(R.id.menu_email);
        assertReport(shadowOf(screen).getNextStartedActivity(), R.string.email_discoveredDevices,
                TestLan.FILE_SERVER, "FILESERVER", TestLan.ROUTER, context.getString(R.string.app_name),
                "Device model: " + Build.MODEL + "\nManufacturer: " + Build.MANUFACTURER + "\nAndroid: ");
    }

    /** A stored scan whose network is not stored opens empty; its export says so and its e-mail sends nothing. */
    @Test
    public void scanResultOfAnUnknownNetworkOpensWithoutDevices() throws Exception {
        Context context = TestLan.connect();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Intent intent = new Intent(context, ScanResultActivity.class).putExtra("extra_network_ssid", "Elsewhere")
                .putExtra("extra_network_bssid", "02:00:0a:c9:00:aa");
        ScanResultActivity screen = Robolectric.buildActivity(ScanResultActivity.class, intent).setup().visible().get();
        assertEquals(0, ((GridView) screen.findViewById(R.id.discovery_list)).getCount());
        shadowOf(screen).clickMenuItem(R.id.menu_exportCsv);
        TestLan.choose(0);
        DialogFragment message = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("dialog_message");
        assertEquals(context.getString(R.string.toast_noScannedDataForExport), message.getArguments().getString("arg_msg_dialog_msg"));
        shadowOf(screen).clickMenuItem(R.id.menu_email);
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void shareDialogSendsDeviceReport() throws Exception {
        Context context = TestLan.connect();
        storeScan(context);
        // Home offers no report, so its share button only says there is nothing to send
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.btn_share).performClick();
        assertEquals(context.getString(R.string.toast_noScannedDataForEmail), ShadowToast.getTextOfLatestToast());

        // A device's profile, opened as a scan's device tap opens it, offers its report
        DeviceProfileActivity profile = DeviceProfileActivityTest.open(context, TestLan.FILE_SERVER, TestLan.FILE_SERVER_MAC, "FILESERVER");
        shadowOf(profile).clickMenuItem(R.id.cmd_share);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ListView reports = (ListView) dialog.findViewById(R.id.share_list);
        reports.performItemClick(null, 0, 0);
        assertReport(shadowOf(profile).getNextStartedActivity(), R.string.email_deviceInfo,
                TestLan.FILE_SERVER, "FILESERVER", TestLan.FILE_SERVER_MAC);
    }

    @Test
    public void historyShareSendsNetworkReportAndDeletesNothing() throws Exception {
        Context context = TestLan.connect();
        storeScan(context);
        final HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
        TestLan.pickSection(home, 2);
        GridView history = TestLan.await(() -> {
            GridView grid = (GridView) home.findViewById(R.id.history_list);
            return grid != null && grid.getChildCount() > 0 ? grid : null;
        }, 15);
        history.getChildAt(0).findViewById(R.id.share_profile).performClick();
        assertReport(shadowOf(home).getNextStartedActivity(), R.string.email_discoveredDevices,
                TestLan.SSID, TestLan.FILE_SERVER, TestLan.ROUTER, "2/2");

        Cursor networks = context.getContentResolver().query(NetworkProfileContract.CONTENT_URI, null, null, null, null);
        assertEquals(1, networks.getCount());
        networks.close();
    }
}
