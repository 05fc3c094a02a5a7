package com.dornera.android.eznetscan.plus.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.dornera.android.net.IpAddressValidator;

/**
 * One row of the NetworkHost table. A new record holds only the fields set on it, so
 * toContentValues() writes just those; a loaded record holds the whole row.
 */
public class DeviceRecord implements Cloneable {

    private ContentValues values;

    private Configurations configs;

    public DeviceRecord() {
        this(new ContentValues());
    }

    public DeviceRecord(ContentValues values) {
        this.values = values;
    }

    /**
     * Reads the row the uri points at; null when there is none.
     */
    public static DeviceRecord load(Context context, Uri uri) {
        DeviceRecord record = null;
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                record = new DeviceRecord();
                // Integers are read as Long and text as String, the types the setters store, so
                // equals sees a field as changed only when its value differs.
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    String column = cursor.getColumnName(i);
                    switch (cursor.getType(i)) {
                        case Cursor.FIELD_TYPE_NULL:
                            record.values.putNull(column);
                            break;
                        case Cursor.FIELD_TYPE_INTEGER:
                            record.values.put(column, cursor.getLong(i));
                            break;
                        default:
                            record.values.put(column, cursor.getString(i));
                            break;
                    }
                }
            }
            cursor.close();
        }
        return record;
    }

    public static DeviceRecord copy(DeviceRecord record) throws CloneNotSupportedException {
        return (DeviceRecord) record.clone();
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        DeviceRecord copy = (DeviceRecord) super.clone();
        copy.values = new ContentValues(values);
        return copy;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DeviceRecord && values.equals(((DeviceRecord) o).values);
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }

    /**
     * The fields held, without the row id.
     */
    public ContentValues toContentValues() {
        ContentValues copy = new ContentValues(values);
        copy.remove("_id");
        return copy;
    }

    public long getId() {
        return getLong("_id");
    }

    /**
     * Also stores ip_long, by which host lists are sorted.
     */
    public void setIp(String ip) {
        values.put("ip", ip);
        if (IpAddressValidator.isValid(ip)) {
            values.put("ip_long", IpAddressValidator.ipToLong(ip));
        }
    }

    public String getIpAddress() {
        return values.getAsString("ip");
    }

    public void setMac(String mac) {
        values.put("mac", mac);
    }

    public String getMacAddress() {
        return values.getAsString("mac");
    }

    /**
     * The host name found by the scan.
     */
    public void setName(String name) {
        values.put("nbt_name", name);
    }

    public String getName() {
        return values.getAsString("nbt_name");
    }

    public void setWorkgroup(String workgroup) {
        values.put("nbt_domain_name", workgroup);
    }

    public String getDomainName() {
        return values.getAsString("nbt_domain_name");
    }

    public void setVendor(String vendor) {
        values.put("nic_vendor_name", vendor);
    }

    public String getVendor() {
        return values.getAsString("nic_vendor_name");
    }

    public void setOsName(String osName) {
        values.put("os_name", osName);
    }

    public String getOsName() {
        return values.getAsString("os_name");
    }

    public void setOnline(boolean online) {
        values.put("status", online ? 1L : 0L);
    }

    public boolean isOnline() {
        return getFlag("status");
    }

    /**
     * A host found again is no longer deleted.
     */
    public void setDiscovered(boolean discovered) {
        values.put("is_deleted", discovered ? 0L : 1L);
    }

    public void setOwnDevice(boolean ownDevice) {
        values.put("is_my_device", ownDevice ? 1L : 0L);
    }

    public void setCreatedDate(long time) {
        values.put("found_on", time);
    }

    public long getFoundOn() {
        return getLong("found_on");
    }

    public void setModifiedDate(long time) {
        values.put("last_on", time);
    }

    /**
     * The device type label that picks the device's icon.
     */
    public void setIconName(String iconName) {
        values.put("resource_type", iconName);
    }

    public String getIconName() {
        return values.getAsString("resource_type");
    }

    /**
     * The model of this phone, shown as its custom name.
     */
    public void setModel(String model) {
        values.put("display_name", model);
    }

    /**
     * The name the user gave the device; an empty name removes it.
     */
    public void setCustomName(String customName) {
        values.put("display_name", customName);
        values.put("is_disp_name_super", customName != null && customName.length() > 0 ? 1L : 0L);
    }

    public String getCustomName() {
        return values.getAsString("display_name");
    }

    public void setNote(String note) {
        values.put("note", note);
        values.put("has_note", note != null && note.length() > 0 ? 1L : 0L);
    }

    public String getCustomNote() {
        return values.getAsString("note");
    }

    /**
     * The device's own configurations.
     */
    public Configurations getConfigs() {
        return configs;
    }

    public void setConfigs(Configurations configs) {
        this.configs = configs;
    }

    private long getLong(String key) {
        Long value = values.getAsLong(key);
        return value != null ? value : 0;
    }

    private boolean getFlag(String key) {
        Boolean value = values.getAsBoolean(key);
        return value != null && value;
    }
}
