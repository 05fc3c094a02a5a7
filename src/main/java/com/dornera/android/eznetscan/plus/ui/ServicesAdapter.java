/*
 * Feeds the owning fragment's results list to a ListView. Count and items are read live from that
 * list, so the adapter keeps no copy and must be notified after the list changes. Each row shows
 * the entry text and a one-based serial number over one of two alternating background colors, and
 * rows are recycled through a view holder kept in the view's tag.
 */
package com.dornera.android.eznetscan.plus.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dornera.android.eznetscan.plus.R;
import com.dornera.android.eznetscan.plus.common.LogUtil;

/**
 * *This class represents Adapter class.
 * 
 * 
 */
final class ServicesAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private int[] rowColors = { 0x30FEF2E8, 0x30808080 };
	private SnmpServicesFragment owner;

	public ServicesAdapter(SnmpServicesFragment fragment, Context context) {
		this.owner = fragment;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return owner.results.size();
	}

	@Override
	public Object getItem(int position) {
		return owner.results.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ServicesViewHolder holder;
		// A recycled row already carries its holder in its tag, so lookups by id happen only when
		// a new row is inflated.
		View view = convertView;
		if (view != null) {
			holder = (ServicesViewHolder) view.getTag();
		} else {
			view = inflater
					.inflate(R.layout.snmp_services_details_adapter, null);
			holder = new ServicesViewHolder(this);
			holder.description = (TextView) view
					.findViewById(R.id.description);
			holder.positionIndex = (TextView) view
					.findViewById(R.id.program_index);

			view.setTag(holder);
		}
		ServiceEntry entry = (ServiceEntry) owner.results.get(position);
		holder.description.setText(entry.text);
		if (SnmpServicesFragment.debug) {
			LogUtil.debug(getClass().getName(),
					"positon = " + String.valueOf(position + 1));
		}
		holder.positionIndex.setText(String.valueOf(position + 1));
		// Positions 0 and 2 get the first color, 1 and 3 the second.
		int colorPos = position % rowColors.length;
		view.setBackgroundColor(rowColors[colorPos]);

		return view;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}
}
