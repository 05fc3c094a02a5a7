package com.dornera.android.eznetscan.plus.model;

import android.content.ContentValues;

/**
 * The editable values of one configurations_data row (mimetype, data1 to data6, and _id once the
 * row is stored), with the owner attributes ("for", "ref_id") of the set it belongs to.
 */
public final class ValuesDelta {

    private final ContentValues values;

    private ContentValues attributes = new ContentValues();

    private ValuesDelta(ContentValues values) {
        this.values = values;
    }

    public static ValuesDelta fromContentValues(ContentValues values) {
        return new ValuesDelta(values);
    }

    public void put(String key, String value) {
        values.put(key, value);
    }

    public void put(String key, int value) {
        values.put(key, value);
    }

    /**
     * Numbers come back as text, e.g. 1 as "1".
     */
    public String getAsString(String key) {
        return values.getAsString(key);
    }

    public ContentValues getValues() {
        return values;
    }

    /**
     * "for" (host, network or tools) and "ref_id" of the owner a new row is stored for.
     */
    public ContentValues getAttributes() {
        return attributes;
    }

    void setAttributes(ContentValues attributes) {
        this.attributes = attributes;
    }
}
