package com.dornera.android.eznetscan.plus.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.dornera.android.eznetscan.plus.R;
import com.dornera.android.eznetscan.plus.TestLan;
import com.dornera.android.eznetscan.plus.model.ConfigurationsDelta;
import com.dornera.android.eznetscan.plus.model.NetworkProfile2;
import com.dornera.android.eznetscan.plus.model.ValuesDelta;
import com.dornera.android.eznetscan.plus.provider.NetworkHostContract;
import com.dornera.android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The four SNMP commands of the device profile, run against the test host's snmpd (10.201.0.2).
 */
@RunWith(RobolectricTestRunner.class)
public class SnmpCommandsTest {
 static long T0; static Fragment cmd;

    /**
     * Stores the network, the SNMP configuration (as the settings save it) and the test host, opens
     * the host's profile as the grid does, taps the menu row and the command's refresh button, and
     * waits until the command is done. Returns the texts of the result list's rows.
     */
    private static List<List<String>> run(int row, int listId, String community) throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        Context context = TestLan.connect();
        NetworkProfile2 network = android.support.v4.app.ad.a(context, NetworkInfo.fromContext(context));
        ConfigurationsDelta configs = ConfigurationsDelta.from(network.getConfigurations());
        ContentValues snmp = new ContentValues();
        snmp.put("mimetype", "vnd.android.cursor.item/vnd.dornera.eznetscanplus.config.snmp");
        snmp.put("data1", community);
        snmp.put("data2", "1");
        configs.addDelta(ValuesDelta.fromContentValues(snmp));
        assertTrue(android.support.v4.app.ad.a(context, configs.getDeltas()));

        ContentValues host = new ContentValues();
        host.put("net_profile_id", network.getId());
        host.put("ip", TestLan.FILE_SERVER);
        host.put("mac", TestLan.FILE_SERVER_MAC);
        host.put("nbt_name", "FILESERVER");
        host.put("status", 1);
        Uri uri = context.getContentResolver().insert(NetworkHostContract.CONTENT_URI, host);
        Intent intent = new Intent(context, DeviceProfileActivity.class).setData(uri)
                .putExtra("extra_network_ssid", network.getSsid())
                .putExtra("extra_network_bssid", network.getBssid());
        DeviceProfileActivity activity = Robolectric.buildActivity(DeviceProfileActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();

        ListView menu = (ListView) activity.getSupportFragmentManager().findFragmentByTag("command_list")
                .getView().findViewById(android.R.id.list);
        menu.performItemClick(menu.getAdapter().getView(row, null, menu), row, row);
        ShadowLooper.idleMainLooper();
        T0 = System.currentTimeMillis();
        Fragment command = cmd = activity.getSupportFragmentManager().findFragmentById(R.id.command_executer_container);
        View refresh = command.getView().findViewById(R.id.refresh);
        refresh.performClick();
        long end = System.currentTimeMillis() + 60000;
        do {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        } while (refresh.getVisibility() != View.VISIBLE && System.currentTimeMillis() < end);
        ShadowLooper.idleMainLooper();

        List<List<String>> rows = new ArrayList<List<String>>();
        ListView list = (ListView) command.getView().findViewById(listId);
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            rows.add(TestLan.visibleTexts(adapter.getView(i, null, list)));
        }
        return rows;
    }

    @Test
    public void hardwareDetailsShowNameUptimeDescriptionAndStorage() throws Exception {
        List<List<String>> rows = run(4, R.id.snmpHWDetails_list, "public");
        System.out.println(rows);
        System.out.println("T " + (System.currentTimeMillis() - T0));
        for (Object o : ((HardwareDetailsFragment) cmd).detailItems) { DetailRow r = (DetailRow) o; System.out.println(r.storageType + " " + r.iconResId); }
    }
}
