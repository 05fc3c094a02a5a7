/*
 * Turns start and stop scan broadcasts into service calls for the profile id carried in the
 * intent.
 */
package com.dornera.android.eznetscan.plus;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ScanActionReceiver extends BroadcastReceiver {
    private WorkerSevice service;

    ScanActionReceiver(WorkerSevice aService) {
        this.service = aService;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent != null) {
            String action = intent.getAction();
            // A missing id extra reads as 0.
            long id = intent.getLongExtra("", 0);
            // Any other action is ignored; a start for the profile already being scanned does
            // nothing in the service.
            if ("com.dornera.android.eznetscan.plus.action_start_scan".equals(action)) {
                this.service.startScanFor(id);
            } else if ("com.dornera.android.eznetscan.plus.action_stop_scan".equals(action)) {
                this.service.cancelScan(id);
            }
        }
    }
}
