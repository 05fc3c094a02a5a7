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
import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;
import android.view.View;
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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The network scan of the test LAN and the jobs built on its results, started as the user starts
 * them: the Wi-Fi info screen's Scan button, then the result grid, the device editor, the graphs,
 * the export and the history.
 */
@RunWith(RobolectricTestRunner.class)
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

    /** The texts of each grid item, in grid order. */
    private static List<String> grid(android.app.Activity activity) {
        ShadowLooper.idleMainLooper();
        GridView grid = (GridView) activity.findViewById(R.id.discovery_list);
        List<String> items = new ArrayList<String>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            items.add(TestLan.visibleTexts(grid.getAdapter().getView(i, null, grid)).toString());
        }
        return items;
    }

    private static View gridItem(android.app.Activity activity, String text) {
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
        c.moveToFirst();
        String value = c.getString(0);
        c.close();
        return value;
    }

    private static void chooseInLatestDialog(int position) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getListView().performItemClick(null, position, 0);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void exportCsvAndText() throws Exception {
        DiscoveryActivity activity = scanFromHome();
        shadowOf(activity).clickMenuItem(R.id.menu_exportCsv);
        ShadowLooper.idleMainLooper();
        chooseInLatestDialog(0);
        AlertDialog result = ShadowAlertDialog.getLatestAlertDialog();
        System.out.println("DBG " + activity.getSupportFragmentManager().getFragments() + " " + shadowOf(result).getTitle() + " " + android.os.Environment.getExternalStorageDirectory() + " " + android.support.v4.app.ad.a());
        result.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        File csv = new File(((android.net.Uri) mail.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        List<String> lines = Files.readAllLines(csv.toPath(), StandardCharsets.UTF_8);
        System.out.println("CSV: " + lines);
        assertEquals(5, lines.size());
    }
}
