/*
 * Handler that discards every message; the service only checks and clears its queue.
 */
package com.dornera.android.eznetscan.plus;

import android.os.Handler;
import android.os.Message;

final class NoOpHandler extends Handler {
    NoOpHandler(WorkerSevice aService) {
    }

    @Override
    public final void handleMessage(Message msg) {
    }
}
