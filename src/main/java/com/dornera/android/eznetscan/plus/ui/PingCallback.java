/*
 * Switches the PingFragment between its running and idle displays as the ping task reports back,
 * writing straight into the fragment's package-private views, lists and adapters. The start
 * handler empties both lists and turns the refresh button into a cancel button. Progress appends
 * each sample to replies, and finish restores the idle button and shows the statistics grid when
 * there are entries.
 */
package com.dornera.android.eznetscan.plus.ui;

import android.view.View;

import com.dornera.android.eznetscan.plus.R;
import com.dornera.android.eznetscan.plus.common.LogUtil;
import com.dornera.android.net.task.TaskListener;
import com.dornera.android.net.ping.PingResult;
import com.dornera.android.net.ping.PingSample;

/**
 * Drives the fragment UI from the ping task. onStart() resets it, onFinish(Object) takes a PingResult,
 * and onProgress(Object) adds a PingSample.
 */
final class PingCallback implements TaskListener {

	private PingFragment fragment;

	PingCallback(PingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onStart() {
		if (PingFragment.debug) {
			LogUtil.debug(PingFragment.TAG, "Ping started");
		}
		// Setting autoStart here keeps onActivityCreated from launching another automatic ping for
		// this instance.
		fragment.autoStart = true;
		fragment.replies.clear();
		fragment.replyAdapter.notifyDataSetChanged();
		fragment.statistics.clear();
		fragment.statisticAdapter.notifyDataSetChanged();
		fragment.statisticGrid.setVisibility(View.INVISIBLE);
		fragment.refreshButton.setImageResource(R.drawable.content_cancel);
		// The same button now cancels, until showIdleState puts the start listener back.
		fragment.refreshButton.setOnClickListener(fragment.cancelPingListener);
		fragment.progressBar.setVisibility(View.VISIBLE);
		fragment.emptyLayout.setVisibility(View.GONE);
		fragment.emptyTextView.setVisibility(View.VISIBLE);
		fragment.emptyTextView.setText(R.string.command_result_executing);
	}

	@Override
	public final void onFinish(Object value) {
		final PingResult result = (PingResult) value;
		if (PingFragment.debug) {
			LogUtil.debug(PingFragment.TAG, "Ping finished");
		}
		fragment.emptyLayout.setVisibility(View.GONE);
		fragment.emptyTextView.setVisibility(View.VISIBLE);
		fragment.emptyTextView.setText(R.string.command_result_notFound);
		// A null result leaves the progress bar and cancel button showing and keeps pingTask set.
		if (result != null) {
			fragment.showIdleState();
			if (result.hasEntries()) {
				fragment.statisticGrid.setVisibility(View.VISIBLE);
				// The fragment's list is replaced by the result's list, and the statistic adapter
				// reads fragment.statistics on each call, so it picks up the new list.
				fragment.statistics = result.getEntries();
				fragment.statisticAdapter.notifyDataSetChanged();
			}
			fragment.pingTask = null;
		}
	}

	@Override
	public final void onProgress(Object value) {
		final PingSample sample = (PingSample) value;
		if (PingFragment.debug) {
			LogUtil.debug(PingFragment.TAG, "Ping progress reply from " + sample.source + " squnce "
					+ sample.sequence + " ttl " + sample.ttl + " rtt " + sample.timeMs + "  ");
		}
		// A sample that arrives while replies is null is dropped.
		if (fragment.replies != null) {
			fragment.replies.add(sample);
			fragment.replyAdapter.notifyDataSetChanged();
		}
	}

}
