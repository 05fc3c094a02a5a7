/*
 * Constant arrays of attribute resource ids, the first mixing framework attributes with one app
 * attribute and the second listing only app attributes.
 */
package com.dornera.android.eznetscan.plus;

public final class ResourceIds {
    public static final int[] ATTRS_GROUP_A = new int[]{android.R.attr.fadingEdgeLength, android.R.attr.divider, android.R.attr.requiresFadingEdge, R.attr.gravity};
    public static final int[] ATTRS_GROUP_B = new int[]{R.attr.allowFileDownload, R.attr.vui_ads_unit_id, R.attr.vui_adsSize, R.attr.vui_adsLoadOnCreate, R.attr.vui_divider, R.attr.vui_progressStyle, R.attr.vui_progress, R.attr.vui_progressDrawable, R.attr.vui_interpolator, R.attr.vui_dialogTheme, R.attr.vui_imageButtonStyle};
}
