/*
 * Handles a tap on the cancel button shown while a traceroute runs: it swaps the progress bar and
 * button for a cancelling message, then stops the running task through the fragment.
 */
package com.dornera.android.eznetscan.plus.ui;

import android.view.View;

import com.dornera.android.eznetscan.plus.R;

final class CancelClickListener implements android.view.View.OnClickListener {

    private TracerouteResultFragment fragment;

    CancelClickListener(TracerouteResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.progressBar.setVisibility(View.GONE);
        fragment.refreshButton.setVisibility(View.GONE);
        fragment.cancellingTitle.setVisibility(View.VISIBLE);
        fragment.cancellingTitle.setText(R.string.command_cancelling);

        fragment.cancelCommand();
    }
}
