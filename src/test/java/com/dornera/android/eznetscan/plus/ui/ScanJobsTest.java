package com.dornera.android.eznetscan.plus.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.SearchView;

import com.dornera.android.eznetscan.plus.R;
import com.dornera.android.eznetscan.plus.TestLan;
import com.dornera.android.eznetscan.plus.WorkerSevice;
import com.dornera.android.eznetscan.plus.common.AppUtils;
import com.dornera.android.eznetscan.plus.provider.NetworkHostContract;
import com.dornera.android.eznetscan.plus.ui.editing.CustomEditActivity;
import com.dornera.android.eznetscan.plus.ui.graph.MultiGraphActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The network scan of the test LAN and the jobs built on its results, started as the user starts
 * them: the Wi-Fi info screen's Scan button, then the result grid, the device editor, the graphs,
 * the export and the history.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1280dp")
public class ScanJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private WorkerSevice worker;
    private ActivityController<DiscoveryActivity> discovery;

    /** Home screen -> Scan -> DiscoveryActivity, bound to the worker service, which starts the scan. */
    private DiscoveryActivity startFromHome() throws Exception {
        TestLan.connect();
        // Robolectric does not run started services: the worker is created here and handed to
        // bindService, as the system would after ExecutorServiceBinder's startService.
        worker = Robolectric.buildService(WorkerSevice.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, WorkerSevice.class),
                worker.onBind(new Intent(app, WorkerSevice.class)));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        home.findViewById(R.id.btn_scan).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(DiscoveryActivity.class.getName(), next.getComponent().getClassName());
        discovery = Robolectric.buildActivity(DiscoveryActivity.class, next).setup().visible();
        waitFor(true);
        return discovery.get();
    }

    private void waitFor(boolean scanning) throws Exception {
        TestLan.await(() -> worker.isScanning() == scanning, 60);
    }

    private DiscoveryActivity scanFromHome() throws Exception {
        startFromHome();
        waitFor(false);
        return discovery.get();
    }

    /** The texts of each grid item, in grid order, once they show what is awaited (at most 5 s). */
    private static List<String> grid(FragmentActivity activity, Predicate<List<String>> awaited) throws Exception {
        GridView grid = (GridView) activity.findViewById(R.id.discovery_list);
        List<String> items = new ArrayList<String>();
        for (int n = 0; n < 100 && (n == 0 || !awaited.test(items)); n++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(n == 0 ? 0 : 50);
            items.clear();
            for (int i = 0; i < grid.getAdapter().getCount(); i++) {
                items.add(TestLan.visibleTexts(grid.getAdapter().getView(i, null, grid)).toString());
            }
        }
        return items;
    }

    private static List<String> grid(FragmentActivity activity, int size) throws Exception {
        return grid(activity, items -> items.size() == size);
    }

    private static View gridItem(FragmentActivity activity, String text) throws Exception {
        GridView grid = (GridView) activity.findViewById(R.id.discovery_list);
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (TestLan.visibleTexts(grid.getChildAt(i)).contains(text)) {
                return grid.getChildAt(i);
            }
        }
        throw new AssertionError(text + " not in " + grid(activity, 0));
    }

    private String host(String ip, String column) {
        Cursor c = app.getContentResolver().query(NetworkHostContract.CONTENT_URI, new String[] {column}, "ip=?",
                new String[] {ip}, null);
        String value = c.moveToFirst() ? c.getString(0) : null;
        c.close();
        return value;
    }

    @Test
    public void scanListsPhoneAndTestHosts() throws Exception {
        Locale.setDefault(new Locale("tr", "TR")); // the phone's own icon name, Android_Mobile, has an i
        DiscoveryActivity activity = scanFromHome();
        List<String> grid = grid(activity, 4);
        assertEquals(grid.toString(), 4, grid.size());
        assertTrue(grid.get(0), grid.get(0).startsWith("[" + TestLan.PHONE + ", This device,"));
        assertTrue(grid.get(1), grid.get(1).startsWith("[" + TestLan.FILE_SERVER + ", FILESERVER, 00:1a:11:20:00:02, Google"));
        assertTrue(grid.get(2), grid.get(2).startsWith("[" + TestLan.ROUTER + ", No Name, 00:0c:29:30:00:03, VMware"));
        assertTrue(grid.get(3), grid.get(3).startsWith("[" + TestLan.SERVICES + ", No Name, 52:54:00:40:00:04, QEMU"));
        assertEquals("TESTLAN", host(TestLan.FILE_SERVER, "nbt_domain_name"));
        assertEquals("Windows 6.1", host(TestLan.FILE_SERVER, "os_name"));
        assertTrue(TestLan.visibleTexts(activity.findViewById(R.id.content)).contains("4/4"));
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("dialog_progress"));
        // The range's last address is probed as well
        assertTrue(ShadowLog.getLogsForTag("#ez+.NetScan").stream()
                .anyMatch(log -> log.msg.equals("HostReachable 10.201.0.255")));
    }

    @Test
    public void scanStopsAndNotifiesInBackground() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("backgroud_notification", true).commit();
        startFromHome();
        discovery.pause();
        waitFor(false);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(shadowOf(nm).getNotification(100));
        discovery.resume();
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(nm).getNotification(100));
        DiscoveryActivity activity = discovery.get();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("dialog_progress"));

        // Refresh, then the progress dialog's cancel stops the scan within its first probes.
        shadowOf(activity).clickMenuItem(R.id.menu_refresh);
        waitFor(true);
        DialogFragment progress = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog_progress");
        long start = System.currentTimeMillis();
        progress.getDialog().findViewById(R.id.dialog_cancel).performClick();
        waitFor(false);
        assertTrue(System.currentTimeMillis() - start < 3000);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("dialog_progress"));

        // A Wi-Fi drop stops a running scan too.
        shadowOf(activity).clickMenuItem(R.id.menu_refresh);
        waitFor(true);
        start = System.currentTimeMillis();
        TestLan.setConnected(app, false);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_NETWORK_INFO, cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI)));
        waitFor(false);
        assertTrue(System.currentTimeMillis() - start < 3000);
    }

    @Test
    public void gridSearchSortAndHeader() throws Exception {
        DiscoveryActivity activity = scanFromHome();
        // The action bar's menu, as the window builds it: created, then prepared by the fragment.
        Menu menu = new RoboMenu(activity);
        activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
        activity.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, menu);
        SearchView search = (SearchView) menu.findItem(R.id.menu_search).getActionView();
        search.setQuery("FILE", false);
        assertEquals(1, grid(activity, 1).size());
        search.setQuery("", false);
        assertEquals(4, grid(activity, 4).size());

        shadowOf(activity).clickMenuItem(R.id.menu_sortmode);
        TestLan.choose(4); // MAC address
        List<String> grid = grid(activity, items -> !items.isEmpty() && items.get(0).contains(TestLan.ROUTER));
        assertTrue(grid.toString(), grid.get(0).contains(TestLan.ROUTER) && grid.get(1).contains(TestLan.FILE_SERVER)
                && grid.get(2).contains(TestLan.PHONE) && grid.get(3).contains(TestLan.SERVICES));

        // The network icon shows the network's details.
        activity.findViewById(R.id.network_icon).performClick();
        DiscoveryScanFragment fragment = (DiscoveryScanFragment) activity.getSupportFragmentManager().findFragmentByTag("frag_discovery");
        assertTrue(fragment.popup.isShowing());
        assertTrue(TestLan.visibleTexts(fragment.popup.getContentView()).toString(),
                TestLan.visibleTexts(fragment.popup.getContentView()).contains(TestLan.BSSID));
    }

    @Test
    public void deviceActions() throws Exception {
        DiscoveryActivity activity = scanFromHome();
        gridItem(activity, TestLan.FILE_SERVER).findViewById(R.id.mark_favourite).performClick();
        gridItem(activity, TestLan.ROUTER).findViewById(R.id.monitor).performClick();
        TestLan.await(() -> "1".equals(host(TestLan.ROUTER, "is_monitored")), 5);
        assertEquals("1", host(TestLan.FILE_SERVER, "is_favourite"));
        assertEquals("1", host(TestLan.ROUTER, "is_monitored"));
        // Sort and filter both changed in the settings are both taken when the screen resumes.
        AppUtils.setSortMode(app, 4);
        AppUtils.setFilterOption(app, 1);
        discovery.pause().resume();
        assertEquals(1, grid(activity, 1).size());
        shadowOf(activity).clickMenuItem(R.id.menu_filterby);
        TestLan.choose(1); // favourites
        assertEquals(1, grid(activity, 1).size());
        shadowOf(activity).clickMenuItem(R.id.menu_filterby);
        TestLan.choose(0);
        grid(activity, 4);

        // Delete asks first; cancel keeps the device, OK removes it from the grid.
        gridItem(activity, TestLan.SERVICES).findViewById(R.id.delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertNotNull(host(TestLan.SERVICES, "_id"));
        gridItem(activity, TestLan.SERVICES).findViewById(R.id.delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        TestLan.await(() -> host(TestLan.SERVICES, "_id") == null, 5);
        assertEquals(3, grid(activity, 3).size());

        // A tap on a device opens its profile.
        GridView gridView = (GridView) activity.findViewById(R.id.discovery_list);
        gridView.performItemClick(gridItem(activity, TestLan.FILE_SERVER), 1, gridView.getAdapter().getItemId(1));
        Intent profile = shadowOf(activity).getNextStartedActivity();
        assertEquals(DeviceProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(TestLan.BSSID, profile.getStringExtra("extra_network_bssid"));
        assertEquals(host(TestLan.FILE_SERVER, "_id"), profile.getData().getLastPathSegment());
    }

    @Test
    public void editorSavesNameNoteAndIcon() throws Exception {
        DiscoveryActivity activity = scanFromHome();
        gridItem(activity, TestLan.FILE_SERVER).findViewById(R.id.edit).performClick();
        Intent edit = shadowOf(activity).getNextStartedActivity();
        CustomEditActivity editor = Robolectric.buildActivity(CustomEditActivity.class, edit).setup().get();
        ((EditText) editor.findViewById(R.id.custom_name)).setText("Printer A");
        ((EditText) editor.findViewById(R.id.custom_note)).setText("2nd floor");
        editor.findViewById(R.id.img_editable).performClick();
        ShadowLooper.idleMainLooper();
        GridView icons = (GridView) editor.findViewById(R.id.grid_editable);
        icons.performItemClick(null, 3, 3); // Mac desktop
        editor.findViewById(R.id.btn_done).performClick();
        assertTrue(editor.isFinishing());
        assertEquals("Mac_Desktop", host(TestLan.FILE_SERVER, "resource_type"));

        // The device's icon opens the icon picker alone: a new icon keeps the name and note.
        gridItem(activity, TestLan.FILE_SERVER).findViewById(R.id.device_icon).performClick();
        editor = Robolectric.buildActivity(CustomEditActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        ((GridView) editor.findViewById(R.id.grid_editable)).performItemClick(null, 0, 0);
        editor.findViewById(R.id.btn_done).performClick();
        assertNotEquals("Mac_Desktop", host(TestLan.FILE_SERVER, "resource_type"));
        assertEquals("Printer A", host(TestLan.FILE_SERVER, "display_name"));
        assertEquals("2nd floor", host(TestLan.FILE_SERVER, "note"));
        List<String> grid = grid(activity, items -> items.size() > 1 && items.get(1).contains(" (Printer A)"));
        assertTrue(grid.toString(), grid.get(1).contains(" (Printer A)"));
    }

    @Test
    public void graphsHandCountsToChart() throws Exception {
        DiscoveryActivity activity = scanFromHome();
        activity.findViewById(R.id.graph).performClick();
        Intent graph = shadowOf(activity).getNextStartedActivity();
        MultiGraphActivity graphs = Robolectric.buildActivity(MultiGraphActivity.class, graph).setup().get();
        ShadowLooper.idleMainLooper();
        List<String> drawn = new ArrayList<String>();
        for (Fragment f : graphs.getSupportFragmentManager().getFragments()) {
            WebView web = (WebView) f.getView().findViewById(R.id.graphView);
            // The page's load is the WebView's part: its client is told the page has finished.
            shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
            drawn.add(shadowOf(web).getLastLoadedUrl());
        }
        assertEquals("[javascript: drawPieChart([[\"VMware, Inc.\",1],[\"Unknown\",1],[\"QEMU\\/KVM virtual NIC\",1],[\"Google, Inc.\",1]], 1), "
                + "javascript: drawPieChart([[\"Unknown\",2],[\"Windows 6.1\",1],[\"Android\",1]], 1), "
                + "javascript: drawPieChart([[\"Not Found\",3],[\"TESTLAN\",1]], 1)]", drawn.toString());
    }

    @Test
    public void exportCsvAndText() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        DiscoveryActivity activity = scanFromHome();
        shadowOf(activity).clickMenuItem(R.id.menu_exportCsv);
        TestLan.choose(0); // CSV, then e-mail it
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        ShadowLooper.idleMainLooper();
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        File csv = new File(((Uri) mail.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        assertEquals(new File(Environment.getExternalStorageDirectory(), "ezNetScan_Plus/" + TestLan.SSID), csv.getParentFile());
        List<String> lines = Files.readAllLines(csv.toPath(), StandardCharsets.UTF_8);
        assertEquals(lines.toString(), 5, lines.size());
        assertTrue(lines.get(2), lines.get(2).startsWith(TestLan.FILE_SERVER + ",FILESERVER,00:1a:11:20:00:02,"));
        assertTrue(lines.get(3), lines.get(3).contains(",00:0c:29:30:00:03,\"VMware, Inc.\","));

        shadowOf(activity).clickMenuItem(R.id.menu_exportCsv);
        TestLan.choose(1); // plain text, then open it
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        String text = new String(Files.readAllBytes(new File(open.getData().getPath()).toPath()), StandardCharsets.UTF_8);
        for (String ip : new String[] {TestLan.PHONE, TestLan.FILE_SERVER, TestLan.ROUTER, TestLan.SERVICES}) {
            assertTrue(text, text.contains(": " + ip + "\n"));
        }
    }

    @Test
    public void historyListsOpensDeletesAndExports() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        scanFromHome();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TestLan.pickSection(home, 2);
        GridView history = (GridView) home.findViewById(R.id.history_list);
        TestLan.await(() -> history.getChildCount() == 1, 5);
        View card = history.getChildAt(0);
        List<String> texts = TestLan.visibleTexts(card);
        assertTrue(texts.toString(), texts.contains(TestLan.SSID) && texts.contains("4/4"));

        // The current network is not deleted; its export writes the file.
        card.findViewById(R.id.delete_profile).performClick();
        ShadowLooper.idleMainLooper();
        assertNotNull(home.getSupportFragmentManager().findFragmentByTag("dialog_message"));
        card.findViewById(R.id.export_profile).performClick();
        TestLan.choose(0);
        assertTrue(new File(Environment.getExternalStorageDirectory(), "ezNetScan_Plus/" + TestLan.SSID).list().length == 1);

        // Open: the stored scan in its own grid, sorted there by MAC address.
        history.performItemClick(card, 0, history.getAdapter().getItemId(0));
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(ScanResultActivity.class.getName(), open.getComponent().getClassName());
        ActivityController<ScanResultActivity> storedScreen = Robolectric.buildActivity(ScanResultActivity.class, open).setup().visible();
        ScanResultActivity stored = storedScreen.get();
        assertEquals(4, grid(stored, 4).size());
        AppUtils.setSortMode(app, 2);
        AppUtils.setFilterOption(app, 1); // favourites: none here
        storedScreen.pause().resume();
        assertEquals(0, grid(stored, 0).size());
        shadowOf(stored).clickMenuItem(R.id.menu_filterby);
        TestLan.choose(0);
        shadowOf(stored).clickMenuItem(R.id.menu_sortmode);
        TestLan.choose(4);
        List<String> grid = grid(stored, items -> !items.isEmpty() && items.get(0).contains(TestLan.ROUTER));
        assertTrue(grid.toString(), grid.get(0).contains(TestLan.ROUTER) && grid.get(3).contains(TestLan.SERVICES));

        // Its network icon shows the network's details and hides them again.
        DiscoveryFragment scan = (DiscoveryFragment) stored.getSupportFragmentManager().findFragmentByTag("frag_discovery");
        stored.findViewById(R.id.network_icon).performClick();
        assertTrue(TestLan.visibleTexts(scan.popup.getContentView()).contains(TestLan.BSSID));
        stored.findViewById(R.id.network_icon).performClick();
        assertFalse(scan.popup.isShowing());

        // A device opens its profile, whose commands run on it.
        GridView devices = (GridView) stored.findViewById(R.id.discovery_list);
        devices.performItemClick(gridItem(stored, TestLan.ROUTER), 0, devices.getAdapter().getItemId(0));
        DeviceProfileActivity profile = Robolectric.buildActivity(DeviceProfileActivity.class,
                shadowOf(stored).getNextStartedActivity()).setup().get();
        final PingFragment ping = (PingFragment) DeviceProfileActivityTest.select(profile, 0);
        ping.refreshButton.performClick();
        TestLan.await(() -> ping.replies.size() > 0, 10);
        if (ping.pingTask != null) {
            ping.refreshButton.performClick();
        }

        // On another network the stored one can be deleted, after confirmation.
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi.getConnectionInfo();
        shadowOf(info).setBSSID("02:00:0a:c9:00:aa");
        shadowOf(wifi).setConnectionInfo(info);
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TestLan.pickSection(home, 2);
        GridView other = (GridView) home.findViewById(R.id.history_list);
        TestLan.await(() -> other.getChildCount() == 1, 5);
        other.getChildAt(0).findViewById(R.id.delete_profile).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestLan.await(() -> other.getAdapter().getCount() == 0, 5);
        assertEquals(0, other.getAdapter().getCount());
    }
}
