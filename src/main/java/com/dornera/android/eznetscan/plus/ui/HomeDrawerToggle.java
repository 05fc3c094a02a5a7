/*
 * Ties drawer open and close events to the action bar. An open drawer shows the activity's
 * originalTitle and a closed drawer shows its title. Each change invalidates the options menu so
 * it is prepared again.
 */
package com.dornera.android.eznetscan.plus.ui;

import android.app.Activity;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

import com.dornera.android.eznetscan.plus.R;

final class HomeDrawerToggle extends ActionBarDrawerToggle 
{
	private HomeActivity activity;
	
	
	HomeDrawerToggle(HomeActivity activity, Activity hostActivity, DrawerLayout drawerLayout,
			int drawerImageRes, int openDrawerContentDescRes,int closeDrawerContentDescRes)
	{
		// The icon and description arguments are not used, because super always gets ic_drawer,
		// drawer_open and drawer_close.
		super(hostActivity, drawerLayout, R.drawable.ic_drawer, R.string.drawer_open, R.string.drawer_close);
							
		this.activity = activity;
	}
		
	@Override
	public final void onDrawerOpened(View drawerView) 
	{
		activity.getActionBar().setTitle(activity.originalTitle);
				
		activity.invalidateOptionsMenu(); // creates call to
												// onPrepareOptionsMenu()
	}

	@Override
	public final void onDrawerClosed(View drawerView) 
	{
		activity.getActionBar().setTitle(activity.title);
				
		activity.invalidateOptionsMenu(); // creates call to
												// onPrepareOptionsMenu()
	}
}
