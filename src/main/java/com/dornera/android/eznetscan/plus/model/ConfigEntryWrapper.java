package com.dornera.android.eznetscan.plus.model;

import com.dornera.android.eznetscan.plus.model.config.ConfigEntry;

/**
 * One configuration row as it is added to a configuration collection.
 */
public final class ConfigEntryWrapper {

    private final ConfigEntry entry;

    public ConfigEntryWrapper(ConfigEntry entry) {
        this.entry = entry;
    }

    public ConfigEntry getEntry() {
        return entry;
    }
}
