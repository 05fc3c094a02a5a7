package android.support.v4.a;

import android.content.ContentValues;

import com.dornera.android.eznetscan.plus.model.ConfigEntryWrapper;
import com.dornera.android.eznetscan.plus.model.config.ConfigEntry;

import java.util.ArrayList;

/**
 * The configurations of one owner (the app's own class, under this name): its attributes ("for"
 * host, network or tools, and "ref_id") and one ConfigEntry per stored row.
 */
public class a {

    private final ContentValues attributes;

    private final ArrayList<ConfigEntry> entries = new ArrayList<ConfigEntry>();

    public a(ContentValues attributes) {
        this.attributes = attributes;
    }

    public void a(ConfigEntryWrapper item) {
        entries.add(item.getEntry());
    }

    /**
     * The first entry of that MIME type, null if there is none.
     */
    public ConfigEntry a(String mimeType) {
        for (ConfigEntry entry : entries) {
            if (mimeType != null && mimeType.equals(entry.getMimeType())) {
                return entry;
            }
        }
        return null;
    }

    public ArrayList<ConfigEntry> b() {
        return entries;
    }

    public ContentValues getAttributes() {
        return attributes;
    }
}
