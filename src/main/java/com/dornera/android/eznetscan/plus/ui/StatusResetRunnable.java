/*
 * Posted by WakeOnLanSender one second after a packet is sent, it switches the fragment's display
 * to the sent state.
 */
package com.dornera.android.eznetscan.plus.ui;

final class StatusResetRunnable implements Runnable {


    private WakeOnLanSender sender;

    StatusResetRunnable(WakeOnLanSender sender) {
        this.sender = sender;
    }

    @Override
    public final void run() {
        sender.fragment.setSending(false);
    }
}
