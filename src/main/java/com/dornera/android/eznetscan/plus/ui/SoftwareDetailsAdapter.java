/*
 * Feeds the software list view from the fragment's results list, reading it live on each call so
 * size and items follow whatever the fragment has appended. Each row shows a 1-based number, the
 * entry name and the formatted install date, on alternating background colors.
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

final class SoftwareDetailsAdapter extends BaseAdapter {

    private SnmpSoftwareFragment fragment;
    private LayoutInflater inflater;
    /**
     * Two row background colors, alternated by position.
     */
    private int[] rowColors = { 0x30fef2e8, 0x30808080 };

    public SoftwareDetailsAdapter(SnmpSoftwareFragment fragment, Context context) {
        this.fragment = fragment;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public final int getCount() {
        return fragment.results.size();
    }

    @Override
    public final Object getItem(int position) {
        return fragment.results.get(position);
    }

    @Override
    public final long getItemId(int id) {
        // The position itself serves as the id, so an id matches an entry only while the list
        // order stays fixed.
        return id;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        SoftwareViewHolder holder;
        View newView = convertView;
        // A recycled row already carries its holder as tag; only a newly inflated row needs the
        // findViewById lookups.
        if (convertView != null)
            holder = (SoftwareViewHolder) convertView.getTag();
        else {
            newView = inflater.inflate(R.layout.snmp_software_details_adapter,
                    null);

            holder = new SoftwareViewHolder(this);

            holder.description = (TextView) newView
                    .findViewById(R.id.description);
            holder.installedDate = (TextView) newView
                    .findViewById(R.id.installed_date);
            holder.programIndex = (TextView) newView
                    .findViewById(R.id.program_index);
            newView.setTag(holder);
        }

        SoftwareEntry entry = (SoftwareEntry) fragment.results.get(position);
        holder.description.setText(entry.name);
		
		holder.installedDate.setText(fragment.formatDateAndTime(
				entry.installedDate));
		
		if (SnmpSoftwareFragment.debug)
			LogUtil.debug(getClass().getName(), "positon = "
					+ String.valueOf(position + 1));

        holder.programIndex.setText(String.valueOf(position + 1));
		// Position 0 gets the first color, 1 the second and 2 the first again; it is set on every
		// bind because a recycled row keeps its previous color.
		int colorPos = position % rowColors.length;
		
		newView.setBackgroundColor(rowColors[colorPos]);
		
		return newView;
	}

	@Override
	public final void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}
}
