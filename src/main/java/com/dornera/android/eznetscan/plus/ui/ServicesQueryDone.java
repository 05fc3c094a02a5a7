package com.dornera.android.eznetscan.plus.ui;

import android.view.View;

/**
 * Posted after at least one entry was read. The header appears only if an entry was added; when
 * detached, nothing changes, state included.
 */
final class ServicesQueryDone implements Runnable {

	private ServicesQueryTask queryTask;

	ServicesQueryDone(ServicesQueryTask queryTask) {
		this.queryTask = queryTask;
	}

	@Override
	public void run() {
		/* This is to check if the fragment is attached to activity */
		if (queryTask.owner.getActivity() != null) {
			queryTask.owner.results.addAll(queryTask.entries);
			queryTask.owner.adapter.notifyDataSetChanged();
			if (!queryTask.owner.results.isEmpty()) {
				queryTask.owner.listHeader.setVisibility(View.VISIBLE);
			}
			queryTask.owner.state = QueryState.FINISHED;
			queryTask.owner.progressBar.setVisibility(View.GONE);
			queryTask.owner.refreshButton.setVisibility(View.VISIBLE);

		}
	}
}
