package com.dornera.android.eznetscan.plus.model;

import android.content.ContentValues;
import android.os.Parcel;
import android.os.Parcelable;

import com.dornera.android.eznetscan.plus.model.config.ConfigEntry;

import java.util.ArrayList;

/**
 * The editable configurations of one owner: its attributes ("for" host, network or tools, and
 * "ref_id") and one ValuesDelta per MIME type. Every delta shares the attributes, so a row that
 * is new is stored for this owner.
 */
public final class ConfigurationsDelta implements Parcelable {

    private final ContentValues attributes;

    private final ArrayList<ValuesDelta> deltas = new ArrayList<ValuesDelta>();

    private ConfigurationsDelta(ContentValues attributes) {
        this.attributes = attributes;
    }

    /**
     * Copies the entries of a configuration collection; a null collection gives an empty set
     * without attributes.
     */
    public static ConfigurationsDelta from(Configurations configurations) {
        if (configurations == null) {
            return new ConfigurationsDelta(new ContentValues());
        }
        ConfigurationsDelta delta = new ConfigurationsDelta(
                new ContentValues(configurations.getAttributes()));
        for (ConfigEntry entry : configurations.getEntries()) {
            delta.addDelta(ValuesDelta.fromContentValues(new ContentValues(entry.getValues())));
        }
        return delta;
    }

    public ContentValues getAttributes() {
        return attributes;
    }

    public int getCount() {
        return deltas.size();
    }

    public void addDelta(ValuesDelta delta) {
        delta.setAttributes(attributes);
        deltas.add(delta);
    }

    /**
     * The first delta of that MIME type, null if there is none.
     */
    public ValuesDelta getByMimeType(String mimeType) {
        for (ValuesDelta delta : deltas) {
            if (mimeType != null && mimeType.equals(delta.getAsString("mimetype"))) {
                return delta;
            }
        }
        return null;
    }

    public ArrayList<ValuesDelta> getDeltas() {
        return deltas;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        attributes.writeToParcel(dest, flags);
        dest.writeInt(deltas.size());
        for (ValuesDelta delta : deltas) {
            delta.getValues().writeToParcel(dest, flags);
        }
    }

    public static final Parcelable.Creator<ConfigurationsDelta> CREATOR =
            new Parcelable.Creator<ConfigurationsDelta>() {
        @Override
        public ConfigurationsDelta createFromParcel(Parcel in) {
            ConfigurationsDelta delta = new ConfigurationsDelta(
                    ContentValues.CREATOR.createFromParcel(in));
            int count = in.readInt();
            for (int i = 0; i < count; i++) {
                delta.addDelta(ValuesDelta.fromContentValues(
                        ContentValues.CREATOR.createFromParcel(in)));
            }
            return delta;
        }

        @Override
        public ConfigurationsDelta[] newArray(int size) {
            return new ConfigurationsDelta[size];
        }
    };
}
