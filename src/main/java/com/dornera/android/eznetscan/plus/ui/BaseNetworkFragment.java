package com.dornera.android.eznetscan.plus.ui;

import android.app.Activity;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.dornera.android.eznetscan.plus.model.Configurations;
import com.dornera.android.eznetscan.plus.model.DeviceRecord;
import com.dornera.android.eznetscan.plus.model.NetworkProfile;
import com.dornera.android.eznetscan.plus.model.config.ConfigEntry;
import com.dornera.android.net.ConnectionState;
import com.dornera.lib.report.core.api.ReportHost;
import com.dornera.lib.report.core.api.ReportListener;
import com.dornera.lib.report.core.api.ReportProvider;

/**
 * Base for screens that show one network. It holds the bound device and network profile and
 * registers a forwarder for connection-state broadcasts.
 */
public abstract class BaseNetworkFragment extends BaseFragment implements
		ReportListener
{
	protected DeviceRecord device;
	private NetworkProfile networkProfile;
	protected ConfigEntry profile;
	protected boolean autoStart;
	
	private ConnectionStateForwarder forwarder;
	private boolean wasShowingProgress = false;
	private ReportHost listener;

	@Override
	public final void onAttach(Activity activity)
	{
		super.onAttach(activity);
		
		// The host activity must implement ReportHost; any other activity makes this cast throw
		// ClassCastException.
		listener = (ReportHost)activity;
	
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		
		// Flags are restored only when saved state exists; on first creation autoStart keeps its
		// current value and wasShowingProgress stays false.
		if (savedInstanceState != null)
		{
			autoStart = savedInstanceState.getBoolean("auto_start");
			wasShowingProgress = savedInstanceState.getBoolean("was_showing_progress");
		}
		
		// Each call creates a new forwarder that only onDestroyView() unregisters, so both must
		// stay paired or the old forwarder keeps receiving.
		forwarder = new ConnectionStateForwarder(this);

		IntentFilter connectionStateFilter = new IntentFilter();
		connectionStateFilter.addAction("com.dornera.android.eznetscan.plus.action.connectivity_state_changed");

		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(forwarder, connectionStateFilter);
	}

	abstract void updateViews();
	
	public abstract void onConnectivityChanged(ConnectionState state);

	@Override
	public ReportProvider getReportProvider()
	{
		// No report is offered by default.
		return null;
	}
	
	/**
	 * updateViews runs on every bind, right after both references are replaced.
	 */
	public final void bind(DeviceRecord device, NetworkProfile networkProfile)
	{
		this.device = device;
		this.networkProfile = networkProfile;
		updateViews();
		
	}
	
	/**
	 * Looks in the device's configurations first and falls back to the network
	 * profile's configurations only on a miss. With no bound device the profile is reset to null.
	 */
	public final void loadProfile(String mimeType)
	{
		ConfigEntry profile = null;
		if (device != null)
		{
			Configurations configs =
				device.getConfigs();
			if (configs != null)
			{
				profile = configs.getByMimeType(mimeType);
			}
			if (profile == null)
			{
				profile = networkProfile.findProfile(mimeType);
			}
		}
		this.profile = profile;
	}

	@Override
	public final void onStart()
	{
		super.onStart();
		
		// Registration happens only for a secondary-screen host; onStop() removes it under the
		// same condition, so both checks must match.
		if (listener != null && listener.hasCommandPanel())
		{
			listener.addReportListener(this);
		}
	}

	@Override
	public final void onSaveInstanceState(Bundle outState)
	{
		// auto_start is always saved as false, so a restored fragment never starts automatically.
		outState.putBoolean("auto_start", false); 
		outState.putBoolean("was_showing_progress", wasShowingProgress);
		super.onSaveInstanceState(outState);
	}

	@Override
	public final void onStop()
	{
		super.onStop();
		
		if (listener != null && listener.hasCommandPanel())
		{
			listener.removeReportListener(this);
		}
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();

		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(forwarder);
	}
}
