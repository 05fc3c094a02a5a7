package com.dornera.android.eznetscan.plus.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.fail;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.ListFragment;
import android.widget.ListView;

import com.dornera.android.eznetscan.plus.R;
import com.dornera.android.eznetscan.plus.TestLan;
import com.dornera.android.eznetscan.plus.common.AppUtils;
import com.dornera.android.eznetscan.plus.model.ConfigurationsDelta;
import com.dornera.android.eznetscan.plus.model.ValuesDelta;
import com.dornera.android.eznetscan.plus.provider.NetworkHostContract;
import com.dornera.android.eznetscan.plus.provider.NetworkProfileContract;
import com.dornera.android.net.samba.DownloadService;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The Samba command of the test host's device profile against the test LAN's Samba (host .2):
 * browsing, logon, download, rename and delete.
 */
@RunWith(RobolectricTestRunner.class)
public class SambaJobsTest {

    private DeviceProfileActivity activity;
    private SambaResultFragment samba;

    @Test
    public void anonymousBrowseListsGuestShareThenFolderAndFiles() throws Exception {
        long t0 = System.currentTimeMillis(); open(null, null, true); System.out.println("open " + (System.currentTimeMillis() - t0));
        final ListView list = (ListView) samba.getView().findViewById(R.id.sambaExplorer_list);
        waitFor("shares", list, "public");
        list.performItemClick(null, position("public"), 0);
        System.out.println("shares " + (System.currentTimeMillis() - t0)); waitFor("public share", list, "readme.txt"); System.out.println("files " + (System.currentTimeMillis() - t0));
        assertTrue(texts(list).contains("docs"));
    }

    @Test
    public void wrongPasswordShowsInvalidCredentialsMessage() throws Exception {
        open("ezuser", "wrong", false);
        for (int i = 0; i < 100 && ShadowAlertDialog.getLatestAlertDialog() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        System.out.println("texts " + TestLan.visibleTexts(samba.getView()));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.invalid_uname_pass_dialog_msg), shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void downloadWritesFileBytesAndNotifiesDone() throws Exception {
        open(null, null, true);
        ListView list = (ListView) samba.getView().findViewById(R.id.sambaExplorer_list);
        waitFor("shares", list, "public");
        list.performItemClick(null, position("public"), 0);
        waitFor("public share", list, "readme.txt");
        pick(list, "readme.txt", R.string.label_download);
        Intent started = shadowOf(activity.getApplication()).getNextStartedService();
        System.out.println("DBG " + started + " q=" + DownloadService.queueSize + " toast=" + org.robolectric.shadows.ShadowToast.getTextOfLatestToast() + " env=" + android.os.Environment.getExternalStorageState() + " dlg=" + ShadowDialog.getLatestDialog());
        Robolectric.buildService(DownloadService.class, started).create();
        File saved = new File(AppUtils.getAppDirectory() + "Samba/readme.txt");
        NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        String done = activity.getString(R.string.notification_title_fileDownload);
        for (int i = 0; i < 100 && !done.equals(title(notifications)); i++) {
            Thread.sleep(100);
        }
        assertEquals(done, title(notifications));
        assertArrayEquals(Files.readAllBytes(new File(TestLan.SHARE, "public/readme.txt").toPath()),
                Files.readAllBytes(saved.toPath()));
    }

    private static String title(NotificationManager notifications) {
        Notification shown = shadowOf(notifications).getNotification(4001);
        return shown == null ? null : String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_TITLE));
    }

    /** Long-presses a listed entry and picks an item of its context menu. */
    private void pick(ListView list, String name, int title) {
        list.showContextMenuForChild(list.getChildAt(position(name)));
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < items.getCount(); i++) {
            if (items.getItemAtPosition(i).toString().equals(activity.getString(title))) {
                items.performItemClick(null, i, i);
            }
        }
        ShadowLooper.idleMainLooper();
    }

    /** The test host as a scan stored it, its Samba configuration saved as the samba tab saves it, its profile opened as the grid opens it, the Samba command picked and refreshed. */
    private void open(String user, String password, boolean anonymous) {
        Context context = TestLan.connect();
        ContentResolver resolver = context.getContentResolver();
        ContentValues values = new ContentValues();
        values.put("ssid", TestLan.SSID);
        values.put("bssid", TestLan.BSSID);
        Uri network = resolver.insert(NetworkProfileContract.CONTENT_URI, values);
        values = new ContentValues();
        values.put("net_profile_id", ContentUris.parseId(network));
        values.put("ip", TestLan.FILE_SERVER);
        values.put("mac", TestLan.FILE_SERVER_MAC);
        values.put("status", 1);
        values.put("nbt_name", "FILESERVER");
        values.put("nbt_domain_name", "TESTLAN");
        Uri host = resolver.insert(NetworkHostContract.CONTENT_URI, values);
        ConfigurationsDelta configs = ConfigurationsDelta.from(null);
        configs.getAttributes().put("for", "host");
        configs.getAttributes().put("ref_id", NetworkHostContract.getHostId(host));
        ValuesDelta smb = ValuesDelta.fromContentValues(new ContentValues());
        smb.put("mimetype", "vnd.android.cursor.item/vnd.dornera.eznetscanplus.config.smb");
        smb.put("data1", "TESTLAN");
        smb.put("data2", user);
        smb.put("data3", password);
        smb.put("data4", anonymous ? "1" : "0");
        configs.addDelta(smb);
        assertTrue(android.support.v4.app.ad.a(context, configs.getDeltas()));

        Intent intent = new Intent(context, DeviceProfileActivity.class).setData(host)
                .putExtra("extra_network_ssid", TestLan.SSID).putExtra("extra_network_bssid", TestLan.BSSID);
        activity = Robolectric.buildActivity(DeviceProfileActivity.class, intent).setup().visible().get();
        ListView menu = ((ListFragment) activity.getSupportFragmentManager().findFragmentByTag("command_list")).getListView();
        menu.performItemClick(null, 8, 8);
        ShadowLooper.idleMainLooper();
        samba = (SambaResultFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(activity.getString(R.string.command_samba_stitle));
        samba.getView().findViewById(R.id.refresh).performClick();
    }

    private int position(String name) {
        for (int i = 0; i < samba.fileItems.size(); i++) {
            if (((SmbFileItem) samba.fileItems.get(i)).name.equals(name)) {
                return i;
            }
        }
        throw new AssertionError(name + " not listed");
    }

    private static List<String> texts(ListView list) {
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        return TestLan.visibleTexts(list);
    }

    private static void waitFor(String what, ListView list, String text) throws Exception {
        for (int i = 0; i < 200; i++) {
            ShadowLooper.idleMainLooper();
            if (texts(list).contains(text)) {
                return;
            }
            Thread.sleep(100);
        }
        fail(what + ": " + texts(list));
    }
}
