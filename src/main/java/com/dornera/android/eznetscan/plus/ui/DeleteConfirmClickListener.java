/*
 * Handles the OK button of the delete-device dialog by playing the grid item's delete animation,
 * whose end triggers the actual removal.
 */
package com.dornera.android.eznetscan.plus.ui;

import android.content.DialogInterface;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.dornera.android.eznetscan.plus.R;

final class DeleteConfirmClickListener implements
	android.content.DialogInterface.OnClickListener
{
	DeleteDeviceClickListener listener;
	private final View itemView;
	private final long itemId;
	
	DeleteConfirmClickListener(DeleteDeviceClickListener Listener, View ItemView, long ItemId)
	{
		listener = Listener;
		itemView = ItemView;
		itemId = ItemId;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		Animation anim =
			AnimationUtils.loadAnimation(listener.adapter.fragment.getActivity(), R.anim.grid_item_delete_anim);

		Animation.AnimationListener animListener =
			new DeleteAnimationListener(this, itemId);
		anim.setAnimationListener(animListener);

		// With no item view the animation is never started, so its end callback never fires and
		// the device is not removed.
		if (itemView != null)
		{
			itemView.startAnimation(anim);
		}
	}
	
}
