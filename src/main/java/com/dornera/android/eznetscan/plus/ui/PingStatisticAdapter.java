/*
 * Backs the statistics grid with the fragment's statistics list, reading it on every call. This
 * way the list that PingCallback swaps in on finish is shown after notifyDataSetChanged. getView
 * inflates a cell only once and keeps its label and value views in a PingStatisticHolder tag. It
 * then fills them from the entry's label resource and value text.
 */
package com.dornera.android.eznetscan.plus.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dornera.android.eznetscan.plus.R;
import com.dornera.android.net.ping.ResultEntry;

final class PingStatisticAdapter extends BaseAdapter {

	private PingFragment fragment;

	private LayoutInflater inflater;

	public PingStatisticAdapter(PingFragment fragment, Context ctx) {
		this.fragment = fragment;
		inflater = LayoutInflater.from(ctx);
	}

	@Override
	public final int getCount() {
		// statistics must not be null; PingFragment.onCreate creates it and onFinish replaces it
		// with the result's list.
		return fragment.statistics.size();
	}

	@Override
	public final Object getItem(int index) {
		return fragment.statistics.get(index);
	}

	@Override
	public final long getItemId(int index) {
		return index;
	}

	@Override
	public final View getView(int index, View view, ViewGroup viewgroup) {
		PingStatisticHolder statisticHolder = null;
		if (view != null) {
			statisticHolder = (PingStatisticHolder) view.getTag();
		} else {
			view = inflater.inflate(R.layout.ping_result_item_adapter, null);
			statisticHolder = new PingStatisticHolder();
			statisticHolder.label = (TextView) view.findViewById(R.id.itemLabel);
			statisticHolder.value = (TextView) view.findViewById(R.id.itemValue);
			view.setTag(statisticHolder);
		}
		ResultEntry statistic = fragment.statistics.get(index);
		// A null entry leaves the recycled cell's earlier text in place.
		if (statistic != null) {
			statisticHolder.label.setText(fragment.getString(statistic.labelResId));
			statisticHolder.value.setText(statistic.value);
		}
		return view;
	}

}
