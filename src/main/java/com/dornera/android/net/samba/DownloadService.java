/*
 * Keeps a static queue of SMB file paths that enqueueDownload fills and a worker thread running
 * DownloadTask drains, along with the shared flags, credentials and activity that both sides read.
 * Creating the service starts its worker, and enqueueDownload starts the service only while
 * running is false; the worker sets that flag when it starts and clears it when it ends. The
 * static notification helpers build from activity, so they rely on enqueueDownload having stored
 * one. DownloadHandler receives the worker's exceptions and sets downloadAborted and cancelled,
 * which the worker checks.
 */
package com.dornera.android.net.samba;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.NotificationCompat;
import android.webkit.MimeTypeMap;

import com.dornera.android.eznetscan.plus.R;
import com.dornera.android.eznetscan.plus.common.DataUtils;
import com.dornera.android.eznetscan.plus.common.LogUtil;
import com.dornera.android.eznetscan.plus.common.UiHelper;
import com.dornera.android.eznetscan.plus.common.AppUtils;

import java.io.File;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import jcifs.smb.NtlmPasswordAuthentication;

/**
 * To provide buffer queue when downloading more than one file.
 * If user chose to download more than one file, the task is placed
 * in the queue which is stored in an array and the service
 * will download the file one after another. Queue size is proportional
 * to the array size.<br>
 * 
 */
public class DownloadService extends Service {
	/**
	 * Queue size at the last accepted enqueue; the worker shows totalQueued - queueSize + 1 as the
	 * file number, e.g. 3 queued with queueSize 3 gives file 1 of 3.
	 */
	public static int totalQueued = 0;
	public static String currentFileName;

	static boolean logEnabled = true;
	final static String logTag = LogUtil.tagOf("DownloadService");
	/**
	 * Set by DownloadHandler and consumed by the worker's copy loop, which clears it again.
	 */
	protected static boolean downloadAborted = false;
	
	
 	/**
 	 * Slots 0 to queueSize-1 hold paths and the worker takes the highest filled slot;
 	 * enqueueDownload stops accepting at 2047, so the last slot is never written.
 	 */
 	public static String[] downloadQueue = new String[2048];
	public static int queueSize = 0;
	
	
	/**
	 * Used by the worker when non-null; otherwise the SmbFile is opened without credentials.
	 */
	public static NtlmPasswordAuthentication credentials;
	/**
	 * Counts the worker's attempts on the current top entry; once it passes 4, that entry is
	 * dropped.
	 */
	static int retryCount = 0;	
	/**
	 * Context for strings, notifications and network checks; replaced on every enqueue that finds
	 * the queue not full.
	 */
	public static FragmentActivity activity;
	public static Intent createOpenFileIntent(String strFilepath) {

		File openFile = new File(strFilepath);
		String webFileExension = MimeTypeMap.getFileExtensionFromUrl(openFile
				.getName());
		String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
				webFileExension);
		if (mimeType == null) {
			mimeType = "*/*";
		}
		Intent openFileIntent = new Intent(Intent.ACTION_VIEW);
		openFileIntent.setDataAndType(Uri.fromFile(openFile), mimeType);

		return openFileIntent;
	}

	/**
	 * To enqueue file for download..
	 * 
	 * @param strFilepath
	 */
	public static void enqueueDownload(final FragmentActivity parent, final String strFilepath) {
		try {
			DataUtils.createAppDirectory();
			if (queueSize >= 2047 ) {
				if (activity != null){
					showNotification(
							activity.getString(R.string.notification_msg_dqFull),
							"", new Intent());
					if(logEnabled)LogUtil.debug(logTag, activity.getString(R.string.notification_msg_dqFull));
				}
			} else {
				
				activity = parent;
				if (activity != null){ 
					// The array stays 2048 long, so the contains test is the branch that runs,
					// comparing the path against every slot.
					if (downloadQueue.length == 0 ? true : !Arrays.asList(downloadQueue).contains(strFilepath)) {
						downloadQueue[queueSize++] = strFilepath;
						UiHelper.showToast(activity,activity.getString(R.string.toast_startDownloadingToSdcard));
						totalQueued = queueSize;
					} else{
						UiHelper.showToast(activity,activity.getString(R.string.toast_fileInDQ));
					}
				}
				// While a worker is running it keeps reading queueSize, so a new entry is picked
				// up without another start.
				if (!running) {
					parent.startService(new Intent(parent, DownloadService.class));
				}
			}
		} catch (Exception e) {
			if (logEnabled)
				LogUtil.verbose(logTag, e.getLocalizedMessage());
		}

	}

	/**
	 * To show current download progress to the user via notification
	 * 
	 * @param strMsgText
	 * @param total
	 * @param progress
	 * @param noOfDownload
	 */
	public static void showProgressNotification(final String strMsgText,
			final int total, final int progress, final int noOfDownload) {
		NotificationManager notify_manager = (NotificationManager) activity
				.getSystemService(Context.NOTIFICATION_SERVICE);
		PendingIntent content_intetn = PendingIntent.getActivity(activity, 0,
				new Intent(), PendingIntent.FLAG_UPDATE_CURRENT);
		NotificationCompat.Builder notify_builder = new NotificationCompat.Builder(
				activity);
		notify_builder
				.setSmallIcon(R.drawable.ic_actionbar_logo)
				.setAutoCancel(true)
				.setContentIntent(content_intetn)
				.setContentTitle(
						AppUtils.getFormattedString(	activity, R.string.notification_title_fileDownloading, noOfDownload, totalQueued))
				.setProgress(total, progress, false).setContentText(strMsgText);
		// Both helpers post under id 4001, so each notification replaces the one shown before it.
		notify_manager.notify(4001, notify_builder.build());
	}

	/**
	 * To show notification to the user
	 * 
	 * @param strSubject
	 * @param strMsgText
	 * @param export_intent
	 */
	public static void showNotification(final String strSubject,
			final String strMsgText, final Intent export_intent) {
		NotificationManager notify_manager = (NotificationManager) activity
				.getSystemService(Context.NOTIFICATION_SERVICE);
		PendingIntent content_intetn = PendingIntent.getActivity(activity, 0,
				export_intent, PendingIntent.FLAG_UPDATE_CURRENT);
		NotificationCompat.Builder notify_builder = new NotificationCompat.Builder(
				activity);
		notify_builder.setSmallIcon(R.drawable.ic_actionbar_logo)
				.setAutoCancel(true).setContentIntent(content_intetn)
				.setContentTitle(strSubject).setContentText(strMsgText);
		notify_manager.notify(4001, notify_builder.build());
	}

	public static void setCredentials(NtlmPasswordAuthentication credentials) {
		DownloadService.credentials = credentials;
	}
	
	/**
	 * Null slots are kept in the list too, so removing one match from 2048 slots leaves 2047
	 * entries, which toArray writes back into the same array before nulling the following slot;
	 * e.g. ["a","b","c",null,…] without "b" becomes ["a","c",null,…].
	 */
	public static String[] removeFromQueue(String[] array, String filename) {
		List<String> list = new LinkedList<String>();

		for (String str : array)
		{
		  if (filename.equals(str) == false)
		  {
		    list.add(str);
		  }
		}
		return list.toArray(array);
	}

	/**
	 * Set by DownloadHandler for a missing SMB object; it ends the worker loop.
	 */
	boolean cancelled = false;
	/**
	 * Handler() binds to the looper of the thread that constructs the service, so handleMessage
	 * runs there and not on the worker.
	 */
	public Handler handler = new DownloadHandler(this);
	Thread workerThread = new Thread(new DownloadTask(this));

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
 		// The worker starts with each new service instance and stops the service itself once its
 		// loop ends.
 		workerThread.start();
 	}

	@Override
	public void onDestroy() {
 		// The worker clears the running flag itself when it ends; it is not stopped here.
 	}

	/** Status of Download thread */
	public static boolean running = false;
	public static boolean paused = false;
}
