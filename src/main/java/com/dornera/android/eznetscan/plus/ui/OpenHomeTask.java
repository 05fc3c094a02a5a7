/*
 * Runnable from the splash screen that opens the home activity, records through
 * SplashActivity.setLaunched that the launch happened, and closes the splash screen.
 */
package com.dornera.android.eznetscan.plus.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;

final class OpenHomeTask implements Runnable {

    private SplashActivity activity;

    OpenHomeTask(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
            //------------- Open home screen -------------------------
            Intent intent = new Intent(activity.getApplicationContext(),
                    HomeActivity.class);
            activity.startActivity(intent);
            
            // The record and finish happen only after startActivity returns; if no activity
            // matches, the catch leaves the splash screen open and unmarked.
            SplashActivity.setLaunched(activity, true);
            activity.finish();
        } catch (ActivityNotFoundException e) {
        }
    }
}
