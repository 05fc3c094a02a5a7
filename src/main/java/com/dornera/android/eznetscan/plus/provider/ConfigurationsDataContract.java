/*
 * Builds URIs under the ConfigurationsData path; buildUri("9") appends one segment, giving
 * ConfigurationsData/9, the form Provider.insert returns for a new data row.
 */
package com.dornera.android.eznetscan.plus.provider;

import android.net.Uri;

public final class ConfigurationsDataContract implements ConfigurationsDataColumns {

    public static final String PATHFOR_CONFIGSDATA_DIR = "ConfigurationsData";

    public static final Uri CONTENT_URI = Authority.CONTENT_URI.buildUpon()
            .appendPath(PATHFOR_CONFIGSDATA_DIR)
            .build();

    public static Uri buildUri(String rowId) {
        return CONTENT_URI.buildUpon()
                .appendPath(rowId)
                .build();
    }
}
