/*
 * Builds NetworkProfile content URIs and reads the id back: buildUri("4") gives NetworkProfile/4,
 * and getProfileId returns path segment 1, the "4". Provider matches such item URIs through
 * PATHFOR_NETPROFILE_ITEM.
 */
package com.dornera.android.eznetscan.plus.provider;

import android.net.Uri;
import android.provider.BaseColumns;

public final class NetworkProfileContract implements BaseColumns {

    public static final String PATHFOR_NETPROFILE_DIR = "NetworkProfile";

    public static final String PATHFOR_NETPROFILE_ITEM = PATHFOR_NETPROFILE_DIR + "/*";

    public static final Uri CONTENT_URI = Authority.CONTENT_URI.buildUpon()
            .appendPath(PATHFOR_NETPROFILE_DIR)
            .build();

    public static Uri buildUri(String rowId) {
        return CONTENT_URI.buildUpon()
                .appendPath(rowId)
                .build();
    }

    public static String getProfileId(Uri uri) {
        return uri.getPathSegments().get(1);
    }
}
