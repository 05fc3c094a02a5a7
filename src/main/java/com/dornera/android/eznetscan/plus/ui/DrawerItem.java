/*
 * Pairs a title string resource id with an icon resource id for one drawer row.
 */
package com.dornera.android.eznetscan.plus.ui;

final class DrawerItem
{			
	public int titleRes;
	public int iconRes;
	
	public DrawerItem(int titleRes, int iconRes)
	{
		super();		
		this.titleRes = titleRes;
		this.iconRes = iconRes;
	}	
}
