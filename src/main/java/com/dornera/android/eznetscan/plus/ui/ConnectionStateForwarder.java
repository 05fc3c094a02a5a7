/*
 * Relays each local connection-state broadcast to the BaseNetworkFragment given at construction by
 * calling its onConnectivityChanged, with the state passed through unfiltered.
 */
package com.dornera.android.eznetscan.plus.ui;

import com.dornera.android.eznetscan.plus.notification.LocalBroadcastReceiver;
import com.dornera.android.net.ConnectionState;

final class ConnectionStateForwarder extends LocalBroadcastReceiver
{
	private BaseNetworkFragment fragment;
	
	ConnectionStateForwarder(BaseNetworkFragment fragment)
	{
		super();
		this.fragment = fragment;
	}
	
	@Override
	public final void onConnectionStateChanged(ConnectionState state)
	{		
		fragment.onConnectivityChanged(state);
	}
}
