/*
 * Forwards a drawer list tap to the activity's selectItem with only the clicked position, ignoring
 * the view and the row id.
 */
package com.dornera.android.eznetscan.plus.ui;

import android.view.View;
import android.widget.AdapterView;

final class HomeItemClickListener implements AdapterView.OnItemClickListener 
{
	private HomeActivity activity; 
	
	HomeItemClickListener(HomeActivity activity)
	{
		this.activity = activity;
	}
	
	@Override			
	public final void onItemClick(AdapterView parent, View view, 
			int position, long id) 
	{
		activity.selectItem(position);
	}	
}
