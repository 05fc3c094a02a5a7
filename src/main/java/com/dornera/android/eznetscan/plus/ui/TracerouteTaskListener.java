/*
 * Receives the traceroute task's callbacks for the result screen and drives the hop-by-hop loop.
 * onStart turns the refresh button into a cancel button, onProgress stores each hop and either
 * launches the next hop or ends the run, and onFinish restores the refresh button once a run is
 * over.
 */
package com.dornera.android.eznetscan.plus.ui;

import android.view.View;

import com.dornera.android.eznetscan.plus.R;
import com.dornera.android.eznetscan.plus.common.AppUtils;
import com.dornera.android.eznetscan.plus.common.LogUtil;
import com.dornera.android.net.task.TaskListener;
import com.dornera.android.net.traceroute.Hop;

final class TracerouteTaskListener implements TaskListener {

    private TracerouteResultFragment fragment;

    TracerouteTaskListener(TracerouteResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onStart() {
        if (TracerouteResultFragment.isDebugEnabled())
            LogUtil.debug(
                    TracerouteResultFragment.TAG,
                    "Traceroute command execution is started."); //$NON-NLS-1$

        // Marking autoStart keeps onActivityCreated from starting another run later.
        fragment.autoStart = true;
        fragment.refreshButton
                .setImageResource(R.drawable.content_cancel);
        fragment.refreshButton
                .setOnClickListener(fragment.cancelClickListener);
        fragment.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onFinish(Object result) {
        Boolean status = (Boolean) result;

        if (TracerouteResultFragment.isDebugEnabled())
            LogUtil.debug(TracerouteResultFragment.TAG,
                    " Task Status (isFinished): " + status); //$NON-NLS-1$

        // A true status, or a task already cleared by cancelCommand, ends the run and sets
        // currentHop back to 1 for the next manual start; a false status with a live task leaves
        // the cancel button as it is.
        if ((status != null && status.booleanValue()) || fragment.commandTask == null) {

            fragment.currentHop = 1;
            fragment.showRefreshButton();
        }
    }

    @Override
    public final void onProgress(Object result) {
        Hop hop = (Hop) result;

        if (TracerouteResultFragment.isDebugEnabled())
            LogUtil.debug(TracerouteResultFragment.TAG,
                    "Traceroute command execution is in progress."); //$NON-NLS-1$

        if (hop != null) {
            fragment.results.add(hop);
            fragment.adapter.notifyDataSetChanged();

            // Stop when the network is gone and let the user start the
            // command again from the refresh button.
            if ((fragment.networkInfo == null)
                    && !AppUtils.isNetworkConnected(fragment
                            .getActivity())) {
                fragment.showMessageDialog(
                        fragment.getString(R.string.no_network_dialog_message),
                        fragment.getString(R.string.no_network_dialog_title),
                        true);

                fragment.cancelCommand();
                fragment.showRefreshButton();
            } else {

                if (fragment.commandTask != null) {

                    // The run ends when the task was cancelled, when currentHop has passed maxHop,
                    // or when this hop's address equals the host ignoring case; otherwise
                    // currentHop rises by one and startCommand launches the next hop. With maxHop
                    // 29, a hop at currentHop 29 still starts hop 30, and the hop at 30 ends the
                    // run.
                    if (fragment.commandTask.isCancelled()
                            || fragment.currentHop > fragment.maxHop
                            || fragment.host.equalsIgnoreCase(hop.address)) {

                        // The not-found text appears once the hop limit is reached without the
                        // target. For example, with maxHop 29 it appears when currentHop is 29 or
                        // more.
                        if (fragment.currentHop >= fragment.maxHop
                                && !fragment.host.equalsIgnoreCase(hop.address)) {
                            fragment.showRefreshButton();
                            fragment.emptyLayout
                                    .setVisibility(View.GONE);
                            fragment.emptyText.setVisibility(View.VISIBLE);
                            fragment.emptyText
                                    .setText(R.string.command_result_notFound);
                        }
                    } else {
                        fragment.currentHop = fragment.currentHop + 1;
                        fragment.startCommand();
                    }
                }
            }
        }
    }
}
