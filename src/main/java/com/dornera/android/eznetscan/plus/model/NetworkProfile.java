package com.dornera.android.eznetscan.plus.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;

import com.dornera.android.eznetscan.plus.model.config.ConfigEntry;

/**
 * One row of the NetworkProfile table. A new profile holds only the fields set on it, so
 * toContentValues() updates just those. A loaded profile holds the whole row with its live host
 * counts and, when they were loaded, the network's configurations.
 */
public class NetworkProfile {

    private final ContentValues values = new ContentValues();

    private Configurations configurations;

    private String emptyMessage;

    public NetworkProfile() {
    }

    /**
     * Reads the first row and closes the cursor. Null when the cursor is null or empty.
     */
    public static NetworkProfile fromCursor(Cursor cursor) {
        NetworkProfile profile = null;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                profile = new NetworkProfile();
                DatabaseUtils.cursorRowToContentValues(cursor, profile.getProperties());
            }
            cursor.close();
        }
        return profile;
    }

    public long getId() {
        Long id = values.getAsLong("_id");
        return id != null ? id : 0;
    }

    public String getName() {
        return values.getAsString("display_name");
    }

    public String getSsid() {
        return values.getAsString("ssid");
    }

    public String getBssid() {
        return values.getAsString("bssid");
    }

    public String getSubnet() {
        return values.getAsString("subnet");
    }

    /**
     * The end of the last scan, 0 before the first one.
     */
    public long getLastScanTime() {
        Long time = values.getAsLong("modified_date");
        return time != null ? time : 0;
    }

    public void setModifiedDate(long time) {
        values.put("modified_date", time);
    }

    public int getActiveHostCount() {
        return getInt("active_host_count_live");
    }

    public int getTotalHostCount() {
        return getInt("discovered_host_count_live");
    }

    /**
     * The prefix last scanned with, or the network's own prefix before the first scan.
     */
    public int getCidr() {
        int cidr = getInt("pref_network_cidr");
        return cidr > 0 ? cidr : getInt("prefix_length");
    }

    public void setCidr(int cidr) {
        values.put("pref_network_cidr", cidr);
    }

    /**
     * Marks the profile as being written by a running scan.
     */
    public void setScanning(boolean scanning) {
        values.put("is_dirty", scanning ? 1 : 0);
    }

    public void setExternalIp(String externalIp) {
        values.put("external_ip", externalIp);
    }

    public boolean isUserEditable() {
        return getInt("can_user_edit") != 0;
    }

    /**
     * The text shown while the network has no hosts; null unless the loader set one.
     */
    public String getEmptyMessage() {
        return emptyMessage;
    }

    public void setEmptyMessage(String emptyMessage) {
        this.emptyMessage = emptyMessage;
    }

    /**
     * The backing values themselves, so a put changes this profile.
     */
    public ContentValues getProperties() {
        return values;
    }

    public ContentValues toContentValues() {
        return new ContentValues(values);
    }

    /**
     * The network's configurations, which may hold no entry; null when they were not loaded.
     */
    public Configurations getConfigurations() {
        return configurations;
    }

    public void setConfigurations(Configurations configurations) {
        this.configurations = configurations;
    }

    /**
     * The network's configurations, or null when the network has none stored, so that callers fall
     * back to the defaults.
     */
    public Configurations getDataEntity() {
        return configurations != null && !configurations.getEntries().isEmpty() ? configurations : null;
    }

    /**
     * The network's configuration of the given MIME type, null if there is none.
     */
    public ConfigEntry findProfile(String mimeType) {
        return configurations != null ? configurations.getByMimeType(mimeType) : null;
    }

    private int getInt(String key) {
        Integer value = values.getAsInteger(key);
        return value != null ? value : 0;
    }
}
