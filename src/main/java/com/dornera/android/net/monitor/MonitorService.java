/*
 * Checks which monitored hosts of the current network are present, appends one line per host to a
 * log file named after the network's BSSID, and posts a notification with the count found.
 * onHandleIntent gets the hosts from getMonitoredHosts and probes each one. It then matches each
 * host against the neighbour list by IP and MAC. The log writer is opened once before the matching
 * loop and closed after it, and the notification is built only after every host is counted.
 */
package com.dornera.android.net.monitor;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.support.v4.app.NotificationCompat;

import com.dornera.android.eznetscan.plus.R;
import com.dornera.android.eznetscan.plus.common.AppUtils;
import com.dornera.android.eznetscan.plus.common.DataUtils;
import com.dornera.android.eznetscan.plus.common.LogUtil;
import com.dornera.android.eznetscan.plus.model.NetworkProfile;
import com.dornera.android.eznetscan.plus.provider.NetworkHostContract;
import com.dornera.android.eznetscan.plus.ui.MonitorLogActivity;
import com.dornera.android.eznetscan.plus.ui.MonitorLogEntry;
import com.dornera.android.net.IpAddressValidator;
import com.dornera.android.net.NetworkInfo;
import com.dornera.android.net.scan.HostInfo;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;

/**
 * {@link IntentService} implementation for doing background monitoring of hosts of a network and post
 * notifications.
 *
 */
public class MonitorService extends IntentService {
	private static final String TAG = LogUtil.tagOf("MonitorService");
	
	/**
	 * Creates the service with its worker thread name.
	 */
	public MonitorService() {
		super("MonitorService");
	}

	/**
	 * @see android.app.IntentService#onHandleIntent(android.content.Intent)
	 */
	@Override
	protected void onHandleIntent(Intent intent) {

		// Without connection info, no file is written and no notification is posted.
		NetworkInfo info = NetworkInfo.fromContext(this);
		if (info != null) {
			// Obtain the hosts to monitor
			MonitorLogEntry[] entries = getMonitoredHosts();
			// nothing is available to monitor.
			if(entries == null || entries.length == 0) {
				// When no host is marked as monitored, this also skips creating the log directory
				// and posting the notification.
				return;
			}
			String ssid = info.getSsid();
			String bssid = info.getBssid();
			String ownIp = info.getIpAddress();
			String ownMac = info.getMacAddress();
			File logpath = new File(getFilesDir().getAbsoluteFile()+File.separator+"log");
			if(!logpath.exists()) {
				logpath.mkdir();
			}
			FileWriter fw = null;
			try {
				// Opens the file in append mode so each run adds to the same per-network file. If
				// opening fails, fw stays null, the log writes are skipped, and the notification
				// is still posted.
				fw = new FileWriter(new File(logpath.getAbsoluteFile()+File.separator + info.getBssid() + ".txt"),true);
			} catch (IOException e) {
			
			}
			for(MonitorLogEntry entry : entries) {
				
				// ping the host and check for reachability
				try {
					InetAddress address = InetAddress.getByName(entry.ip);
					// The probe's result is discarded. Presence is decided only by the
					// neighbour-list match below, and lookup or I/O failures leave the entry to
					// that check.
					address.isReachable(1000);
				} catch (UnknownHostException e) {
					
				} catch (IOException e) {
					
				}
				
			}
			ArrayList<HostInfo> list = IpAddressValidator.neighbours();
			
			int nKnown = 0;
			// ip;mac;netbios;vendor;known;timestamp
			for(MonitorLogEntry entry : entries) {
				// A host is known when it is this device (same IP and MAC) or when a neighbour has
				// both the same IP and the same MAC. Both checks sit inside the neighbour loop, so
				// an empty neighbour list leaves every entry unknown.
				boolean known = false;
				for(HostInfo ent : list) {
					if(entry.ip.equals(ownIp) && entry.mac.equals(ownMac)) {
						known = true;
					} else if(entry.ip.equals(ent.ip) && entry.mac.equals(ent.mac)) {
						known = true;
					} 
					if(known) {
						// The break counts each entry at most once. For example, three monitored
						// hosts with two matches give nKnown = 2, which is shown in the
						// notification.
						nKnown++;
						break;
					}
				}
				
				if(fw != null) {
					try {
						fw.write(entry.ip+";"+entry.mac+";"+entry.netbios+";"+entry.vendor+";"+known+";"+System.currentTimeMillis());
						fw.write("\n");
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			if(fw != null) {
				try {
					fw.flush();
					fw.close();
				} catch (IOException e) {
					LogUtil.error(TAG, e.getMessage());
				}
			}
			
			
			
			NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			// Intent to open the monitor log of this network.
			Intent i = new Intent(this, MonitorLogActivity.class);
			// add the activity specific members.
			i.putExtra("extra_network_bssid", bssid);
			i.putExtra("extra_network_name", ssid);
			// Closes any activities above an existing log screen instead of stacking another copy
			// on top.
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

			// this pendingintent is invoked when the user taps on the notification.
			PendingIntent inboxIntent = PendingIntent.getActivity(this, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);
			NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
			// Tapping dismisses the notification. The fixed id 2001 makes each run replace the
			// previous notification rather than add a new one.
			builder.setSmallIcon(R.drawable.ic_actionbar_logo).setAutoCancel(true).setContentIntent(inboxIntent)
					.setContentTitle(getString(R.string.notification_content_title, ssid))
					.setContentText(getString(R.string.notification_content_text, nKnown))
					.setContentInfo(getString(R.string.notification_content_info, nKnown)).setPriority(NotificationCompat.PRIORITY_HIGH)
					.setWhen(System.currentTimeMillis());
			// post notification
			notificationManager.notify(2001, builder.build());
		}
	}

	
	/**
	 * @return An array of {@link MonitorLogEntry} objects to be monitored.
	 */
	private MonitorLogEntry[] getMonitoredHosts() {
		// Returns null without a context, without a current network profile, or when the query
		// yields no cursor. No matching rows give an empty array, which the caller treats like
		// null.
		if (!AppUtils.isNull(this)) {
			NetworkProfile net = DataUtils.getCurrentNetworkProfile(this);
			if (net != null) {
				Cursor cursor = getContentResolver().query(NetworkHostContract.CONTENT_URI, new String[] {
						"_id", "ip", "mac", "nic_vendor_name", "nbt_name" },
						"net_profile_id=?  AND is_monitored= 1", new String[] { String.valueOf(net.getId()) }, null);
				if (cursor != null) {
					// The array is sized from the row count and filled by cursor position, so row
					// n lands at index n.
					MonitorLogEntry[] entries = new MonitorLogEntry[cursor.getCount()];
					while (cursor.moveToNext()) {
						int idx = cursor.getPosition();
						MonitorLogEntry entry = new MonitorLogEntry();
						entry.ip = cursor.getString(cursor.getColumnIndex("ip"));
						entry.mac = cursor.getString(cursor.getColumnIndex("mac"));
						entry.netbios = cursor.getString(cursor.getColumnIndex("nbt_name"));
						entry.vendor = cursor.getString(cursor.getColumnIndex("nic_vendor_name"));
						entries[idx] = entry;
					}
					cursor.close();
					return entries;
				}
			}
		}
		return null;
	}
}
