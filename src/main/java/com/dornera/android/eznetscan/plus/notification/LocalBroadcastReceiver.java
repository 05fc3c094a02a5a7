/*
 * Base receiver that accepts only the connectivity-state-changed action, matched
 * case-insensitively, and passes it on to two empty hooks that subclasses override. Null intents
 * and other actions reach neither hook.
 */
package com.dornera.android.eznetscan.plus.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dornera.android.net.ConnectionState;

import java.io.Serializable;

public abstract class LocalBroadcastReceiver extends BroadcastReceiver
{
    /**
     * Hook given the whole intent, for reading extras other than the state; it does nothing unless
     * overridden.
     */
    public void onReceive(Intent intent)
    {
    }

    public void onConnectionStateChanged(ConnectionState connectionState)
    {
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {        
        if (intent != null && "com.dornera.android.eznetscan.plus.action.connectivity_state_changed".equalsIgnoreCase(intent.getAction()))
        {
        	final Serializable state = intent.getSerializableExtra("state");
            // A missing extra passes null. A non-ConnectionState extra throws ClassCastException.
            // Runs before onReceive(Intent).
            onConnectionStateChanged((ConnectionState) state);
            onReceive(intent);
        }
    }
}
