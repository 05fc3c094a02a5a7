package com.dornera.android.eznetscan.plus.model;

import android.content.ContentValues;

import com.dornera.android.eznetscan.plus.model.config.ConfigEntry;

import java.util.ArrayList;

/**
 * The configurations of one owner: its attributes ("for" host, network or tools, and "ref_id")
 * and one ConfigEntry per stored row.
 */
public class Configurations {

    private final ContentValues attributes;

    private final ArrayList<ConfigEntry> entries = new ArrayList<ConfigEntry>();

    public Configurations(ContentValues attributes) {
        this.attributes = attributes;
    }

    public void add(ConfigEntryWrapper item) {
        entries.add(item.getEntry());
    }

    /**
     * The first entry of that MIME type, null if there is none.
     */
    public ConfigEntry getByMimeType(String mimeType) {
        for (ConfigEntry entry : entries) {
            if (mimeType != null && mimeType.equals(entry.getMimeType())) {
                return entry;
            }
        }
        return null;
    }

    public ArrayList<ConfigEntry> getEntries() {
        return entries;
    }

    public ContentValues getAttributes() {
        return attributes;
    }
}
