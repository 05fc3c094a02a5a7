/*
 * Feeds the hardware details list, with one row for each DetailRow in the fragment's detailItems.
 * Header rows show a label and a value. Other rows show a storage description, a drive icon, a
 * usage progress bar and the fragment's usage text. Rows are recycled through a
 * HardwareDetailsViewHolder stored as the view's tag.
 */
package com.dornera.android.eznetscan.plus.ui;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dornera.android.eznetscan.plus.R;

/*package*/ final class HardwareDetailsAdapter extends BaseAdapter {
	/**
	 * Source of detailItems and getUsageText, read again on every call, so changes show after
	 * notifyDataSetChanged.
	 */
	private HardwareDetailsFragment fragment ;

	private LayoutInflater inflater ;

	public HardwareDetailsAdapter ( HardwareDetailsFragment fragment_, Context context_ ) {
		fragment = fragment_ ;
		inflater = LayoutInflater.from ( context_ ) ;
	}

	@Override
	public final int getCount()  {
		return fragment.detailItems.size() ;
	}

	@Override
	public final Object getItem ( int position_ )  {
		return fragment.detailItems.get( position_ ) ;
	}

	@Override
	public final long getItemId ( int position_ )  {
		return position_ ;
	}

	@Override
	public final View getView ( int position_, View convertView_, ViewGroup parent_ )  {
		HardwareDetailsViewHolder holder = null ;
		View rowView = convertView_ ;
		// A recycled row already carries its holder in its tag, so the child views are not looked
		// up again.
		if ( rowView != null ) {
			holder = (HardwareDetailsViewHolder)rowView.getTag() ;
		} else {
			rowView = inflater.inflate(R.layout.snmp_hardware_details_adapter, null);
			holder = new HardwareDetailsViewHolder();
			holder.sectionText = (TextView)rowView.findViewById(R.id.list_item_section_text);
			holder.progressBar = (ProgressBar)rowView.findViewById( R.id.progress );
			holder.driveIcon   = (ImageView)rowView.findViewById(R.id.drive_icon);
			holder.label = (TextView) rowView.findViewById(R.id.label);
			holder.value = (TextView) rowView.findViewById(R.id.value);
			rowView.setTag(holder);
		}

		DetailRow row = (DetailRow)fragment.detailItems.get( position_ );

		// Each view that one branch shows is set again in both branches, because a recycled row
		// may last have shown the other kind of row; row.visible only decides whether the section
		// title appears above this row.
		if ( row.header ) {
			if ( row.visible ) {
				holder.sectionText.setVisibility( View.VISIBLE );
				holder.sectionText.setText(R.string.snmp_result_header_basic_info);
			} else {
				holder.sectionText.setVisibility( View.GONE );
			}

			holder.driveIcon.setVisibility( View.GONE );
			holder.progressBar.setVisibility( View.GONE );
			holder.label.setText( row.label );
			holder.value.setText( row.value ) ;
		} else {
			if ( row.visible ) {
				holder.sectionText.setVisibility( View.VISIBLE );
				holder.sectionText.setText(R.string.snmp_result_header_storage_info);
			} else {
				holder.sectionText.setVisibility( View.GONE );
			}

			holder.label.setText( row.description );
			holder.progressBar.setVisibility( View.VISIBLE );
			holder.driveIcon.setVisibility(View.VISIBLE);
			// keep the old drawable bounds for the new progress drawable
			Rect bounds = holder.progressBar.getProgressDrawable().getBounds();
			Drawable drawable_ ;
			// Above 90 percent the overflow drawable is used: 91 gets it, and 90 keeps the normal
			// one.
			if ( row.usedPercent > 90 ) {
				drawable_ = fragment.getResources().getDrawable( R.drawable.storage_progress_overflow ) ;
			} else {
				drawable_ = fragment.getResources().getDrawable( R.drawable.storage_progress ) ;
			}
			holder.progressBar.setProgressDrawable( drawable_ );
			holder.progressBar.setProgress( row.usedPercent ) ;
			// step the progress down by one and back up again
			holder.progressBar.setProgress( holder.progressBar.getProgress() - 1 ) ;
			holder.progressBar.setProgress( (holder.progressBar.getProgress() == 0) ? 0 : holder.progressBar.getProgress() + 1 ) ;
			holder.progressBar.getProgressDrawable().setBounds(bounds);
			holder.driveIcon.setImageResource(row.iconResId);

			holder.value.setText(fragment.getUsageText( row ) );

		}

		return rowView;
	}

	@Override
	public final void notifyDataSetChanged()  {
		super.notifyDataSetChanged() ;
	}
}
