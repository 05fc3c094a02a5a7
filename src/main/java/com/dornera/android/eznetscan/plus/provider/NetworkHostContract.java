/*
 * Builds NetworkHost content URIs and reads the id back: buildUri("5") gives NetworkHost/5, and
 * getHostId returns path segment 1, the "5". Provider matches such item URIs with
 * PATHFOR_HOST_ITEM.
 */
package com.dornera.android.eznetscan.plus.provider;

import android.net.Uri;
import android.provider.BaseColumns;

public final class NetworkHostContract implements BaseColumns {

    public static final String PATHFOR_HOST_DIR = "NetworkHost";

    public static final String PATHFOR_HOST_ITEM = PATHFOR_HOST_DIR + "/*";

    public static final Uri CONTENT_URI = Authority.CONTENT_URI.buildUpon()
            .appendPath(PATHFOR_HOST_DIR)
            .build();

    public static Uri buildUri(String rowId) {
        return CONTENT_URI.buildUpon()
                .appendPath(rowId)
                .build();
    }

    public static String getHostId(Uri uri) {
        return uri.getPathSegments().get(1);
    }
}
