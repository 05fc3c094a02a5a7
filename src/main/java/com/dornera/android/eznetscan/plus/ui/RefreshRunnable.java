/*
 * Posted after a network change, it refreshes the discovery screen's profile display and then
 * reloads its loaders.
 */
package com.dornera.android.eznetscan.plus.ui;

final class RefreshRunnable implements Runnable
{
	private ConnectivityReceiver receiver;
	
	RefreshRunnable(ConnectivityReceiver receiver)
	{
		this.receiver = receiver;
	}

	@Override
	public final void run()
	{
		receiver.fragment.updateProfileDisplay();
		receiver.fragment.reloadLoaders(true);
		
	}
}
