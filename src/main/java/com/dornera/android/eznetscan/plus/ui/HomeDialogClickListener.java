/*
 * On each click, builds a new Holo light ShareDialog, stores it in the activity's shareDialog
 * field, and shows it.
 */
package com.dornera.android.eznetscan.plus.ui;

import android.view.View;

import com.dornera.android.eznetscan.plus.ui.widget.dialog.ShareDialog;

final class HomeDialogClickListener implements View.OnClickListener 
{
	private HomeActivity activity; 
	
	HomeDialogClickListener(HomeActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) 
	{		
		activity.shareDialog = new ShareDialog(activity,
				android.R.style.Theme_Holo_Light_Dialog);			
		activity.shareDialog.show();					
	}
}
