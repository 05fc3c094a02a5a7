/*
 * Applies a successful scan on the fragment's handler, appending the task's entries to the shown
 * list and returning the screen to its finished state.
 */
package com.dornera.android.eznetscan.plus.ui;

import android.view.View;

final class SoftwareScanSuccessTask implements Runnable {

    private SoftwareScanTask task;

    SoftwareScanSuccessTask(SoftwareScanTask task) {
        this.task = task;
    }

    @Override
    public final void run() {

        if (task.fragment.getActivity() == null) {
            // Nothing to update once the fragment is no longer attached
            // to an activity.
        } else {
            // Appends to results rather than replacing them, then tells the adapter, which reads
            // results directly, to redraw.
            task.fragment.results.addAll(task.entries);
            task.fragment.adapter.notifyDataSetChanged();
            if (!task.fragment.results.isEmpty())
                task.fragment.listHeader.setVisibility(View.VISIBLE);
            task.fragment.state = ScanState.FINISHED;
            task.fragment.progressBar.setVisibility(View.GONE);
            task.fragment.refreshButton.setVisibility(View.VISIBLE);
        }
    }
}
