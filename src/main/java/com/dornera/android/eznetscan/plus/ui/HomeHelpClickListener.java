/*
 * Starts HelpActivity from the home activity with an explicit intent each time the bound view is
 * clicked.
 */
package com.dornera.android.eznetscan.plus.ui;

import android.content.Intent;
import android.view.View;

final class HomeHelpClickListener implements View.OnClickListener 
{
	private HomeActivity activity; 
	
	HomeHelpClickListener(HomeActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) 
	{				
		Intent i = new Intent(activity, HelpActivity.class);
		activity.startActivity(i);
	}
}
