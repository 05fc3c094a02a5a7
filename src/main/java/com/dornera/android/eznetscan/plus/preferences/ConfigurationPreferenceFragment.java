/*
 * Edits scan settings: network size, sort mode and the monitor interval, with clicks on the
 * monitor checkbox handled by a MonitorClickListener. onCreate finds the four preferences,
 * registers this fragment as change listener for the three lists and keeps the app
 * SharedPreferences. onPreferenceChange parses and saves each new value; an interval change also
 * reschedules the monitor service and refreshes the summary.
 */
package com.dornera.android.eznetscan.plus.preferences;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceChangeListener;
import android.preference.PreferenceFragment;

import com.dornera.android.eznetscan.plus.R;
import com.dornera.android.eznetscan.plus.common.AppUtils;
import com.dornera.android.eznetscan.plus.common.PreferenceKey;

// @formatter:off
public class ConfigurationPreferenceFragment extends PreferenceFragment implements OnPreferenceChangeListener
{
    private ListPreference networkSizePreference;
    private ListPreference sortingPreference;
    private CheckBoxPreference monitorPreference;
    private ListPreference monitorIntervalPreference;
    private SharedPreferences prefs;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preference_header_configuration);

        // The casts require these keys to be declared as list and checkbox preferences in the XML;
        // a missing key fails on the listener calls below.
        networkSizePreference = (ListPreference) findPreference(PrefKey.NETWORK_SIZE.getKey());
        sortingPreference = (ListPreference) findPreference(PrefKey.SORTING_STYLE.getKey());
        monitorPreference =(CheckBoxPreference) findPreference(PreferenceKey.PREF_KEY_MONITOR.getKey());
        monitorIntervalPreference = (ListPreference) findPreference(PreferenceKey.PREF_KEY_MONITOR_TIME_INTERVAL.getKey());

        // A default value applies only while the preference has no stored value of its own.
        sortingPreference.setDefaultValue(AppUtils.getSortMode(getActivity()));
        networkSizePreference.setOnPreferenceChangeListener(this);
        sortingPreference.setOnPreferenceChangeListener(this);
        monitorIntervalPreference.setOnPreferenceChangeListener(this);
        // Shows the label for the stored value; getEntry gives null when that value is not among
        // the entries.
        monitorIntervalPreference.setSummary(monitorIntervalPreference.getEntry());
        monitorPreference.setOnPreferenceClickListener(new MonitorClickListener(this));
        // Set before any change callback can arrive, since those fire only on later user edits.
        this.prefs= AppUtils.getPreferences(getActivity());
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue)
    {
        // Returning true also lets the framework store newValue under the preference's own key.
        boolean status = true;
        if (preference.getKey().equalsIgnoreCase(PrefKey.NETWORK_SIZE.getKey()))
        {
        	final SharedPreferences.Editor editor=prefs.edit();
            /*Store the new value*/
        	editor.putInt(PrefKey.CIDR.getKey(), Integer.parseInt(newValue.toString()));
            /*Persist*/
        	editor.commit();
            /*Update value*/
            networkSizePreference.setValue(newValue.toString());
        }
        else if (preference.getKey().equalsIgnoreCase(PrefKey.SORTING_STYLE.getKey()))
        {
            // The sort mode list values must also parse as integers.
            AppUtils.setSortMode(getActivity(), Integer.parseInt(newValue.toString()));
        }
		else if (PreferenceKey.PREF_KEY_MONITOR_TIME_INTERVAL.getKey().equals(preference.getKey()))
        {
        	String time=String.valueOf(newValue);
        	final SharedPreferences.Editor editor=prefs.edit();
        	// Committed before scheduleMonitorService runs, so the new interval is already saved
        	// when it is called.
        	editor.putString(PreferenceKey.PREF_KEY_MONITOR_TIME_INTERVAL.getKey(), time);
        	editor.commit();
            AppUtils.scheduleMonitorService(getActivity());                
            // Looks up the label for the chosen value; a value missing from the list gives index
            // -1 and this throws.
            monitorIntervalPreference.setSummary(monitorIntervalPreference.getEntries()[monitorIntervalPreference.findIndexOfValue(time)]);
        }
        else
        {
            status = false;
        }
        return status;
    }
}
// @formatter:on
