/*
 * Updates WhoIsResultFragment's views as its whois task starts and finishes; progress updates are
 * ignored.
 */
package com.dornera.android.eznetscan.plus.ui;

import android.view.View;

import com.dornera.android.eznetscan.plus.R;
import com.dornera.android.net.task.TaskListener;

final class WhoIsCallback implements TaskListener {

    private WhoIsResultFragment fragment;

    WhoIsCallback(WhoIsResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onStart() {
        // Marks the lookup as started so onActivityCreated does not launch another one
        // automatically, and turns the button into a cancel button.
        fragment.autoStart = true;
        fragment.progressBar.setVisibility(View.VISIBLE);
        fragment.refreshButton.setImageResource(R.drawable.content_cancel);
        fragment.refreshButton.setOnClickListener(fragment.cancelListener);
        fragment.resultText.setText("");
    }

    @Override
    public final void onFinish(Object value) {
        String resultString = (String) value;
        fragment.result = resultString;
        // A null or empty result leaves the text that onStart cleared; in both cases the button
        // returns to retry.
        if (fragment.result != null && !fragment.result.isEmpty()) {
            fragment.resultText.setText(resultString);
        }
        fragment.showRetryState();
    }

    @Override
    public final void onProgress(Object progress) {

    }
}
