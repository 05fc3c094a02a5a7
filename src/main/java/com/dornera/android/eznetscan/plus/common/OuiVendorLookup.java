package com.dornera.android.eznetscan.plus.common;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.dornera.android.eznetscan.plus.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** This class contains methods for finding out vendor name from MAC (prefix) address */
public final class OuiVendorLookup {
    private static final Pattern MAC_PATTERN = Pattern.compile(
            "^([0-9A-F]{2}[:-]){5}([0-9A-F]{2})$");
    /** Stores oui and Vendor name */
    private Properties ouiTable;

    /**
     * A missing or unreadable resource leaves the table empty, so every lookup then returns
     * "Unknown".
     */
    private OuiVendorLookup(Context contextRef) {
        if (contextRef == null) {
            throw new NullPointerException("Context can not be null");
        }
        ouiTable = new Properties();
        InputStream is = null;
        try {
            is = contextRef.getResources().openRawResource(R.raw.ouisrc);
            ouiTable.load(is);
        } catch (Resources.NotFoundException e) {
        } catch (IOException e) {
        } finally {
            if (is != null) {
                AppUtils.closeQuietly(is);
            }
        }
    }

    /**
     * Creates a new instance of {@link OuiVendorLookup}
     * @returns a new instance of OuiVendorLookup
     * @throws NullPointerException if {@code context == null}
     */
    public static OuiVendorLookup create(Context context) {
        return new OuiVendorLookup(context);
    }

    /**
     * Lookup Vendor name
     * @param oui
     * @return the Vendor name against with mac oui "Unknown" if there is
     *         <ul>
     *         <li>Invalid format of MAC or OUI</li>
     *         <li>No match found against OUI</li>
     *         </ul>
     */
    public final String lookupVendor(String oui) {
        String vendorName = null;

        // Matching requires six hex pairs separated by ':' or '-'. Input is uppercased first,
        // because the pattern only accepts uppercase hex.
        if (TextUtils.isEmpty(oui)) {
            return "Unknown";
        }

        oui = oui.toUpperCase();
        Matcher matcher = MAC_PATTERN.matcher(oui);

        /* Validate given OUI */
        if (!matcher.matches()) {
            return "Unknown";
        }
        // The first 8 characters are the three OUI octets. Table keys use dashes, e.g.
        // "aa:bb:cc:11:22:33" becomes "AA-BB-CC".
        String mac = oui.substring(0, 8);
        mac = mac.replaceAll(":", "-");
        if (ouiTable != null) {
            vendorName = (String) ouiTable.get(mac);
        }

        return vendorName == null ? "Unknown" : vendorName;
    }

}
