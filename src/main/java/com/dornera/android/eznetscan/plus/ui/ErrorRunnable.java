/*
 * Posted by QueryRunnable to the fragment's handler when a query built no process rows. It
 * replaces the empty view with a not-found message and shows an error dialog. It then puts the
 * fragment back into the FINISHED state, with the refresh button in place of the progress bar.
 */
package com.dornera.android.eznetscan.plus.ui;

import android.app.AlertDialog;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.dornera.android.eznetscan.plus.R;
import com.dornera.android.eznetscan.plus.common.LogUtil;

/*package*/ final class ErrorRunnable implements Runnable {
	private QueryRunnable queryRunnable ;
	/*package*/ ErrorRunnable ( QueryRunnable queryRunnable_ ) {
		queryRunnable = queryRunnable_ ;
	}
	@Override
	public final void run() {
		// deal with async errors
		FragmentActivity parent = queryRunnable.fragment.getActivity() ;
		// A fragment with no activity is skipped as a whole, so queryState stays INPROGRESS and
		// the progress bar stays shown.
		if ( parent != null ) {
			if ( SnmpProcessFragment.debug ) {
				LogUtil.error ( getClass().getName(), "SnmpException" ) ;
			}
			queryRunnable.fragment.emptyContainer.setVisibility ( View.GONE ) ;
			queryRunnable.fragment.emptyText.setVisibility( View.VISIBLE ) ;
			queryRunnable.fragment.emptyText.setText( R.string.command_result_notFound );
			AlertDialog.Builder dlgBuilder = new AlertDialog.Builder ( parent ) ;
			dlgBuilder.setIcon ( android.R.drawable.ic_dialog_alert ) ;
			dlgBuilder.setTitle ( queryRunnable.fragment.getString ( R.string.dialog_title_error ) ) ;
			dlgBuilder.setMessage ( R.string.snmp_errorDialog_message ) ;
			dlgBuilder.setPositiveButton ( queryRunnable.fragment.getString ( R.string.button_ok ), new QueryErrorOkListener( this ) ) ;
			dlgBuilder.show() ;
			queryRunnable.fragment.queryState = ProcessQueryState.FINISHED ;
			queryRunnable.fragment.progressBar.setVisibility( View.GONE ) ;
			queryRunnable.fragment.refreshButton.setVisibility( View.VISIBLE ) ;
		}
	}
}
