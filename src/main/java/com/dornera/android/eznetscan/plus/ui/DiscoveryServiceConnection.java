/*
 * Connects a scan fragment to a bound Android service: the binder is wrapped as the fragment's
 * scan service and a scan starts, and the reference is dropped on disconnect.
 */
package com.dornera.android.eznetscan.plus.ui;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.dornera.android.eznetscan.plus.ExecutorServiceStub;

final class DiscoveryServiceConnection implements ServiceConnection {
	private DiscoveryScanFragment fragment;

	DiscoveryServiceConnection(DiscoveryScanFragment discoveryScanFragment) {
		this.fragment = discoveryScanFragment;
	}
	   
    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
    	// Set before autoStartScan runs, so that call sees the new stub.
    	fragment.scanService = ExecutorServiceStub.asInterface(service);
		fragment.autoStartScan();
    }
    
    @Override
    public final void onServiceDisconnected(ComponentName name) {
    	// Android calls this when the connection is lost, so the stale stub is cleared.
    	fragment.scanService = null ;
    }
}
