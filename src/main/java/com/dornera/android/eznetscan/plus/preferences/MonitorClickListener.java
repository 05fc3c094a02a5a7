package com.dornera.android.eznetscan.plus.preferences;

import android.preference.Preference;

import com.dornera.android.eznetscan.plus.common.AppUtils;
import com.dornera.android.eznetscan.plus.common.PreferenceKey;

/**
 * The click listener for the monitor checkbox. It reschedules the monitor service when that
 * checkbox is clicked.
 */
final class MonitorClickListener implements Preference.OnPreferenceClickListener
{
    private ConfigurationPreferenceFragment fragment;

    MonitorClickListener(final ConfigurationPreferenceFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference)
    {
        boolean status = true;
        // A checkbox saves its toggled state before click listeners run, so rescheduling sees the
        // new value.
        if(PreferenceKey.PREF_KEY_MONITOR.getKey().equals(preference.getKey()))
        {
        	AppUtils.scheduleMonitorService(this.fragment.getActivity());
        }
        else
        {
            // Any other key is left unhandled.
            status = false;
        }             
        return status;
    }
}
