package com.dornera.android.eznetscan.plus.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.dornera.android.eznetscan.plus.R;
import com.dornera.android.eznetscan.plus.TestLan;
import com.dornera.android.eznetscan.plus.common.AppUtils;
import com.dornera.android.net.samba.DownloadService;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import jcifs.smb.NtlmPasswordAuthentication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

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
        for (String name : new String[] { "scratch-old.txt", "scratch-new.txt", "scratch-del.txt", "scratch/a.txt", "scratch/b.txt", "scratch" }) {
            new File(PUBLIC, name).delete();
        }
    }

    @Test
    public void anonymousBrowseListsGuestShareThenFolderAndFiles() throws Exception {
        // The samba tab keeps the typed user and password when anonymous is checked.
        browse("ezuser", "wrong", true, "public", "readme.txt");
        assertTrue(texts().contains("docs"));
        list.performItemClick(null, position("docs"), 0);
        TestLan.await(() -> texts().contains("notes.txt"), 20);
    }

    @Test
    public void userLogonListsUserShare() throws Exception {
        browse("ezuser", "ezpass", false, "users", "plans.txt");
        // The logon answers a challenge with LMv2/NTLMv2, not with the weak LM response.
        byte[] challenge = new byte[8];
        assertFalse(Arrays.equals(NtlmPasswordAuthentication.getPreNTLMResponse("ezpass", challenge),
                samba.sambaClient.getCredentials().getAnsiHash(challenge)));
    }

    @Test
    public void refreshAfterCancelListsTheFolderOnce() throws Exception {
        browse(null, null, true, "public", "docs");
        list.performItemClick(null, position("docs"), 0);
        samba.worker.join(20000);
        View refresh = samba.getView().findViewById(R.id.refresh);
        refresh.performClick();
        refresh.performClick();
        samba.worker.join(20000);
        TestLan.await(() -> texts().contains("notes.txt"), 20);
        assertEquals(1, samba.fileItems.size());
    }

    @Test
    public void wrongPasswordShowsInvalidCredentialsMessage() throws Exception {
        open("ezuser", "wrong", false);
        TestLan.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 20);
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
        awaitDownloaded();
        assertArrayEquals(Files.readAllBytes(new File(PUBLIC, "readme.txt").toPath()),
                Files.readAllBytes(new File(AppUtils.getAppDirectory() + "Samba/readme.txt").toPath()));
    }

    @Test
    public void downloadAfterAFailedOneIsWhole() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Files.write(new File(PUBLIC, "scratch-old.txt").toPath(), new byte[20000]);
        browse(null, null, true, "public", "scratch-old.txt");
        pick("scratch-old.txt", R.string.label_download);
        // An earlier download's target file could not be written.
        DownloadService failed = Robolectric.buildService(DownloadService.class).get();
        Message message = new Message();
        message.obj = new IOException("target");
        failed.handler.handleMessage(message);
        assertTrue(shadowOf(failed).isStoppedBySelf());
        Robolectric.buildService(DownloadService.class, shadowOf(activity.getApplication()).getNextStartedService()).create();
        awaitDownloaded();
        assertEquals(20000, new File(AppUtils.getAppDirectory() + "Samba/scratch-old.txt").length());
    }

    @Test
    public void downloadSkipsAFileThatKeepsFailingAndGoesOn() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Files.write(new File(PUBLIC, "scratch-old.txt").toPath(), "old".getBytes());
        // A folder of that name in the download folder: the file can never be written.
        assertTrue(new File(AppUtils.getAppDirectory() + "Samba/scratch-old.txt").mkdirs());
        browse(null, null, true, "public", "scratch-old.txt");
        pick("readme.txt", R.string.label_download);
        pick("scratch-old.txt", R.string.label_download);
        Robolectric.buildService(DownloadService.class, shadowOf(activity.getApplication()).getNextStartedService()).create();
        awaitDownloaded();
        assertTrue(new File(AppUtils.getAppDirectory() + "Samba/readme.txt").isFile());
    }

    @Test
    public void downloadChecksFreeSpaceForThePickedFile() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File folder = new File(PUBLIC, "scratch");
        folder.mkdir();
        Files.write(new File(folder, "a.txt").toPath(), "a".getBytes());
        Files.write(new File(folder, "b.txt").toPath(), "b".getBytes());
        browse(null, null, true, "public", "scratch");
        list.performItemClick(null, position("scratch"), 0);
        View progress = samba.getView().findViewById(R.id.smb_progress);
        TestLan.await(() -> samba.fileItems.size() == 2 && progress.getVisibility() == View.GONE, 20);
        // The first listed file grows past any free space (sparse) and the folder is listed again.
        String first = ((SmbFileItem) samba.fileItems.get(0)).name;
        try (RandomAccessFile file = new RandomAccessFile(new File(folder, first), "rw")) {
            file.setLength(1L << 40);
        }
        samba.getView().findViewById(R.id.refresh).performClick();
        TestLan.await(() -> samba.fileItems.size() == 2 && progress.getVisibility() == View.GONE, 20);
        pick(first, R.string.label_download);
        assertTrue(samba.getFragmentManager().findFragmentByTag("dialog_message") != null);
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
        TestLan.await(() -> texts().contains("scratch-new.txt"), 20);
        assertTrue(new File(PUBLIC, "scratch-new.txt").exists() && !new File(PUBLIC, "scratch-old.txt").exists());

        pick("scratch-del.txt", R.string.label_delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestLan.await(() -> !new File(PUBLIC, "scratch-del.txt").exists() && !texts().contains("scratch-del.txt"), 20);
    }

    @Test
    public void deleteAndRenameWithARefusedLogonReportFailure() throws Exception {
        Files.write(new File(PUBLIC, "scratch-del.txt").toPath(), "del".getBytes());
        browse(null, null, true, "public", "scratch-del.txt");
        // The profile now holds a user with a wrong password.
        samba.profile.getValues().put("data2", "ezuser");
        samba.profile.getValues().put("data3", "wrong");
        samba.profile.getValues().put("data4", "0");
        pick("scratch-del.txt", R.string.label_delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestLan.await(() -> ShadowToast.getTextOfLatestToast() != null, 20);
        assertEquals(activity.getString(R.string.toast_unableToDelete), ShadowToast.getTextOfLatestToast());
        pick("scratch-del.txt", R.string.label_rename);
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.input)).setText("scratch-new");
        rename.findViewById(R.id.ok_button).performClick();
        TestLan.await(() -> !samba.progressDialog.isShowing(), 20);
        assertEquals(activity.getString(R.string.toast_unableToDelete), ShadowToast.getTextOfLatestToast());
        assertTrue(new File(PUBLIC, "scratch-del.txt").exists());
    }

    /** Waits for the download service's notice that a file is done. */
    private void awaitDownloaded() throws Exception {
        final NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        final String done = activity.getString(R.string.notification_title_fileDownload);
        TestLan.await(() -> {
            Notification shown = shadowOf(notifications).getNotification(4001);
            return shown != null && done.equals(String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_TITLE)));
        }, 20);
    }

    /** Opens the Samba command, waits for the share list, opens the share and waits for one of its files. */
    private void browse(String user, String password, boolean anonymous, String share, String file) throws Exception {
        open(user, password, anonymous);
        list = (ListView) samba.getView().findViewById(R.id.sambaExplorer_list);
        TestLan.await(() -> texts().contains(share), 20);
        list.performItemClick(null, position(share), 0);
        TestLan.await(() -> texts().contains(file), 20);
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

    /** The Samba configuration of the test host's network saved, its profile opened as the grid opens it, the Samba command picked and refreshed. */
    private void open(String user, String password, boolean anonymous) {
        Context context = TestLan.connect();
        DeviceProfileActivityTest.saveNetworkConfig(context, "vnd.android.cursor.item/vnd.dornera.eznetscanplus.config.smb",
                "TESTLAN", user, password, anonymous ? "1" : "0");
        activity = DeviceProfileActivityTest.open(context, TestLan.FILE_SERVER, TestLan.FILE_SERVER_MAC, "FILESERVER");
        samba = (SambaResultFragment) DeviceProfileActivityTest.select(activity, 8);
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
}
