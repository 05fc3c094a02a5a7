package com.dornera.android.eznetscan.plus.ui.editing;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornera.android.eznetscan.plus.R;

/**
 * Adapter to map custom icon to their respective views. 
 * Helper class
 */
final class IconGridAdapter extends BaseAdapter {

	/**
	 * Model has these icons.
	 */
	private IconPickerFragment owner;

	/**
	 * Inflates icon layout.
	 */
	private LayoutInflater inflater;

	/**
	 * Instantiates a new icon grid adapter.
	 * 
	 * @param iconPickerFragment the icon picker fragment
	 * @param context the context
	 */
	public IconGridAdapter (IconPickerFragment iconPickerFragment, Context context) {
		// The inflater is taken from the given context once and reused for every cell.
		super();
		this.owner = iconPickerFragment;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final int getCount() {
		// The grid size follows iconIds alone; each position also indexes iconCategories.
		return owner.iconIds.length;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final Object getItem(int position) {
		// Item objects and ids are not used; clicks are handled by position alone.
		return null;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final long getItemId(int position) {
		return 0;
	}

	/**
	 * {@inheritDoc}
	 * Views are cached for performance.
	 */
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		IconViewHolder holder;
		View view;
		// A recycled view carries the holder set as its tag below, which avoids repeating the view
		// lookups.
		if(convertView != null) {
			holder = (IconViewHolder)convertView.getTag();
			view = convertView;
		}
		else {
			view = inflater.inflate(R.layout.adapter_custom_icon, null);
			holder = new IconViewHolder();
			holder.label = (TextView)view.findViewById(R.id.label);
			holder.icon = (ImageView)view.findViewById(R.id.icon);
			holder.selectedMark = (ImageView) view.findViewById(R.id.icon_selected);
			view.setTag(holder);
		}
		holder.icon.setImageResource(owner.iconIds[position]);
		// Underscores in a label become line breaks, e.g. "A_B" is shown as "A" above "B".
		holder.label.setText(owner.iconCategories[position].getLabel().
				replaceAll(IconPickerFragment.underscorePattern, IconPickerFragment.newlineText));
		// Resource 0 clears the mark, which a recycled cell may still show from an earlier
		// position.
		if(owner.selectedIconId == owner.iconIds[position]) {
			holder.selectedMark.setImageResource(R.drawable.ic_checkmark);
		} else {
			holder.selectedMark.setImageResource(0);
		}
		return view;
	}
}
