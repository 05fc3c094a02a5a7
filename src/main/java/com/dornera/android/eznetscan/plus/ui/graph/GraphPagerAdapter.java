/*
 * Backs the graph ViewPager with a list of page descriptors added through addFragment. Each page's
 * fragment is created by class name with its arguments when the pager asks for it. instantiateItem
 * and destroyItem also record which fragment currently sits at each position.
 */
package com.dornera.android.eznetscan.plus.ui.graph;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;


import java.util.ArrayList;
import java.util.List;

public final class GraphPagerAdapter extends FragmentPagerAdapter {

	/**
	 * PagerItem entries in the order they were added; the index in this list is the page position.
	 */
	private List items;
	private FragmentActivity activity;
	/**
	 * Indexed by position and padded with nulls; a slot goes back to null once its page is
	 * destroyed.
	 */
	private ArrayList instantiatedFragments;

	public GraphPagerAdapter(FragmentActivity activity) {
		super(activity.getSupportFragmentManager());
		this.items = new ArrayList();
		this.activity = activity;
		this.instantiatedFragments = new ArrayList();
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final CharSequence getPageTitle(int position) {
		final PagerItem item = (PagerItem) items.get(position);
		return item.title;
	}

	@Override
	public final Fragment getItem(int position) {
		final PagerItem item = (PagerItem) items.get(position);
		// Fragment.instantiate builds the fragment by reflection, so the class needs a public
		// no-argument constructor.
		return Fragment.instantiate(activity, item.className, item.arguments);
	}

	@Override
	public final Object instantiateItem(ViewGroup container, int position) {
		Object fragment = super.instantiateItem(container, position);
		if (instantiatedFragments == null) {
			instantiatedFragments = new ArrayList();
		}
		// Pads with nulls so set(position, ...) stays in range; for example, size 1 and position 2
		// adds two nulls before index 2 is set.
		while (instantiatedFragments.size() <= position) {
			instantiatedFragments.add(null);
		}
		instantiatedFragments.set(position, fragment);
		return fragment;
	}

	@Override
	public final void destroyItem(ViewGroup container, int position, Object object) {
		super.destroyItem(container, position, object);
		// Relies on instantiateItem having already grown the list past this position.
		instantiatedFragments.set(position, null);
	}

	/**
	 * Appends the page at the end and notifies the pager; several pages may share the same
	 * arguments Bundle.
	 */
	public final void addFragment(Class fragClass, Bundle fragArgs, String title) {
		PagerItem item = new PagerItem(this);
		item.className = fragClass.getName();
		item.arguments = fragArgs;
		item.title = title;
		final int position = items.size();
		items.add(position, item);
		notifyDataSetChanged();
	}
}
