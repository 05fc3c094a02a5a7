/*
 * Feeds the running-process list from the fragment's processes, one ProcessEntry per row. Each row
 * shows the name, CPU time, memory and a row number starting at 1, on alternating background
 * colours. Rows are recycled through a ProcessViewHolder kept in the view's tag.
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

/*package*/ final class ProcessAdapter extends BaseAdapter {
	private SnmpProcessFragment fragment ;
	private LayoutInflater inflater ;
	/**
	 * Row backgrounds cycle through this array by position.
	 */
	private int rowColors[] = { 0x30fef2e8, 0x30808080 } ;

	public ProcessAdapter ( SnmpProcessFragment fragment_, Context context_ ) {
		fragment = fragment_ ;
		inflater = LayoutInflater.from(context_);
	}

	@Override
	public final int getCount()  {
		return fragment.processes.size();
	}

	@Override
	public final Object getItem( int position_ )  {
		return fragment.processes.get( position_ );
	}

	@Override
	public final long getItemId( int position_ )  {
		return position_ ;
	}

	@Override
	public final View getView( int position_, View convertView_, ViewGroup parent_ )  {
		ProcessViewHolder viewHolder = null ;
		View rowView = convertView_ ;

		// A recycled row already holds its ProcessViewHolder, so only the texts and the colour are
		// set again below.
		if ( rowView != null ) {
			viewHolder = (ProcessViewHolder)rowView.getTag() ;
		} else {
			rowView = inflater.inflate(R.layout.snmp_process_details_adapter, null);
			viewHolder = new ProcessViewHolder() ;
			viewHolder.description = (TextView)rowView.findViewById(R.id.description);
			viewHolder.cpuTime = (TextView)rowView.findViewById(R.id.cputime);
			viewHolder.memory  = (TextView)rowView.findViewById(R.id.memory);
			viewHolder.programIndex  = (TextView)rowView.findViewById(R.id.program_index);
			rowView.setTag( viewHolder ) ;
		}

		ProcessEntry current = (ProcessEntry)fragment.processes.get( position_ );

		viewHolder.description.setText ( current.name ) ;
		viewHolder.cpuTime.setText ( current.cpuTime ) ;
		viewHolder.memory.setText ( current.memory ) ;

		if ( SnmpProcessFragment.debug ) {
			LogUtil.debug(getClass().getName(), "positon = "+String.valueOf( position_ + 1 ));
		}

		// Numbers start at 1: position 0 shows 1, and position 4 shows 5.
		viewHolder.programIndex.setText(String.valueOf( position_ + 1 ));

		// Set on every call, because a recycled row may carry the other colour; positions 0, 2 and
		// 4 get the first entry, and 1, 3 and 5 the second.
		int colorIndex = position_%rowColors.length ;
		rowView.setBackgroundColor ( rowColors[colorIndex] ) ;

		return rowView;
	}

	@Override
	public final void notifyDataSetChanged()  {
		super.notifyDataSetChanged() ;
	}
}
