/*
 * Removes a grid device once its delete animation has finished, reaching the fragment through the
 * confirm listener, its device-click listener and their adapter, so the row disappears only after
 * the animation plays.
 */
package com.dornera.android.eznetscan.plus.ui;

import android.view.animation.Animation;

final class DeleteAnimationListener implements Animation.AnimationListener
{
	private DeleteConfirmClickListener confirmListener;
	private final long itemId;
	
	DeleteAnimationListener(DeleteConfirmClickListener ConfirmListener, long ItemId)
	{
		confirmListener = ConfirmListener;
		itemId = ItemId;
	}

	@Override
	public final void onAnimationEnd(Animation anim)
	{
		confirmListener.listener.adapter.fragment.removeDevice(itemId);
	}

	@Override
	public final void onAnimationRepeat(Animation anim)
	{
	}

	@Override
	public final void onAnimationStart(Animation anim)
	{
	}
};
