/*
 * Backs the reply list with the fragment's replies list, reading it on every call, so samples
 * added by PingCallback appear after notifyDataSetChanged. getView inflates a row only once and
 * keeps its four text views in a PingReplyHolder tag. It then formats the source, ttl, round-trip
 * time and sequence of the sample at that position into the matching string resources.
 */
package com.dornera.android.eznetscan.plus.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dornera.android.eznetscan.plus.R;

final class PingReplyAdapter extends BaseAdapter {

	private PingFragment fragment;

	private LayoutInflater inflater;

	public PingReplyAdapter(PingFragment fragment, Context ctx) {
		this.fragment = fragment;
		inflater = LayoutInflater.from(ctx);
	}

	@Override
	public final int getCount() {
		// replies must not be null; PingFragment.onCreate creates it before any adapter exists.
		return fragment.replies.size();
	}

	@Override
	public final Object getItem(int index) {
		return fragment.replies.get(index);
	}

	@Override
	public final long getItemId(int index) {
		return index;
	}

	@Override
	public final View getView(int index, View view, ViewGroup viewgroup) {
		PingReplyHolder replyHolder = null;
		if (view != null) {
			replyHolder = (PingReplyHolder) view.getTag();
		} else {
			view = inflater.inflate(R.layout.ping_result_info_adapter, null);
			replyHolder = new PingReplyHolder();
			replyHolder.replyFrom = (TextView) view.findViewById(R.id.replyFrom);
			replyHolder.ttl = (TextView) view.findViewById(R.id.ttlValue);
			replyHolder.rtt = (TextView) view.findViewById(R.id.rttValue);
			replyHolder.icmpSeq = (TextView) view.findViewById(R.id.icmpSeq);
			view.setTag(replyHolder);
		}
		// Each value gets a leading space and is passed as a string argument, whereas
		// PingShareContent passes the raw values to the same resources.
		replyHolder.replyFrom.setText(fragment.getString(R.string.ping_reply_from,
				" " + fragment.replies.get(index).source));
		replyHolder.ttl.setText(fragment.getString(R.string.ping_ttl,
				" " + fragment.replies.get(index).ttl));
		replyHolder.rtt.setText(fragment.getString(R.string.ping_rtt,
				" " + fragment.replies.get(index).timeMs));
		replyHolder.icmpSeq.setText(fragment.getString(R.string.ping_icmpseq,
				" " + fragment.replies.get(index).sequence));
		return view;
	}

}
