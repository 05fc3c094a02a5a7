/*
 * Builds log tags with a shared "#ez+." prefix and wraps android.util.Log, with verbose output
 * gated by Log.isLoggable.
 */
package com.dornera.android.eznetscan.plus.common;

import android.util.Log;

public final class LogUtil {
    
    private static final int tagPrefixLength = "#ez+.".length();       
            
    public static String tagOf(Class<?> clazz) {
        return tagOf(clazz.getSimpleName());
    }
    
    public static String tagOf(String s) {
        // Names longer than 18 characters are cut to their first 17, so "NetworkScannerActivity"
        // (22) becomes a 22-character tag and no tag passes 23.
        if (s.length() > 23 - tagPrefixLength) {
            return "#ez+." + s.substring(0, 23 - tagPrefixLength - 1);
        }

        return "#ez+." + s;
    }
    
    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }
    
    public static void verbose(String tag, String msg) {
        if (Log.isLoggable(tag, Log.VERBOSE)) {
            Log.v(tag, msg);
        }        
    }
    
    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }
    
    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}
