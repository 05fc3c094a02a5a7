/*
 * Receives scan task events and mirrors them into the content provider and the service's fields.
 * onStart records which profile is scanned, marks its hosts offline and flags the profile as
 * scanning. Each progress update then changes the host row matched by MAC, inserting one when none
 * exists, so hosts never reported stay offline. onFinish clears the scanning flag, stores a short
 * per-BSSID summary in preferences, resets the service's scan state and then broadcasts the end.
 */
package com.dornera.android.eznetscan.plus;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.content.OperationApplicationException;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Build;
import android.os.RemoteException;
import android.text.TextUtils;

import com.dornera.android.eznetscan.plus.common.AppUtils;
import com.dornera.android.eznetscan.plus.common.DataUtils;
import com.dornera.android.eznetscan.plus.common.DeviceType;
import com.dornera.android.eznetscan.plus.common.KeyValue;
import com.dornera.android.eznetscan.plus.common.UiHelper;
import com.dornera.android.eznetscan.plus.model.DeviceRecord;
import com.dornera.android.eznetscan.plus.model.NetworkProfile;
import com.dornera.android.eznetscan.plus.provider.NetworkHostContract;
import com.dornera.android.eznetscan.plus.provider.NetworkProfileContract;
import com.dornera.android.net.task.TaskListener;
import com.dornera.android.net.scan.HostInfo;
import com.dornera.android.net.scan.ProgressUpdate;
import com.dornera.android.net.scan.ScanResult;

import java.util.ArrayList;

final class ScanCallback implements TaskListener {
    private WorkerSevice service;

    ScanCallback(WorkerSevice service) {
        this.service = service;
    }

    @Override
    public final void onStart() {
        this.service.sendActionBroadcast("com.dornera.android.eznetscan.plus.scan_started");
        // The profile id comes from the current network profile, replacing any id set before the
        // task started, and scanUri then targets that profile's row.
        this.service.profileId = this.service.scanSession.getId();
        this.service.scanUri = NetworkProfileContract.buildUri(String.valueOf(this.service.profileId));
        // Mark every host of this profile offline before the scan starts
        DeviceRecord deviceRecord = new DeviceRecord();
        deviceRecord.setOnline(false);
        // Only this profile's rows with is_deleted 0 are changed.
        this.service.getContentResolver().update(NetworkHostContract.CONTENT_URI, deviceRecord.toContentValues(), "net_profile_id=? AND is_deleted=?", new String[]{String.valueOf(this.service.profileId), String.valueOf(0)});
        NetworkProfile updateProfile = new NetworkProfile();
        updateProfile.setScanning(true);
        // A stored -2 stands for the network's own prefix length, so the profile records the
        // prefix actually in effect.
        int cidr = AppUtils.getCidr(this.service);
        if (cidr == -2) {
            cidr = this.service.networkInfo.getCidr();
        }
        updateProfile.setCidr(cidr);
        ArrayList operations = new ArrayList();
        operations.add(ContentProviderOperation.newUpdate(this.service.scanUri).withValues(updateProfile.toContentValues()).build());
        try {
            // A failed profile update is ignored and the scan goes on.
            this.service.getContentResolver().applyBatch("com.dornera.android.eznetscan.plus.provider", operations);
        } catch (RemoteException e) {
        } catch (OperationApplicationException e) {
        }
    }

    @Override
    public final void onProgress(Object obj) {
        ProgressUpdate progressUpdate = (ProgressUpdate) obj;
        HostInfo hostInfo = progressUpdate.host;
        DeviceRecord device = new DeviceRecord();
        device.setIp(hostInfo.ip);
        device.setOnline(hostInfo.online);
        device.setDiscovered(true);
        device.setModifiedDate(System.currentTimeMillis());
        // Our own device is recognised by comparing its MAC with the host's.
        boolean isMine = this.service.networkInfo.getMacAddress().equals(hostInfo.mac);
        // For other hosts the NetBIOS name and workgroup are refreshed, and the OS name only when
        // SMB access succeeded.
        if (!isMine && hostInfo.netbiosFound) {
            device.setName(hostInfo.name);
            device.setWorkgroup(hostInfo.workgroup);
            if (hostInfo.smbAccessible) {
                device.setOsName(hostInfo.osName);
            }
        }
        // Updates the row keyed by profile, MAC and not-deleted; the count of changed rows decides
        // whether an insert follows.
        int deviceUpdate = this.service.getContentResolver().update(NetworkHostContract.CONTENT_URI, device.toContentValues(), "net_profile_id=? AND mac=? AND is_deleted=?", new String[]{String.valueOf(this.service.profileId), hostInfo.mac, String.valueOf(0)});
        // No existing row for this host: insert a new one
        if (deviceUpdate == 0) {
            // Vendor, MAC and creation date are set only on the insert path, so later updates keep
            // their first values.
            device.setVendor(this.service.vendorLookup.lookupVendor(hostInfo.mac));
            device.setMac(hostInfo.mac);
            device.setName(hostInfo.name);
            device.setWorkgroup(hostInfo.workgroup);
            device.setOwnDevice(isMine);
            if (isMine) {
                String manufacturer = DataUtils.capitalize(Build.MANUFACTURER);
                String model = DataUtils.capitalize(Build.MODEL);
                // Unless the maker reads as the unknown string with a non-empty model, the maker
                // is prefixed: maker Foo with model X1 gives Foo X1, while an empty model gives
                // Foo followed by a space.
                if (!manufacturer.equalsIgnoreCase(this.service.getString(R.string.msg_str_unknown)) || model.isEmpty()) {
                    model = manufacturer + " " + model;
                }
                device.setModel(model);
                device.setOsName(AppUtils.getAndroidVersionName());
                // Large screens get the tablet icon, others the phone icon.
                if (UiHelper.isLargeScreen(this.service)) {
                    device.setIconName(DeviceType.ANDROID_TABLET.getLabel());
                } else {
                    device.setIconName(DeviceType.ANDROID_MOBILE.getLabel());
                }
            } else {
                device.setOsName(hostInfo.osName);
                // A host at the gateway address gets the router icon; other remote hosts get no
                // icon set here.
                if (this.service.networkInfo.getGatewayAddress().equals(hostInfo.ip)) {
                    device.setIconName(DeviceType.ROUTER.getLabel());
                }
            }
            device.setCreatedDate(System.currentTimeMillis());
            ArrayList operations = new ArrayList();
            // The new row is tied to the current profile through net_profile_id.
            operations.add(ContentProviderOperation.newInsert(NetworkHostContract.CONTENT_URI).withValue("net_profile_id", Long.valueOf(this.service.profileId)).withValues(device.toContentValues()).build());
            try {
                this.service.getContentResolver().applyBatch("com.dornera.android.eznetscan.plus.provider", operations);
            } catch (RemoteException e) {
                e.printStackTrace();
            } catch (OperationApplicationException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onFinish(Object obj) {
        ArrayList operations;
        ScanResult scanResult = (ScanResult) obj;
        // Only the scanning flag and modification time are written, so the live host counts are
        // read back afterwards.
        NetworkProfile updateProfile = new NetworkProfile();
        updateProfile.setScanning(false);
        updateProfile.setModifiedDate(System.currentTimeMillis());
        operations = new ArrayList();
        operations.add(ContentProviderOperation.newUpdate(this.service.scanUri).withValues(updateProfile.toContentValues()).build());
        try {
            this.service.getContentResolver().applyBatch("com.dornera.android.eznetscan.plus.provider", operations);
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (OperationApplicationException e) {
            e.printStackTrace();
        }
        // Reads the profile's BSSID, live counts and modified date after the update above.
        Cursor cursor = this.service.getContentResolver().query(this.service.scanUri, new String[]{"bssid", "active_host_count_live", "discovered_host_count_live", "modified_date"}, null, null, null);
        if (cursor != null && cursor.moveToNext()) {
            String bssid = cursor.getString(cursor.getColumnIndex("bssid"));
            int activeHosts = cursor.getInt(cursor.getColumnIndex("active_host_count_live"));
            int discoveredHosts = cursor.getInt(cursor.getColumnIndex("discovered_host_count_live"));
            long modifiedDate = cursor.getLong(cursor.getColumnIndex("modified_date"));
            cursor.close();
            // The key is active/discovered, so 3 active of 10 discovered gives 3/10, and the value
            // is the formatted modified date or empty when none is set.
            KeyValue keyValue = new KeyValue(String.format("%d/%d", new Object[]{Integer.valueOf(activeHosts), Integer.valueOf(discoveredHosts)}), modifiedDate > 0 ? AppUtils.formatDateTime(modifiedDate, false) : "");
            // Remember the last scan summary per BSSID
            if (!(this.service == null || TextUtils.isEmpty(bssid))) {
                SharedPreferences.Editor edit = this.service.getSharedPreferences("scan_result", Context.MODE_PRIVATE).edit();
                // Stored under the BSSID as key@value, such as 3/10@ followed by the date text.
                edit.putString(bssid, keyValue.key + '@' + keyValue.value);
                edit.commit();
            }
        } else if (cursor != null) {
            // A cursor with no row is still closed.
            cursor.close();
        }
        // Clearing scanTask lets a new scan start and makes isScanning report false.
        this.service.scanTask = null;
        this.service.profileId = 0;
        this.service.scanUri = null;
        // Broadcast last so receivers already see the reset state.
        this.service.sendActionBroadcast("com.dornera.android.eznetscan.plus.scan_finished");
    }
}
