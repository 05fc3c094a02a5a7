/*
 * Handles the rate-the-app dialog button. It records that the user chose to rate, then opens the
 * app's store page, choosing between an Amazon store link and Google Play.
 */
package com.dornera.android.eznetscan.plus.common;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.dornera.android.eznetscan.plus.R;
import com.dornera.android.eznetscan.plus.preferences.PrefKey;

final class RateDialogListener implements DialogInterface.OnClickListener {
    
    private final Context context;

    private final boolean amazon;
    
    RateDialogListener(Context context, boolean amazon) {
            this.context = context;
            this.amazon = amazon;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
            SharedPreferences prefs = AppUtils.getPreferences(context);
            // commit() writes the flag synchronously, before the store is opened.
            prefs.edit().putBoolean(PrefKey.RATE_AND_REVIEW.getKey(), true).commit();
            
            String storeUrl;
            if (amazon) {
                    storeUrl = context.getString(R.string.amazon_store_app_url);
            } else {
                    if (AppUtils.isPackageInstalled(context, AppConstant.PACKAGE_ANDROID_MARKET.getStringValue())) {
                            storeUrl = "market://details?id=" + context.getPackageName();
                    } else {
                            storeUrl = context.getString(R.string.google_play_app_url);
                    }
            }
            
            final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(storeUrl));
            UiHelper.startActivitySafely(context, intent);
    }
}
