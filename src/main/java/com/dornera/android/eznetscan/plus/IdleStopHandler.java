/*
 * Stops the service on a delayed idle message unless it is scanning, bound, or has message 3
 * pending.
 */
package com.dornera.android.eznetscan.plus;

import android.os.Handler;
import android.os.Message;

final class IdleStopHandler extends Handler {
    private WorkerSevice service;

    IdleStopHandler(WorkerSevice aService) {
        this.service = aService;
    }

    @Override
    public final void handleMessage(Message msg) {
        // stopSelf with the last start id does nothing if a newer start request has arrived.
        if (!this.service.isScanning() && !this.service.bound && !this.service.nullHandler.hasMessages(3)) {
            this.service.stopSelf(this.service.startId);
        }
    }
}
