/*
 * Backs a list view with the log entries held by a MonitorLogActivity. It reads that activity's
 * logEntries list on every call, so changes the activity makes show up once the list is refreshed.
 * getCount treats a null list as empty. getView inflates a row only when no recycled view is
 * passed in, and keeps the row's child views in a MonitorLogViewHolder stored as the view's tag.
 * After that, reuse only rebinds the text and icon for the entry at that position.
 */
package com.dornera.android.eznetscan.plus.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornera.android.eznetscan.plus.R;

final class MonitorLogAdapter extends BaseAdapter {

	private MonitorLogActivity activity;

	private LayoutInflater inflater;

	public MonitorLogAdapter(MonitorLogActivity activity, Context ctx) {
		this.activity = activity;
		inflater = LayoutInflater.from(ctx);
	}

	private MonitorLogEntry getEntry(int index) {
		// The cast requires every element of logEntries to be a MonitorLogEntry.
		return (MonitorLogEntry) activity.logEntries.get(index);
	}

	@Override
	public final int getCount() {
		return activity.logEntries == null ? 0 : activity.logEntries.size();
	}

	@Override
	public final Object getItem(int index) {
		return getEntry(index);
	}

	@Override
	public final long getItemId(int index) {
		return index;
	}

	@Override
	public final View getView(int index, View view, ViewGroup viewgroup) {
		final MonitorLogEntry entry = getEntry(index);
		final MonitorLogViewHolder holder;
		if (view != null) {
			holder = (MonitorLogViewHolder) view.getTag();
		} else {
			// A recycled row already carries its holder as a tag, so only new rows pay for
			// inflation and the findViewById lookups.
			view = inflater.inflate(R.layout.adapter_view_monitor_log, null);
			holder = new MonitorLogViewHolder();
			holder.statusIcon = (ImageView) view.findViewById(R.id.status_icon);
			holder.ipView = (TextView) view.findViewById(R.id.monitor_log_ip);
			holder.netbiosView = (TextView) view.findViewById(R.id.monitor_log_netbios);
			holder.vendorView = (TextView) view.findViewById(R.id.monitor_log_nic_vendor);
			holder.macView = (TextView) view.findViewById(R.id.monitor_log_mac);
			holder.timeView = (TextView) view.findViewById(R.id.monitor_log_time);
			view.setTag(holder);
		}
		// An entry marked up shows ic_up, and every other entry shows ic_down.
		holder.statusIcon.setImageResource((entry.up) ? R.drawable.ic_up : R.drawable.ic_down);
		holder.ipView.setText(entry.ip);
		holder.netbiosView.setText(entry.netbios);
		holder.macView.setText(entry.mac);
		holder.vendorView.setText(entry.vendor);
		holder.timeView.setText(entry.time);
		return view;
	}
}
