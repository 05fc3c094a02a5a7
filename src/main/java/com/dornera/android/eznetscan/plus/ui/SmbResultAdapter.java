package com.dornera.android.eznetscan.plus.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornera.android.eznetscan.plus.R;

final class SmbResultAdapter extends BaseAdapter {

	private SambaResultFragment browser;
	private LayoutInflater inflater;

	public SmbResultAdapter(SambaResultFragment sambaResultFragment,
			Context context) {
		this.browser = sambaResultFragment;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public final int getCount() {
		return this.browser.fileItems.size();
	}

	@Override
	public final Object getItem(int index) {
		return this.browser.fileItems.get(index);
	}

	@Override
	public final long getItemId(int index) {
		return index;
	}

	@Override
	public final View getView(int index, View convertView, ViewGroup viewGroup) {
		SmbResultViewHolder holder;
		if (convertView != null) {
			holder = (SmbResultViewHolder) convertView.getTag();
		} else {
			convertView = this.inflater.inflate(
					R.layout.fragment_samba_result_adapter, null);
			holder = new SmbResultViewHolder(this);
			holder.nameText = (TextView) convertView.findViewById(R.id.name);
			holder.sizeText = (TextView) convertView.findViewById(R.id.size);
			holder.icon = (ImageView) convertView.findViewById(R.id.icon);
			convertView.setTag(holder);
		}
		SmbFileItem smbFileItem = (SmbFileItem) this.browser.fileItems
				.get(index);
		holder.nameText.setText(smbFileItem.name);
		holder.icon.setImageResource(smbFileItem.iconRes);
		if (smbFileItem.isFile) {
			holder.sizeText.setText(smbFileItem.size);
		} else {
			holder.sizeText.setText(this.browser.getString(R.string.label_dir));
		}
		return convertView;
	}

	@Override
	public final void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}
}
