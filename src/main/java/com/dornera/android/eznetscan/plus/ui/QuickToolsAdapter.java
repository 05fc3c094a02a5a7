/*
 * Feeds the fragment's tools list into the quick tools grid, inflating one cell per tool and
 * filling its name and icon from the QuickTool's resource ids.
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

final class QuickToolsAdapter extends BaseAdapter {
  private QuickToolsFragment owner;

  private LayoutInflater inflater;

  public QuickToolsAdapter(final QuickToolsFragment owner,
      final Context context) {
    super();
    this.owner = owner;
    inflater = LayoutInflater.from(context);
  }

  @Override
  public final int getCount() {
    // Reads the list live, so tools must be filled before the grid gets this adapter.
    return owner.tools.size();
  }

  @Override
  public final Object getItem(final int id) {
    return owner.tools.get(id);
  }

  @Override
  public final long getItemId(final int position) {
    // Ids are just positions; the fragment's onItemClick switches on position.
    return position;
  }

  @Override
  public final View getView(final int position, View convertView,
      final ViewGroup parent) {
    QuickToolViewHolder holder = null;
    // A recycled cell already carries its holder as a tag, so view lookups happen once per
    // inflated cell.
    if (convertView != null) {
      holder = (QuickToolViewHolder) convertView.getTag();
    } else {
      convertView =
          inflater.inflate(R.layout.adapter_view_quick_tools, null);
      holder = new QuickToolViewHolder(this);
      holder.name = (TextView) convertView.findViewById(R.id.tool_name);
      holder.icon = (ImageView) convertView.findViewById(R.id.tool_icon);
      convertView.setTag(holder);
    }
    // Text and icon are set on every call because a recycled cell still shows its previous tool.
    holder.name.setText(((QuickTool) owner.tools.get(position)).titleRes);
    holder.icon.setImageResource(
        ((QuickTool) owner.tools.get(position)).iconRes);
    return convertView;
  }

  @Override
  public final void notifyDataSetChanged() {
    super.notifyDataSetChanged();
  }
}
