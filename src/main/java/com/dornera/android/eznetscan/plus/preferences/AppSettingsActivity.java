/*
 * Hosts the settings headers from preference_headers, locks small and normal screens to portrait,
 * and maps the action-bar home button to back navigation.
 */
package com.dornera.android.eznetscan.plus.preferences;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.dornera.android.eznetscan.plus.R;

import java.util.List;

public class AppSettingsActivity extends PreferenceActivity
{
	@Override
	public void onBuildHeaders(List<Header> target)
	{
		loadHeadersFromResource(R.xml.preference_headers, target);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Size classes below LARGE, including the undefined value 0, lock portrait; large and
		// xlarge screens let the system choose.
		if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) < Configuration.SCREENLAYOUT_SIZE_LARGE)
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		else
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		getActionBar().setDisplayHomeAsUpEnabled(true);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		boolean status = true;
		switch (item.getItemId())
		{
			case android.R.id.home :
			{
				// Home acts like the back key, and the item is reported as handled.
				onBackPressed();
				break;
			}
			default :
				status = super.onOptionsItemSelected(item);
		}
		return status;
	}
}
