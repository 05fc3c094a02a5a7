/*
 * Opens the activity's rate-and-review dialog on every click of the bound view.
 */
package com.dornera.android.eznetscan.plus.ui;

import android.view.View;

final class HomeButtonClickListener implements View.OnClickListener 
{
	private HomeActivity activity; 
	
	HomeButtonClickListener(HomeActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) 
	{				
		activity.showRateReviewDialog();
	}
}
