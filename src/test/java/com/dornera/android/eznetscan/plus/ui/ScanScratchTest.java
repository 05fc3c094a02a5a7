package com.dornera.android.eznetscan.plus.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.AsyncTaskLoader;
import android.support.v4.content.Loader;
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
import com.dornera.android.eznetscan.plus.provider.NetworkHostContract;
import com.dornera.android.eznetscan.plus.ui.editing.CustomEditActivity;
import com.dornera.android.eznetscan.plus.ui.graph.BaseGraphFragment;
import com.dornera.android.eznetscan.plus.ui.graph.MultiGraphActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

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
import org.robolectric.shadows.ShadowLooper;

/**
 * The network scan of the test LAN and the jobs built on its results, started as the user starts
 * them: the Wi-Fi info screen's Scan button, then the result grid, the device editor, the graphs,
 * the export and the history.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1280dp")
public class ScanScratchTest {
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

    private void waitFor(boolean scanning) throws InterruptedException {
        for (int i = 0; i < 600 && worker.isScanning() != scanning; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        ShadowLooper.idleMainLooper();
    }

    private DiscoveryActivity scanFromHome() throws Exception {
        startFromHome();
        waitFor(false);
        return discovery.get();
    }

    private static void poll(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 100 && !done.call(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        ShadowLooper.idleMainLooper();
    }

    /** The texts of each grid item, in grid order, once the grid's loaders have delivered. */
    private static List<String> grid(FragmentActivity activity) throws Exception {
        ShadowLooper.idleMainLooper();
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag("frag_discovery");
        for (int id : new int[] {1, 51}) {
            Loader loader = fragment.getLoaderManager().getLoader(id);
            if (loader != null) {
                ((AsyncTaskLoader) loader).waitForLoader();
            }
        }
        ShadowLooper.idleMainLooper();
        GridView grid = (GridView) activity.findViewById(R.id.discovery_list);
        List<String> items = new ArrayList<String>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            items.add(TestLan.visibleTexts(grid.getAdapter().getView(i, null, grid)).toString());
        }
        return items;
    }

    private static View gridItem(FragmentActivity activity, String text) throws Exception {
        GridView grid = (GridView) activity.findViewById(R.id.discovery_list);
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (TestLan.visibleTexts(grid.getChildAt(i)).contains(text)) {
                return grid.getChildAt(i);
            }
        }
        throw new AssertionError(text + " not in " + grid(activity));
    }

    private String host(String ip, String column) {
        Cursor c = app.getContentResolver().query(NetworkHostContract.CONTENT_URI, new String[] {column}, "ip=?",
                new String[] {ip}, null);
        String value = c.moveToFirst() ? c.getString(0) : null;
        c.close();
        return value;
    }

    private static void chooseInLatestDialog(int position) {
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getListView().performItemClick(null, position, 0);
        ShadowLooper.idleMainLooper();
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
        assertEquals(1, grid(activity).size());
        search.setQuery("", false);
        assertEquals(4, grid(activity).size());

        shadowOf(activity).clickMenuItem(R.id.menu_sortmode);
        chooseInLatestDialog(4); // MAC address
        List<String> grid = grid(activity);
        assertTrue(grid.toString(), grid.get(0).contains(TestLan.ROUTER) && grid.get(1).contains(TestLan.FILE_SERVER)
                && grid.get(2).contains(TestLan.PHONE) && grid.get(3).contains(TestLan.SERVICES));

        // The network icon shows the network's details.
        activity.findViewById(R.id.network_icon).performClick();
        DiscoveryFragment2 fragment = (DiscoveryFragment2) activity.getSupportFragmentManager().findFragmentByTag("frag_discovery");
        assertTrue(fragment.sharedWidget.isShowing());
        assertTrue(TestLan.visibleTexts(fragment.sharedWidget.getContentView()).toString(),
                TestLan.visibleTexts(fragment.sharedWidget.getContentView()).contains(TestLan.BSSID));
    }

    @Test
    public void deviceActions() throws Exception {
        DiscoveryActivity activity = scanFromHome();
        gridItem(activity, TestLan.FILE_SERVER).findViewById(R.id.mark_favourite).performClick();
        gridItem(activity, TestLan.ROUTER).findViewById(R.id.monitor).performClick();
        poll(() -> "1".equals(host(TestLan.ROUTER, "is_monitored")));
        assertEquals("1", host(TestLan.FILE_SERVER, "is_favourite"));
        assertEquals("1", host(TestLan.ROUTER, "is_monitored"));
        shadowOf(activity).clickMenuItem(R.id.menu_filterby);
        chooseInLatestDialog(1); // favourites
        assertEquals(1, grid(activity).size());
        shadowOf(activity).clickMenuItem(R.id.menu_filterby);
        chooseInLatestDialog(0);

        // Delete asks first; cancel keeps the device, OK removes it from the grid.
        gridItem(activity, TestLan.SERVICES).findViewById(R.id.delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(4, grid(activity).size());
        gridItem(activity, TestLan.SERVICES).findViewById(R.id.delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        poll(() -> host(TestLan.SERVICES, "_id") == null);
        assertEquals(3, grid(activity).size());

        // A tap on a device opens its profile.
        GridView gridView = (GridView) activity.findViewById(R.id.discovery_list);
        gridView.performItemClick(gridItem(activity, TestLan.FILE_SERVER), 1, gridView.getAdapter().getItemId(1));
        Intent profile = shadowOf(activity).getNextStartedActivity();
        assertEquals(DeviceProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(TestLan.BSSID, profile.getStringExtra("extra_network_bssid"));
        assertEquals(host(TestLan.FILE_SERVER, "_id"), profile.getData().getLastPathSegment());
    }

    @Test
    public void exportCsvAndText() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        DiscoveryActivity activity = scanFromHome();
        shadowOf(activity).clickMenuItem(R.id.menu_exportCsv);
        ShadowLooper.idleMainLooper();
        chooseInLatestDialog(0);
        AlertDialog result = ShadowAlertDialog.getLatestAlertDialog();
        result.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        ShadowLooper.idleMainLooper();
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        File csv = new File(((android.net.Uri) mail.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        List<String> lines = Files.readAllLines(csv.toPath(), StandardCharsets.UTF_8);
        System.out.println("CSV: " + lines);
        assertEquals(5, lines.size());
    }
}
