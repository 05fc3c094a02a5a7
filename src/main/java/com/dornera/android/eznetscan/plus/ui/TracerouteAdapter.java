/*
 * Adapts the fragment's results list of Hop objects to rows showing hop TTL, address and host
 * name; it reads the list live, so rows appear as the listener appends hops and notifies.
 */
package com.dornera.android.eznetscan.plus.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dornera.android.eznetscan.plus.R;
import com.dornera.android.net.traceroute.Hop;

final class TracerouteAdapter extends BaseAdapter {

    private TracerouteResultFragment fragment;
    private LayoutInflater inflater;

    public TracerouteAdapter(TracerouteResultFragment fragment,
            Context context) {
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
        return id;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {

        TracerouteViewHolder holder;
        // A recycled row already carries its holder as tag; a new one is inflated and its three
        // text views are looked up once.
        if (convertView != null) {
            holder = (TracerouteViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.traceroute_adapter,
                    null);

            holder = new TracerouteViewHolder(this);
            holder.hopNumber = (TextView) convertView
                    .findViewById(R.id.hope_number);
            holder.ipAddress = (TextView) convertView
                    .findViewById(R.id.ip_address);
            holder.hostName = (TextView) convertView
                    .findViewById(R.id.host_name);

            convertView.setTag(holder);
        }

        Hop hop = (Hop) fragment.results.get(position);
        // Concatenating with an empty string turns the int TTL into text; setText with a bare int
        // would be taken as a resource id.
        holder.hopNumber.setText(hop.ttl + "");

        // A hop with neither address nor name is shown as a timeout with the host name line
        // hidden; the else branch makes that line visible again because a recycled row may have
        // hidden it.
        if (hop.address == null && hop.hostname == null) {
            holder.ipAddress.setText(R.string.msg_str_requestTimeOut);
            holder.hostName.setVisibility(View.GONE);
        } else {
            holder.hostName.setVisibility(View.VISIBLE);
            holder.ipAddress.setText(hop.address);
            holder.hostName.setText(hop.hostname);
        }

        return convertView;
    }

    @Override
    public final void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }
}
