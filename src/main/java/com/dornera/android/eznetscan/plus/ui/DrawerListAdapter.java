/*
 * Renders DrawerItem entries as navigation drawer rows by inflating drawer_list_item and filling
 * its icon and title from the item's resource ids.
 */
package com.dornera.android.eznetscan.plus.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornera.android.eznetscan.plus.R;

final class DrawerListAdapter extends ArrayAdapter
{
	public DrawerListAdapter(HomeActivity activity, Context context)
	{
		// The resource id passed here is 0, which works because getView inflates its own layout;
		// the activity argument is not kept.
		super(context, 0);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) 
	{
		// Only a null convertView is inflated, and a recycled row just gets its icon and title
		// overwritten.
		if (convertView == null)
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.drawer_list_item, null);
		
		((ImageView) convertView.findViewById(R.id.row_icon)).setImageResource(((DrawerItem) getItem(position)).iconRes);
		((TextView) convertView.findViewById(R.id.row_title)).setText(((DrawerItem) getItem(position)).titleRes);				
		
		return convertView;
	} 
}
