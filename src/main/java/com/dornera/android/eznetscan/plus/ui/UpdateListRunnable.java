package com.dornera.android.eznetscan.plus.ui;

import android.view.View;

/*package*/ final class UpdateListRunnable implements Runnable {
	private QueryRunnable queryRunnable ;
	/*package*/ UpdateListRunnable ( QueryRunnable queryRunnable_ ) {
		queryRunnable = queryRunnable_ ;
	}
	@Override
	public final void run() {
		// When getActivity() returns null, nothing is updated, and queryState stays INPROGRESS with the
		// progress bar still shown.
		if ( queryRunnable.fragment.getActivity() != null ) {
			queryRunnable.fragment.processes.addAll( queryRunnable.entries ) ;
			queryRunnable.fragment.adapter.notifyDataSetChanged() ;
			if (!queryRunnable.fragment.processes.isEmpty()) {
				queryRunnable.fragment.listHeader.setVisibility(View.VISIBLE);
			}
			queryRunnable.fragment.queryState = ProcessQueryState.FINISHED ;
			queryRunnable.fragment.progressBar.setVisibility( View.GONE ) ;
			queryRunnable.fragment.refreshButton.setVisibility( View.VISIBLE ) ;
		}
	}
}
