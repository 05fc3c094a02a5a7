package com.dornera.android.eznetscan.plus.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.dornera.android.eznetscan.plus.R;
import com.dornera.android.eznetscan.plus.TestLan;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The four SNMP commands of the device profile, run on the test host 10.201.0.2 against its snmpd
 * (stubs/snmpd.conf, LAN Manager services from stubs/lanmgr_services.py).
 */
@RunWith(RobolectricTestRunner.class)
public class SnmpCommandsTest {

    private Fragment command;

    /**
     * Stores the network and the test host through the provider, with an SNMP configuration of the
     * network when a community is given, opens the host's profile as the grid does, taps the
     * command's menu row and its refresh button and waits until the command is done. Returns the
     * texts of each row of the result list.
     */
    private List<List<String>> run(int row, int listId, String community) throws Exception {
        Context context = TestLan.connect();
        if (community != null) {
            DeviceProfileActivityTest.saveNetworkConfig(context, "vnd.android.cursor.item/vnd.dornera.eznetscanplus.config.snmp", community, "1");
        }
        DeviceProfileActivity activity = DeviceProfileActivityTest.open(context, TestLan.FILE_SERVER, TestLan.FILE_SERVER_MAC, "FILESERVER");
        command = DeviceProfileActivityTest.select(activity, row);
        View refresh = command.getView().findViewById(R.id.refresh);
        refresh.performClick();
        assertEquals(View.GONE, refresh.getVisibility());
        TestLan.await(() -> refresh.getVisibility() == View.VISIBLE, 60);

        List<List<String>> rows = new ArrayList<List<String>>();
        ListView list = (ListView) command.getView().findViewById(listId);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.add(TestLan.visibleTexts(list.getAdapter().getView(i, null, list)));
        }
        return rows;
    }

    /** The row whose text at the given column equals the given text. */
    private static List<String> find(List<List<String>> rows, int column, String text) {
        for (List<String> row : rows) {
            if (row.get(column).trim().equals(text)) {
                return row;
            }
        }
        throw new AssertionError(text + " not in " + rows);
    }

    @Test
    public void hardwareDetailsShowNameUptimeDescriptionAndStorage() throws Exception {
        List<List<String>> rows = run(4, R.id.snmpHWDetails_list, null);
        assertEquals(Arrays.asList("System", "Name", "fileserver"), rows.get(0));
        assertTrue(rows.get(1).toString(), rows.get(1).get(1).matches("(.*, )?\\d+ hours \\d+ minutes \\d+ seconds"));
        assertTrue(rows.get(2).toString(), rows.get(2).get(1).startsWith("Linux"));
        assertEquals(Arrays.asList("Storage", "Physical memory"), rows.get(3).subList(0, 2));
        assertTrue(find(rows, 0, "/").get(1).matches("[\\d.]+ GB used of [\\d.]+ GB"));
    }

    @Test
    public void softwareListsInstalledPackagesWithDates() throws Exception {
        List<List<String>> rows = run(5, R.id.snmpSWDetails_list, null);
        assertEquals("1", rows.get(0).get(0));
        for (List<String> row : rows) {
            if (row.get(1).startsWith("snmpd_")) {
                assertTrue(row.toString(), row.get(2).matches("[A-Z][a-z]{2} \\d{1,2}, \\d{4} \\d{1,2}:\\d{2}\\s[AP]M"));
                return;
            }
        }
        throw new AssertionError("no snmpd package in " + rows);
    }

    @Test
    public void processesListRunningProcessesWithCpuAndMemory() throws Exception {
        List<List<String>> rows = run(6, R.id.snmpSWDetails_list, null);
        List<String> snmpd = find(rows, 1, "snmpd");
        assertTrue(snmpd.toString(), snmpd.get(2).matches("\\d+") && Integer.parseInt(snmpd.get(3)) > 0);
    }

    @Test
    public void servicesListTheHostsServicesSorted() throws Exception {
        List<List<String>> rows = run(7, R.id.snmpServicesDetails_list, null);
        List<String> names = new ArrayList<String>();
        for (List<String> row : rows) {
            names.add(row.get(1).trim());
        }
        List<String> sorted = new ArrayList<String>(names);
        java.util.Collections.sort(sorted);
        assertEquals(sorted, names);
        assertTrue(names.toString(), names.containsAll(Arrays.asList("nmbd", "smbd", "snmpd")));

        // A refresh while the rows show tells the list that they are gone, then refills it.
        ListView list = (ListView) command.getView().findViewById(R.id.snmpServicesDetails_list);
        View refresh = command.getView().findViewById(R.id.refresh);
        refresh.performClick();
        assertEquals(list.getAdapter().getCount(), list.getCount());
        TestLan.await(() -> refresh.getVisibility() == View.VISIBLE, 60);
        assertEquals(rows.size(), list.getAdapter().getCount());
    }

    /** The stored configuration's community is used: snmpd ignores a wrong one, and the user gets the error. */
    @Test
    public void wrongCommunityShowsTheError() throws Exception {
        List<List<String>> rows = run(7, R.id.snmpServicesDetails_list, "wrong");
        assertTrue(rows.isEmpty());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(command.getString(R.string.snmp_errorDialog_message), shadowOf(dialog).getMessage().toString());
        assertTrue(TestLan.visibleTexts(command.getView()).contains("No results found."));
        TestLan.await(SnmpCommandsTest::noListener, 5);
    }

    /** The timed-out bulk request of the hardware details closes its session too. */
    @Test
    public void wrongCommunityHardwareLeavesNoListener() throws Exception {
        run(4, R.id.snmpHWDetails_list, "wrong");
        TestLan.await(SnmpCommandsTest::noListener, 5);
    }

    /** Whether no SNMP session still listens: each request's transport runs one such thread. */
    private static boolean noListener() {
        return Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getName().startsWith("DefaultUDPTransportMapping"));
    }
}
