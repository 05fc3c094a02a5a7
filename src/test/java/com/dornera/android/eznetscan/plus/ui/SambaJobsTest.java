package com.dornera.android.eznetscan.plus.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.ListFragment;
import android.widget.EditText;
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

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The Samba command of the test host's device profile against the test LAN's Samba (host .2):
 * browsing, logon, download, rename and delete.
 */
@RunWith(RobolectricTestRunner.class)
public class SambaJobsTest {

    private static final File PUBLIC = new File(TestLan.SHARE, "public");

    private DeviceProfileActivity activity;
    private SambaResultFragment samba;
    private ListView list;

    @After
    public void removeScratchFiles() {
        for (String name : new String[] { "scratch-old.txt", "scratch-new.txt", "scratch-del.txt" }) {
            new File(PUBLIC, name).delete();
        }
    }

    @Test
    public void anonymousBrowseListsGuestShareThenFolderAndFiles() throws Exception {
        // The samba tab keeps the typed user and password when anonymous is checked.
        browse("ezuser", "wrong", true, "public", "readme.txt");
        assertTrue(texts().contains("docs"));
        list.performItemClick(null, position("docs"), 0);
        waitUntil("docs folder", () -> texts().contains("notes.txt"));
    }

    @Test
    public void userLogonListsUserShare() throws Exception {
        browse("ezuser", "ezpass", false, "users", "plans.txt");
    }

    @Test
    public void wrongPasswordShowsInvalidCredentialsMessage() throws Exception {
        open("ezuser", "wrong", false);
        waitUntil("error dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(activity.getString(R.string.invalid_uname_pass_dialog_msg),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void downloadWritesFileBytesAndNotifiesDone() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        browse(null, null, true, "public", "readme.txt");
        pick("readme.txt", R.string.label_download);
        Intent started = shadowOf(activity.getApplication()).getNextStartedService();
        Robolectric.buildService(DownloadService.class, started).create();
        final NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        final String done = activity.getString(R.string.notification_title_fileDownload);
        waitUntil("done notification", () -> {
            Notification shown = shadowOf(notifications).getNotification(4001);
            return shown != null && done.equals(String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_TITLE)));
        });
        assertArrayEquals(Files.readAllBytes(new File(PUBLIC, "readme.txt").toPath()),
                Files.readAllBytes(new File(AppUtils.getAppDirectory() + "Samba/readme.txt").toPath()));
    }

    @Test
    public void renameAndDeleteChangeTheShareOnDisk() throws Exception {
        Files.write(new File(PUBLIC, "scratch-old.txt").toPath(), "old".getBytes());
        Files.write(new File(PUBLIC, "scratch-del.txt").toPath(), "del".getBytes());
        browse(null, null, true, "public", "scratch-old.txt");
        pick("scratch-old.txt", R.string.label_rename);
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.input)).setText("scratch-new");
        rename.findViewById(R.id.ok_button).performClick();
        waitUntil("renamed", () -> texts().contains("scratch-new.txt"));
        assertTrue(new File(PUBLIC, "scratch-new.txt").exists() && !new File(PUBLIC, "scratch-old.txt").exists());

        pick("scratch-del.txt", R.string.label_delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil("deleted", () -> !new File(PUBLIC, "scratch-del.txt").exists() && !texts().contains("scratch-del.txt"));
    }

    /** Opens the Samba command, waits for the share list, opens the share and waits for one of its files. */
    private void browse(String user, String password, boolean anonymous, String share, String file) throws Exception {
        open(user, password, anonymous);
        list = (ListView) samba.getView().findViewById(R.id.sambaExplorer_list);
        waitUntil("shares", () -> texts().contains(share));
        list.performItemClick(null, position(share), 0);
        waitUntil(share, () -> texts().contains(file));
    }

    /** Long-presses a listed entry and picks an item of its context menu. */
    private void pick(String name, int title) {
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

    private List<String> texts() {
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        return TestLan.visibleTexts(list);
    }

    private static void waitUntil(String what, Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200; i++) {
            ShadowLooper.idleMainLooper();
            if (condition.call()) {
                return;
            }
            Thread.sleep(100);
        }
        fail(what);
    }
}
