/*
 * Reacts to connection-state broadcasts for a discovery scan screen. When the phone connects to a
 * different access point, it resets the screen's loaders, records the new network in fields and
 * arguments, and posts a refresh. On a disconnect or disable it drops the network and stops the
 * scan.
 */
package com.dornera.android.eznetscan.plus.ui;

import android.content.Intent;

import com.dornera.android.eznetscan.plus.notification.LocalBroadcastReceiver;
import com.dornera.android.net.ConnectionState;
import com.dornera.android.net.NetworkInfo;

final class ConnectivityReceiver extends LocalBroadcastReceiver
{
	DiscoveryScanFragment fragment;

	ConnectivityReceiver(DiscoveryScanFragment Fragment)
	{
		fragment = Fragment;
	}

	@Override
	public final void onReceive(Intent intent)
	{
		ConnectionState state =
			(ConnectionState)intent.getSerializableExtra("state");
		if (state == null)
		{
			return;
		}
		switch (state)
		{
			case CONNECTED:
				NetworkInfo networkInfo = NetworkInfo.fromContext(fragment.getActivity());
				if (networkInfo != null)
				{
					// Only a change of BSSID triggers the reset, so a reconnect to the same access
					// point leaves the screen as it is.
					if (fragment.networkInfo == null ||
						!fragment.networkInfo.getBssid().equals(
							networkInfo.getBssid()))
					{
						fragment.destroyLoaders();

						fragment.bssid = networkInfo.getBssid();
						fragment.ssid = networkInfo.getSsid();
						
						fragment.putArgument("arg_bssid", fragment.bssid);
						fragment.putArgument("arg_ssid", fragment.ssid);

						fragment.getArguments().putParcelable(
							"arg_network_info",
							networkInfo);
						
						fragment.networkInfo = networkInfo;

						// The refresh is posted to the fragment's handler rather than run here,
						// and it is posted only after the fields and arguments already hold the
						// new network.
						fragment.handler.post(new RefreshRunnable(this));
					}
				}
				break;
			case DISCONNECTED:
			case DISABLED:
				fragment.networkInfo = null;
				fragment.stopScan();
				break;
			default:
				break;
		}
	}
}
