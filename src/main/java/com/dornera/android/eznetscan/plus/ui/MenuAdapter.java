/*
 * Builds each row of the command menu from a CommandMenuItem, showing its icon and title and
 * marking the row selected when it matches the fragment's selectedPosition. The title appears
 * beside or below the icon depending on screen size and orientation.
 */
package com.dornera.android.eznetscan.plus.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornera.android.eznetscan.plus.R;

final class MenuAdapter extends ArrayAdapter {


    /**
     * Source of the selection index and of the resources used to read the screen configuration.
     */
    private DeviceProfileMenuFragment fragment;

    public MenuAdapter(DeviceProfileMenuFragment fragment, Context context) {
        // Resource id 0 is passed because getView inflates its own row layout instead of using
        // ArrayAdapter's default view.
        super(context, 0);
        this.fragment = fragment;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused; only a fresh row is inflated.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(
                    R.layout.device_profile_menu_list_row, null);
        }

        ImageView icon = (ImageView) convertView.findViewById(R.id.row_icon);
        icon.setImageResource(((CommandMenuItem) getItem(position)).iconRes);

        TextView title = (TextView) convertView.findViewById(R.id.row_title);
        TextView title_bottom = (TextView) convertView
                .findViewById(R.id.row_title_bottom);

        title.setText(((CommandMenuItem) getItem(position)).titleRes);
        // Both title views get the same text; the code below decides which one is visible.
        title_bottom.setText(((CommandMenuItem) getItem(position)).titleRes);

        // Selected state is set on every call, true or false, because a recycled row may still
        // carry the state of another position.
        if (fragment.selectedPosition == position) {
            icon.setSelected(true);
            title.setSelected(true);
            title_bottom.setSelected(true);
        } else {
            icon.setSelected(false);
            title.setSelected(false);
            title_bottom.setSelected(false);
        }
        // Masked size values up to large (small, normal, large) take the first branch: portrait
        // hides the side title and shows the bottom one, while landscape hides the bottom title.
        // Extra-large screens make the side title visible.
        if ((fragment.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) <= Configuration.SCREENLAYOUT_SIZE_LARGE) {
            if (fragment.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                title.setVisibility(View.GONE);
                title_bottom.setVisibility(View.VISIBLE);
            } else {
                title_bottom.setVisibility(View.GONE);
            }
        } else {
            title.setVisibility(View.VISIBLE);
        }
        return convertView;
    }
}
