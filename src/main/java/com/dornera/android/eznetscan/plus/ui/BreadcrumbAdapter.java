package com.dornera.android.eznetscan.plus.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornera.android.eznetscan.plus.R;

final class BreadcrumbAdapter extends BaseAdapter {

	private SambaResultFragment browser;
	private LayoutInflater inflater;

	public BreadcrumbAdapter(SambaResultFragment sambaResultFragment,
			Context context) {
		this.browser = sambaResultFragment;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public final int getCount() {
		return this.browser.history.size();
	}

	@Override
	public final Object getItem(int index) {
		return this.browser.history.get(index);
	}

	@Override
	public final long getItemId(int index) {
		return (long) index;
	}

	@Override
	public final View getView(int index, View convertView, ViewGroup viewGroup) {
		BreadcrumbViewHolder holder;
		SmbFileItem smbFileItem = (SmbFileItem) getItem(index);
		if (convertView != null) {
			holder = (BreadcrumbViewHolder) convertView.getTag();
		} else {
			convertView = this.inflater.inflate(R.layout.breadcrumb_list_item,
					null);
			holder = new BreadcrumbViewHolder(this);
			holder.nameText = (TextView) convertView
					.findViewById(R.id.folder_name);
			holder.icon = (ImageView) convertView
					.findViewById(R.id.folder_image);
			holder.arrow = (ImageView) convertView
					.findViewById(R.id.folder_arrow);
			convertView.setTag(holder);
		}
		if (index == getCount() - 1) {
			holder.icon.setImageResource(R.drawable.folder_open);
		} else {
			holder.icon.setImageResource(R.drawable.folder_close);
		}
		holder.arrow.setVisibility(smbFileItem.arrowHidden ? View.GONE
				: View.VISIBLE);
		holder.nameText.setText(((SmbFileItem) this.browser.history.get(index)).name);
		return convertView;
	}
}
