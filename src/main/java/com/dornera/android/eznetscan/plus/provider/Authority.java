/*
 * Holds the provider authority string and the base content URI from which every contract's URIs
 * are built.
 */
package com.dornera.android.eznetscan.plus.provider;

import android.net.Uri;

/**
 * Main authority for {@link Provider}.
 */
public final class Authority {

    public static final String AUTHORITY = "com.dornera.android.eznetscan.plus.provider";

    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY);
}
