package com.dornera.android.eznetscan.plus.provider;

import android.net.Uri;
import android.provider.BaseColumns;

public final class ConfigurationsContract implements BaseColumns {

    public static final String PATH_FOR_NETWORK = "network";

    public static final String PATH_FOR_HOST = "host";

    public static final String PATHFOR_CONFIGS_DIR = "Configurations";

    /**
     * The "*" matches exactly one segment, so Configurations/host/12 matches this pattern but
     * Configurations/host alone does not.
     */
    public static final String PATHFOR_CONFIGS_HOST_DIR = PATHFOR_CONFIGS_DIR
            + "/" + PATH_FOR_HOST + "/*";

    public static final String PATHFOR_CONFIGS_NETWORK_DIR = PATHFOR_CONFIGS_DIR
            + "/" + PATH_FOR_NETWORK + "/*";

    public static final String PATH_FOR_TOOLS = "tools";

    public static final String PATHFOR_CONFIGS_TOOLS = PATHFOR_CONFIGS_DIR + "/"
            + PATH_FOR_TOOLS;

    public static final Uri CONTENT_URI = Authority.CONTENT_URI.buildUpon()
            .appendPath(PATHFOR_CONFIGS_DIR)
            .build();

    public static Uri buildHostUri(String rowId) {
        return CONTENT_URI.buildUpon()
                .appendPath(PATH_FOR_HOST)
                .appendPath(rowId)
                .build();
    }

    public static Uri buildToolsUri() {
        return CONTENT_URI.buildUpon()
                .appendPath(PATH_FOR_TOOLS)
                .build();
    }

    public static Uri buildNetworkUri(String rowId) {
        return CONTENT_URI.buildUpon()
                .appendPath(PATH_FOR_NETWORK)
                .appendPath(rowId)
                .build();
    }

    public static String getConfigId(Uri uri) {
        return uri.getPathSegments().get(2);
    }
}
