package com.dornera.android.eznetscan.plus.ui.commands;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter whose pages are fragments created from class names. Page titles come from the
 * title string.
 */
@SuppressWarnings("deprecation")
public final class CommandPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

	/** Commands list */
	private List items;

	/** Activity parent of current fragment this adapter is hosted */
	private FragmentActivity activity;

	/** List of instantiated fragments */
	private ArrayList instantiatedFragments;

	/** Constructor */
	public CommandPagerAdapter(final CommandConfigActivity commandConfigActivity,
			final FragmentActivity pActivity) {

		super(pActivity.getSupportFragmentManager());
		this.items = new ArrayList();
		this.activity = pActivity;
		this.instantiatedFragments = new ArrayList();
	}

	@Override
	public final Fragment getItem(final int position) {
		CommandDescriptor commandDescriptor = (CommandDescriptor) items.get(position);
		return Fragment.instantiate(activity, commandDescriptor.className);
	}

	@Override
	public final Object instantiateItem(final ViewGroup container, final int position) {
		Fragment instance = (Fragment) super.instantiateItem(container, position);
		if (instantiatedFragments == null) {
			instantiatedFragments = new ArrayList();
		}

		// Pads with nulls until position is a valid index, then keeps the instance at index
		// position, so indices match page positions.
		while (instantiatedFragments.size() <= position) {
			instantiatedFragments.add(null);
		}
		instantiatedFragments.set(position, instance);
		return instance;
	}

	@Override
	public final void destroyItem(final ViewGroup container, final int position,
			final Object object) {
		super.destroyItem(container, position, object);
		// The slot is emptied, so later entries keep their positions.
		instantiatedFragments.set(position, null);
	}

	public final void addTab(final Class<?> cls, final String title) {
		final CommandDescriptor commandDescriptor = new CommandDescriptor(this);

		commandDescriptor.className = cls.getName();
		commandDescriptor.title = title;

		// Appends, so the new tab's page position equals the previous count.
		int pos = this.items.size();
		this.items.add(pos, commandDescriptor);
		notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		return this.items.size();
	}

	@Override
	public final CharSequence getPageTitle(final int position) {
		CommandDescriptor commandDescriptor = (CommandDescriptor) items.get(position);
		return commandDescriptor.title;
	}
} /* CommandPagerAdapter class Ends */
