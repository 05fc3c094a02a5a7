/*
 * Static helpers used across the app: reading and writing default SharedPreferences values (sort
 * mode, filter option, CIDR, privacy and monitor flags), formatting dates and file sizes,
 * inspecting saved Wi-Fi configurations and connectivity, posting and cancelling notifications,
 * and exporting a device cursor to CSV or plain text. Both export methods build their folder on
 * getAppDirectory and read the same cursor columns: ip, nbt_name, mac, nic_vendor_name and status.
 * scheduleMonitorService reads the monitor preferences and either sets or cancels a repeating
 * alarm that starts MonitorService. The class keeps no state of its own beyond three shared date
 * formatters.
 */
package com.dornera.android.eznetscan.plus.common;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiConfiguration.GroupCipher;
import android.net.wifi.WifiConfiguration.KeyMgmt;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.dornera.android.eznetscan.plus.R;
import com.dornera.android.eznetscan.plus.preferences.PrefKey;
import com.dornera.android.net.monitor.MonitorService;

import java.io.Closeable;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public final class AppUtils {
	/**
	 * Indexed by SDK_INT - 1, so SDK_INT 8 maps to index 7, "FROYO"; with 16 entries, any SDK_INT
	 * of 17 or more falls through to the generic name.
	 */
	private static final String[] VERSION_NAMES = { "ANDROID BASE",
			"ANDROID BASE 1.1", "CUPCAKE", "DONUT", "ECLAIR", "ECLAIR",
			"ECLAIR", "FROYO", "GINGERBREAD", "GINGERBREAD", "HONEYCOMB",
			"HONEYCOMB", "HONEYCOMB", "ICE_CREAM_SANDWICH",
			"ICE_CREAM_SANDWICH", "JELLY_BEAN" };

	/**
	 * Formatters are created once with the default locale and, as SimpleDateFormat does, the
	 * default time zone, so output follows the device zone.
	 */
	private static final SimpleDateFormat DATE_TIME_FORMAT_LONG = new SimpleDateFormat(
			"MMM dd, yyyy h:mm aa", Locale.getDefault());

	private static final SimpleDateFormat DATE_TIME_FORMAT_SHORT = new SimpleDateFormat(
			"MMM dd, yy h:mm aa", Locale.getDefault());

	private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat(
			"MMM dd, yyyy", Locale.getDefault());

	/**
	 * Host count of a prefix length: 2^(32 - cidr), for example 24 gives 2^8 = 256. A prefix of 0
	 * is treated as no range and returns 0.
	 */
	public static int cidrToAddressCount(int cidr) {
		return cidr == 0 ? 0 : (int) Math.pow(2, 32 - cidr);
	}

	public static PackageInfo getPackageInfo(Context context) {
		// Stays null when the package manager can't resolve this app's own name, so callers must
		// handle a null result.
		PackageInfo packageInfo = null;
		try {
			packageInfo = context.getPackageManager().getPackageInfo(
					context.getPackageName(), PackageManager.GET_ACTIVITIES);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return packageInfo;
	}

	public static String getAndroidVersionName() {
		// For example, SDK_INT 14 gives index 13, "ICE_CREAM_SANDWICH".
		int index = Build.VERSION.SDK_INT - 1;
		if (index < VERSION_NAMES.length) {
			return VERSION_NAMES[index];
		}
		return "Android";
	}

	public static String formatDate(final long dateInUtcTimestamp) {
		// A negative timestamp returns null instead of a formatted date.
		if (dateInUtcTimestamp < 0) {
			return null;
		}
		return DATE_FORMAT.format(dateInUtcTimestamp);
	}

	public static String formatDateTime(final long dateInUtcTimestamp,
			final boolean isLong) {
		if (dateInUtcTimestamp < 0) {
			return null;
		}
		String dateTime = null;
		// The long form shows a four-digit year and the short form a two-digit year; both add the
		// hour and AM/PM.
		if (isLong) {
			dateTime = DATE_TIME_FORMAT_LONG.format(dateInUtcTimestamp);
		} else {
			dateTime = DATE_TIME_FORMAT_SHORT.format(dateInUtcTimestamp);
		}
		return dateTime;
	}

	public static String getFormattedString(Context context, int resId,
			Object... formatArgs) {
		// A negative resource id or a null context returns null without calling getString.
		if ((resId < 0) || (context == null)) {
			return null;
		}
		return context.getString(resId, formatArgs);
	}

	/** Replaces the last part of a MAC address with "xx:xx:xx" */
	public static String maskMacAddress(final String macAddress) {
		String FIRST_PART = macAddress.substring(0, 9);
		String SECOND_PART = macAddress.substring(10);
		return FIRST_PART
				+ SECOND_PART.replaceAll(SECOND_PART, "xx:xx:xx");
	}
	
	/**
	 * The sort mode is stored as a string under "sortMode" and getSortMode parses it back with
	 * Integer.parseInt, so values must be written through this method.
	 */
	public static void setSortMode(Context context, int sortMode) {
		String value = String.valueOf(sortMode);
		PreferenceManager
				.getDefaultSharedPreferences(context)
				.edit()
				.putString("sortMode", value).commit();
	}

	/**
	 * An IOException from close is swallowed; a null argument throws NullPointerException.
	 */
	public static void closeQuietly(Closeable closeable) {
		try {
			closeable.close();
		} catch (IOException ignore) {
		}
	}

	// Check is package installed or not
	public static boolean isPackageInstalled(Context context,
			String packageName) {
		// Stays false when getApplicationInfo throws NameNotFoundException, which is how an absent
		// package is reported.
		boolean found = false;
		try {
			if (context.getPackageManager()
					.getApplicationInfo(packageName, PackageManager.GET_META_DATA) != null) {
				found = true;
			}
		} catch (PackageManager.NameNotFoundException e) {
		}
		return found;
	}

	public static boolean exportToCsv(Context context, String fileName,String folderName,
			Cursor cursor) throws IOException {
		
		// getAppDirectory ends with a separator, so folderName is appended directly; for example
		// folderName "Home" gives "<external root>/ezNetScan_Plus/Home".
		String FILEPATH = getAppDirectory() + folderName;
		File file;
		File folder = new File(FILEPATH);
		if (!folder.isDirectory() && !folder.exists()) {
			folder.mkdirs();
		}
		// FileWriter truncates an existing file of the same name, so each export replaces the
		// previous one.
		file = new File(folder, fileName);
		FileWriter fw = new FileWriter(file);
		try {
			// The header holds five localized labels in the same order as the row fields written
			// below.
			fw.append(context.getString(R.string.label_ipaddress));
			fw.append(',');
			fw.append(context.getString(R.string.email_hostName));
			fw.append(',');
			fw.append(context.getString(R.string.wifiinfo_macAddress));
			fw.append(',');
			fw.append(context.getString(R.string.email_vendorName));
			fw.append(',');
			fw.append(context.getString(R.string.email_state));
			fw.append('\n');
			if (cursor != null && cursor.getCount() > 0) {
				// moveToNext advances from the cursor's current position; a fresh cursor starts
				// before the first row, so every row is written.
				while (cursor.moveToNext()) {
					fw.append(cursor.getString(cursor
							.getColumnIndex("ip")));
					fw.append(',');
					// Only the host name and vendor columns pass through csvField; the ip and mac
					// columns are written as stored.
					fw.append(csvField(cursor.getString(cursor
							.getColumnIndex("nbt_name"))));
					fw.append(',');
					fw.append(cursor.getString(cursor
							.getColumnIndex("mac")));
					fw.append(',');
					fw.append(csvField(cursor.getString(cursor
							.getColumnIndex("nic_vendor_name"))));
					fw.append(',');
					// A status of 1 is written as reachable; any other value, including 0, is
					// written as unreachable.
					if (cursor.getInt(cursor
							.getColumnIndex("status")) == 1) {
						fw.append((context
								.getString(R.string.email_reachable)));
					} else {
						fw.append((context
								.getString(R.string.email_unreachable)));
					}
					fw.append('\n');
				}
			}
			fw.flush();
		} finally {
			fw.close();
		}
		// The result reports whether a regular file exists at the path after the writer has been
		// closed.
		return file.isFile() ? true : false;
	}

	/**
	 * A field holding a comma, a quote or a line break is quoted, with its quotes doubled.
	 */
	private static String csvField(String field) {
		// (?s) lets the dot cross line breaks, so any embedded comma, quote, CR or LF triggers
		// quoting; for example a"b,c becomes "a""b,c", while null and plain values pass through
		// unchanged.
		return field != null && field.matches("(?s).*[,\"\r\n].*") ? '"' + field.replace("\"", "\"\"") + '"' : field;
	}

	/**
	 * Check for object null or not.
	 */
	public static boolean isNull(Object object) {

		return (object == null ? true : false);
	}

	public static SharedPreferences getPreferences(Context context) {

		return PreferenceManager.getDefaultSharedPreferences(context);
	}

	/**
	 * get main dir file path
	 */
	public static final String getAppDirectory() {
		// The result ends with a separator, so callers append a folder name without adding one.
		String SD_CARD_PATH = new StringBuilder(Environment
				.getExternalStorageDirectory().getAbsolutePath())
				.append(File.separator).toString();
		return SD_CARD_PATH + "ezNetScan_Plus"
				+ File.separator;
	}

	public static String formatFileSize(long bytes, boolean si) {
		int unit = si ? 1000 : 1024;
		if (bytes < unit)
			return bytes + " B";
		// The exponent picks the unit prefix: for 1536 bytes in binary mode, log(1536)/log(1024)
		// is about 1.06, giving exp 1, prefix "Ki" and "1.5 KiB"; in SI mode 1500 gives exp 1,
		// prefix "k" and "1.5 kB".
		int exp = (int) (Math.log(bytes) / Math.log(unit));
		// The char from charAt joined with a String yields a String prefix; values below one unit
		// returned earlier, so exp is at least 1 here.
		String pre = (si ? "kMGTPE" : "KMGTPE").charAt(exp - 1) + (si ? "" : "i");
		return String.format(Locale.getDefault(), "%.1f %sB", bytes / Math.pow(unit, exp), pre);
	}

	/**
	 * For getting wifi security type.
	 */

	public static String getWifiSecurityType(Context context, String ssidName) {
		if (ssidName == null) {
			Log.e("#ez+.SecurityType", "SSID must not be null");
			return "";
		}
		WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		List<WifiConfiguration> confList = wm.getConfiguredNetworks();
		// Null while Wi-Fi is disabled.
		if (confList == null) {
			return "";
		}
		StringBuilder temp = null;
		// Every saved configuration is scanned and temp is rebuilt on each match, so when several
		// entries match, the last one decides the result.
		for (WifiConfiguration conf : confList) {
			String connectedSSID = conf.SSID.replaceAll("\"", "");
			if (connectedSSID == null) {
				continue;
			}
			// Quotes are stripped from both names and compared ignoring case, so "Home" and Home
			// match.
			if (connectedSSID.equalsIgnoreCase(ssidName.replaceAll("\"", ""))) {
				temp = new StringBuilder();
				// Possible outputs are "WPA_PSK", "-WPA_EAP", "WPA_PSK-WPA_EAP", or an empty
				// string for a matching network with neither key management.
				if (conf.allowedKeyManagement.get(KeyMgmt.WPA_PSK)) {
					temp.append("WPA_PSK");
				}
				if (conf.allowedKeyManagement.get(KeyMgmt.WPA_EAP)) {
					temp.append("-");
					temp.append("WPA_EAP");
				}
			}
		}
		return temp != null ? temp.toString() : "";
	}
	
	
	/**
	 * Stored as a string under "filterOption", which getFilterOption parses back to an int.
	 */
	public static void setFilterOption(Context context, int filterId) {
		String value = String.valueOf(filterId);
		PreferenceManager
				.getDefaultSharedPreferences(context)
				.edit()
				.putString("filterOption",
						value).commit();
	}

	public static boolean exportToText(Context context, String fileName,String folderName,
			Cursor cursor) throws IOException {
		
		String FILEPATH = getAppDirectory() + folderName;
		File file;
		File folder = new File(FILEPATH);
		if (!folder.isDirectory() && !folder.exists()) {
			folder.mkdirs();
		}
		// As in exportToCsv, FileWriter replaces any existing file with this name.
		file = new File(folder, fileName);// txt file name
		FileWriter fw = new FileWriter(file);
		try {
			fw.append('\n');
			// The banner puts the device-list label and folderName between two lines of the
			// separator pattern string.
			fw.append(context.getString(R.string.pattern_eqalsto));
			fw.append('\n');
			fw.append(context.getString(R.string.email_deviceListForNetwork) + " " + folderName);
			fw.append('\n');
			fw.append(context.getString(R.string.pattern_eqalsto));
			fw.append('\n');
			int index = 0;
			if (cursor != null && cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					// Records are numbered from 1 in cursor order.
					index++;
						fw.append(context.getString(R.string.email_no) + " " + index + "\n");
						fw.append(context.getString(R.string.label_ipaddress) + context.getString(R.string.symbol_colon) + " "
								+ cursor.getString(cursor.getColumnIndex("ip")));
						fw.append('\n');
						fw.append(context.getString(R.string.email_hostName)
								+ context.getString(R.string.symbol_colon) + " "
								+ cursor.getString(cursor.getColumnIndex("nbt_name")));
						fw.append('\n');
						fw.append(context.getString(R.string.wifiinfo_macAddress) + context.getString(R.string.symbol_colon) + " "
								+ cursor.getString(cursor.getColumnIndex("mac")));
						fw.append('\n');
						fw.append(context.getString(R.string.email_vendorName) + context.getString(R.string.symbol_colon) + " "
								+ cursor.getString(cursor.getColumnIndex("nic_vendor_name")));
						fw.append('\n');
						// The state line carries no colon symbol, unlike the lines above; status 1
						// means reachable.
						if (cursor.getInt(cursor.getColumnIndex("status")) == 1) {
							fw.append(context.getString(R.string.email_state) + " "
									+ context.getString(R.string.email_reachable));
						} else {
							fw.append(context.getString(R.string.email_state)
									+ " "
									+ (context
											.getString(R.string.email_unreachable)));
						}
						fw.append('\n');
						// A second line break leaves a blank line between records.
						fw.append('\n');
				}
			}
			fw.flush();
		} finally {
			fw.close();
		}
		return file.isFile() ? true : false;
	}

	/**
	 * Check for string empty or not.
	 */
	public static boolean isEmptyString(String inputString) {

		return TextUtils.isEmpty(inputString);
	}
	
	/**
	 * Works like getWifiSecurityType but reads group ciphers, giving "CCMP", "-TKIP", "CCMP-TKIP"
	 * or an empty string; again the last matching configuration decides.
	 */
	public static String getWifiEncryptionScheme(Context context, String ssidName){
		 if (ssidName == null) {
             Log.e("#ez+.EncryptionScheme", "SSID must not be null");
             return "";
         }
         WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
         List<WifiConfiguration> confList = wm.getConfiguredNetworks();
         // Null while Wi-Fi is disabled.
         if (confList == null) {
             return "";
         }
         StringBuilder temp = null;
         for (WifiConfiguration conf : confList) {
             String connectedSSID = conf.SSID.replaceAll("\"", "");
             if (connectedSSID == null) {
                 continue;
             }
             if(connectedSSID.equalsIgnoreCase(ssidName.replaceAll("\"", ""))) {
                 temp = new StringBuilder();
                 if (conf.allowedGroupCiphers.get(GroupCipher.CCMP)) {
                     temp.append("CCMP");
                 }
                 if (conf.allowedGroupCiphers.get(GroupCipher.TKIP)) {
                     temp.append("-");
                     temp.append("TKIP");
                 }
             }
         }
         return temp != null ? temp.toString() : "";
	}

	public static void showNotification(Context context, int id) {
		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// The content intent wraps an empty Intent; FLAG_UPDATE_CURRENT reuses any existing
		// PendingIntent with request code 0 and replaces its extras.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
				new Intent(), PendingIntent.FLAG_UPDATE_CURRENT);
		NotificationCompat.Builder builder = new NotificationCompat.Builder(
				context);
		builder.setSmallIcon(R.drawable.ic_actionbar_logo).setAutoCancel(true)
				.setContentIntent(pendingIntent)
				.setContentTitle(context.getString(R.string.notification_title))
				.setContentText(context.getString(R.string.notification_message))
				.setPriority(NotificationCompat.PRIORITY_HIGH)
				.setWhen(System.currentTimeMillis());
		// Posting with an id already shown replaces that notification; cancelNotification with the
		// same id removes it, and auto-cancel removes it when tapped.
		Notification notification = builder.build();

		notificationManager.notify(id, notification);
	}
	
	/** Check whether device connected to a network or not */
	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		// Wi-Fi is checked first, then mobile; any other transport returns false even when
		// connected.
		if ((wifiInfo != null && wifiInfo.isAvailable()
				&& wifiInfo.isConnected())) {
			return true;
		} else if (mobileInfo != null
				&& mobileInfo.isAvailable() && mobileInfo.isConnected()) {
			return true;
		}
		return false;
	}
	
	public static void cancelNotification(Context context, int id) {
		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.cancel(id);
	}

	/** check if wifi connected or active*/
	public static boolean isWifiConnected(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifiInfo = connectivityManager
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		if ((wifiInfo != null && wifiInfo.isAvailable() && wifiInfo
				.isConnected())) {
			return true;
		}
		return false;
	}
	
	public static int getSortMode(Context context) {
		// A stored value that isn't numeric throws NumberFormatException; when unset, the default
		// comes from the default_sort_mode string resource.
		return Integer.parseInt(PreferenceManager
				.getDefaultSharedPreferences(context)
				.getString("sortMode",
						context.getResources().getString(R.string.default_sort_mode)));
	}
	
	public static int getFilterOption(final Context context) {
		return Integer
				.parseInt(
						PreferenceManager.getDefaultSharedPreferences(context)
								.getString("filterOption",
										context.getResources().getString(R.string.default_filter_option)));
	}

	public static boolean isBackgroundNotificationEnabled(final Context context) {
		// The key is read exactly as spelled, "backgroud_notification", and an unset value counts
		// as disabled.
		return PreferenceManager
				.getDefaultSharedPreferences(context)
				.getBoolean(
						"backgroud_notification",
						false);
	}

	public static boolean isPrivacyModeEnabled(final Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context)
				.getBoolean(PrefKey.PRIVACY_MODE.getKey(), false);

	}

	public static int getCidr(final Context context) {
		// The CIDR is stored as an int, unlike sort mode and filter option; the default comes from
		// AppConstant.DEFAULT_CIDR.
		return PreferenceManager.getDefaultSharedPreferences(context).getInt(
				PrefKey.CIDR.getKey(),
				AppConstant.DEFAULT_CIDR.getIntValue());

	}

	public static void scheduleMonitorService(final Context context) {
		// A null context leaves hasChecked true, so the method returns without touching alarms.
		boolean hasChecked = false;
		if (context == null) {
			hasChecked = true;
		}
		if (!hasChecked) {
			boolean hasMonitor = PreferenceManager.getDefaultSharedPreferences(context).getBoolean(PreferenceKey.PREF_KEY_MONITOR.getKey(), false);
			Intent i = new Intent(context, MonitorService.class);
			// The same intent and request code 0 resolve to the same PendingIntent on every call,
			// which lets cancel remove an alarm set by an earlier call.
			PendingIntent pendingIntent = PendingIntent.getService(context, 0, i, 0);
			AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
			if (hasMonitor) {
				String interval = PreferenceManager.getDefaultSharedPreferences(context).getString(PreferenceKey.PREF_KEY_MONITOR_TIME_INTERVAL.getKey(), context.getResources()
						.getString(R.string.default_monitor_time_interval));
				// The interval is taken in milliseconds, as AlarmManager expects; a non-numeric
				// value throws NumberFormatException.
				long time = Long.parseLong(interval.trim());
				Log.d("#ez+.moniotre","interval set "+ time);
				// Cancelling first ensures only one repeating alarm exists after the interval
				// changes.
				alarmManager.cancel(pendingIntent);
				// RTC uses wall-clock time and doesn't wake a sleeping device; the first run is
				// one interval from now, then it repeats every interval.
				alarmManager.setRepeating(AlarmManager.RTC, System.currentTimeMillis()	+ time, time, pendingIntent);
			} else {
				// With monitoring off, any previously scheduled alarm is removed.
				alarmManager.cancel(pendingIntent);
			}

		}
	}
	
}
