package com.dornera.android.eznetscan.plus.common;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.OperationApplicationException;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.RemoteException;
import android.text.TextUtils;

import com.dornera.android.eznetscan.plus.R;
import com.dornera.android.eznetscan.plus.model.ConfigEntryWrapper;
import com.dornera.android.eznetscan.plus.model.Configurations;
import com.dornera.android.eznetscan.plus.model.NetworkProfile;
import com.dornera.android.eznetscan.plus.model.ValuesDelta;
import com.dornera.android.eznetscan.plus.model.config.ConfigEntry;
import com.dornera.android.eznetscan.plus.provider.Authority;
import com.dornera.android.eznetscan.plus.provider.ConfigurationsContract;
import com.dornera.android.eznetscan.plus.provider.ConfigurationsDataContract;
import com.dornera.android.eznetscan.plus.provider.NetworkProfileContract;
import com.dornera.android.net.IpAddressValidator;
import com.dornera.android.net.NetworkInfo;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Static helpers: network profiles and configurations from the provider, batch saves, external
 * storage checks and e-mail.
 */
public final class DataUtils {

    private static final String TAG = LogUtil.tagOf("DataUtils");

    /**
     * The columns of a configuration row that a ConfigEntry holds.
     */
    private static final String[] CONFIG_COLUMNS = {
            "_id", "mimetype", "creation_date", "modified_date",
            "data1", "data2", "data3", "data4", "data5", "data6"
    };

    private DataUtils() {
    }

    /**
     * The stored profile of the network with that SSID and BSSID (either may be empty), the most
     * recently scanned one first, with its live host counts and, if asked, its configurations.
     * Null when there is none.
     */
    public static NetworkProfile getNetworkProfile(Context context, String ssid, String bssid,
            boolean withConfigurations) {
        String selection;
        String[] selectionArgs;
        if (!TextUtils.isEmpty(ssid) && !TextUtils.isEmpty(bssid)) {
            selection = "ssid=? AND bssid=?";
            selectionArgs = new String[] { ssid, bssid };
        } else if (!TextUtils.isEmpty(bssid)) {
            selection = "bssid=?";
            selectionArgs = new String[] { bssid };
        } else if (!TextUtils.isEmpty(ssid)) {
            selection = "ssid=?";
            selectionArgs = new String[] { ssid };
        } else {
            return null;
        }
        NetworkProfile profile = NetworkProfile.fromCursor(context.getContentResolver().query(
                NetworkProfileContract.CONTENT_URI, null, selection, selectionArgs,
                "modified_date DESC, _id DESC"));
        if (profile != null) {
            profile.setEmptyMessage(context.getString(R.string.scan_result_empty));
            if (withConfigurations) {
                String profileId = String.valueOf(profile.getId());
                profile.setConfigurations(loadConfigurations(context,
                        ConfigurationsContract.buildNetworkUri(profileId), "network", profileId));
            }
        }
        return profile;
    }

    /**
     * The profile of the network described, with its configurations. A network seen for the
     * first time gets its profile row now, from the details of the connection.
     */
    public static synchronized NetworkProfile getOrCreateNetworkProfile(Context context,
            NetworkInfo network) {
        if (network == null) {
            return null;
        }
        NetworkProfile profile = getNetworkProfile(context, network.getSsid(), network.getBssid(),
                true);
        if (profile == null) {
            int cidr = network.getCidr();
            long[] range = IpAddressValidator.getRange(
                    IpAddressValidator.ipToLong(network.getIpAddress()), cidr);
            ContentValues values = new ContentValues();
            values.put("display_name", network.getSsid());
            values.put("ssid", network.getSsid());
            values.put("bssid", network.getBssid());
            values.put("prefix_length", cidr);
            values.put("subnet_mask", network.getSubnetMask());
            values.put("subnet", IpAddressValidator.longToIp(range[0]) + "/" + cidr);
            values.put("gateway_address", network.getGatewayAddress());
            values.put("dns1", network.getDns1());
            values.put("dns2", network.getDns2());
            values.put("dhcp_server", network.getDhcpServer());
            values.put("secirity_type", network.getSecurityType());
            values.put("enc_scheme", network.getEncryptionScheme());
            values.put("max_host", AppUtils.cidrToAddressCount(cidr));
            values.put("external_ip", network.getExternalIp());
            values.put("speed", String.valueOf(network.getLinkSpeed()));
            values.put("creation_date", System.currentTimeMillis());
            context.getContentResolver().insert(NetworkProfileContract.CONTENT_URI, values);
            profile = getNetworkProfile(context, network.getSsid(), network.getBssid(), true);
        }
        return profile;
    }

    /**
     * The profile of the network the phone is on, null without Wi-Fi.
     */
    public static NetworkProfile getCurrentNetworkProfile(Context context) {
        return getOrCreateNetworkProfile(context, NetworkInfo.fromContext(context));
    }

    /**
     * The tool configurations, null when none are stored.
     */
    public static Configurations getToolConfigurations(Context context) {
        Configurations configurations = loadConfigurations(context,
                ConfigurationsContract.buildToolsUri(), "tools", "0");
        return configurations.getEntries().isEmpty() ? null : configurations;
    }

    private static Configurations loadConfigurations(Context context, Uri uri,
            String owner, String refId) {
        ContentValues attributes = new ContentValues();
        attributes.put("for", owner);
        attributes.put("ref_id", refId);
        Configurations configurations = new Configurations(attributes);
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                ContentValues values = new ContentValues();
                for (String column : CONFIG_COLUMNS) {
                    values.put(column, cursor.getString(cursor.getColumnIndex(column)));
                }
                configurations.add(new ConfigEntryWrapper(ConfigEntry.forValues(values)));
            }
            cursor.close();
        }
        return configurations;
    }

    /**
     * Saves edited configurations (ValuesDelta items) in one batch. A stored row (with _id, the
     * configurations row id) is updated; a new one is inserted with its link to the owner named by
     * the delta's attributes. False when the batch fails.
     */
    public static boolean saveConfigurations(Context context, ArrayList<?> deltas) {
        ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
        long now = System.currentTimeMillis();
        for (Object item : deltas) {
            ValuesDelta delta = (ValuesDelta) item;
            ContentValues data = new ContentValues();
            for (String column : CONFIG_COLUMNS) {
                if (column.equals("mimetype") || column.startsWith("data")) {
                    data.put(column, delta.getAsString(column));
                }
            }
            data.put("modified_date", now);
            String configId = delta.getAsString("_id");
            if (configId != null) {
                operations.add(ContentProviderOperation
                        .newUpdate(ConfigurationsDataContract.CONTENT_URI)
                        .withSelection("_id=(SELECT config_id FROM configurations WHERE _id=?)",
                                new String[] { configId })
                        .withValues(data).build());
            } else {
                data.put("creation_date", now);
                int back = operations.size();
                operations.add(ContentProviderOperation
                        .newInsert(ConfigurationsDataContract.CONTENT_URI)
                        .withValues(data).build());
                operations.add(ContentProviderOperation
                        .newInsert(ConfigurationsContract.CONTENT_URI)
                        .withValues(delta.getAttributes())
                        .withValueBackReference("config_id", back).build());
            }
        }
        return saveBatch(context, operations);
    }

    /**
     * Applies the operations to the provider in one transaction; false when it fails.
     */
    public static boolean saveBatch(Context context,
            ArrayList<ContentProviderOperation> operations) {
        try {
            context.getContentResolver().applyBatch(Authority.AUTHORITY, operations);
            return true;
        } catch (RemoteException e) {
            LogUtil.error(TAG, "saveBatch: " + e.getMessage());
        } catch (OperationApplicationException e) {
            LogUtil.error(TAG, "saveBatch: " + e.getMessage());
        } catch (SQLiteException e) {
            LogUtil.error(TAG, "saveBatch: " + e.getMessage());
        }
        return false;
    }

    /**
     * External storage is mounted for writing.
     */
    public static boolean isExternalStorageWritable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * External storage has room for that many bytes.
     */
    public static boolean hasExternalStorageSpace(long bytes) {
        return Environment.getExternalStorageDirectory().getUsableSpace() >= bytes;
    }

    /**
     * Makes the app's folder on external storage; throws when it cannot be made.
     */
    public static void createAppDirectory() throws IOException {
        File directory = new File(AppUtils.getAppDirectory());
        if (!directory.isDirectory() && !directory.mkdirs()) {
            throw new IOException("Cannot create " + directory);
        }
    }

    /**
     * The app and device details that end every e-mail.
     */
    public static String getDeviceInfo(Context context) {
        PackageInfo packageInfo = AppUtils.getPackageInfo(context);
        return new StringBuilder("\n--\n")
                .append(context.getString(R.string.app_name)).append('\n')
                .append(AppUtils.getFormattedString(context, R.string.app_version)).append(' ')
                .append(packageInfo != null ? packageInfo.versionName : "").append('\n')
                .append(AppUtils.getFormattedString(context, R.string.device_model)).append(' ')
                .append(Build.MODEL)
                .append(AppUtils.getFormattedString(context, R.string.device_manuf)).append(' ')
                .append(Build.MANUFACTURER)
                .append(AppUtils.getFormattedString(context, R.string.device_os)).append(' ')
                .append(Build.VERSION.RELEASE).append(" (").append(Build.VERSION.SDK_INT)
                .append(")\n").toString();
    }

    /**
     * Opens a mail app with the message; the device details are appended when asked for.
     */
    public static void sendEmail(Context context, String[] to, String subject, String body,
            boolean withDeviceInfo) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(MimeType.MIME_TYPE_TEXT_MAIL.getMimeType());
        intent.putExtra(Intent.EXTRA_EMAIL, to);
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, withDeviceInfo ? body + getDeviceInfo(context) : body);
        UiHelper.startActivitySafely(context, intent);
    }

    /**
     * The text with its first letter in upper case; "" for null.
     */
    public static String capitalize(String text) {
        if (text == null || text.length() == 0) {
            return "";
        }
        return Character.toUpperCase(text.charAt(0)) + text.substring(1);
    }
}
