package com.dornera.android.eznetscan.plus.ui;

import com.dornera.android.eznetscan.plus.notification.LocalBroadcastReceiver;
import com.dornera.android.net.ConnectionState;

/**
 * Reloads the history list when the device connects and clears it for the other connection states.
 */
final class ConnectionStateReceiver extends LocalBroadcastReceiver
{		
	private HistoryFragment fragment;	
	
	ConnectionStateReceiver(HistoryFragment fragment)
	{
		super();
		this.fragment = fragment;		
	}

			
	@Override
	public final void onConnectionStateChanged(ConnectionState state)
	{
		// A null state is ignored and the list is left unchanged.
		if( state == null )
			return;
		
		switch( state )
		{			
			case CONNECTED:
				// The current network is refreshed before loading so the reload uses the new
				// connection.
				fragment.refreshCurrentNetwork();
				fragment.loadData(true);
				break;
				
			case DISCONNECTED:				
			case DISABLED:
			case CONNECTING:
			case ENABLED:
				// Clearing the cursor empties the list until the next connect, and the current network
				// is forgotten so that the next connect fetches it again.
				fragment.adapter.swapCursor(null);
				HistoryFragment.resetNetworkInfo(fragment, null);
			break;				
		}		
	}	
}
